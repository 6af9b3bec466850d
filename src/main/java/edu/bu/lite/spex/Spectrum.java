package edu.bu.lite.spex;

import edu.bu.lite.plot.PlotFormat;

import java.awt.Color;
import java.util.Arrays;

/**
 * A spectrum as data: x (in the units of its spectrum type, ascending) and y. As a function it
 * interpolates the data linearly, and is 0 outside it.
 */
public abstract class Spectrum implements Fx {

  public double[] x = null;
  public double[] y = null;
  protected SpectrumType spectrumType = SpectrumType.WAVELENGTH;
  private String label = "";
  private Color colorPatch = null;
  private PlotFormat format = new PlotFormat();
  private double ymax = 0;

  /** Fills x and y in the units of the spectrum type. */
  public abstract void compute();

  public SpectrumType getSpectrumType() { return spectrumType; }
  public void setSpectrumType(SpectrumType t) { spectrumType = t; }

  public String getLabel() { return label; }
  public void setLabel(String s) { label = s; }

  public Color getColorPatch() { return colorPatch; }
  public void setColorPatch(Color c) { colorPatch = c; }

  public PlotFormat getFormat() { return format; }

  public void setSize(int n) {
    x = new double[n];
    y = new double[n];
  }

  public void computeRange() {
    ymax = 0;
    for (int i = 0; y != null && i < y.length; i++) {
      ymax = (i == 0) ? y[i] : Math.max(ymax, y[i]);
    }
  }

  public double getYmax() { return ymax; }

  public double f(double xv) {
    if (x == null || x.length == 0 || xv < x[0] || xv > x[x.length - 1]) { return 0.; }
    int i = Arrays.binarySearch(x, xv);
    if (i >= 0) { return y[i]; }
    i = -i - 1;
    return y[i - 1] + (y[i] - y[i - 1]) * (xv - x[i - 1]) / (x[i] - x[i - 1]);
  }

  /** The integral of f on [a, b], by Simpson's rule on n intervals, doubled until tol is met. */
  public static double integrate(Fx f, double a, double b, int n, double tol) {
    return integrate_max(f, a, b, n, tol)[2];
  }

  /**
   * As integrate; returns {x where f is largest, that largest f, the integral}.
   */
  public static double[] integrate_max(Fx f, double a, double b, int n, double tol) {
    double[] rval = simpson(f, a, b, n);
    for (int k = 0; k < 6; k++) {
      n *= 2;
      double[] finer = simpson(f, a, b, n);
      boolean done = Math.abs(finer[2] - rval[2]) <= tol * Math.abs(finer[2]);
      rval = finer;
      if (done) { break; }
    }
    return rval;
  }

  /** The largest sample is refined by the parabola through it and its neighbours. */
  private static double[] simpson(Fx f, double a, double b, int n) {
    if (n % 2 == 1) { n++; }
    double h = (b - a) / n;
    double[] fs = new double[n + 1];
    double sum = 0;
    int best = 0;
    for (int i = 0; i <= n; i++) {
      fs[i] = f.f(a + i * h);
      sum += fs[i] * ((i == 0 || i == n) ? 1 : (i % 2 == 1 ? 4 : 2));
      if (fs[i] > fs[best]) { best = i; }
    }
    double xmax = a + best * h;
    double fmax = fs[best];
    if (best > 0 && best < n) {
      double d = fs[best - 1] - 2 * fs[best] + fs[best + 1];
      if (d < 0) {
        double offset = 0.5 * (fs[best - 1] - fs[best + 1]) / d;
        xmax += offset * h;
        fmax -= 0.25 * (fs[best - 1] - fs[best + 1]) * offset;
      }
    }
    return new double[] {xmax, fmax, sum * h / 3};
  }

}
