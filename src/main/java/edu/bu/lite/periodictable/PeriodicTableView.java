/*
 * Lays out a grid of selectable element tiles and merges their selection events into its own. It
 * listens to each tile, and in single-selection mode a tile that changes becomes the only selected
 * one. Every tile event is re-sent to this view's listeners with this view as the source.
 * getSelectedObjects collects the elements of all selected tiles in atomic-number order.
 */
package edu.bu.lite.periodictable;

import java.awt.AWTEventMulticaster;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.JPanel;

public class PeriodicTableView extends JPanel implements ItemListener, ItemSelectable {


  protected boolean multipleMode = false;
  public boolean isMultipleMode() { return multipleMode; }
  public void setMultipleMode(boolean b) { multipleMode = b; }
  public synchronized Object[] getSelectedObjects() {
    Vector selected = new Vector();
    int i;
    for (i = 0; i < evs.length; i++) {
      if (evs[i].isSelected())
        selected.addElement(evs[i].getElement());
    }
    Element[] es = new Element[selected.size()];
    selected.copyInto(es);
    return es;
  }
  transient ItemListener itemListener;
  /**
   * Unlike ElementView, this does not remove first, so adding the same listener twice delivers
   * each event twice.
   */
  public void addItemListener(ItemListener l) {
    itemListener = AWTEventMulticaster.add(itemListener, l);
  }
  public void removeItemListener(ItemListener l) {
    itemListener = AWTEventMulticaster.remove(itemListener, l);
  }
  public void itemStateChanged(ItemEvent evt) {
    if (evt.getSource() instanceof ElementView) {
      ElementView ev = (ElementView )evt.getSource();
      // Saves the tile's new state, clears all tiles, then restores it. setSelected fires no
      // events, so this does not loop back into itemStateChanged.
      if (!multipleMode) {
        boolean b = ev.isSelected();
        unselectAll();
        ev.setSelected(b);
      }
      if (itemListener != null) {
        ItemEvent newevt = new ItemEvent(this, evt.getID(),
                                         evt.getItem(), evt.getStateChange());
        itemListener.itemStateChanged(newevt);
      }
    }
  }
  public PeriodicTableView() {
    // Builds tiles for atomic numbers 1 to 54.
    this(54);
  }
  public PeriodicTableView(int num_elements) {
    GridBagLayout gbl = new GridBagLayout();
    GridBagConstraints gbc = new java.awt.GridBagConstraints();
    setLayout(gbl);
    evs = new ElementView[num_elements];
    int z;
    int ev_index = 0;
    // Atomic numbers start at 1 while array slots start at 0. Each tile's grid column and row come
    // from PeriodicTable's group and period numbers for that atomic number.
    for (z = 1; z <= num_elements; z++) {
      Element element = new Element(z);
      ElementView ev = new ElementView(element);
      ev.setSelectable(true);
      add(ev);
      ev.addItemListener(this);
      evs[ev_index++] = ev;
      gbc.gridwidth = 1;
      gbc.gridheight = 1;
      gbc.gridx = PeriodicTable.groupNumber(element.getAtomicNumber());
      gbc.gridy = PeriodicTable.periodNumber(element.getAtomicNumber());
      gbl.setConstraints(ev, gbc);
    }
  }
  /**
   * Holds the tiles in atomic-number order; getSelectedObjects and unselectAll walk this array.
   */
  protected transient ElementView[] evs = new ElementView[0];
  public void unselectAll() {
    int i;
    for (i = 0; i < evs.length; i++) {
      evs[i].setSelected(false);
    }
  }
}
