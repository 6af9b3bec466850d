/*
 * Constant Fx: f ignores x and returns the construction value, 0 by default.
 */
package edu.bu.lite.spex;

public class Generator implements Fx {
  
  private double defaultValue = 0;

  public Generator() { }

  public Generator(double defaultValue) {
    this.defaultValue = defaultValue;
  }

  public double f(double x) { return defaultValue; }

}
