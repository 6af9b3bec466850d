package edu.bu.lite.spex;

import edu.bu.lite.plot.EditablePlot;
import edu.bu.lite.plot.PlotFormat;

import java.awt.Dimension;

/**
 * The Spectrum Explorer's plot of the spectra in its list; dataset i is the list's spectrum i.
 */
public class SpectrumPlot extends EditablePlot {

  private SpectrumList spectrumList = null;

  public SpectrumPlot(SpectrumList list) {
    spectrumList = list;
    setXLabel(SpectrumType.WAVELENGTH.getLabel());
    setYLabel("Intensity");
    setPreferredSize(new Dimension(640, 380));
  }

  private Spectrum spectrum(int i) { return (Spectrum) spectrumList.elementAt(i); }

  protected int getDatasetCount() { return spectrumList.getSize(); }
  protected double[] getXData(int i) { return spectrum(i).x; }
  protected double[] getYData(int i) { return spectrum(i).y; }
  protected PlotFormat getFormat(int i) { return spectrum(i).getFormat(); }

}
