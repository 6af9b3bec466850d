package edu.bu.lite.spex;

/**
 * The unit of a spectrum's x axis: wavelength in nm, or photon energy in eV.
 */
public class SpectrumType {

  public static final SpectrumType WAVELENGTH = new SpectrumType("Wavelength (nm)");
  public static final SpectrumType ENERGY = new SpectrumType("Energy (eV)");

  private String label;

  private SpectrumType(String label) { this.label = label; }

  public String getLabel() { return label; }

  public double convertFromWavelength(double nm) {
    return (this == ENERGY) ? 1239.84 / nm : nm;
  }

}
