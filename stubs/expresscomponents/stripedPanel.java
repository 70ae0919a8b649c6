/*
 * Stand-in for the host program's striped panel: a JPanel that paints horizontal stripes of
 * alternating colours behind its children.
 */
package expresscomponents;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JPanel;

public class stripedPanel extends JPanel {

    private static final int STRIPE_HEIGHT = 4;
    private Color color1 = Color.lightGray;
    private Color color2 = Color.white;

    public void setColor1(Color c) {
        color1 = c;
        repaint();
    }

    public void setColor2(Color c) {
        color2 = c;
        repaint();
    }

    protected void paintComponent(Graphics g) {
        for (int y = 0; y < getHeight(); y += STRIPE_HEIGHT) {
            g.setColor((y / STRIPE_HEIGHT) % 2 == 0 ? color1 : color2);
            g.fillRect(0, y, getWidth(), STRIPE_HEIGHT);
        }
    }

}
