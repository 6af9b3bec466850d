/*
 * Drives the periodic table widgets by dispatching synthetic mouse events straight to components,
 * with no window shown. The helpers build button-1 events at (5, 5), make a click out of a press
 * and a release, and treat the view's child at index z - 1 as the tile for atomic number z. The
 * tests check selection and item events in single and multiple mode, press, leave and release
 * handling, group and period layout, the element data window and text box placement.
 */
package edu.bu.lite.periodictable;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class PeriodicTableTest {

  static void mouse(Component c, int id) {
    // Arguments: source, id, time 0, no modifiers, position (5, 5), one click, not a popup
    // trigger, button 1.
    c.dispatchEvent(new MouseEvent(c, id, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
  }

  static void click(Component c) {
    mouse(c, MouseEvent.MOUSE_PRESSED);
    mouse(c, MouseEvent.MOUSE_RELEASED);
  }

  static ElementView tile(PeriodicTableView view, int z) {
    return (ElementView) view.getComponent(z - 1);
  }

  /**
   * Symbols come back in the order getSelectedObjects gives them.
   */
  static List<String> selected(PeriodicTableView view) {
    List<String> symbols = new ArrayList<>();
    for (Object o : view.getSelectedObjects()) { symbols.add(((Element) o).getSymbol()); }
    return symbols;
  }

  @Test
  void singleModeKeepsOneSelectionMultipleModeKeepsAll() {
    PeriodicTableView view = new PeriodicTableView();
    List<ItemEvent> events = new ArrayList<>();
    view.addItemListener(events::add);
    click(tile(view, 26));
    click(tile(view, 11));
    // In single mode, choosing Na replaces Fe, and a second click on Na clears the selection.
    assertEquals(List.of("Na"), selected(view));
    click(tile(view, 11));
    assertEquals(List.of(), selected(view));
    // Three item events in all are expected: the first selects Fe and the third is a deselection.
    assertEquals(3, events.size());
    assertSame(view, events.get(0).getSource());
    assertEquals("Fe", ((Element) events.get(0).getItem()).getSymbol());
    assertEquals(ItemEvent.DESELECTED, events.get(2).getStateChange());

    view.setMultipleMode(true);
    click(tile(view, 26));
    click(tile(view, 11));
    // In multiple mode both stay selected; the expected order is Na then Fe, by atomic number and
    // not by click order.
    assertEquals(List.of("Na", "Fe"), selected(view));
  }

  @Test
  void pressLeaveReleaseDoesNotToggleAndRolloverFollowsTheMouse() {
    ElementView ev = new ElementView(new Element(26));
    // A new tile is not selectable, so a click leaves it unselected.
    click(ev);
    assertFalse(ev.isSelected());
    ev.setSelectable(true);
    mouse(ev, MouseEvent.MOUSE_ENTERED);
    assertTrue(ev.getRollover());
    // Pressing, leaving and then releasing must not toggle, and leaving clears the rollover; only
    // a full click inside then selects.
    mouse(ev, MouseEvent.MOUSE_PRESSED);
    mouse(ev, MouseEvent.MOUSE_EXITED);
    mouse(ev, MouseEvent.MOUSE_RELEASED);
    assertFalse(ev.isSelected());
    assertFalse(ev.getRollover());
    click(ev);
    assertTrue(ev.isSelected());
  }

  @Test
  void elementsStandByGroupAndPeriod() {
    // Each row is {Z, group, period}, covering period ends and transition metals such as Z 21 in
    // group 3 and Z 46 in group 10.
    int[][] zGroupPeriod = {{1, 1, 1}, {2, 18, 1}, {3, 1, 2}, {5, 13, 2}, {10, 18, 2}, {11, 1, 3},
                            {18, 18, 3}, {19, 1, 4}, {21, 3, 4}, {30, 12, 4}, {31, 13, 4},
                            {36, 18, 4}, {37, 1, 5}, {46, 10, 5}, {54, 18, 5}};
    for (int[] e : zGroupPeriod) {
      assertEquals(e[1], PeriodicTable.groupNumber(e[0]), "group of " + e[0]);
      assertEquals(e[2], PeriodicTable.periodNumber(e[0]), "period of " + e[0]);
    }
    PeriodicTableView view = new PeriodicTableView();
    // One tile for each Z from 1 to 54.
    assertEquals(54, view.getComponentCount());
    GridBagLayout layout = (GridBagLayout) view.getLayout();
    // Fe, group 8 of period 4, sits at gridx 8 and gridy 4, so grid cells equal group and period.
    assertEquals(8, layout.getConstraints(tile(view, 26)).gridx);
    assertEquals(4, layout.getConstraints(tile(view, 26)).gridy);
  }

  @Test
  void showDataShowsTheElementsFifteenProperties() throws Exception {
    // showData runs on the event thread and fills the static elementDataFrame, which the second
    // call reuses with the new element's title.
    SwingUtilities.invokeAndWait(() -> ElementView.showData(new Element(26)));
    assertEquals("Iron", ElementView.elementDataFrame.getTitle());
    JTable table = (JTable) ((ElementDataView) ElementView.elementDataFrame.getContentPane()
                             .getComponent(0)).getComponent(1);
    // Fifteen rows, with the mass in row 0, the configuration in row 5 and the reduction potential
    // in row 14, all given as text.
    assertEquals(15, table.getRowCount());
    assertEquals("55.845", table.getValueAt(0, 1));
    assertEquals("[Ar] 3d6 4s2", table.getValueAt(5, 1));
    assertEquals("-0.45 (Fe2+/Fe)", table.getValueAt(14, 1));
    SwingUtilities.invokeAndWait(() -> ElementView.showData(new Element(11)));
    assertEquals("Sodium", ElementView.elementDataFrame.getTitle());
    SwingUtilities.invokeAndWait(() -> ElementView.elementDataFrame.dispose());
    // Every element from 1 to 54 must have a reduction potential.
    for (int z = 1; z <= 54; z++) {
      Element e = new Element(z);
      assertEquals(z, e.getAtomicNumber());
      assertNotNull(e.getStandardReductionPotential(), e.getName());
    }
  }

  @Test
  void stringBoxesFollowTheCompassStyle() {
    FontMetrics fm = new JPanel().getFontMetrics(new Font("Dialog", Font.PLAIN, 12));
    // The box is the string width plus 5 wide and the font height tall, anchored at (100, 50).
    int w = fm.stringWidth("Fe") + 5, h = fm.getHeight();
    int cx = 100 - (int) Math.round(.5 * w), cy = 50 - (int) Math.round(.5 * h);
    // CENTER and FILL centre the box on the anchor, with half sizes rounded, so w 20 and h 15 give
    // (90, 42). NORTH puts the box above the anchor and SOUTH below it, EAST to its right and WEST
    // to its left; the corner styles combine the two.
    int[][] styleXY = {{TextUtil.CENTER, cx, cy}, {TextUtil.NORTH, cx, 50 - h},
                       {TextUtil.SOUTH, cx, 50}, {TextUtil.EAST, 100, cy},
                       {TextUtil.WEST, 100 - w, cy}, {TextUtil.NORTHEAST, 100, 50 - h},
                       {TextUtil.SOUTHWEST, 100 - w, 50}, {TextUtil.FILL, cx, cy}};
    for (int[] s : styleXY) {
      assertEquals(new Rectangle(s[1], s[2], w, h), TextUtil.getStringBox(fm, "Fe", 100, 50, s[0]),
                   "style " + s[0]);
    }
  }

}
