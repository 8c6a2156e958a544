import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;

/******************************************************************************************   
 * Classe Microscope
 *
 * Dessine le modèle du microscope : une lentille convergente (l'objectif) donne 
 * de l'objet observé AB une image réelle "agrandie" A1B1, observée à travers une 
 * lentille convergente (l'oculaire) jouant le rôle de loupe. L'image définitive A'B' 
 * est celle de cette image intermédiaire donnée par l'oculaire. 
 * La mise au point se règle avec la molette.
 *
 ******************************************************************************************/

class Microscope extends Appareil{

  public Microscope(int x, int y, Graphics G, FontMetrics FM)
                     {
                     super(x,y,G,FM);
                     Rlent=70;
                     initialise();
                     }

  public void initialise()
                    {xmol=3*Xmax/4;
                     y0=Ymax/2;

                     y01=55;
                     y02=-y01;

                     // The object is a 6-pixel target near the left edge.
                     xb0=0.02*Xmax;
                     yb0=-3;

                     f1=Xmax/10;
                     f0=f1/2;
                     x0m=0.7475*Xmax/10.0;
                     // L places the eyepiece f1 beyond the objective image at rest, minus one
                     // pixel, so A1B1 lies just inside the eyepiece focal distance. With Xmax =
                     // 1000: p01 = -54.75, p02 ≈ 576.3, L ≈ 675.
                     L=rnd(1/(1/((xb0 - x0m)) +1/(double)f0) + f1)-1;
                    }

   void lettres()
       {
       g.drawString("+",rnd(x1-f1-2),y0+5);
       g.drawString("+",rnd(x1+f1-2),y0+5);
       g.drawString("F2",rnd(x1-f1-2),y0-5);
       g.drawString("F'2",rnd(x1+f1-2),y0-5);
       g.drawString("O1",rnd(x0+5),y0-5);
       g.drawString("O2",rnd(x1+5),y0-5);
       g.drawString("+",rnd(x0+f0-3),y0+5);
       g.drawString("+",rnd(x0-f0-3),y0+5);
       g.drawString("F1",rnd(x0-f0-2),y0-5);
       g.drawString("F'1",rnd(x0+f0-2),y0-5);
       g.drawString("A",rnd(xb0-10),y0+yb0-5);
       g.drawString("B",rnd(xb0-10),y0-yb0+15);

       g.drawString("A'",xb2-2,y0+yb2+5 + sign(yb2)*10);

       g.drawString("B'",xb2-2,y0-yb2+5 - sign(yb2)*10);

       g.drawString("B1",xb1-2,y0-yb1-5);
       g.drawString("A1",xb1-2,y0+yb1+15);
       }
    //------------------------------------------------------------------------------------
 public void paint()
      {
      // éviter d'être en dehors de la planche
      if(xmol<x0mol+R)             xmol=x0mol+R;
      // This keeps the knob between x0mol + R and x0mol + 2l - R.
      if(xmol>x0mol+2*l-R)  xmol=x0mol+ 2*l-R;

      int x=-xmol+3*Xmax/4;
      // Focusing moves the objective parabolically with the knob travel, with no shift at x = 0 or
      // x = 2l. x1 follows at the fixed distance L, so the whole tube moves.
      x0= (  x0m + 0.000017*(x*x - 2*x*l) );
      x1=x0 + L;
      // distances algébriques
      p01=xb0 - x0;
      // p01 is negative for an object left of the objective. 1/p' = 1/p + 1/f then gives p02 on
      // the right for a real image.
      p02=1.0/((1.0/p01 + 1.0/f0));
      p11=p02 - L;
      p12=1.0/(1.0/p11 + 1.0/f1);
      //Position de l'image 1 et 2
      xb1=rnd(x0+p02);
      xb2=rnd(x1 + p12);

      yb1=0;
      yb11=rnd(y01-(y01)/p02*L);
      yb12=rnd(y02-(y02)/p02*L);
      yb2=0;
      ybf1=rnd(yb11-(yb11)/p12*(Xmax-x1));
      ybf2=rnd(yb12-(yb12)/p12*(Xmax-x1));

      int[] xelt={Xmax,rnd(x1),rnd(x0),rnd(xb0),rnd(x0),rnd(x1),Xmax};
      int[] yelt1={y0-ybf1,y0-yb11 ,y0-y01,y0,y0-y02,y0-yb12,y0-ybf2};

      //A' et B' :

      yb1=rnd(yb0*p02/p01);
      yb11=rnd(y01+((yb1-y01)/p02*(L)));
      yb12=rnd(y02+((yb1-y02)/p02*(L)));
      // Image heights use the lateral magnification p'/p. For example yb1 ≈ -3 × 576.3 / -54.75 ≈
      // 32.
      yb2=rnd(yb1*p12/p11);

      ybf1=rnd(yb11+(yb2-yb11)/p12*(Xmax-x1));
      ybf2=rnd(yb12+(yb2-yb12)/p12*(Xmax-x1));

      int[] yelt2={y0-ybf1,y0-yb11,y0-y01,y0-yb0,y0-y02,y0-yb12,y0-ybf2};
      int[] yelt3={y0+ybf1,y0+yb11,y0+y01,y0+yb0,y0+y02,y0+yb12,y0+ybf2};
      int[] yelt4={y0+ybf1,y0+yb11,y0+y01,y0,y0+y02,y0-yb11,y0-ybf1};

      //rayons 4 : tache qui donne une idée de l'importance du pinceau sortant de l'oculaire

     g.setColor(new Color(255,255,225));         //beige clair
      g.fillPolygon(xelt,yelt4,7);
      g.setColor(Color.orange);
      g.fillPolygon(xelt,yelt2,7);
      g.setColor(Color.cyan);
      g.fillPolygon(xelt,yelt1,7);
      g.setColor(Color.yellow);
      g.fillPolygon(xelt,yelt3,7);

      //------ contours des faisceaux -----------------------------------------------------

      g.setColor(Color.green);
      g.drawPolyline(xelt,yelt2,7);
      g.setColor(Color.magenta);
      g.drawPolyline(xelt,yelt1,7);
      g.setColor(Color.red);
      g.drawPolyline(xelt,yelt3,7);

      //------ axe optique et rayons vers l'observateur ---------------------------------------

      g.setColor(Color.black);
     g.drawLine(0,y0,Xmax,y0);

      // Here x1 - x0 always equals L, so the observer offset depends only on L and f1.
      int x11=105 + rnd(x1+1./((1./L)+(1./f1)));

     // The observer and the final rays appear only for a virtual image left of the eyepiece and
     // within 30000 pixels.
     if( (xb2-x1<0) && (xb2-x1>-30000) )
       {
	 obs.paint(g,x11,y0,Math.PI);

	 g.drawLine(xb2,y0-yb2,rnd(x1) , y0-yb12 );
         g.drawLine(xb2,y0-yb2,rnd(x1) , y0-yb11 );
	 g.drawLine(xb2,y0+yb2,rnd(x1) , y0+yb12 );
         g.drawLine(xb2,y0+yb2,rnd(x1) , y0+yb11 );
      }
      //------ objectif et oculaire  ---------------------------------------
      for(int i=0; i<3; i++)
	{g.drawLine(rnd(x0),y0-i-70,rnd(x0+L/8.0),rnd(y0-i-70-L/8.0));
        g.drawLine(rnd(x0),y0+i+70,rnd(x0+L/8.0),rnd(y0+i+70+L/8.0));
	g.drawLine(rnd(x0+L/8.0),rnd(y0+i+70+L/8.0),rnd(x0+3.0*L/4.0),rnd(y0+i+70+L/8.0));
	g.drawLine(rnd(x0+L/8.0),rnd(y0-i-70-L/8.0),rnd(x0+3.0*L/4.0),rnd(y0-i-70-L/8.0));
        g.drawLine(rnd(x0+i+3.0*L/4.0),rnd(y0-i-70-L/8.0),rnd(x0+i+3.0*L/4.0),y0-i-70);
        g.drawLine(rnd(x0+i+3.0*L/4.0),rnd(y0+i+70+L/8.0),rnd(x0+i+3.0*L/4.0),y0+i+70);
	g.drawLine(rnd(x0+3.0*L/4.0),y0+i+70,rnd(x1+5),y0+i+70);
	g.drawLine(rnd(x0+3.0*L/4.0),y0-i-70,rnd(x1+5),y0-i-70);
	}

      //------ traces  ---------------------------------------
      g.setColor(Color.blue);						// tracé en bleu
      // The offsets -1, 0 and 1 make each marker three pixels wide.
      for(int i=-1; i<2; i++)
	{g.drawLine(rnd(xb0 + i),y0-yb0,rnd(xb0 +i),y0+yb0);			// cible,objet AB
	g.drawLine(xb1+i,y0-yb1,xb1+i,y0+yb1);			// image intermédiaire A1B1
	g.drawLine(xb2+i,y0-yb2,xb2+i,y0+yb2);			// vision finale
	}

      // lentilles de l'objectif et de l'oculaire
      g.setColor(Color.black);
      // The objective is 15 pixels taller than the ray aperture y01 so the rays end under its
      // outline.
      lentille(rnd(x0),y01+15,false);
      lentille(rnd(x1),Rlent,true);

      //dessin des noms
      lettres();


      //------- Légende de l'objectif ------------------------------------------
      String s="Objectif";
      g.drawString(s, 10 ,y0/2 - 15);
      g.drawLine(10+(fm.stringWidth(s)/2),y0/2 -15, rnd(x0) , y0-55  );
       molette("Mise au point");
   }
   }
