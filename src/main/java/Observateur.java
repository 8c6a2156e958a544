/*
 * Draws an eye as filled and outlined arcs turned by angle o0 around (x, y). paint converts o0 to
 * degrees for drawArc and places two side centres R away perpendicular to the view and a retina
 * centre 1.9R ahead. It stores these points and a3 in fields on every call. With o0 = π: o = 180,
 * x1 = x, y1 = y + R, and x3 = x - 1.9R.
 */
import java.awt.Color;
import java.awt.Graphics;

/**
 * Classe représentant l'oeil de l'observateur
 *
 */
class Observateur {
    final double pi = Math.PI;
    int R = 70;
    int x1, x2, x3, y1, y2, y3, o;
    int a0 = -30, a1 = -90, a2 = 0, a3 = 160;
    Color col;

    public Observateur(int R, Color col) {
        this.R = R;
        this.col = col;
    }

    /**
     * R keeps its default of 70 with this constructor.
     */
    public Observateur(Color col) {
        this.col = col;

    }

    public void paint(Graphics g, int x, int y, double o0) {

        o = rnd(o0 * 180.0 / pi);
        x1 = rnd(x - R * Math.sin(o0));
        y1 = rnd(y - R * Math.cos(o0));

        x2 = rnd(x + R * Math.sin(o0));
        y2 = rnd(y + R * Math.cos(o0));
        x3 = rnd(x + 1.9 * R * Math.cos(o0));
        y3 = rnd(y - 1.9 * R * Math.sin(o0));

        g.setColor(Color.white);
        // fond oeil
        g.fillArc(x - R, y - R, 2 * R, 2 * R, a0 + o, 60);
        g.setColor(col);
        // globe oculaire et iris
        g.fillArc(x1 - R, y1 - R, 2 * R, 2 * R, a1 + o, 60);
        // globe oculaire et iris
        int b = 10;
        g.fillArc(x2 - R, y2 - R, 2 * R, 2 * R, a2 + o + 30, 60);
        // fond globe oculaire
        g.fillArc(x - R, y - R, 2 * R, 2 * R, a0 + o + 60, 300);
        // gi actif
        g.fillOval(x + R / 2, y - R, 2 * R, 2 * R);
        // fond gi actif
        g.fillArc(x - R + 5, y - 3 * R, 6 * R, 6 * R, a0 + o + 40, 340);
        // retine
        g.setColor(Color.blue);
        // Seven retina arcs, with j from -2 to 4, each one pixel wider in radius and two degrees
        // longer; j = 3 and 4 are drawn in black.
        for (int j = -2; j < 5; j++) {
            a3 = 163 - j;
            if (j == 3)
                g.setColor(Color.black);
            g.drawArc(x3 - R - j, y3 - R - j, 2 * R + 2 * j, 2 * R + 2 * j, a3 + o, 34 + 2 * j);
        }
        // Cristallin
        g.setColor(Color.black);
        a3 = 166;
        g.drawArc(x3 - R + 3, y3 - R + 3, 2 * R - 6, 2 * R - 6, a3 + o, 28);
        // tracage des contours
        for (int i = 0; i < 2; i++) {
            g.drawArc(x1 - R + i, y1 - R + i, 2 * R - 2 * i, 2 * R - 2 * i, a1 + o, 90 - b);
            g.drawArc(x - R + i, y - R + i, 2 * R - 2 * i, 2 * R - 2 * i, a0 + o, 60);
            g.drawArc(x2 - R + i, y2 - R + i, 2 * R - 2 * i, 2 * R - 2 * i, a2 + o + b, 90 - b);
        }
    }

    int rnd(double x) {
        // Rounds half away from zero: 2.5 gives 3, 2.4 gives 2, and -2.5 gives -3.
        return (int) (Math.abs(x) + 0.5) == (int) Math.abs(x) ? (int) x : (int) (x + sign(x));
    }

    int sign(double x) {
        return x >= 0 ? 1 : -1;
    }

}
