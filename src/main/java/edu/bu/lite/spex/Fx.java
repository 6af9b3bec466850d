package edu.bu.lite.spex;

/**
 * A function of one variable.
 */
public interface Fx {

  public double f(double x);

}
