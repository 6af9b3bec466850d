/*
 * Draws several x/y datasets in a framed area with ticked, labelled axes, and lets the mouse
 * rewrite the y values of one chosen dataset in place. Subclasses supply the datasets through the
 * four abstract methods. fillPlot sets the shared ranges that the pixel/data conversions and
 * paintComponent both read. A drag must begin with editStart, continue with editPoint and end with
 * edit, and only edit notifies the listeners.
 */
package edu.bu.lite.plot;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * A plot of datasets (x ascending) with numeric axes. The y values of one dataset, the editable
 * one, can be drawn with the mouse: editStart, editPoint and edit take pixel positions and change
 * that dataset's own arrays.
 */
public abstract class EditablePlot extends JPanel {

  protected abstract int getDatasetCount();
  protected abstract double[] getXData(int dataset);
  protected abstract double[] getYData(int dataset);
  protected abstract PlotFormat getFormat(int dataset);

  static final Color[] colors = {Color.red, Color.blue, new Color(0, 140, 0), Color.magenta,
                                 Color.orange.darker(), Color.cyan.darker(), Color.black};
  /**
   * Pixel margins between the panel edge and the plotting frame; the wide left margin holds the y
   * tick labels.
   */
  static final int LEFT = 80, RIGHT = 30, TOP = 20, BOTTOM = 45;
  static NumberFormat plain = new DecimalFormat("0.###");
  static NumberFormat exponent = new DecimalFormat("0.##E0");

  /**
   * The data range that is mapped onto the frame. The conversions divide by its widths, and
   * fillPlot keeps both widths nonzero.
   */
  protected double xMin = 0, xMax = 1, yMin = 0, yMax = 1;
  private String xLabel = "";
  private String yLabel = "";
  private int editable = -1;
  /**
   * Data position of the previous mouse point, so that each drag step fills the segment from
   * there.
   */
  private double lastX, lastY;
  private Vector editListeners = new Vector();

  public EditablePlot() {
    setBackground(Color.white);
  }

  public void setXLabel(String s) { xLabel = s; repaint(); }
  public void setYLabel(String s) { yLabel = s; repaint(); }

  /** The dataset that the mouse edits; -1 for none. */
  public void setEditable(int dataset) { editable = dataset; }

  public void addEditListener(EditListener l) { editListeners.addElement(l); }

  /**
   * Rescales the axes to the data; y always includes 0. x covers the points of each dataset that
   * reach 1% of that dataset's largest value, so that faint tails do not squeeze the rest; all
   * points where there are none such.
   */
  public void fillPlot() {
    double[] all = {Double.POSITIVE_INFINITY, Double.NEGATIVE_INFINITY};
    double[] strong = {Double.POSITIVE_INFINITY, Double.NEGATIVE_INFINITY};
    yMin = Double.POSITIVE_INFINITY;
    yMax = Double.NEGATIVE_INFINITY;
    for (int d = 0; d < getDatasetCount(); d++) {
      double[] x = getXData(d), y = getYData(d);
      // A null array counts as empty, and arrays of different lengths are read only to the shorter
      // length.
      int n = (x == null || y == null) ? 0 : Math.min(x.length, y.length);
      double top = Double.NEGATIVE_INFINITY;
      for (int i = 0; i < n; i++) {
        top = Math.max(top, y[i]);
        yMin = Math.min(yMin, y[i]);
        all[0] = Math.min(all[0], x[i]);
        all[1] = Math.max(all[1], x[i]);
      }
      for (int i = 0; i < n; i++) {
        // Example: if the top is 200, only points with y of at least 2 count as strong. A dataset
        // whose top is 0 or below adds no strong points.
        if (top > 0 && y[i] >= 0.01 * top) {
          strong[0] = Math.min(strong[0], x[i]);
          strong[1] = Math.max(strong[1], x[i]);
        }
      }
      yMax = Math.max(yMax, top);
    }
    // strong is ordered only if at least one strong point was found.
    double[] range = (strong[0] <= strong[1]) ? strong : all;
    xMin = range[0];
    xMax = range[1];
    // With no points at all the infinities remain, so the default range 0 to 1 is used.
    if (xMin > xMax) { xMin = 0; xMax = 1; }
    // A single x value would make the scale divide by zero, so the range is widened by 1 on each
    // side.
    if (xMin == xMax) { xMin -= 1; xMax += 1; }
    yMin = Math.min(0, yMin);
    // The negated test also catches NaN. Example: if every y is 0, yMax becomes 1.
    if (!(yMax > yMin)) { yMax = yMin + 1; }
    repaint();
  }

  int toPixelX(double x) {
    // Example: width 600, x range 0 to 100, x = 50 gives 80 + round(0.5 * 490) = 325.
    return LEFT + (int) Math.round((x - xMin) / (xMax - xMin) * (getWidth() - LEFT - RIGHT));
  }

  int toPixelY(double y) {
    // Pixel y grows downward, so yMin maps to the frame's bottom edge and yMax to its top edge.
    return getHeight() - BOTTOM
      - (int) Math.round((y - yMin) / (yMax - yMin) * (getHeight() - TOP - BOTTOM));
  }

  double toDataX(int px) {
    return xMin + (px - LEFT) * (xMax - xMin) / (getWidth() - LEFT - RIGHT);
  }

  double toDataY(int py) {
    return yMin + (getHeight() - BOTTOM - py) * (yMax - yMin) / (getHeight() - TOP - BOTTOM);
  }

  public void editStart(int px, int py) {
    if (editable < 0) { return; }
    // Setting the previous point to the press point means the editPoint call below changes only
    // samples whose x equals the press position.
    lastX = toDataX(px);
    lastY = toDataY(py);
    editPoint(px, py);
  }

  /** Sets the y values between the previous point and this one along the line joining them. */
  public void editPoint(int px, int py) {
    if (editable < 0) { return; }
    double x1 = toDataX(px), y1 = toDataY(py);
    double[] x = getXData(editable), y = getYData(editable);
    for (int i = 0; x != null && i < x.length; i++) {
      // Each sample whose x lies between the two positions, ends included, gets its y from the
      // line joining them; min and max let drags run either way. Example: previous (10, 5), now
      // (20, 15), so a sample at x 14 gets 9.
      if (x[i] >= Math.min(lastX, x1) && x[i] <= Math.max(lastX, x1)) {
        y[i] = (x1 == lastX) ? y1 : lastY + (y1 - lastY) * (x[i] - lastX) / (x1 - lastX);
      }
    }
    lastX = x1;
    lastY = y1;
    repaint();
  }

  public void edit(int px, int py) {
    if (editable < 0) { return; }
    editPoint(px, py);
    // Listeners run in the order they were added, after the final point has been applied.
    for (int i = 0; i < editListeners.size(); i++) {
      ((EditListener) editListeners.elementAt(i)).editDataModified(this, editable);
    }
  }

  /** Tick spacing of 1, 2 or 5 times a power of ten, about five ticks over the range. */
  static double tickStep(double range) {
    // Example: range 37 gives 37/5 = 7.4 and a base step of 1; 37/1 exceeds 25, so the step
    // becomes 5. Range 80 gives a base of 10, and 8 ticks keeps it at 10.
    double step = Math.pow(10, Math.floor(Math.log10(range / 5)));
    if (range / step > 25) { step *= 5; }
    else if (range / step > 10) { step *= 2; }
    return step;
  }

  static String format(double v, double step) {
    // Values within a millionth of a step of zero print as "0", which hides the residue left by
    // repeated addition.
    if (Math.abs(v) < step / 1e6) { return "0"; }
    return (step >= 1e4 || step < 1e-3) ? exponent.format(v) : plain.format(v);
  }

  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    int left = LEFT, right = getWidth() - RIGHT, top = TOP, bottom = getHeight() - BOTTOM;
    FontMetrics fm = g.getFontMetrics();
    g.setColor(Color.black);
    g.drawRect(left, top, right - left, bottom - top);

    double step = tickStep(xMax - xMin);
    // The first tick is the first multiple of step at or above xMin. The step/1e6 slack keeps a
    // tick that falls on xMax despite rounding drift.
    for (double t = Math.ceil(xMin / step) * step; t <= xMax + step / 1e6; t += step) {
      int px = toPixelX(t);
      String s = format(t, step);
      g.drawLine(px, bottom, px, bottom + 5);
      g.drawString(s, px - fm.stringWidth(s) / 2, bottom + 6 + fm.getAscent());
    }
    step = tickStep(yMax - yMin);
    for (double t = Math.ceil(yMin / step) * step; t <= yMax + step / 1e6; t += step) {
      int py = toPixelY(t);
      String s = format(t, step);
      g.drawLine(left - 5, py, left, py);
      g.drawString(s, left - 8 - fm.stringWidth(s), py + fm.getAscent() / 2);
    }
    g.drawString(xLabel, (left + right - fm.stringWidth(xLabel)) / 2, getHeight() - 4);
    g.drawString(yLabel, 4, top - 6 + fm.getAscent() / 2);

    // Clipping keeps data outside the axis ranges, such as tails that fillPlot leaves out, from
    // being drawn over the margins and labels.
    g.setClip(left, top, right - left + 1, bottom - top + 1);
    for (int d = 0; d < getDatasetCount(); d++) {
      double[] x = getXData(d), y = getYData(d);
      if (x == null || y == null) { continue; }
      // Colours repeat after seven datasets.
      g.setColor(colors[d % colors.length]);
      PlotFormat format = getFormat(d);
      int n = Math.min(x.length, y.length);
      for (int i = 0; i < n; i++) {
        if (format.isImpulses()) {
          g.drawLine(toPixelX(x[i]), toPixelY(0), toPixelX(x[i]), toPixelY(y[i]));
        }
        // The two formats are independent, so a dataset can be drawn both ways at once.
        if (format.isConnected() && i > 0) {
          g.drawLine(toPixelX(x[i - 1]), toPixelY(y[i - 1]), toPixelX(x[i]), toPixelY(y[i]));
        }
      }
    }
  }

}
