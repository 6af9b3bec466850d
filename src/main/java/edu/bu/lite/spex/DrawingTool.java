package edu.bu.lite.spex;

import edu.bu.lite.plot.EditListener;
import edu.bu.lite.plot.EditablePlot;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * Turns mouse press, drag and release on the plot into plot edit calls, and recolors the
 * spectrum's patch whenever the plot data changes.
 */
public class DrawingTool implements EditListener, MouseListener, MouseMotionListener {

  private SpectrumExplorer lab = null;
  private SpectrumPlot spectrumPlot = null;
  /** the spectrum that we are using.
      We must keep a local reference to this spectrum in order to
      use the CURRENT spectrumtype.
      */
  private Spectrum spectrum = null;

  public DrawingTool(SpectrumExplorer lab, SpectrumPlot spectrumPlot, 
                     Spectrum spectrum) {
    this.lab = lab;
    this.spectrumPlot = spectrumPlot;
    this.spectrum = spectrum;
  }
  
  /**
   * Must be called whenever the edited spectrum is replaced, so later patches use its current
   * spectrum type.
   */
  public void setSpectrum(Spectrum spectrum) {
    this.spectrum = spectrum;
  }

  /** Update the colorpatch
      */
  public void editDataModified(EditablePlot source, int dataset) {
    // spectrum must be non-null here.
    System.out.println("DrawingTool.computing color patch."+
                       " spectrumtype: "+spectrum.getSpectrumType().getLabel());
    // The spectrum itself is integrated as the function. The patch is stored before the band list
    // is repainted, so the repaint shows the new color.
    Color colorPatch = ColorMapper.integrateSpectrum(spectrum.getSpectrumType(),
                                                     spectrum);
    spectrum.setColorPatch(colorPatch);
    lab.getColorBandList().repaint();
  }

  /** unused MouseListener implementation. */
  public void mouseClicked(MouseEvent event) { }

  /** unused MouseListener implementation. */
  public void mouseEntered(MouseEvent event) { }

  /** unused MouseListener implementation. */
  public void mouseExited(MouseEvent event) { }
  
  /** start editing the plot at the pressed location */
  public void mousePressed(MouseEvent event) {
    // A press starts an edit, a drag adds points, and a release completes it.
    spectrumPlot.editStart(event.getX(), event.getY());
  }

  /** finish editing the plot at the released location */
  public void mouseReleased(MouseEvent event) {
    spectrumPlot.edit(event.getX(), event.getY());
  }

  /** unused MouseMotionListener implementation */
  public void mouseMoved(MouseEvent event) { }

  /** continue editing the plot at the dragged location */
  public void mouseDragged(MouseEvent event) {
    spectrumPlot.editPoint(event.getX(), event.getY());
  }

}
