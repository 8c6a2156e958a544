/*
 * Draws a Cassegrain telescope with its eyepiece, whose position follows the shared slider.
 * initialise fixes the beam heights, eyepiece focal length and intermediate image A'1B'1; paint
 * then derives the eyepiece position from the knob, the final image by the thin-lens relation, the
 * mirror radii from object and image distances, and ray heights along the beam. The beam is filled
 * as polygons first, then mirrors, lens, image arrows, labels and the slider are drawn over it.
 */
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;

class Cassegrain extends Appareil {
 		
	public Cassegrain(int X,int Y, Graphics g2, FontMetrics fm2) {
		super(X,Y,g2,fm2);
		initialise(); 	
	}

	public void initialise() {
		// Incoming beam edges at ±125 px; yb1=-25 is the intermediate image half-height, so A'1 is
		// drawn above the axis and B'1 below.
		xmol=3*Xmax/4;y0=Ymax/2+2;y01=125;y02=-125;yb1=-25;
		f1=Xmax/12;
		x1m=rnd(0.7*Xmax);
		// With the knob centred, x1 equals x1m and the intermediate image sits one pixel inside
		// the eyepiece focal point. With Xmax=720: f1=60, x1m=504, xb1=445.
		xb1=rnd(x1m-f1+1);
	}

	
    void lettres() {
    	g.drawString("+",rnd(x1-f1-2),y0+5);
    	g.drawString("+",rnd(x1+f1-2),y0+5);
    	g.drawString("F2",rnd(x1-f1-2),y0-5);
    	g.drawString("F'2",rnd(x1+f1-2),y0-5);
    	g.drawString("B'",xb2-2,y0+yb2+5+sign(yb2)*10);
    	g.drawString("A'",xb2-2,y0-yb2+5-sign(yb2)*10);
    	g.drawString("B'1",xb1-2,y0+yb1-5);
    	g.drawString("A'1",xb1-2,y0-yb1+15);
    	g.drawString("A1",xb0i-2,y0-yb0+15);
    	g.drawString("B1",xb0i-2,y0+yb0-5);
   	}

		
	public void paint() {
		
		// Same bounds as setXmol, applied again here before the knob offset is used.
		if ( xmol < x0mol+R ) xmol=x0mol+R;
  		if ( xmol > x0mol+2*l-R ) xmol=x0mol+2*l-R;
  		
		int d=Xmax/4;
		int xx=xb1-d-50;
		// With u=3*Xmax/4-xmol, x1=x1m+0.001*(u*u-2*l*u). The clamp keeps u within ±135 for l=150
		// and R=15, so x1 ranges from about x1m-22 (knob far left) to x1m+59 (knob far right).
		x1=x1m + 0.001*((3*Xmax/4-xmol)*(3*Xmax/4-xmol)-(3*Xmax/4-xmol)*2*l);
		x0=Xmax/3-xx;
		L=x1-d;
		p11=xb1-x1;
		// Thin-lens relation 1/p12 = 1/p11 + 1/f1. With the knob centred, p11=-59 and f1=60 give
		// p12=-3540, a virtual image far to the left with magnification 60, so yb2=-1500.
		p12=1/(1/p11+1.0/f1);
    	xb2=rnd(x1+p12);
    	
    	xb0i=d/4;
    	// Heights scale with distances from the secondary at x=d. With Xmax=720: d=180, xb0i=45,
    	// xb1=445, so yb0=rnd(-25*135/265)=-13.
    	yb0=rnd(yb1*((double)d-xb0i)/(xb1-d));
    	xb1m=d;
    	a=((double)y01-yb0)/(d+xx-xb0i);
   		yb1m=rnd(yb0+a*(xb1m-xb0i));
    	a=((double)yb1-yb1m)/(xb1-xb1m);
    	yb11=rnd(yb1m+a*L);
    	
    	xb2m=d;
    	// Height at the primary (x=d+xx=xb1-50) of the line from the secondary's edge through the
    	// opposite image tip.
    	int yb_1=rnd(yb1m-((double)yb1m+yb1)/(xb1-xb1m)*xx);
    	a=((double)yb_1-yb0)/(d+xx-xb0i);
    	yb2m=rnd(yb0+a*(xb2m-xb0i));
    	a=((double)yb1-yb2m)/(xb1-xb2m);
    	yb12=rnd(yb2m+a*L);
    	
    	yb2=rnd(yb1*p12/p11);
    	
		// Continues the rays leaving the eyepiece to the right edge along lines pointing back to
		// the virtual image tip at x1+p12.
		ybf1=rnd(yb11+(yb2-yb11)/p12*(Xmax-x1));
		ybf2=rnd(yb12+(yb2-yb12)/p12*(Xmax-x1));
		// Primary radius is twice its distance to the image at xb0i: with the numbers above,
		// d+xx=395 and r1=700.
		int r1=rnd(2*(d+xx-xb0i));
		// Secondary radius from the mirror relation 2/r = 1/p + 1/p' with distances measured from
		// x=d: 2/(1/265+1/135) gives 179.
		int r2=rnd(2.0/(1.0/(xb1-d)-1.0/(xb0i-d)));
		int alpha=12;
		// Half-height of the secondary for a ±12° arc: 179·sin 12° gives 37.
		int hsec=rnd(r2*Math.sin(alpha*pi/180));
		a=(double)(hsec-yb_1)/xx;
		y1=rnd(a*(d+xx));
		a=(double)(-hsec+yb_1)/xx;
		y2=rnd(a*(d+xx));

		int XMIR1[]={ 0,0,0,0};
		XMIR1[1]=rnd(d+xx-6);
		XMIR1[2]=rnd(d+xx+4);
		int YMIR1[]={ y0-y01-y1,y0-y01,y0-yb_1,y0-y1-yb_1};
		
		int XMIR1b[]={ rnd(d+xx-6) ,rnd(xb1m),rnd(xb2m),rnd(d+xx+4) };//miroir secondaire (haut)
		int YMIR1b[]={ y0-y01,y0-yb1m,y0-yb2m,y0-yb_1};
	
		int XLEN[]={ rnd(xb1m),rnd(x1),Xmax,Xmax,rnd(x1),rnd(xb2m)};//lentille(haut)
		int YLEN[]={ y0-yb1m,y0-yb11,y0-ybf1,y0-ybf2,y0-yb12,y0-yb2m};
		
		int YMIR2[]={ y0-y02-y2,y0-y02,y0+yb_1,y0-y2+yb_1};
		int YMIR2b[]={ y0-y02,y0+yb1m,y0+yb2m,y0+yb_1};//miroir secondaire (bas)
		int YLEN2[]={ y0+yb1m,y0+yb11,y0+ybf1,y0+ybf2,y0+yb12,y0+yb2m};//lentille(bas)


		// Lower half first, upper half after, so the upper fills and outlines lie on top where
		// they overlap.
		g.setColor(Color.orange);g.fillPolygon(XMIR1,YMIR2,4);
  		g.setColor(Color.green);g.drawPolygon(XMIR1,YMIR2,4);
		g.setColor(new Color(255,200,155));g.fillPolygon(XMIR1b,YMIR2b,4);
  		g.setColor(Color.green);g.drawPolygon(XMIR1b,YMIR2b,4);
		g.setColor(new Color(255,200,200));g.fillPolygon(XLEN,YLEN2,6);
  		g.setColor(Color.green);g.drawPolygon(XLEN,YLEN2,6);
		
  		g.setColor(Color.yellow);g.fillPolygon(XMIR1,YMIR1,4);
  		g.setColor(Color.red);g.drawPolygon(XMIR1,YMIR1,4);
		g.setColor(new Color(255,255,175));g.fillPolygon(XMIR1b,YMIR1b,4);
  		g.setColor(Color.red);g.drawPolygon(XMIR1b,YMIR1b,4);
		g.setColor(new Color(255,255,225));g.fillPolygon(XLEN,YLEN,6);
  		g.setColor(Color.red);g.drawPolygon(XLEN,YLEN,6);
		
		
   		g.setColor(Color.lightGray);//rayon lumineux(oblique)
   		for (int i=0;i<1;i++) {
   			g.drawLine(rnd(xb0i)+i,y0-yb0-i,rnd(d),y0-yb2m+i);/*rayon (haut)*/g.drawLine(rnd(xb0i)+i,y0-yb0-i,rnd(d),y0-yb1m+i);
   			g.drawLine(rnd(xb0i)+i,y0+yb0-i,rnd(d),y0+yb2m+i);/*rayon (bas)*/g.drawLine(rnd(xb0i)+i,y0+yb0-i,rnd(d),y0+yb1m+i);
   		}
		
		g.setColor(Color.black);g.drawLine(0,y0,Xmax,y0);/*axe*/
		g.setColor(Color.black);
  		for (int k=0;k<3;k++) {
  			g.drawArc(d-2*r2-k,y0-r2-k,2*r2+2*k,2*r2+2*k,-alpha,2*alpha);					//miroir secondaire
  			a=(double)y1/(d+xx);
  			// Angle in degrees that yb_1 subtends on r1, plus one; the two primary arcs leave out
  			// ±i degrees around the axis, matching the stubs drawn at ±yb_1 below.
  			int i=1+rnd(180/pi*yb_1/r1);
  			g.drawArc(d+xx+2-2*r1-k,y0-r1-k,2*r1+2*k,2*r1+2*k,-11,11-i);	//miroir principal
  			g.drawArc(d+xx+2-2*r1-k,y0-r1-k,2*r1+2*k,2*r1+2*k,i,11-i);	//miroir principal
  			g.drawLine(2*d/3,rnd(y0-k-y1-y01+a*2*d/3),rnd(d+xx-8),rnd(y0-k-y1-y01+2*a*(d)/3));
  			a=(double)y2/(d+xx);
  			g.drawLine(2*d/3,rnd(y0+k-y2-y02+a*2*d/3),rnd(d+xx-8),rnd(y0+k-y2-y02+2*a*(d)/3));
   			g.drawLine(d+xx+1,y0-k-Rlent,rnd(x1+15),y0-k-Rlent);	//lentille (haut)
   			g.drawLine(d+xx+1,y0+k+Rlent,rnd(x1+15),y0+k+Rlent);	//lentille (bas)
  			g.drawLine(d+k+xx+1,y0-yb_1,d+xx+k+1,y0-yb_1-25);
  			g.drawLine(d+k+xx+1,y0+yb_1,d+xx+k+1,y0+yb_1+25);
  		}
  		
  		int xi=120+rnd(x1+1/(1/L+1.0/f1));
	    // Observer and construction lines appear only for a virtual image to the left of the
	    // eyepiece; the lower bound leaves out images pushed thousands of pixels away as A'1B'1
	    // nears the focal point.
	    if (xb2-x1<0 && xb2-x1>-30000) {
	   		obs.paint(g,xi,y0,pi);
			g.drawLine(xb2,y0-yb2,rnd(x1),y0-yb12);//image intermédiaire
			g.drawLine(xb2,y0-yb2,rnd(x1),y0-yb11);
			g.drawLine(xb2,y0+yb2,rnd(x1),y0+yb12);
			g.drawLine(xb2,y0+yb2,rnd(x1),y0+yb11);
		} 

    	g.setColor(Color.blue);
    	// Three one-pixel passes make the intermediate (A'1B'1) and final image arrows three
    	// pixels wide.
    	for (int i=-1;i<2;i++) { g.drawLine(xb1+i,y0-yb1,xb1+i,y0+yb1); g.drawLine(xb2+i,y0-yb2,xb2+i,y0+yb2);}
   		g.setColor(Color.lightGray);
    	for (int i=-1;i<2;i++) { g.drawLine(xb0i+i,y0-yb0,xb0i+i,y0+yb0);}
    	g.setColor(Color.black);
    	lentille(rnd(x1),Rlent,true);
   		lettres();

		String s="Miroir principal";
		g.drawString(s,d+xx,y0/4-15);
		g.drawLine(d+xx+fm.stringWidth(s)/2,y0/4-15,d+xx-5,y0/2);
		s="Miroir secondaire";
		g.drawString(s,d,y0/4-15);
		g.drawLine(d+fm.stringWidth(s)/2,y0/4-15,d,y0-yb_1);
		
		// Drawn last so the slider stays on top of the rays.
		molette("Réglage de l'oculaire");
 	}

  }
