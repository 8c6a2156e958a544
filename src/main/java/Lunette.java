import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;

/******************************************************************************************   
 * Classe Lunette
 *
 * Une lunette astronomique est un instrument d'observation des astres dont le but 
 * est de produire l'image observée à l'infini afin que l'observateur ait un oeil 
 * au repos.
 * Pour ce faire, l'image donnée par l'objectif est située dans le plan focal de l'oculaire. 
 * Les deux lentilles constituant l'instrument sont centrées suivant un axe commun. 
 * La position de l'oculaire se règle avec la molette.
 *
 ******************************************************************************************/

class Lunette extends Appareil{

   public Lunette(int x, int y, Graphics G, FontMetrics FM)
                     {
                     super(x,y,G,FM);
                     Rlent=70;
                     initialise();
                     }

   public void initialise()
                   {
                    // The knob starts at three quarters of the width. paint measures its travel
                    // from there, so at rest x is 0 and the eyepiece sits at x1m.
                    xmol=3*Xmax/4;
                    y0=Ymax/2;
                    y01=100;
                    y02=-y01;
                    yb1=20;

                    f1=Xmax/10;
                    x0=Xmax/15;
                    f0=Xmax/2;
                    // The spacing is one pixel short of f0 + f1, which puts the intermediate image
                    // just inside the eyepiece focal distance. With Xmax = 1000: f1 = 100, f0 =
                    // 500, L = 599.
                    L=rnd(f0+f1) - 1;
                    x1m=x0 + L;
                    // The object sits ten objective focal lengths to the left, far outside the
                    // drawing, to model a distant star.
                    xb0=-10*f0;
                    yb0=-10*yb1;
                    }

   void lettres()
       {
       //  Lunette astronomique

       g.drawString("+",rnd(x1-f1-2),y0+5);
       g.drawString("+",rnd(x1+f1-2),y0+5);
       g.drawString("F2",rnd(x1-f1-12),y0-5);
       g.drawString("F'2",rnd(x1+f1-2),y0-5);
       g.drawString("O1",rnd(x0+5),y0-5);
       g.drawString("O2",rnd(x1+5),y0-5);

       g.drawString("+",rnd(x0+f0-3),y0+5);

       g.drawString("F'1",rnd(x0+f0+2),y0-5);
       g.drawString("A",rnd(xb0-10),y0+yb0-5);
       g.drawString("B",rnd(xb0-10),y0-yb0+15);
       // sign(yb2) moves the label 10 pixels further from the axis, on whichever side the image
       // tip lies.
       g.drawString("A'",xb2-2,y0+yb2+5 + sign(yb2)*10);

       g.drawString("B'",xb2-2,y0-yb2+5 - sign(yb2)*10);

       g.drawString("B1",xb1-5,y0-yb1-5);
       g.drawString("A1",xb1-5,y0+yb1+15);
       }
   //------------------------------------------------------------------------------------

  void objectif(int x0, int y01,boolean IsFilled)
    { int NbArc=2;
      // With R0 about 2.83 × y01, a 40 degree arc spans about ±0.34 × R0 ≈ ±0.97 × y01, matching
      // the ±(y01 - 5) centre line.
      int R0=2*rnd(Math.sqrt(NbArc)*y01);
      int R1=rnd(x0 + y01/6 - 2*R0);
      int R2=rnd(x0 - y01/6);

      // dessiné  en double afin de bien occulter les rayons

      for(int i=0;i<NbArc; i++)
          {g.drawLine(rnd(x0)+i,y0- y01+5,rnd(x0)+i,y0+ y01-5);
	    g.drawArc(R1-i,y0- R0-i,2*R0+2*i,2*R0+2*i,-20,40);
	    g.drawArc(R2+i, y0- R0-i,2*R0+2*i,2*R0+2*i,160,40);
		}
	}

   //------------------------------------------------------------------------------------
   public void paint()
      {
      // éviter d'être en dehors de la planche
      if(xmol<x0mol+R)                   xmol=x0mol+R;
      // This keeps the knob between x0mol + R and x0mol + 2l - R.
      if(xmol>x0mol+2*l-R)   xmol=x0mol+ 2*l-R;

      int x=-xmol+3*Xmax/4;
      // The eyepiece shift is parabolic in the knob travel. It is zero at x = 0 and at x = 2l, and
      // largest at x = l.
      x1=( x1m + 1.5e-3*(x*x - 2*x*l) );

      // distances algébriques
      p02=f0;
      p11=p02 - (x1 - x0);
      // This is the thin-lens relation 1/p' = 1/p + 1/f on algebraic distances. At rest p11 = 1 -
      // f1 = -99, so p12 = -9900, a virtual image far to the left.
      p12=1./((1/p11 + 1/(double)f1));
      //Position de l'image 1 et 2
      xb1=rnd(x0+p02);		//fenêtre
      xb2=rnd(x1 + p12);	//oculaire


      //------ Tracé des rayons ------------------------------------

      yb1=0;
      yb11=rnd(y01-(y01)/p02*(x1-x0));
      yb12=rnd(y02-(y02)/p02*(x1-x0));
      yb2=0;
      ybf1=rnd(yb11-(yb11)/p12*(Xmax-x1));
      ybf2=rnd(yb12-(yb12)/p12*(Xmax-x1));
  
      // The seven vertices are: right edge, eyepiece, objective, object point, objective,
      // eyepiece, right edge. Every y array follows this order.
      int[] xelt={Xmax,rnd(x1),rnd(x0),rnd(xb0),rnd(x0),rnd(x1),Xmax};
      int[] yelt1={y0-ybf1,y0-yb11 ,y0-y01,y0,y0-y02,y0-yb12,y0-ybf2};

      //A' et B' :

      yb1=rnd(yb0*p02/p01);
      yb1=20;
      yb11=rnd(y01+((yb1-y01)/p02*(x1-x0)));
      yb12=rnd(y02+((yb1-y02)/p02*(x1-x0)));
      yb2=rnd(yb1*p12/p11);

      ybf1=rnd(yb11+(yb2-yb11)/p12*(Xmax-x1));
      ybf2=rnd(yb12+(yb2-yb12)/p12*(Xmax-x1));

      int[] yelt2={y0-ybf1,y0-yb11,y0-y01,y0-yb0,y0-y02,y0-yb12,y0-ybf2};
      int[] yelt3={y0+ybf1,y0+yb11,y0+y01,y0+yb0,y0+y02,y0+yb12,y0+ybf2};
      int[] yelt4={y0+ybf1,y0+yb11,y0+y01,y0,y0+y02,y0-yb11,y0-ybf1};

      //rayons 4 : tache qui donne une idée de l'importance du pinceau parallèle sortant de la lunette

      g.setColor(new Color(255,255,225));         //beige clair
      // Each fill covers the previous one, so the beige pencil must come first.
      g.fillPolygon(xelt,yelt4,7);

      g.setColor(Color.orange);
      g.fillPolygon(xelt,yelt2,7);
      g.setColor(Color.cyan);
      g.fillPolygon(xelt,yelt1,7);
      g.setColor(Color.yellow);
      g.fillPolygon(xelt,yelt3,7);

     //tracé pur des polylines
      g.setColor(Color.green);
      g.drawPolyline(xelt,yelt2,7);
      g.setColor(Color.magenta);
      g.drawPolyline(xelt,yelt1,7);
      g.setColor(Color.red);
      g.drawPolyline(xelt,yelt3,7);

    //--------------------------------------------------------------
      g.setColor(Color.black);
      g.drawLine(0,y0,Xmax,y0);

     // position de l'observateur ---------------------------
      int x11=105 + rnd(x1+1./((1./(x1-x0))+(1./f1)));

      //condition d'affichage de l'observateur
      // et des rayons livrés à l'observateur
      if( (xb2-x1<0) && (xb2-x1>-30000) )
	  {
	  // The observer is drawn only for a virtual final image left of the eyepiece and within 30000
	  // pixels.
	  obs.paint(g,x11,y0,Math.PI);
	  g.drawLine(xb2,y0-yb2,rnd(x1),y0-yb12);
	  g.drawLine(xb2,y0-yb2,rnd(x1),y0-yb11);
	  g.drawLine(xb2,y0+yb2,rnd(x1),y0+yb12);
	  g.drawLine(xb2,y0+yb2,rnd(x1),y0+yb11);
	  }

 //------ Objectif ---------------------------------------------------
      for(int i=0; i<3; i++)
          {//axe
      	  g.drawLine(rnd(x0-L/10.0),rnd(y0+i+y01+10),rnd(x0+3.0*L/4.0-50),rnd(y0+i+y01+10));
      	  g.drawLine(rnd(x0-L/10.0),rnd(y0-i-y01-10) ,rnd(x0+3.0*L/4.0-50),rnd(y0-i-y01-10));
      	  //cadre
      	  g.drawLine(rnd(x0+i+3.0*L/4.0-50),rnd(y0-i-y01-10) ,rnd(x0+i+3.0*L/4.0),y0-i-70);
      	  g.drawLine(rnd(x0+i+3.0*L/4.0-50),rnd(y0+i+y01+10),rnd(x0+i+3.0*L/4.0),y0+i+70);
      	  //ouverture avant
      	  g.drawLine(rnd(x0+3.0*L/4.0),y0+i+70,rnd(x1+5),y0+i+70);
      	  g.drawLine(rnd(x0+3.0*L/4.0),y0-i-70,rnd(x1+5),y0-i-70);
          }
      for(int i=0; i<10; i++)
          {g.drawLine(rnd(x0-L/10.0),rnd(y0+i+y01+10) ,rnd(x0+L/10.0),rnd(y0+i+y01+10));
      	  g.drawLine(rnd(x0-L/10.0),rnd(y0-i-y01-10),rnd(x0+L/10.0) ,rnd(y0-i-y01-10));

          }
      //------ traces fantomes ---------------------------------------

      g.setColor(Color.blue);						// tracé en bleu
      for(int i=-1; i<2; i++)
	{g.drawLine(rnd(xb0 + i),y0-yb0,rnd(xb0 +i),y0+yb0);			// cible,objet AB
	g.drawLine(xb1+i,y0-yb1,xb1+i,y0+yb1);			// image intermédiaire A1B1
	g.drawLine(xb2+i,y0-yb2,xb2+i,y0+yb2);			// vision finale
	}
      //------- objectif et oculaire --------------------------------------------

      g.setColor(Color.black);
      // The lens is 15 pixels taller than the ray aperture so its outline covers the ray ends.
      objectif(rnd(x0),y01+15,false);
      lentille(rnd(x1),Rlent,true);
      lettres();


      //------- Légende de l'objectif ------------------------------------------

     String s="Objectif";
     g.drawString(s, 10 ,y0/2 - 15);
     g.drawLine(10+(fm.stringWidth(s)/2),y0/2 -15, rnd(x0) , y0-55  );

      molette("Réglage de l'oculaire");
   }
   }
