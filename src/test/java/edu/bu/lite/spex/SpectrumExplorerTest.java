/*
 * Exercises the whole explorer through its AWT menus, synthetic mouse events and windows, with a
 * new SpectrumExplorer for each test. Menu items are found by label and their action listeners are
 * called on the event thread, components are found by type with a depth-first search, and flush
 * waits for queued event-thread work. Spectra are added through the Spectrum menu and read back as
 * the band list's selection. After each test every window is disposed so none carries over into
 * the next.
 */
package edu.bu.lite.spex;

import static org.junit.jupiter.api.Assertions.*;

import edu.bu.lite.plot.EditablePlot;

import java.awt.CheckboxMenuItem;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import javax.help.JHelp;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** What the explorer does, driven through its menus, mouse and windows. */
class SpectrumExplorerTest {

  SpectrumExplorer lab = new SpectrumExplorer();

  @AfterEach
  void closeWindows() {
    // Frames opened by a test, such as help or image windows, would otherwise still be found by
    // frame() in later tests.
    for (Window w : Window.getWindows()) { w.dispose(); }
  }

  static MenuItem item(MenuBar bar, String menu, String item) {
    for (int m = 0; m < bar.getMenuCount(); m++) {
      Menu mu = bar.getMenu(m);
      // Only the named menu's items are searched; a null result lets tests check that a menu item
      // has gone.
      for (int i = 0; mu.getLabel().equals(menu) && i < mu.getItemCount(); i++) {
        if (mu.getItem(i).getLabel().equals(item)) { return mu.getItem(i); }
      }
    }
    return null;
  }

  static void onEdt(Runnable r) {
    try {
      // invokeAndWait cannot be called from the event thread itself, so the runnable is run
      // directly there; checked failures are rethrown unchecked.
      if (SwingUtilities.isEventDispatchThread()) { r.run(); }
      else { SwingUtilities.invokeAndWait(r); }
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  void click(String menu, String item) {
    MenuItem mi = item(lab.getMenuBar(), menu, item);
    assertNotNull(mi, menu + " > " + item);
    onEdt(() -> {
      for (ActionListener l : mi.getActionListeners()) {
        // Listeners are called directly with the item's action command instead of posting an
        // event.
        l.actionPerformed(new ActionEvent(mi, ActionEvent.ACTION_PERFORMED, mi.getActionCommand()));
      }
    });
  }

  static <T> T find(Container c, Class<T> type) {
    for (Component child : c.getComponents()) {
      if (type.isInstance(child)) { return type.cast(child); }
      if (child instanceof Container) {
        T t = find((Container) child, type);
        if (t != null) { return t; }
      }
    }
    return null;
  }

  static void mouse(Component c, int id, int x, int y) {
    // The button-1-down modifier makes presses and drags carry the held button.
    onEdt(() -> c.dispatchEvent(new MouseEvent(c, id, 0, MouseEvent.BUTTON1_DOWN_MASK, x, y, 1,
                                               false, MouseEvent.BUTTON1)));
  }

  /**
   * An empty task returns only after everything queued before it has run.
   */
  static void flush() throws Exception { SwingUtilities.invokeAndWait(() -> { }); }

  static JFrame frame(String title) {
    for (Frame f : Frame.getFrames()) {
      // fail throws, and its generic return type lets it stand as the return value.
      if (f.isShowing() && f.getTitle().equals(title)) { return (JFrame) f; }
    }
    return fail("no window " + title);
  }

  SpectrumContinuous addBlackbody(String item) {
    click("Spectrum", item);
    // Lays out components the menu action added before they are measured or clicked.
    lab.validate();
    return (SpectrumContinuous) lab.getColorBandList().getSelectedValue();
  }

  Thermometer thermometer() { return find(lab.getContentPane(), Thermometer.class); }

  /**
   * Column value in the blackbody table's first row.
   */
  Object table(int column) { return lab.getBBTableModel().getValueAt(0, column); }

  @Test
  void startShowsPlotBandListTableAndMenus() {
    lab.setVisible(true);
    assertTrue(lab.isShowing());
    assertSame(lab.getSpectrumPlot(), find(lab.getContentPane(), SpectrumPlot.class));
    assertSame(lab.getColorBandList(), find(lab.getContentPane(), JList.class));
    assertSame(lab.getBBTableModel(), find(lab.getContentPane(), JTable.class).getModel());
    MenuBar bar = lab.getMenuBar();
    // Five menus, with Help last.
    assertEquals(5, bar.getMenuCount());
    assertEquals("Help", bar.getMenu(4).getLabel());
    assertTrue(lab.isAutoFill());
  }

  @Test
  void thermometerSetsTheBlackbodysCurveTableRowAndColour() throws Exception {
    SpectrumContinuous s = addBlackbody("Blackbody (B-lambda)");
    Blackbody bb = (Blackbody) s.getGeneratorFunction();
    double ymax = s.getYmax();
    Color patch = s.getColorPatch();
    assertEquals("5,700 K", table(0));
    Thermometer t = thermometer();
    // A press a third of the way down sets T well above the start of 5,700 K.
    mouse(t, MouseEvent.MOUSE_PRESSED, 10, t.getHeight() / 3);
    flush();
    // The blackbody takes the thermometer's value, and its table row, label, Wien peak near
    // 2.8978e6 / T nm and colour patch all follow.
    assertTrue(bb.getT() > 8000, "T " + bb.getT());
    assertEquals(t.getT(), bb.getT());
    assertTrue(s.getYmax() > 3 * ymax);
    assertEquals(bb.formatTemperature(), table(0));
    assertEquals(bb.getLabel(), s.getLabel());
    assertEquals(2.8978e6 / bb.getT(), bb.getXMax(), 1.);
    assertTrue(s.getColorPatch().getBlue() > patch.getBlue());
    assertTrue(s.getColorPatch().getRed() < patch.getRed());
  }

  @Test
  void temperatureRangeMenuClampsTAndGoesWithTheBlackbody() throws Exception {
    SpectrumContinuous s = addBlackbody("Blackbody (B-lambda)");
    // Narrowing the range clamps 5,700 K down to 375 K. Thermometer.setRange tells no listener, so
    // the blackbody's new T comes from the explorer itself.
    click("Temperature Range", "270.0...375.0 K");
    flush();
    assertEquals(375., ((Blackbody) s.getGeneratorFunction()).getT());
    assertEquals(375., thermometer().getT());
    assertEquals("375 K", table(0));
    // Widening the range keeps 375 K, while a range starting above it raises T to 10,000 K.
    click("Temperature Range", "0.0...1000.0 K");
    flush();
    assertEquals(375., thermometer().getT());
    click("Temperature Range", "10000.0...50000.0 K");
    flush();
    assertEquals("10,000 K", table(0));
    // Selecting a drawn spectrum removes the temperature menu items and the thermometer.
    click("Spectrum", "Drawn Spectrum");
    assertNull(item(lab.getMenuBar(), "Temperature Range", "0.0...1000.0 K"));
    assertNull(thermometer());
  }

  @Test
  void blackbodyBnuIsAddedWithItsRow() {
    SpectrumContinuous s = addBlackbody("Blackbody (B-nu)");
    BlackbodyFrequency bf = (BlackbodyFrequency) s.getGeneratorFunction();
    // The B-nu label shows the start temperature, and the spectrum's values equal its generator's.
    assertEquals("B\u03BD(5,700)", s.getLabel());
    assertEquals(bf.f(500.), s.f(500.), 1e-12 * bf.f(500.));
    assertEquals(1, lab.getBBTableModel().getRowCount());
    assertTrue(bf.getXMax() > 0);
    assertNotNull(thermometer());
  }

  @Test
  void imageMapClicksAddTheirSpectraOnce() {
    click("Images", "Crab Nebula");
    ImageMapRectangle red = (ImageMapRectangle) ImageMap.getCrabDiagram().getComponentAt(140, 340);
    // A second click on the same region adds nothing more.
    red.doClick();
    red.doClick();
    Spectrum s = (Spectrum) lab.getColorBandList().getSelectedValue();
    assertEquals("Crab Red Region", s.getLabel());
    assertTrue(s.getFormat().isImpulses());
    // The red region is drawn as impulses.
    assertEquals(656.3, s.x[1], 1e-9);
    assertEquals(1, lab.getColorBandList().getModel().getSize());
    assertTrue(s.getColorPatch().getRed() > 200);

    click("Images", "Hubble Galaxies");
    ((ImageMapRectangle) ImageMap.getHubbleDiagram().getComponentAt(30, 90)).doClick();
    s = (Spectrum) lab.getColorBandList().getSelectedValue();
    assertEquals("NGC4486.op", s.getLabel());
    assertEquals(36, s.x.length);
    click("Images", "Crab Nebula (zoom)");
    assertTrue(frame("Crab Nebula (zoom)").isShowing());
  }

  @Test
  void drawingOnThePlotChangesTheSpectrumAndItsColour() {
    // A drawn spectrum starts black until something is drawn.
    SpectrumContinuous s = addBlackbody("Drawn Spectrum");
    assertEquals(Color.black, s.getColorPatch());
    EditablePlot plot = lab.getSpectrumPlot();
    // A stroke from near the left edge of the plot to near its right edge puts light at 550 nm and
    // gives the spectrum a colour.
    mouse(plot, MouseEvent.MOUSE_PRESSED, 81, 200);
    mouse(plot, MouseEvent.MOUSE_DRAGGED, 300, 100);
    mouse(plot, MouseEvent.MOUSE_RELEASED, plot.getWidth() - 31, 100);
    assertTrue(s.f(550.) > 0);
    assertTrue(s.getYmax() > 0);
    assertNotEquals(Color.black, s.getColorPatch());
  }

  @Test
  void colourBandRowShowsPatchBandAndSelectsTheEditedSpectrum() {
    SpectrumContinuous s = addBlackbody("Blackbody (B-lambda)");
    addBlackbody("Drawn Spectrum");
    JList list = lab.getColorBandList();
    // The row for the blackbody is painted offscreen at 560 by 30: its left end shows the colour
    // patch, and the pixel at x 202 must be strongly green.
    Component row = list.getCellRenderer().getListCellRendererComponent(list, s, 0, false, false);
    row.setSize(560, 30);
    BufferedImage im = new BufferedImage(560, 30, BufferedImage.TYPE_INT_RGB);
    row.paint(im.getGraphics());
    assertEquals(s.getColorPatch().getRGB(), im.getRGB(10, 10));
    Color green = new Color(im.getRGB(550 - 348, 10));
    assertTrue(green.getGreen() > 200 && green.getBlue() < 50, green.toString());
    // Selecting the blackbody again brings the thermometer back.
    list.setSelectedIndex(0);
    assertNotNull(thermometer());
  }

  @Test
  void exportCopiesAndSavesTheSpectra(@TempDir File dir) throws Exception {
    addBlackbody("Blackbody (B-lambda)");
    click("File", "Copy Data to Clipboard");
    String copied = (String) Toolkit.getDefaultToolkit().getSystemClipboard()
      .getData(DataFlavor.stringFlavor);
    // The clipboard text starts with a header naming the columns, then rows beginning at 10 nm.
    assertTrue(copied.startsWith("Wavelength (nm)\tB\u03BB(5,700)\n10\t"), copied);

    File f = new File(dir, "spectra.txt");
    // The save dialog is modal and blocks the menu action, so the action runs on its own thread
    // while approveSaveDialog answers the dialog.
    Thread export = new Thread(() -> click("File", "Export Data..."));
    export.start();
    approveSaveDialog(f);
    export.join();
    List<String> lines = Files.readAllLines(f.toPath());
    assertEquals(2001, lines.size());
    assertTrue(lines.get(50).startsWith("500\t"));

    File g = new File(dir, "columns.txt");
    // Each inner array is one column, so {1, 2} and {3, 4} become the rows 1.0,3.0 and 2.0,4.0.
    export = new Thread(() -> ExportData.exportDataToFile(null, "a,b", ",",
                                                           new double[][] {{1, 2}, {3, 4}}));
    export.start();
    approveSaveDialog(g);
    export.join();
    assertEquals(List.of("a,b", "1.0,3.0", "2.0,4.0"), Files.readAllLines(g.toPath()));
  }

  static void approveSaveDialog(File f) throws Exception {
    // Polls up to 100 times, 100 ms apart, for a showing dialog that holds a file chooser.
    for (int i = 0; i < 100; i++) {
      for (Window w : Window.getWindows()) {
        JFileChooser fc = (w instanceof JDialog && w.isShowing())
          ? find((Container) w, JFileChooser.class) : null;
        if (fc != null) {
          SwingUtilities.invokeAndWait(() -> { fc.setSelectedFile(f); fc.approveSelection(); });
          return;
        }
      }
      Thread.sleep(100);
    }
    fail("no save dialog");
  }

  @Test
  void helpShowsTheIntroductionAndTheHtmlGuideFollowsLinks() throws Exception {
    click("Help", "User's Guide");
    // The JHelp guide opens at its introduction.
    JHelp jhelp = (JHelp) frame("Spex - User's Guide").getContentPane();
    assertEquals("ug#introduction", jhelp.getModel().getCurrentID().id);
    assertTrue(jhelp.getModel().getCurrentURL().toString().endsWith("ug/usersguide.htm#introduction"));

    click("Help", "User's Guide (HTML)");
    HelpHtml html = (HelpHtml) frame("Spex - User's Guide (HTML)").getContentPane();
    URL page = html.htmlPanel.getPage();
    assertTrue(page.toString().endsWith("ug/usersguide.htm"));
    // Activating an in-page link must scroll the HTML guide away from the top.
    URL link = new URL(page, "#file");
    SwingUtilities.invokeAndWait(() -> html.hyperlinkUpdate(
      new HyperlinkEvent(html.htmlPanel, HyperlinkEvent.EventType.ACTIVATED, link)));
    flush();
    assertTrue(html.scrollPane.getViewport().getViewPosition().y > 0);
  }

  @Test
  void unitsRecomputeEverySpectrumInEnergy() {
    SpectrumContinuous s = addBlackbody("Blackbody (B-lambda)");
    Blackbody bb = (Blackbody) s.getGeneratorFunction();
    Color patch = s.getColorPatch();
    click("View", "Energy (eV)");
    assertSame(SpectrumType.ENERGY, s.getSpectrumType());
    // In energy the x values ascend, and the largest, 123.984, is 1239.84 / 10, from the shortest
    // wavelength of 10 nm.
    assertTrue(s.x[0] < s.x[s.x.length - 1]);
    assertEquals(123.984, s.x[s.x.length - 1], 1e-9);
    // The value at 1239.84 / 500 eV equals the blackbody's value at 500 nm, so y values are
    // carried over unchanged.
    assertEquals(bb.f(500.), s.f(1239.84 / 500.), 1e-9 * bb.f(500.));
    assertEquals(patch.getBlue(), s.getColorPatch().getBlue(), 2);
    click("View", "Wavelength (nm)");
    assertEquals(10., s.x[0]);
  }

  @Test
  void autoFillFollowsTheDataAndFillPlotCatchesUp() throws Exception {
    SpectrumContinuous s = addBlackbody("Blackbody (B-lambda)");
    assertEquals(s.getYmax(), plotYMax());
    CheckboxMenuItem autoFill = (CheckboxMenuItem) item(lab.getMenuBar(), "View", "Auto Fill");
    // With Auto Fill off, raising T by a press near the thermometer's top leaves the plot's y
    // maximum behind until Fill Plot is chosen.
    autoFill.setState(false);
    mouse(thermometer(), MouseEvent.MOUSE_PRESSED, 10, 40);
    flush();
    assertTrue(s.getYmax() > plotYMax());
    click("View", "Fill Plot");
    assertEquals(s.getYmax(), plotYMax());
  }

  double plotYMax() throws Exception {
    // yMax cannot be reached from this package, so it is read by reflection.
    java.lang.reflect.Field f = EditablePlot.class.getDeclaredField("yMax");
    f.setAccessible(true);
    return f.getDouble(lab.getSpectrumPlot());
  }

  @Test
  void removeTakesTheSelectedSpectrumOutOfListAndTable() {
    addBlackbody("Blackbody (B-lambda)");
    addBlackbody("Drawn Spectrum");
    JTable table = find(lab.getContentPane(), JTable.class);
    // Only the blackbody has a table row; the drawn spectrum has none.
    assertEquals(1, table.getRowCount());
    lab.getColorBandList().setSelectedIndex(0);
    click("Spectrum", "Remove");
    assertEquals(0, table.getRowCount());
    assertEquals(1, lab.getColorBandList().getModel().getSize());
    assertNull(thermometer());
    // With no new selection made, a second Remove leaves the drawn spectrum in the list.
    click("Spectrum", "Remove");
    assertEquals(1, lab.getColorBandList().getModel().getSize());
  }

}
