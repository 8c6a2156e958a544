/*
 * Base class for the instrument diagrams: it keeps the drawing target, font metrics, frame size
 * and the many geometry fields that subclasses fill in and paint. The knob state (R, x0mol, xmol,
 * ymol, l) is static, so every instrument and the applet see one shared slider, and each new
 * instance resets it. Helpers draw a lens, focal and image labels, and the slider, and rnd rounds
 * doubles to pixels.
 */
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;

class Appareil {
	final double pi=Math.PI;
	static int R,x0mol,xmol,ymol,l=150;
	int xb0i,xb1,xb2,xb1m,xb2m,Xmax,xf,f0,f1,Rlent=65,y0,yb0,yb1,yb2,Ymax,y01,y02,yb1m,yb2m,yb11,yb12,ybf1,ybf2,y1,y2;
	double x0,x1,x0m,x1m,xb0,p02,p11,p01,p12,a,L;
	Color col= new Color(230,245,255);
 	Observateur obs=new Observateur(col);
	Graphics g;FontMetrics fm;
	
	public Appareil(int xg,int yg,Graphics g2, FontMetrics fm2) {
		Xmax=xg;Ymax=yg;
		// Knob starts at the track centre: x0mol+l equals 3*Xmax/4. With Xmax=800 the track spans
		// 450 to 750 and the knob sits at 600.
		xmol=3*Xmax/4;
		ymol=Ymax-50;
		x0mol=3*Xmax/4-l;
		R=15;
		g=g2;
		fm=fm2;
	}
	
	static int getR() { 
		return R;
	}	
	
	static int getXmol() { 
		return xmol;
	}

	static int getYmol() { 
		return ymol;
	}

	
	/**
	 * Biconvex lens at x with half-height h. Each face has radius r=√2·h, centred h from x, so
	 * its ±45° arc passes through (x, y0±h). With o true the eyepiece tube and label are added.
	 */
	void lentille(int x,int h,boolean o) {
		// This local R shadows the static knob radius; it is the eyepiece tube arc radius, 3h/2.
		int r=rnd(Math.sqrt(2)*h);int R=3*h/2;
	
		if (o) { //dessin de l'oculaire
			for (int i=0;i<5;i++) {
				g.drawArc(rnd(x-i),y0-R-i,2*R+2*i,2*R+2*i,137,13);
		    	g.drawArc(rnd(x-i),y0-R-i,2*R+2*i,2*R+2*i,-149,12);
		    	g.drawArc(rnd(x-2*R-i),y0-R-i,2*R+2*i,2*R+2*i,31,12);
		    	g.drawArc(rnd(x-2*R-i),y0-R-i,2*R+2*i,2*R+2*i,-43,13);
				g.drawLine(rnd(x-90),y0-h-i,rnd(x+29),y0-h-i);
				g.drawLine(rnd(x-90),y0+h+i,rnd(x+29),y0+h+i);
			}
			String s="Oculaire";
			g.drawString(s,rnd(x-fm.stringWidth(s)/2), y0-Rlent-15);
		}

    	// Two passes offset by one pixel give a two-pixel-thick lens outline.
    	for (int i=0;i<2;i++) {
    		g.drawLine(rnd(x)+i,y0-h,rnd(x)+i,y0+h);
    		g.drawArc(rnd(x-h-r-i),y0-r-i,2*r+2*i,2*r+2*i,-45,90);
    		g.drawArc(rnd(x+h-r-i),y0-r-i,2*r+2*i,2*r+2*i,135,90);
    	}
	}

	/**
	 * Focal marks sit at x1±f1; sign(yb2) pushes each image label beyond the arrow tip whether the
	 * image points up or down.
	 */
	void lettres() {
    	g.drawString("+",rnd(x1-f1-2),y0+5);
    	g.drawString("+",rnd(x1+f1-2),y0+5);
    	g.drawString("F2",rnd(x1-f1-2),y0-5);
    	g.drawString("F'2",rnd(x1+f1-2),y0-5);
    	g.drawString("B'1",xb1-2,y0-yb1-5);
    	g.drawString("B'",xb2-2,y0-yb2+5-sign(yb2)*10);
    	g.drawString("A'1",xb1-2,y0+yb1+15);
    	g.drawString("A'",xb2-2,y0+yb2+5+sign(yb2)*10);
   	}
 	
 	
 	/**
 	 * Track is a rounded bar 2l wide centred at ymol; the knob circle of radius R is drawn over it
 	 * at xmol, and the caption is centred above.
 	 */
 	void molette(String s) { 
 		g.setColor(new Color(210,225,235));
		g.fillRoundRect(x0mol,ymol-R,2*l,2*R,2*R,2*R);
    	g.setColor(Color.cyan);
		g.fillOval(xmol-R,ymol-R,2*R,2*R);
    	g.setColor(Color.black);
		g.drawOval(xmol-R,ymol-R,2*R,2*R);
    	g.setColor(Color.black);
		for (int i=0;i<2;i++) {	g.drawRoundRect(x0mol+i,ymol-R+i,2*l-2*i,2*R-2*i,2*R-2*i,2*R-2*i); }
		g.drawString(s,x0mol+l-fm.stringWidth(s)/2,ymol-R-5);
   }
	 
  	/**
  	 * Rounds half away from zero: if the fractional part of |x| is below 0.5 it truncates,
  	 * otherwise it steps one further from zero. rnd(2.3)=2, rnd(2.5)=3, rnd(-2.7)=-3.
  	 */
  	int rnd(double x) {
    	if ( ((int)(Math.abs(x)+0.5))==((int)Math.abs(x))) { return (int)x;}
    	else return (int)(x+sign(x));
	}
	
    /**
     * Keeps the knob entirely on the track: with x0mol=450, l=150 and R=15 the centre stays within
     * 465 to 735.
     */
    static void setXmol(int x) { 
  		xmol=x;
  		if ( xmol < x0mol+R ) xmol=x0mol+R;
  		if ( xmol > x0mol+2*l-R ) xmol=x0mol+2*l-R;
  	}
  
	/**
	 * Zero counts as positive, so labels for a zero-height image go the same way as for an upward
	 * one.
	 */
	int sign(double x) { 
  		if ( x >= 0 ) return 1;
  		else  return -1; 
  	}	
}
