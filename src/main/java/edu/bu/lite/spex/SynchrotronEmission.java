package edu.bu.lite.spex;

/**
 * Synchrotron emission of the Crab Nebula's blue region: a power law in wavelength (nm),
 * k (lambda/500)^-index, between minw and maxw, and zero outside.
 */
public class SynchrotronEmission extends SpectrumDataset {

  private double k = 1.0e-14;
  private double index = 1.2;
  private double minw = 300.;
  private double maxw = 800.;

  public double f(double lambda) {
    if (lambda < minw || lambda > maxw) { return 0.; }
    return k * Math.pow(lambda / 500., -index);
  }

}
