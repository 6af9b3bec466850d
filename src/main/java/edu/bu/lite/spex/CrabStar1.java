/*
 * Models a spectrum as a power law in wavelength, and separately in frequency, that is zero
 * outside a wavelength window set by setMinW and setMaxW. f hands its argument to flambda, so
 * callers of the generic function get the wavelength form.
 */
package edu.bu.lite.spex;

/**
   Crab Nebula spectrum model #1
*/

public class CrabStar1 extends SpectrumDataset {

  public CrabStar1() {
  }
  
  public CrabStar1(double K, double klamba, double index) {
    k = K;
    klambda = klamba;
    this.index = index;
  }

  private double k = 1.0;
  public void setK(double d) { k = d; }
  
  private double index = 1.0;
  public void setIndex(double d) { index = d; }
  
  private double klambda = 1.0;
  public void setKLambda(double d) { klambda = d; }

  private double minw = 300.;
  public void setMinW(double d) { minw = d; }
  private double maxw = 800.;
  public void setMaxW(double d) { maxw = d; }
 
  public double f(double x) { return flambda(x); }

  public double flambda(double lambda) {
    // Both bounds are inclusive: a wavelength equal to minw or maxw still gets the power-law
    // value.
    if (lambda < minw) { return 0.; }
    if (lambda > maxw) { return 0.; }
    // At lambda 600 this gives 5.9e-15; at 300 the ratio 0.5 raised to -2.2 is about 4.59, giving
    // about 2.71e-14.
    return 5.9e-15 * Math.pow(lambda/600.,-2.2e+0);
  }

  public double fnu(double nu) {
    // Dividing c in nm/s by the wavelength bounds in nm swaps them, so maxw gives the lowest
    // frequency.
    double minnu = 2.99792458e17 / maxw;
    double maxnu = 2.99792458e17 / minw;
    if (nu < minnu) { return 0.; }
    if (nu > maxnu) { return 0.; }
    return 1.97e-25*Math.pow(nu/5.e14,0.2);
  }
 
}
