/*
 * Builds the main window around a single SpectrumList that the plot, the colour band list and the
 * blackbody table all read, so a change to the list shows in all three. Menu commands reach
 * actionPerformed as label strings and add spectra, open image windows, change the x unit or show
 * help. Spectra clicked in an image window arrive through itemStateChanged. Every new spectrum
 * passes through addSpectrum, which converts it to the current unit and computes its data and
 * colour patch before listing it. Selecting a band row makes that spectrum the mouse-edited one
 * and swaps in its control panel and menu.
 */
package edu.bu.lite.spex;

import edu.bu.lite.plot.EditListener;
import edu.bu.lite.plot.EditablePlot;

import java.awt.BorderLayout;
import java.awt.CheckboxMenuItem;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * The Spectrum Explorer: the spectrum plot, the colour band list, the blackbody table and the
 * selected spectrum's control panel, with an AWT menu bar.
 */
public class SpectrumExplorer extends JFrame implements ActionListener, ItemListener {

  private SpectrumList spectrumList = new SpectrumList();
  private SpectrumPlot spectrumPlot = new SpectrumPlot(spectrumList);
  private JList colorBandList = new JList(spectrumList);
  private BBDataTableModel bbTableModel = new BBDataTableModel(spectrumList);
  private JTable bbTable = new JTable(bbTableModel);
  private JPanel controlArea = new JPanel(new BorderLayout());
  /**
   * Gets the plot's mouse events and edit notifications, both registered in the constructor, so
   * drawing on the plot goes through it.
   */
  private DrawingTool drawingTool = new DrawingTool(this, spectrumPlot, null);
  /**
   * The unit that addSpectrum and setSpectrumType keep every listed spectrum in.
   */
  private SpectrumType spectrumType = SpectrumType.WAVELENGTH;
  private MenuBar menuBar = new MenuBar();
  private Menu controlMenu = null;
  private CheckboxMenuItem autoFill = new CheckboxMenuItem("Auto Fill", true);
  private Help help = new Help();
  private JFrame helpHtmlFrame = null;
  /**
   * One frame per image map, keyed by the map, so reopening a map reuses its frame and registers
   * this listener only once.
   */
  private Hashtable imageWindows = new Hashtable();

  public SpectrumExplorer() {
    super("Spectrum Explorer");
    spectrumPlot.addMouseListener(drawingTool);
    spectrumPlot.addMouseMotionListener(drawingTool);
    // The range is brought up to date before the DrawingTool repaints the colour bands.
    spectrumPlot.addEditListener(new EditListener() {
      // The plot's dataset index equals the list index, because SpectrumPlot reads this same list.
      public void editDataModified(EditablePlot source, int dataset) {
        ((Spectrum) spectrumList.elementAt(dataset)).computeRange();
      }
    });
    spectrumPlot.addEditListener(drawingTool);

    colorBandList.setCellRenderer(new ColorBandRenderer());
    colorBandList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    colorBandList.addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        // Clearing the selection gives index -1, which select treats as no spectrum.
        select(colorBandList.getSelectedIndex());
      }
    });
    bbTableModel.addTableModelListener(new TableModelListener() {
      // Repaints the band rows after any change to the blackbody table model.
      public void tableChanged(TableModelEvent e) { colorBandList.repaint(); }
    });
    bbTableModel.initColumnSizes(bbTable);

    JScrollPane bands = new JScrollPane(colorBandList);
    bands.setPreferredSize(new Dimension(640, 130));
    JScrollPane table = new JScrollPane(bbTable);
    table.setPreferredSize(new Dimension(640, 110));
    JPanel lists = new JPanel(new BorderLayout());
    lists.add(bands, BorderLayout.NORTH);
    lists.add(table, BorderLayout.CENTER);
    controlArea.setPreferredSize(new Dimension(130, 380));
    getContentPane().add(spectrumPlot, BorderLayout.CENTER);
    getContentPane().add(controlArea, BorderLayout.EAST);
    getContentPane().add(lists, BorderLayout.SOUTH);

    Menu menu = new Menu("File");
    item(menu, "Copy Data to Clipboard");
    item(menu, "Export Data...");
    item(menu, "Quit");
    menuBar.add(menu);
    menu = new Menu("Spectrum");
    item(menu, "Blackbody (B-lambda)");
    item(menu, "Blackbody (B-nu)");
    item(menu, "Drawn Spectrum");
    item(menu, "Remove");
    menuBar.add(menu);
    menu = new Menu("Images");
    item(menu, "Crab Nebula");
    item(menu, "Crab Nebula (zoom)");
    item(menu, "Hubble Galaxies");
    menuBar.add(menu);
    menu = new Menu("View");
    menu.add(autoFill);
    item(menu, "Fill Plot");
    // These items use the SpectrumType labels as their commands, so actionPerformed matches them
    // against those same labels.
    item(menu, SpectrumType.WAVELENGTH.getLabel());
    item(menu, SpectrumType.ENERGY.getLabel());
    menuBar.add(menu);
    menu = new Menu("Help");
    item(menu, "User's Guide");
    item(menu, "User's Guide (HTML)");
    menuBar.add(menu);
    setMenuBar(menuBar);

    setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    pack();
  }

  /**
   * Each item reports to this frame with its label as the command, so renaming an item needs the
   * matching branch in actionPerformed changed too.
   */
  private void item(Menu menu, String label) {
    MenuItem mi = new MenuItem(label);
    mi.addActionListener(this);
    menu.add(mi);
  }

  public JList getColorBandList() { return colorBandList; }
  public BBDataTableModel getBBTableModel() { return bbTableModel; }
  public SpectrumPlot getSpectrumPlot() { return spectrumPlot; }
  public boolean isAutoFill() { return autoFill.getState(); }

  public void fillPlot() {
    spectrumPlot.fillPlot();
    colorBandList.repaint();
  }

  public void actionPerformed(ActionEvent e) {
    String c = e.getActionCommand();
    if (c.equals("Copy Data to Clipboard")) {
      ExportData.copyDataToClipboard(getHeader(), "\t", getSpectra());
    } else if (c.equals("Export Data...")) {
      ExportData.exportDataToFile(this, getHeader(), "\t", getSpectra());
    } else if (c.equals("Quit")) {
      System.exit(0);
    } else if (c.startsWith("Blackbody")) {
      // Any command starting with "Blackbody" other than the B-nu item gives a plain Blackbody.
      // Its total power is computed before addSpectrum samples it.
      Blackbody bb = c.equals("Blackbody (B-nu)") ? new BlackbodyFrequency() : new Blackbody();
      bb.computeTotalPower();
      SpectrumContinuous s = new SpectrumContinuous();
      s.setGeneratorFunction(bb);
      s.setLabel(bb.getLabel());
      addSpectrum(s);
    } else if (c.equals("Drawn Spectrum")) {
      SpectrumContinuous s = new SpectrumContinuous();
      // Each drawn spectrum gets its own new generator.
      s.setGeneratorFunction(new Generator());
      s.setLabel("Drawn Spectrum");
      addSpectrum(s);
    } else if (c.equals("Remove")) {
      int i = colorBandList.getSelectedIndex();
      // Remove does nothing when no row is selected.
      if (i >= 0) {
        spectrumList.remove(i);
        refresh();
      }
    } else if (c.equals("Crab Nebula")) {
      showImageMap(c, ImageMap.getCrabDiagram());
    } else if (c.equals("Crab Nebula (zoom)")) {
      showImageMap(c, ImageMap.getCrabZoomDiagram());
    } else if (c.equals("Hubble Galaxies")) {
      showImageMap(c, ImageMap.getHubbleDiagram());
    } else if (c.equals("Fill Plot")) {
      fillPlot();
    } else if (c.equals(SpectrumType.WAVELENGTH.getLabel())) {
      setSpectrumType(SpectrumType.WAVELENGTH);
    } else if (c.equals(SpectrumType.ENERGY.getLabel())) {
      setSpectrumType(SpectrumType.ENERGY);
    } else if (c.equals("User's Guide")) {
      help.showHelp();
    } else if (c.equals("User's Guide (HTML)")) {
      // Built on first use and reused afterwards.
      if (helpHtmlFrame == null) {
        helpHtmlFrame = new JFrame("Spex - User's Guide (HTML)");
        helpHtmlFrame.setContentPane(new HelpHtml());
        helpHtmlFrame.setSize(640, 520);
      }
      helpHtmlFrame.setVisible(true);
    }
  }

  /** A spectrum clicked in an image map. */
  public void itemStateChanged(ItemEvent e) {
    // The item must be a Spectrum. One already in the list is only selected again.
    addSpectrum((Spectrum) e.getItem());
  }

  private void showImageMap(String title, ImageMap map) {
    JFrame frame = (JFrame) imageWindows.get(map);
    if (frame == null) {
      map.addItemListener(this);
      frame = new JFrame(title);
      frame.setContentPane(map);
      frame.pack();
      imageWindows.put(map, frame);
    }
    frame.setVisible(true);
  }

  /** Adds the spectrum, once, in the current spectrum type, and selects it. */
  private void addSpectrum(Spectrum s) {
    // The type is set before compute so that x comes out in the current unit. A spectrum already
    // listed is neither recomputed nor added twice.
    if (!spectrumList.contains(s)) {
      s.setSpectrumType(spectrumType);
      computeSpectrum(s);
      spectrumList.addElement(s);
      bbTableModel.initColumnSizes(bbTable);
    }
    // Selecting fires the band list's selection listener, which calls select and so makes this
    // spectrum the edited one.
    colorBandList.setSelectedValue(s, true);
    refresh();
  }

  private void computeSpectrum(Spectrum s) {
    s.compute();
    s.setColorPatch(ColorMapper.integrateSpectrum(spectrumType, s));
  }

  private void refresh() {
    // With Auto Fill on, every change rescales the axes; with it off, the plot is only redrawn.
    if (isAutoFill()) { fillPlot(); }
    else { spectrumPlot.repaint(); }
  }

  private void setSpectrumType(SpectrumType type) {
    spectrumType = type;
    // Every spectrum is recomputed in the new unit, along with its colour patch.
    for (int i = 0; i < spectrumList.getSize(); i++) {
      Spectrum s = (Spectrum) spectrumList.elementAt(i);
      s.setSpectrumType(type);
      computeSpectrum(s);
    }
    spectrumPlot.setXLabel(type.getLabel());
    // The axes are always rescaled here, whatever Auto Fill says, because the old x range is in
    // the old unit.
    fillPlot();
  }

  /** Makes spectrum i the edited one and shows its control panel and menu; -1 for none. */
  private void select(int i) {
    Spectrum s = (i < 0) ? null : (Spectrum) spectrumList.elementAt(i);
    drawingTool.setSpectrum(s);
    spectrumPlot.setEditable(i);
    // The previous panel and menu are removed first, so the bar never holds more than one
    // spectrum's control menu.
    controlArea.removeAll();
    if (controlMenu != null) {
      menuBar.remove(controlMenu);
      controlMenu = null;
    }
    // Controls appear only for a SpectrumContinuous whose generator is a SpectrumDataset with a
    // non-null panel; otherwise the area stays empty.
    Fx generator = (s instanceof SpectrumContinuous)
      ? ((SpectrumContinuous) s).getGeneratorFunction() : null;
    SpectrumControlPanel cp = (generator instanceof SpectrumDataset)
      ? ((SpectrumDataset) generator).getControlPanel() : null;
    if (cp != null) {
      cp.setSpectrum((SpectrumContinuous) s);
      cp.setLab(this);
      controlArea.add(cp.getPanel(), BorderLayout.CENTER);
      controlMenu = cp.getMenu();
      menuBar.add(controlMenu);
    }
    // Layout must be redone after removeAll and add, or the new panel would not show.
    controlArea.revalidate();
    controlArea.repaint();
  }

  private Spectrum[] getSpectra() {
    Spectrum[] spectra = new Spectrum[spectrumList.getSize()];
    spectrumList.copyInto(spectra);
    return spectra;
  }

  /**
   * Example: spectra labelled A and B in wavelength give "Wavelength (nm)\tA\tWavelength (nm)\tB",
   * a unit column before each spectrum's column.
   */
  private String getHeader() {
    StringBuffer header = new StringBuffer();
    for (int i = 0; i < spectrumList.getSize(); i++) {
      if (i > 0) { header.append("\t"); }
      header.append(spectrumType.getLabel()).append("\t")
        .append(((Spectrum) spectrumList.elementAt(i)).getLabel());
    }
    return header.toString();
  }

  /** A row of the colour band list: the colour patch, the 400-700 nm band and the label. */
  class ColorBandRenderer extends JPanel implements ListCellRenderer {

    private Spectrum spectrum = null;
    private boolean selected = false;
    private ColorMapper colorMapper = new ColorMapper();

    ColorBandRenderer() { setPreferredSize(new Dimension(560, 30)); }

    /**
     * One component paints every row. This call stores the row's spectrum and selection state, and
     * the list then paints the component.
     */
    public Component getListCellRendererComponent(JList list, Object value, int index,
                                                  boolean isSelected, boolean hasFocus) {
      spectrum = (Spectrum) value;
      selected = isSelected;
      return this;
    }

    protected void paintComponent(Graphics g) {
      g.setColor(selected ? colorBandList.getSelectionBackground() : Color.white);
      g.fillRect(0, 0, getWidth(), getHeight());
      Color patch = spectrum.getColorPatch();
      g.setColor(patch == null ? Color.black : patch);
      g.fillRect(4, 3, 40, 24);
      double ymax = spectrum.getYmax();
      // Wavelength 400 is drawn at pixel 52 and 700 at 352, so the band sits between the patch (4
      // to 44) and the label (from 364).
      for (int w = 400; w <= 700; w++) {
        // f is evaluated at the wavelength converted to the current unit, because x is stored in
        // that unit. Dividing by ymax makes the peak brightest, and a ymax of 0 or below gives
        // intensity 0.
        double i = (ymax > 0) ? spectrum.f(spectrumType.convertFromWavelength(w)) / ymax : 0;
        g.setColor(colorMapper.mapColor(w, i));
        g.drawLine(w - 348, 3, w - 348, 26);
      }
      g.setColor(Color.black);
      g.drawString(spectrum.getLabel(), 364, 20);
    }
  }

  public static void main(String[] args) {
    SpectrumExplorer lab = new SpectrumExplorer();
    lab.setVisible(true);
  }

}
