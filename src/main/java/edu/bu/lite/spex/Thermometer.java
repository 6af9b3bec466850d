/*
 * Draws a vertical tube filled up to the current temperature, with the range ends and any extra
 * labels beside it, and turns mouse presses and drags into a new temperature. Temperature maps
 * linearly onto y between TOP pixels from the top and BOTTOM pixels above the bottom edge, so the
 * mapping follows the current height. Only setFromMouse builds a TemperatureEvent and calls each
 * listener, in the order added.
 */
package edu.bu.lite.spex;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * A thermometer over a temperature range. Pressing or dragging the mouse on it sets T and tells
 * the TemperatureListeners; setT tells nobody.
 */
public class Thermometer extends JPanel {

  /**
   * The tube runs from y = TOP to height - BOTTOM; the bottom margin holds the bulb and the "T ="
   * readout.
   */
  static final int TOP = 15, BOTTOM = 50, TUBE_X = 14, TUBE_WIDTH = 12;

  private double min = 0.;
  private double max = 1.;
  private double t = 0.;
  private double[] tLabels = new double[0];
  private Vector listeners = new Vector();

  public Thermometer() {
    setPreferredSize(new Dimension(110, 300));
    MouseAdapter mouse = new MouseAdapter() {
      public void mousePressed(MouseEvent e) { setFromMouse(e.getY()); }
      public void mouseDragged(MouseEvent e) { setFromMouse(e.getY()); }
    };
    addMouseListener(mouse);
    addMouseMotionListener(mouse);
  }

  /** T is clamped into the new range. */
  public void setRange(double min, double max) {
    this.min = min;
    this.max = max;
    t = Math.max(min, Math.min(max, t));
    repaint();
  }

  public void setTLabels(double[] labels) { tLabels = labels; repaint(); }

  public void setT(double t) { this.t = t; repaint(); }
  public double getT() { return t; }

  public void addTemperatureListener(TemperatureListener l) { listeners.addElement(l); }

  private int bottom() { return getHeight() - BOTTOM; }

  private int toY(double temp) {
    // Worked example: height 315 gives bottom 265 and a 250-pixel span; with range 0..1000, 500 K
    // lands at 265 - 125 = 140.
    return bottom() - (int) Math.round((temp - min) / (max - min) * (bottom() - TOP));
  }

  private void setFromMouse(int y) {
    // Inverse of toY, clamped to the range: at height 315, y 140 gives 500 and y 0 gives 1060,
    // which is held to 1000.
    double temp = min + (double) (bottom() - y) / (bottom() - TOP) * (max - min);
    t = Math.max(min, Math.min(max, temp));
    repaint();
    // Listeners get the clamped value, the same one getT returns.
    TemperatureEvent evt = new TemperatureEvent(this, t);
    for (int i = 0; i < listeners.size(); i++) {
      ((TemperatureListener) listeners.elementAt(i)).temperatureChanged(evt);
    }
  }

  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    // setT does not clamp, so the fill level is held inside the tube here.
    int level = Math.max(TOP, Math.min(bottom(), toY(t)));
    g.setColor(Color.red);
    g.fillRect(TUBE_X, level, TUBE_WIDTH, bottom() - level);
    g.fillOval(TUBE_X - 6, bottom() - 2, TUBE_WIDTH + 12, TUBE_WIDTH + 12);
    g.setColor(getForeground());
    g.drawRect(TUBE_X, TOP, TUBE_WIDTH, bottom() - TOP);
    int textX = TUBE_X + TUBE_WIDTH + 10;
    int ascent = g.getFontMetrics().getAscent();
    g.drawString(Blackbody.formatTemperature(max), textX, TOP + ascent / 2);
    g.drawString(Blackbody.formatTemperature(min), textX, bottom() + ascent / 2);
    for (int i = 0; i < tLabels.length; i++) {
      // Labels only strictly inside the range are drawn, so none sits on the min or max text.
      if (tLabels[i] > min && tLabels[i] < max) {
        int y = toY(tLabels[i]);
        g.drawLine(TUBE_X + TUBE_WIDTH, y, TUBE_X + TUBE_WIDTH + 5, y);
        g.drawString(Blackbody.formatTemperature(tLabels[i]), textX, y + ascent / 2);
      }
    }
    g.drawString("T = " + Blackbody.formatTemperature(t), 4, getHeight() - 8);
  }

}
