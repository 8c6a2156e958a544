/*
 * Draws a Newtonian telescope: a concave main mirror at the bottom of the tube, a 45-degree
 * secondary mirror, an eyepiece lens at x1, and two ray beams running from the object A1B1 through
 * the lens. initialise sets the object, lens and knob positions. Each paint call clamps the knob,
 * moves the lens from the knob position, and computes the image A2B2 with the thin-lens formula.
 * It then fills the beam and mirror polygons before outlining them, draws the eye only for a
 * virtual image, and finishes with the labels and the knob caption.
 */
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * Classe représentant le miroir de Newton
 *
 */
class Newton extends Appareil {
    public Newton(int W, int H, Graphics g, FontMetrics fm) {
        // initialise runs after super, so the fields it sets overwrite any values the parent
        // constructor left.
        super(W, H, g, fm);
        initialise();

    }

    public void initialise() {
        xmol = 3 * Xmax / 4;
        y0 = Ymax / 3 + 50;
        y01 = 80;
        y02 = -80;
        yb1 = 22;
        f1 = Xmax / 12;
        // x1m is the lens position when zmol is zero; xb1 starts one unit to the left of the lens
        // focal point.
        x1m = rnd(Xmax / 3 + 250);
        xb1 = rnd(x1m - f1 + 1.);
    }

    public void paint() {
        // Clamping keeps the knob inside its track, between x0mol+R and x0mol+2l-R, before its
        // position is used to move the lens.
        if (xmol < x0mol + R)
            xmol = x0mol + R;
        if (xmol > x0mol + 2 * l - R)
            xmol = x0mol + 2 * l - R;

        int h = Ymax - y0 - 30;
        int xoe = xb1 - 180;
        int[] x, y;
        int xiris, yiris;
        Color clStNew = new Color(255, 255, 200);
        int zmol = -xmol + 3 * Xmax / 4;
        // Lens offset is quadratic in zmol and smallest at zmol = l; with zmol = 0, x1 equals x1m.
        x1 = x1m + 0.001 * (zmol * zmol - 2 * l * zmol);
        x0 = xoe - h;
        L = x1 - x0;
        p02 = xb1 - x0;
        p11 = xb1 - x1;
        // Thin-lens image distance from object distance p11. With f1 = 100: p11 = -150 gives p12 =
        // 300, a real image to the right; p11 = -50 gives p12 = -100, a virtual image left of the
        // lens.
        p12 = 1. / (1. / p11 + 1. / f1);
        xb2 = rnd(x1 + p12);

        // rayon a
        a = (yb1 - y01) / p02;
        yb11 = rnd(y01 + a * L);
        // Solving y01 + a(X + h) = X gives the point where the ray from (x0, y01) meets the line y
        // = x. Setting yb1m equal to xb1m puts that point on the 45-degree secondary mirror.
        xb1m = rnd((h + y01) / (1 - a) - h);
        yb1m = rnd(xb1m);

        // Same construction for the ray aimed at the other object end, -yb1, which bounds the beam
        // on the mirror side.
        a = (-1 * yb1 - y01) / p02;
        xiris = rnd((h + y01) / (1 - a) - h);
        yiris = rnd(xiris);

        // rayon b
        a = (yb1 - y02) / p02;
        yb12 = rnd(y02 + a * L);
        xb2m = rnd((h + y02) / (1 - a) - h);

        yb2m = rnd(xb2m);
        a = (-1 * yb1 - y02) / p02;
        int xiris1 = rnd((h + y02) / (1 - a) - h);
        int yiris1 = rnd(xiris1);

        // Image height scales by the magnification p12/p11; yb1 = 22, p12 = -100, p11 = -50 gives
        // yb2 = 44.
        yb2 = rnd(yb1 * p12 / p11);
        // Extends the line from the ray's lens point toward the image tip out to the right edge
        // Xmax, closing the beam polygon.
        ybf1 = rnd(yb11 + (yb2 - yb11) / p12 * (Xmax - x1));
        ybf2 = rnd(yb12 + (yb2 - yb12) / p12 * (Xmax - x1));

        // rayon a
        x = new int[] { rnd(xoe + y01), rnd(xoe), rnd(xoe - 2 * y01), rnd(xoe - y01) };
        y = new int[] { y0 + h - 4, y0 - h, y0 - h, y0 + h - 4 };
        int[] xC = new int[] { rnd(xoe + y01), rnd(xoe + xb1m), rnd(x1), Xmax, Xmax, rnd(x1), rnd(xoe + xb2m),
                rnd(xoe - y01) };
        int[] yC = new int[] { y0 + h - 4, y0 - yb1m, y0 - yb11, y0 - ybf1, y0 - ybf2, y0 - yb12, y0 - yb2m,
                y0 + h - 4 };
        // miroir secondaire
        int[] xBE = new int[] { Xmax, rnd(x1), rnd(xoe + xiris1), rnd(xoe + xiris), rnd(x1), Xmax };
        int[] yBE = new int[] { y0 + ybf1, y0 + yb11, y0 - yiris1, y0 - yiris, y0 + yb12, y0 + ybf2 };

        // miroir principal
        int[] xMP = new int[] { rnd(xoe - y01), rnd(xoe), rnd(xoe + 2 * y01), rnd(xoe + y01), rnd(xoe) };
        int[] yMP = new int[] { y0 + h - 4, y0 - h, y0 - h, y0 + h - 4, y0 + h + 1 };
        int[] xBE1 = new int[] { rnd(xoe + y02), rnd(xoe + xiris1), rnd(xoe + xiris), rnd(xoe + y01), rnd(xoe) };
        int[] yBE1 = new int[] { y0 + h - 4, y0 - yiris1, y0 - yiris, y0 + h - 4, y0 + h + 1 };
        // tracage
        g.setColor(Color.orange);
        g.fillPolygon(x, y, 4);
        g.setColor(Color.green);
        g.drawPolyline(x, y, 4);
        g.setColor(Color.orange);
        g.fillPolygon(xC, yC, 8);
        g.setColor(Color.yellow);
        g.fillPolygon(xMP, yMP, 5);
        g.setColor(Color.red);
        g.drawPolygon(xMP, yMP, 5);
        g.setColor(new Color(255, 255, 185));
        g.fillPolygon(xBE1, yBE1, 5);
        g.setColor(Color.red);
        g.drawPolygon(xBE1, yBE1, 5);

        g.setColor(Color.green);
        g.drawPolyline(xC, yC, 8);
        g.setColor(clStNew);
        g.fillPolygon(xBE, yBE, 6);
        g.setColor(Color.red);
        g.drawPolygon(xBE, yBE, 6);
        // tracage des reperes
        g.setColor(Color.black);
        g.drawLine(rnd(xoe), y0, Xmax, y0);
        g.drawLine(rnd(xoe), 0, rnd(xoe), y0 + h);
        // ---------------------------------------------
        g.setColor(Color.lightGray);
        // Grey lines link the mirror hit points to the object ends, located at height xb1 - xoe
        // above the axis on the folded path.
        g.drawLine(xoe + xb1m, y0 - yb1m, xoe + yb1, y0 - (xb1 - xoe));
        g.drawLine(xoe + xb2m, y0 - yb2m, xoe + yb1, y0 - (xb1 - xoe));
        g.drawLine(xoe + xiris1, y0 - yiris1, xoe - yb1, y0 - (xb1 - xoe));
        g.drawLine(xoe + xiris, y0 - yiris, xoe - yb1, y0 - (xb1 - xoe));
        // tracage de media
        for (int i = -1; i < 2; i++) {
            g.drawLine(xoe - yb1, y0 + i - (xb1 - xoe), xoe + yb1, y0 + i - (xb1 - xoe));
        }

        g.setColor(Color.black);
        // tracage de l'observateur en F
        int xob1 = 105 + rnd(x1 + 1 / (1. / L + 1. / f1));
        // The eye and virtual-image rays are drawn only when the image lies left of the lens; the
        // lower bound skips the huge p12 produced when p11 is close to -f1.
        if (xb2 - x1 < 0 && xb2 - x1 > -30000.) {
            obs.paint(g, xob1, y0, Math.PI);
            g.drawLine(xb2, y0 - yb2, rnd(x1), y0 - yb12);
            g.drawLine(xb2, y0 - yb2, rnd(x1), y0 - yb11);
            g.drawLine(xb2, y0 + yb2, rnd(x1), y0 + yb12);
            g.drawLine(xb2, y0 + yb2, rnd(x1), y0 + yb11);
        }
        // tracage de l'image A1B1 et A2B2
        g.setColor(Color.blue);
        for (int i = -1; i < 2; i++) {
            g.drawLine(xb1 + i, y0 - yb1, xb1 + i, y0 + yb1);
            g.drawLine(xb2 + i, y0 - yb2, xb2 + i, y0 + yb2);
        }
        g.drawString("A1", xoe - yb1 - 18, y0 + 3 - (xb1 - xoe));
        g.drawString("B1", xoe + yb1 + 5, y0 + 3 - (xb1 - xoe));
        g.setColor(Color.black);
        // tracage de l'objectif
        lentille(rnd(x1), Rlent, true);
        // tracage des lettres K.l, R, d
        lettres();
        int r = 2 * h;
        // From here on, a names this local half-angle of 15 degrees, not the ray slope used above.
        int a = 15;
        // Tracage des miroirs
        for (int i = 0; i < 5; i++) {
            g.drawLine(rnd(xoe - 58), y0 + 58 - i, rnd(xoe + 47 - i), y0 - 47);
        }
        for (int i = 0; i < 3; i++) {
            // The circle is centred at (xoe, y0 - h) with radius 2h, so the 30-degree arc from
            // -105 to -75 degrees touches the tube bottom at y0 + h.
            g.drawArc(rnd(xoe) - r - i, -(h - y0) - r - i, 2 * r + 2 * i, 2 * r + 2 * i, -90 - a, 2 * a);
            g.drawLine(rnd(-i + xoe + 136), y0 - 100, rnd(-i + xoe + 136), y0 - Rlent);
            g.drawLine(rnd(-i + xoe + 136), y0 + Rlent, rnd(-i + xoe + 136), y0 + h - 15);
            g.drawLine(rnd(i + xoe - 136), y0 - 100, rnd(i + xoe - 136), y0 + h - 15);
            g.drawLine(rnd(xoe + 136), y0 - Rlent - i, rnd(x1 + 10), y0 - Rlent - i);
            g.drawLine(rnd(xoe + 136), y0 + Rlent + i, rnd(x1 + 10), y0 + Rlent + i);
        }
        // k is the arc's half-width plus 10; with h = 300, r = 600 and 600·sin 15° ≈ 155, so k =
        // 165 and labels end left of the mirror.
        int k = 10 + rnd(r * Math.sin(a * Math.PI / 180));
        String s = "Miroir principal";
        g.drawString(s, xoe - k - fm.stringWidth(s), y0 + h - 50);

        g.drawLine(xoe - k - fm.stringWidth(s) / 2, y0 + h - 50, xoe - 25, y0 + h);
        s = "Miroir secondaire";
        g.drawString(s, xoe - k - fm.stringWidth(s), y0 - 15);
        g.drawLine(xoe - k - fm.stringWidth(s) / 2, y0 - 15, xoe - 25, y0 + 25);

        molette("Réglage de l'oculaire");

    }
}
