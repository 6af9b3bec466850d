package edu.bu.lite.spex;

/**
 * A model spectrum: a function of wavelength (nm), with an optional control panel.
 */
public abstract class SpectrumDataset implements Fx {

  public SpectrumControlPanel getControlPanel() { return null; }

}
