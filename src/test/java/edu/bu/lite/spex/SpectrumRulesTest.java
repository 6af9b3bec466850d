/*
 * Checks the rules under the explorer's features without its main window: numeric integration and
 * peak finding, the Planck functions and unit conversions, the Crab models, spectrum file reading,
 * export formatting, colour mapping, CIE colours, image map hit order, the thermometer, and the
 * two main methods. Each test builds its own objects; only the image maps are shared statics.
 */
package edu.bu.lite.spex;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules the explorer's features rest on. */
class SpectrumRulesTest {

  @Test
  void integrationGivesWienPeakBandSharesAndTheAnalyticTotal() {
    Blackbody bb = new Blackbody(5700.);
    // computeTotalPower fills the peak and band shares read below; the peak 2.8978e6 / 5700, about
    // 508.4 nm, must hold to within 0.5 nm.
    bb.computeTotalPower();
    assertEquals(2.8978e6 / 5700., bb.getXMax(), 0.5);
    assertEquals(100., bb.getPercentIr() + bb.getPercentVisible() + bb.getPercentUv(), 1e-9);
    assertEquals(36.7, bb.getPercentVisible(), 1.5);
    // f takes nm and gives per cm: the integral over nm, times 1e-7, is sigma T^4.
    assertEquals(1., Spectrum.integrate(bb, 0., 1e5, 12800, 1e-7) * 1e-7 / bb.getTheoreticalTotalPower(), 1e-4);
    Fx parabola = x -> 2. - (x - 1.3) * (x - 1.3);
    // integrate_max returns {x at maximum, maximum, integral}. For 2 - (x - 1.3)^2 on 0..3 that is
    // 1.3, 2 and 6 - (4.913 + 2.197) / 3 = 3.63.
    double[] r = Spectrum.integrate_max(parabola, 0., 3., 10, 1e-9);
    assertEquals(1.3, r[0], 1e-9);
    assertEquals(2., r[1], 1e-9);
    assertEquals(6. - (Math.pow(1.7, 3) + Math.pow(1.3, 3)) / 3., r[2], 1e-9);
  }

  @Test
  void planckFunctionsAtTheEdgesAndAgreeingWithEachOther() {
    // A zero or negative temperature and a zero or negative wavelength or frequency all give 0.
    assertEquals(0., new Blackbody(0.).f(500.));
    assertEquals(0., new Blackbody(5700.).f(0.));
    assertEquals(0., new Blackbody(5700.).f(-5.));
    assertEquals(0., new BlackbodyFrequency(-1.).f(500.));
    assertEquals(0., new BlackbodyFrequency(5700.).f(0.));
    assertEquals(0., Blackbody.flambda(5700., 0.));
    assertEquals(0., BlackbodyFrequency.fnu(5700., 0.));
    // 500 nm gives about 5.99585e14 Hz, and fToW turns it back into 500 nm.
    double nu = Blackbody.wToF(500.);
    assertEquals(5.99585e14, nu, 1e10);
    assertEquals(500., Blackbody.fToW(nu), 1e-9);
    // B_lambda = B_nu c / lambda^2, lambda in cm.
    double lambda = 5e-5;
    assertEquals(Blackbody.flambda(5700., lambda),
                 BlackbodyFrequency.fnu(5700., nu) * Blackbody.C / (lambda * lambda),
                 1e-6 * Blackbody.flambda(5700., lambda));
    // BlackbodyFrequency.f takes nanometres and gives fnu at the matching frequency.
    assertEquals(new BlackbodyFrequency(5700.).f(500.), BlackbodyFrequency.fnu(5700., nu), 1e-20);
  }

  @Test
  void crabModelsInsideAndOutsideTheirBand() {
    CrabStar1 star = new CrabStar1();
    // flambda is 5.9e-15 (lambda / 600)^-2.2 inside its band and 0 at 299 and 801 nm; fnu is
    // 1.97e-25 (nu / 5e14)^0.2 and 0 at 3e14 and 1.1e15 Hz.
    assertEquals(5.9e-15, star.flambda(600.), 1e-25);
    assertEquals(5.9e-15 * Math.pow(0.5, -2.2), star.flambda(300.), 1e-25);
    assertEquals(0., star.flambda(299.));
    assertEquals(0., star.flambda(801.));
    assertEquals(1.97e-25, star.fnu(5e14), 1e-35);
    assertEquals(1.97e-25 * Math.pow(1.8, 0.2), star.fnu(9e14), 1e-35);
    assertEquals(0., star.fnu(3e14));
    assertEquals(0., star.fnu(1.1e15));
    assertEquals(0., new SynchrotronEmission().f(900.));
    // The synchrotron power law falls with wavelength, so 400 nm beats 700 nm.
    assertTrue(new SynchrotronEmission().f(400.) > new SynchrotronEmission().f(700.));
    assertEquals(2.5, new Generator(2.5).f(123.));
  }

  @Test
  void spectrumFileReadsCommentsAndCommasAndReversesForEnergy(@TempDir File dir) throws Exception {
    File f = new File(dir, "s.dat");
    // Comments after '#' are skipped, even those holding numbers, and so is the header; commas,
    // tabs and spaces all separate values.
    Files.writeString(f.toPath(),
                      "# a comment 12 34\nWavelength Intensity\n400, 1.0\n500\t2.5e0\n620 0.5 # note 7\n");
    SpectrumFile s = new SpectrumFile(f.toURI().toURL());
    s.compute();
    assertArrayEquals(new double[] {400, 500, 620}, s.x);
    assertArrayEquals(new double[] {1.0, 2.5, 0.5}, s.y);
    assertEquals("s.dat", s.getLabel());
    assertEquals(2.5, s.getYmax());
    // f interpolates linearly, 1 + 0.5 * 1.5 = 1.75 at 450 nm, and is 0 outside the data.
    assertEquals(1.75, s.f(450.), 1e-12);
    assertEquals(0., s.f(399.));
    s.setSpectrumType(SpectrumType.ENERGY);
    s.compute();
    // In energy each x becomes 1239.84 / lambda and both arrays are reversed, so x ascends.
    assertArrayEquals(new double[] {1239.84 / 620, 1239.84 / 500, 1239.84 / 400}, s.x, 1e-12);
    assertArrayEquals(new double[] {0.5, 2.5, 1.0}, s.y);
    assertThrows(java.io.FileNotFoundException.class,
                 () -> LineSpectrumReader.readSpectrum("/spex/data/crab/none.dat"));
  }

  /**
   * Fixed arrays with a compute that does nothing, so writeData sees exactly these values.
   */
  static class Data extends Spectrum {
    Data(double[] x, double[] y) { this.x = x; this.y = y; }
    public void compute() { }
  }

  @Test
  void writeDataKeepsColumnsAlignedForUnequalSpectra() {
    StringWriter out = new StringWriter();
    ExportData.writeData(new PrintWriter(out, true), "h", ",", new Spectrum[] {
      new Data(new double[] {1, 2, 3}, new double[] {4, 5, 6.25e-15}),
      new Data(new double[] {7, 8}, new double[] {9, 10})});
    // A shorter spectrum leaves empty cells, whole values print without ".0", and 6.25e-15 prints
    // in plain decimals.
    assertEquals(String.join(System.lineSeparator(), "h", "1,4,7,9", "2,5,8,10",
                             "3,0.00000000000000625,,", ""), out.toString());
    out = new StringWriter();
    // No columns still writes the header line.
    ExportData.writeData(new PrintWriter(out, true), "h", ",", new double[0][]);
    assertEquals("h" + System.lineSeparator(), out.toString());
  }

  @Test
  void mapColorScalesEnhancesAndClamps() {
    ColorMapper m = new ColorMapper();
    // At 500 nm full intensity gives (0, 255, 128), half gives (0, 128, 64), above 1 is held to
    // full and below 0 gives black; 300 nm gives grey and 750 nm gives white.
    assertEquals(new Color(0, 255, 128), m.mapColor(500., 1.));
    assertEquals(new Color(0, 128, 64), m.mapColor(500., 0.5));
    assertEquals(new Color(0, 255, 128), m.mapColor(500., 7.));
    assertEquals(Color.black, m.mapColor(500., -1.));
    assertEquals(new Color(128, 128, 128), m.mapColor(300., 0.5));
    assertEquals(Color.white, m.mapColor(750., 1.));
    m.setIntensityScale(2f);
    // An intensity scale of 2 halves the colour of intensity 1.
    assertEquals(new Color(0, 128, 64), m.mapColor(500., 1.));
    m.setIntensityScale(0f);
    // With scale 0 and enhance set, 0.05 maps to half brightness while 0 stays black.
    m.setEnhance(0.1f, 0.5f);
    assertEquals(new Color(0, 128, 64), m.mapColor(500., 0.05));
    assertEquals(Color.black, m.mapColor(500., 0.));
    m.setBlackAndWhite(true);
    assertEquals(new Color(0.25f, 0.25f, 0.25f), m.mapColor(500., 0.25));
  }

  @Test
  void cieColoursOfWarmAndHotBlackbodiesAndOfNoLight() {
    Color warm = ColorMapper.integrateSpectrum(SpectrumType.WAVELENGTH, new Blackbody(3000.));
    // A 3000 K body is red-heavy, with green between blue and 200; a 10000 K body has full blue.
    assertEquals(255, warm.getRed());
    assertTrue(warm.getGreen() > warm.getBlue() && warm.getGreen() < 200, warm.toString());
    Color hot = ColorMapper.integrateSpectrum(SpectrumType.WAVELENGTH, new Blackbody(10000.));
    assertEquals(255, hot.getBlue());
    assertTrue(hot.getRed() < 240, hot.toString());
    // No light at all maps to black.
    assertEquals(Color.black, CIE.spectrumToRGB(new double[] {500, 600}, new double[] {0, 0}));
    assertEquals(Color.black, ColorMapper.integrateSpectrum(SpectrumType.WAVELENGTH, new Blackbody(0.)));
  }

  @Test
  void imageMapRegionsOnTopTakeTheClick() {
    ImageMap map = ImageMap.getCrabDiagram();
    ImageMap zoom = ImageMap.getCrabZoomDiagram();
    assertSame(map, ImageMap.getCrabDiagram());
    // Sized to their preferred size, so getComponentAt finds the regions.
    map.setSize(map.getPreferredSize());
    zoom.setSize(zoom.getPreferredSize());
    List<Object> items = new ArrayList<>();
    map.addItemListener(e -> items.add(e.getItem()));
    ((ImageMapRectangle) map.getComponentAt(236, 207)).doClick();
    ((ImageMapRectangle) map.getComponentAt(260, 215)).doClick();
    assertEquals("Crab Star 1", ((Spectrum) items.get(0)).getLabel());
    assertEquals("Crab Blue Region", ((Spectrum) items.get(1)).getLabel());
    // The zoom diagram's star region holds the same Spectrum object.
    assertSame(items.get(0), ((ImageMapRectangle) zoom.getComponentAt(228, 185)).getSpectrum());
  }

  @Test
  void thermometerClampsAndOnlyTheMouseTellsListeners() {
    Thermometer t = new Thermometer();
    // Height 315 gives the 250-pixel span from y 15 to 265.
    t.setSize(100, 315);
    List<Double> heard = new ArrayList<>();
    t.addTemperatureListener(e -> heard.add(e.getTemperature()));
    t.setRange(0., 1000.);
    t.setT(800.);
    // setRange clamps 800 down to 375, then up to 500, and tells no listener.
    t.setRange(270., 375.);
    assertEquals(375., t.getT());
    t.setRange(500., 600.);
    assertEquals(500., t.getT());
    assertTrue(heard.isEmpty());
    t.setRange(0., 1000.);
    // y 140 is 125 pixels above the bottom, so 500 K; dragging to y 0 gives 1060, held to 1000.
    SpectrumExplorerTest.mouse(t, MouseEvent.MOUSE_PRESSED, 10, 265 - 125);
    SpectrumExplorerTest.mouse(t, MouseEvent.MOUSE_DRAGGED, 10, 0);
    assertEquals(List.of(500., 1000.), heard);
  }

  @Test
  void imageMapMainShowsTheHubbleDiagram() {
    ImageMap.main(new String[0]);
    JFrame f = SpectrumExplorerTest.frame("ImageMap Test");
    assertSame(ImageMap.getHubbleDiagram(), f.getContentPane());
    // The Hubble diagram fills the test frame at 532 by 167.
    assertEquals(new java.awt.Dimension(532, 167), f.getContentPane().getSize());
    f.dispose();
  }

  @Test
  void oscillatorMainTurnsTheHand() throws Exception {
    OscillatorPanel.main(new String[0]);
    JFrame f = SpectrumExplorerTest.frame("Oscillator Panel");
    OscillatorPanel op = (OscillatorPanel) f.getContentPane();
    BufferedImage a = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB);
    BufferedImage b = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB);
    op.paint(a.getGraphics());
    // Two paints 50 ms apart must differ in more than 50 pixels, showing the hand moves on its
    // own.
    Thread.sleep(50);
    op.paint(b.getGraphics());
    int differ = 0;
    for (int x = 0; x < 400; x++) {
      for (int y = 0; y < 400; y++) { differ += (a.getRGB(x, y) != b.getRGB(x, y)) ? 1 : 0; }
    }
    assertTrue(differ > 50, "pixels changed: " + differ);
    f.dispose();
  }

}
