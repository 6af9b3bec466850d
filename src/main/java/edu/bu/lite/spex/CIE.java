package edu.bu.lite.spex;

import java.awt.Color;

/**
 * The colour of a spectrum as the eye sees it: CIE 1931 X, Y, Z from the colour matching
 * functions (the multi-lobe Gaussian fit of Wyman, Sloan and Shirley, 2013), then linear sRGB.
 */
public class CIE {

  private static double g(double w, double mu, double s1, double s2) {
    double t = (w - mu) / (w < mu ? s1 : s2);
    return Math.exp(-0.5 * t * t);
  }

  /**
   * ws in nm and is their intensities. Negative channels are clipped and the largest channel is
   * scaled to 255; no light gives black.
   */
  public static Color spectrumToRGB(double[] ws, double[] is) {
    double X = 0, Y = 0, Z = 0;
    for (int i = 0; i < ws.length; i++) {
      double w = ws[i];
      X += is[i] * (1.056 * g(w, 599.8, 37.9, 31.0) + 0.362 * g(w, 442.0, 16.0, 26.7)
                    - 0.065 * g(w, 501.1, 20.4, 26.2));
      Y += is[i] * (0.821 * g(w, 568.8, 46.9, 40.5) + 0.286 * g(w, 530.9, 16.3, 31.1));
      Z += is[i] * (1.217 * g(w, 437.0, 11.8, 36.0) + 0.681 * g(w, 459.0, 26.0, 13.8));
    }
    double[] rgb = {
       3.2406 * X - 1.5372 * Y - 0.4986 * Z,
      -0.9689 * X + 1.8758 * Y + 0.0415 * Z,
       0.0557 * X - 0.2040 * Y + 1.0570 * Z };
    double max = 0;
    for (int i = 0; i < 3; i++) {
      rgb[i] = Math.max(0, rgb[i]);
      max = Math.max(max, rgb[i]);
    }
    if (!(max > 0)) { return Color.black; }
    return new Color((int) Math.round(255 * rgb[0] / max), (int) Math.round(255 * rgb[1] / max),
                     (int) Math.round(255 * rgb[2] / max));
  }

}
