/*
 * Applet that draws one of four optical instruments into a single offscreen image and lets the
 * user slide an adjustment knob. init builds the image buffer, hands its Graphics to the four
 * instrument objects, then lays out a title label on top and a row of buttons below. A button
 * press stores the chosen index in app, resets that instrument and repaints. paint clears the
 * buffer, lets the chosen instrument draw into it and copies it to the screen. A mouse press on
 * the knob allows dragging, and each drag passes the pointer x to the knob position held
 * statically in Appareil.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.net.MalformedURLException;
import java.net.URL;

public class App_opt extends Applet implements ActionListener, MouseMotionListener {
	
	/**
	 * Xmax and Ymax are the applet size read once in init; xmol, ymol and R copy Appareil's static
	 * knob centre and radius for hit-testing presses.
	 */
	int Xmax, Ymax, R, xmol,ymol;
	int app=0; //application choisie (0=microscope, 1=newton, 2=cassegrain, 3=lunette)
   	/**
   	 * Set by the press handler: true only when the press landed inside the knob, so drags
   	 * elsewhere leave it in place.
   	 */
   	boolean autorise=true;
	Color couleur=new Color(243,250,255),col=new Color(230,245,255);
   	Panel panneaubas, panneauhaut;
   	Button text2,appareil1,appareil2,appareil3,appareil4;
   	Label text3;
   	/**
   	 * Applet parameter; "S" (also the default when absent) shows the credit as a plain label, any
   	 * other value turns it into a button that opens a page.
   	 */
   	String choix="S";
   
   	/**
   	 * Offscreen buffer shared by all four instruments: they draw into offscreen, and paint copies
   	 * workspace to the screen in one call.
   	 */
   	Image workspace;
   	Graphics offscreen;
	 
	Cassegrain cassegrain;
	Newton newton;
	Microscope microscope;
	Lunette lunette;
	 

    /**
     * Each instrument button resets that instrument before repainting; xmol is re-read afterwards
     * because initialise can move the knob (Cassegrain's sets it back to 3*Xmax/4).
     */
    public void actionPerformed(ActionEvent e) { 
    	if (e.getSource().equals(appareil1)) {
    		app=0; microscope.initialise();
    	}
    	else if (e.getSource().equals(appareil2)) {
    		app=1; newton.initialise();
    	}
    	else if (e.getSource().equals(appareil3)) {
    		app=2; cassegrain.initialise();
	    }
    	else if (e.getSource().equals(appareil4)) {
    		app=3; lunette.initialise();
	    }    		
       	else if (!(choix.equals("S")) && e.getSource().equals(text2)) {
    		connexion();
    	}
    	xmol=Appareil.getXmol();
       	repaint( ); 
    }
    
    /**
     * Opens a fixed page in a new browser window through the applet context; a malformed URL is
     * silently ignored.
     */
    void connexion () {
        URL url; 
        try {
            url = new URL("http://auteur.example/java/accueil1.htm");
        	getAppletContext().showDocument(url,"_blank");
        } catch (MalformedURLException ex1) {}
	}
    
    
    public void init() {
	
		choix=getParameter("choix");
    	if (choix==null) choix="S";
		Xmax=getSize().width;
		Ymax=getSize().height;
	        
	    Font stdFont = new Font("TimesRoman", Font.BOLD, 12);
	    setFont(stdFont);
	    FontMetrics stdMetrics= getFontMetrics(stdFont);
	  
	   	// Buffer sized once from the size read above; every instrument is built with the same
	   	// bounds.
	   	workspace=createImage(Xmax,Ymax);
	   	offscreen = workspace.getGraphics();
		// All four instruments draw through the same Graphics; Appareil's constructor also
		// rewrites its static knob fields from these sizes.
		cassegrain=new Cassegrain(Xmax, Ymax, offscreen, stdMetrics);
		newton=new Newton(Xmax, Ymax, offscreen, stdMetrics);
		microscope=new Microscope(Xmax, Ymax, offscreen, stdMetrics);
		lunette=new Lunette(Xmax, Ymax, offscreen, stdMetrics);		
		// Read after the instruments exist, since their constructors are what set these static
		// values.
		xmol=Appareil.getXmol();
		ymol=Appareil.getYmol();
		R=Appareil.getR();
		setBackground(Color.white);
    	setLayout(new BorderLayout());
    	
    	
    	panneaubas=new Panel();
    	add("South",panneaubas);
		// Six cells: a blank spacer, four instrument buttons, and the credit item.
		panneaubas.setLayout(new GridLayout(1,6));
		Label x=new Label();
		panneaubas.add(x);
		appareil1=new Button("Microscope");
	    appareil1.setBackground(couleur);
	    panneaubas.add(appareil1);
	    appareil1.addActionListener(this);
		appareil4=new Button("Lunette astronomique");
	    appareil4.setBackground(couleur);
	    panneaubas.add(appareil4);
	    appareil4.addActionListener(this);
		appareil2=new Button("Télescope de Newton");
	    appareil2.setBackground(couleur);
	    panneaubas.add(appareil2);
	    appareil2.addActionListener(this);
		appareil3=new Button("Télescope de Cassegrain");
	    appareil3.setBackground(couleur);
	    panneaubas.add(appareil3);
	    appareil3.addActionListener(this);
		if (choix.equals("S")) {
		     // This local text3 shadows the field, which stays null until the title label is
		     // created below.
		     Label text3=new Label("P.Durand",Label.CENTER);
		     panneaubas.add(text3);}
	    else {
		     text2=new Button("P.Durand");
	    	 text2.setBackground(Color.white);
	         text2.addActionListener(this);
		     panneaubas.add(text2);}
				
	    panneauhaut=new Panel();
    	add("North",panneauhaut);
		panneauhaut.setLayout(new GridLayout(1,1));
	    // Title label; paint rewrites its text to match the chosen instrument.
	    text3=new Label("Le microscope",Label.CENTER);
	    panneauhaut.add(text3);
	    Font Font2 = new Font("TimesRoman", Font.BOLD, 16);
	    text3.setFont(Font2); 
	    
		addMouseMotionListener(this);
	    addMouseListener(new GClicSouris(this));
    }

  	/**
  	 * setXmol clamps the value to the slider track, but the local xmol keeps the raw pointer x
  	 * until the next action or paint re-reads it.
  	 */
  	public void mouseDragged(MouseEvent e) {
  		if (autorise) {
   			xmol=e.getX();
			Appareil.setXmol(xmol);
  		}
  		repaint(); 
  	}
 
    public void mouseMoved(MouseEvent s) {
  	}
  	
    /**
     * Decides on each press whether the following drag may move the knob: the press must fall
     * strictly inside the circle of radius R around the knob centre. With R=15, a press 10 px
     * right and 10 px below gives 200 < 225 and enables dragging; 12 and 12 gives 288 and does
     * not.
     */
    static class GClicSouris extends MouseAdapter { 
    	private final App_opt outer;
		    GClicSouris(App_opt outer) {
		        this.outer = outer;
		    }
    	
        public void mousePressed(MouseEvent e) { outer.autorise=false;
	    	int x=e.getX()-outer.xmol;
	    	int y=e.getY()-outer.ymol;
			if ((x*x+y*y)<(outer.R*outer.R)){ outer.xmol=e.getX();outer.autorise=true;}
	        outer.repaint(); 
        }    
    } 

   	public void paint(Graphics g) {
   		// The host may paint while init runs: until init has set the title, after the buffer and
   		// the devices, there is nothing to draw.
   		if (text3==null) return;
   		// Clearing the whole buffer first is needed because each instrument draws only its own
   		// shapes over whatever was there.
   		offscreen.setColor(col);offscreen.fillRect(0,0,Xmax,Ymax);
    	if (app==0) {
   			text3.setText("Le microscope");
   			microscope.paint();
   		}
		else if (app==1) {
   			text3.setText("Le télescope de Newton");
   			newton.paint();
   		}
    	else if (app==2) {
   			text3.setText("Le télescope de Cassegrain");
   			cassegrain.paint();
   		}
   		else if (app==3) {
   			text3.setText("La lunette astronomique");
   			lunette.paint();
   		}
		// Picks up the knob position after the instrument's paint, which may have clamped it.
		xmol=Appareil.getXmol();
    	g.drawImage(workspace,0,0,this);
   	}
   	 /**
   	  * The default update clears the component before painting; calling paint directly lets the
   	  * full-size buffer cover everything, which avoids flicker.
   	  */
   	 public void update( Graphics g ) {
  	    paint(g);     
  	 }
}
