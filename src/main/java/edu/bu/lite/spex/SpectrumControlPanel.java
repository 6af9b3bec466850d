package edu.bu.lite.spex;

import java.awt.Menu;

import javax.swing.JPanel;

/**
 * The controls of a model spectrum, shown by the Spectrum Explorer while it is selected.
 */
public abstract class SpectrumControlPanel {

  protected SpectrumContinuous spectrum = null;
  protected SpectrumExplorer lab = null;

  public void setSpectrum(SpectrumContinuous s) { spectrum = s; }
  public void setLab(SpectrumExplorer l) { lab = l; }

  public abstract JPanel getPanel();
  public abstract Menu getMenu();

}
