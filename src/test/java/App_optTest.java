/*
 * Drives the applet through proxy host objects on the AWT event thread, pressing its buttons and
 * dragging its wheel, then checks the title, the bottom panel, the wheel's pixels in the
 * off-screen buffer and the image positions. The second half checks the rules those rely on:
 * rounding, the wheel's bounds, and that each instrument's final image matches thin-lens
 * conjugation of its intermediate image. The wheel position is static in Appareil, so every
 * instrument reads the same value, and each test sets it again through a button, a drag or
 * setXmol.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Button;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Les tâches de l'applet, jouées comme son hôte et son utilisateur, puis les
 * règles d'optique sur lesquelles elles reposent. Il faut un écran : sous Xvfb sans bureau.
 */
class App_optTest {

	/**
	 * Set in lance on the event thread; stays null in the rule tests, which ferme relies on.
	 */
	Frame cadre;
	App_opt applet;
	/**
	 * Receives every argument of each showDocument call in order, so a single call adds the
	 * document first and the target second.
	 */
	List<Object> documents=new ArrayList<>();

	/** Le rôle de l'hôte : l'applet est à l'écran, 1000x600, avant que init soit appelé. */
	void lance(String choix) throws Exception {
		Map<String,String> parametres=choix==null ? Map.of() : Map.of("choix",choix);
		// Records showDocument arguments and answers null to every other context method.
		AppletContext contexte=(AppletContext)Proxy.newProxyInstance(getClass().getClassLoader(),
			new Class<?>[]{AppletContext.class}, (p,m,a) -> {
				if (m.getName().equals("showDocument")) documents.addAll(Arrays.asList(a));
				return null; });
		// Answers getParameter from parametres, getAppletContext with contexte and isActive with
		// true.
		AppletStub hote=(AppletStub)Proxy.newProxyInstance(getClass().getClassLoader(),
			new Class<?>[]{AppletStub.class}, (p,m,a) -> switch (m.getName()) {
				case "getParameter" -> parametres.get(a[0]);
				case "getAppletContext" -> contexte;
				case "isActive" -> true;
				default -> null; });
		EventQueue.invokeAndWait(() -> {
			applet=new App_opt();
			applet.setStub(hote);
			cadre=new Frame();
			// A null layout keeps the applet at exactly 1000x600 from setBounds, the size behind
			// the coordinates the tests use (wheel at y 550, rest at x 750).
			cadre.setLayout(null);
			cadre.add(applet);
			applet.setBounds(0,0,1000,600);
			cadre.setSize(1100,700);
			cadre.setVisible(true);
			// L'hôte peut peindre avant la fin d'init : rien n'est encore dessiné.
			applet.paint(applet.getGraphics());
			// init runs after an early paint, then validate lays out the panels, and a second
			// paint fills the workspace buffer that molettePeinteEn reads.
			applet.init();
			applet.validate();
			applet.paint(applet.getGraphics());
		});
	}

	@AfterEach
	void ferme() throws Exception {
		if (cadre!=null) EventQueue.invokeAndWait(cadre::dispose);
	}

	void presse(Button b) throws Exception {
		EventQueue.invokeAndWait(() -> {
			// The action command is the label, as for a real click; the paint that follows updates
			// the buffer before any pixel is read.
			b.dispatchEvent(new ActionEvent(b,ActionEvent.ACTION_PERFORMED,b.getLabel()));
			applet.paint(applet.getGraphics());
		});
	}

	/** Une pression à (x, 550), la hauteur de la molette, puis un glissé jusqu'à xFin. */
	void glisse(int x, int xFin) throws Exception {
		EventQueue.invokeAndWait(() -> {
			// The press must land on the wheel for the drag to move it: a press 5 px from its
			// centre moves it, one 20 px away does not.
			applet.dispatchEvent(new MouseEvent(applet,MouseEvent.MOUSE_PRESSED,0,0,x,550,1,false,MouseEvent.BUTTON1));
			applet.dispatchEvent(new MouseEvent(applet,MouseEvent.MOUSE_DRAGGED,0,0,xFin,550,1,false,MouseEvent.BUTTON1));
			applet.paint(applet.getGraphics());
		});
	}

	/** Lu sur le fil des événements, qui peut encore repeindre le tampon. */
	boolean molettePeinteEn(int x) throws Exception {
		int[] rgb=new int[1];
		// Cyan at (x, 550) is taken as the wheel being drawn there.
		EventQueue.invokeAndWait(() -> rgb[0]=((BufferedImage)applet.workspace).getRGB(x,550));
		return rgb[0]==Color.cyan.getRGB();
	}

	@Test
	void demarrage() throws Exception {
		lance(null);
		assertEquals("Le microscope",applet.text3.getText());
		// Index 4 is the Cassegrain button and index 5 the credit.
		assertEquals(6,applet.panneaubas.getComponentCount());
		assertEquals("Télescope de Cassegrain",((Button)applet.panneaubas.getComponent(4)).getLabel());
		assertTrue(molettePeinteEn(750));
		// At rest, 74.75 + 576.3 rounds to 651, as traced in imagesFinales.
		assertEquals(651,applet.microscope.xb1);
	}

	void verifieBouton(Button b, String titre, Appareil a, int xb2) throws Exception {
		// The wheel is moved to 650 first, so the button must put it back to 750 and restore the
		// rest value of xb2.
		glisse(750,650);
		presse(b);
		assertEquals(titre,applet.text3.getText());
		assertEquals(750,Appareil.getXmol());
		assertTrue(molettePeinteEn(750));
		assertEquals(xb2,a.xb2);
	}

	@Test
	void boutonMicroscope() throws Exception {
		lance(null);
		verifieBouton(applet.appareil1,"Le microscope",applet.microscope,-6750);
	}

	@Test
	void boutonLunette() throws Exception {
		lance(null);
		verifieBouton(applet.appareil4,"La lunette astronomique",applet.lunette,-9235);
	}

	@Test
	void boutonNewton() throws Exception {
		lance(null);
		verifieBouton(applet.appareil2,"Le télescope de Newton",applet.newton,-6223);
	}

	@Test
	void boutonCassegrain() throws Exception {
		lance(null);
		verifieBouton(applet.appareil3,"Le télescope de Cassegrain",applet.cassegrain,-6106);
	}

	@Test
	void moletteGlissee() throws Exception {
		lance(null);
		glisse(755,650);
		assertEquals(650,Appareil.getXmol());
		assertTrue(molettePeinteEn(650));
		assertFalse(molettePeinteEn(750));
		assertNotEquals(651,applet.microscope.xb1);
		assertNotEquals(-6750,applet.microscope.xb2);
		// A drag far past the range clamps to the upper bound, 885.
		glisse(650,2000);
		assertEquals(885,Appareil.getXmol());
	}

	@Test
	void pressionHorsDuCercle() throws Exception {
		lance(null);
		glisse(770,650);
		assertEquals(750,Appareil.getXmol());
		assertTrue(molettePeinteEn(750));
		assertEquals(-6750,applet.microscope.xb2);
	}

	@Test
	void creditSansChoix() throws Exception {
		lance(null);
		assertEquals("P.Durand",((Label)applet.panneaubas.getComponent(5)).getText());
		// Without the choix parameter the credit is a Label and text2 is never created.
		assertNull(applet.text2);
	}

	@Test
	void creditBouton() throws Exception {
		lance("L");
		presse(applet.text2);
		assertEquals("http://auteur.example/java/accueil1.htm",documents.get(0).toString());
		assertEquals("_blank",documents.get(1));
	}

	// ---------- Les règles ----------

	@Test
	void arrondiEtSigne() {
		Appareil a=new Appareil(1000,600,null,null);
		// Halves round away from zero, so -2.5 gives -3, where Math.round gives -2; sign treats 0
		// as positive.
		assertEquals(3,a.rnd(2.5));
		assertEquals(-3,a.rnd(-2.5));
		assertEquals(2,a.rnd(2.4));
		assertEquals(-2,a.rnd(-2.4));
		assertEquals(1,a.sign(0));
		assertEquals(1,a.sign(4));
		assertEquals(-1,a.sign(-3));
	}

	@Test
	void bornesDeLaMolette() {
		// The range checked is 615 to 885, that is 750 ± 135.
		new Appareil(1000,600,null,null);
		Appareil.setXmol(0);
		assertEquals(615,Appareil.getXmol());
		Appareil.setXmol(2000);
		assertEquals(885,Appareil.getXmol());
		Appareil.setXmol(700);
		assertEquals(700,Appareil.getXmol());
	}

	/** 1/p' = 1/p + 1/f : la distance de l'image à la lentille, pour un objet à p. */
	static double conjugue(double p, double f) {
		// For the microscope at rest, p = -54.75 and f = 50 give 1/(0.02 - 0.018265), about 576.3.
		return 1/(1/p+1/f);
	}

	/**
	 * Au repos puis aux deux bouts de la course (t = 750 - xmol), l'image finale est celle que
	 * donne l'oculaire de l'image intermédiaire. Le microscope déplace l'objectif, les trois autres
	 * l'oculaire.
	 */
	@Test
	void imagesFinales() {
		Graphics g=new BufferedImage(1000,600,BufferedImage.TYPE_INT_RGB).getGraphics();
		FontMetrics fm=g.getFontMetrics();
		Microscope microscope=new Microscope(1000,600,g,fm);
		Lunette lunette=new Lunette(1000,600,g,fm);
		Newton newton=new Newton(1000,600,g,fm);
		Cassegrain cassegrain=new Cassegrain(1000,600,g,fm);
		// t = 0 is rest; ±135 are the two ends of the wheel's range.
		for (int t : new int[]{0,135,-135}) {
			Appareil.setXmol(750-t);
			microscope.paint();
			lunette.paint();
			newton.paint();
			cassegrain.paint();
			// At t = 135, t*t - 300*t = -22275, so x0 = 74.75 - 0.379, about 74.37.
			double x0=74.75+0.000017*(t*t-300*t);
			double p02=conjugue(20-x0,50);
			assertEquals(Math.round(x0+p02),microscope.xb1);
			assertEquals(Math.round(x0+675+conjugue(p02-675,100)),microscope.xb2);
			// Arguments: eyepiece rest position, fixed intermediate image, eyepiece focal length,
			// coefficient of the quadratic shift.
			verifieOculaire(lunette,t,665,566,100,1.5e-3);
			verifieOculaire(newton,t,583,501,83,1e-3);
			verifieOculaire(cassegrain,t,700,618,83,1e-3);
		}
	}

	void verifieOculaire(Appareil a, int t, double x1m, int xb1, int f1, double k) {
		// For the refractor at t = 135, x1 = 665 - 33.4 = 631.6.
		double x1=x1m+k*(t*t-300*t);
		assertEquals(xb1,a.xb1);
		assertEquals(Math.round(x1+conjugue(xb1-x1,f1)),a.xb2,a.getClass().getName()+" t="+t);
	}
}
