/*
 * Draws one element as a colored tile labeled with its symbol or atomic number, and lets the user
 * toggle it selected by clicking. Mouse handling is active only while selectable is set. A press
 * followed by a release flips the selection and reports an ItemEvent to registered listeners.
 * Selection changes made through the public setters redraw the tile without notifying anyone.
 * Rollover and selection choose the tile's shade and 3D border in paintComponent, and static
 * helpers open one shared frame holding an ElementDataView.
 */
package edu.bu.lite.periodictable;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.ItemSelectable;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class ElementView extends JPanel implements MouseListener, ItemSelectable {


    public JPanel getElementDataView() {
        return new ElementDataView(getElement());
    }

    public static JPanel getElementDataView(Element e) {
        return new ElementDataView(e);
    }



   transient ItemListener itemlistener;

   /**
    * Removing before adding keeps a listener from being registered twice, so it receives each
    * event only once.
    */
   public synchronized void addItemListener(ItemListener l) { 
        itemlistener = AWTEventMulticaster.remove(itemlistener, l);
        itemlistener = AWTEventMulticaster.add(itemlistener, l);
   }

   public synchronized void removeItemListener(ItemListener l) { 
      itemlistener = AWTEventMulticaster.remove(itemlistener, l);
   }

    protected void fireItemEvent(ItemEvent e) {
        if (itemlistener != null)
            itemlistener.itemStateChanged(e);
    }

  /**
   * Returns a one-slot array holding this view's element when selected, otherwise an empty array.
   */
  public Object[] getSelectedObjects() {
    Element[] rval;
    if (isSelected()) {
      rval = new Element[1];
      rval[0] = element;
    } else rval = new Element[0];
    return rval;
  }

  private transient Cursor prev = null;
  private transient boolean pressed = false;
  /**
   * Saves the current cursor so mouseExited can restore it, then switches to a hand cursor and
   * brightens the tile.
   */
  public synchronized void mouseEntered(MouseEvent e) {
    if (selectable) {
        prev = getCursor();
        setCursor(new Cursor(Cursor.HAND_CURSOR));
        rollover = true;
        repaint();
    }
  }
  public synchronized void mouseExited(MouseEvent e) {
      if (prev != null )
     setCursor(prev);
    // Leaving the tile cancels a pending press, so a release outside it does not toggle selection.
    pressed = false;
    rollover = false;
    repaint();
  }
  public void mouseClicked(MouseEvent e) {
  }
  public void mousePressed(MouseEvent e) {
    pressed = true;
  }
  /**
   * Toggles with event firing on, so only user clicks notify item listeners.
   */
  public synchronized void mouseReleased(MouseEvent e) {
    if (pressed && selectable) {
      toggleSelected(true);
    }
  }
  protected Element element = null;
  protected boolean selectable = false;
  /**
   * Removing first stops this view from being its own mouse listener twice. That would toggle
   * twice per click and leave the selection unchanged.
   */
  public synchronized void setSelectable(boolean b) {
    selectable = b;
    if (selectable) {
      removeMouseListener(this);
      addMouseListener(this);
    } else removeMouseListener(this);
  }
  public boolean getSelectable() { return selectable; }
  protected boolean selected = false;
  public boolean rollover = false;
    public void setRollover(boolean b) { rollover = b; repaint(); }
    public boolean getRollover() { return rollover; }
  public ElementView() { this(null); }
  public ElementView(Element o) {
    element = o;
    // Applies the default false, which detaches the mouse listener until setSelectable(true) is
    // called.
    setSelectable(selectable);
  }
  public void setElement(Element o) { element = o; invalidate(); }
  public Element getElement() { return element; }
  public synchronized void toggleSelected() { toggleSelected(false); }
  private synchronized void toggleSelected(boolean fire_event) {
    setSelected(!getSelected(), fire_event);
  }
  public synchronized void setSelected(boolean selected) { 
    setSelected(selected, false);
  }
  /**
   * Returns early when the state is unchanged, so no event fires and no repaint happens. The event
   * carries the element as its item.
   */
  private synchronized void setSelected(boolean _selected, boolean fire_event) { 
    if (selected == _selected)
        return;
    selected = _selected;
    
    if (fire_event) {
        ItemEvent evt = new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, element, _selected ? ItemEvent.SELECTED : ItemEvent.DESELECTED);
        fireItemEvent(evt);
    }
    repaint();
  }
  public boolean getSelected() { return selected; }
  public boolean isSelected() { return selected; }
  // This changes how the ElementView displays itself (label by symbol or number)
  protected boolean label_by_symbol = true;
  /**
   * Reads from the element, so the view needs a non-null element before it is labeled or painted.
   */
  protected String getLabel() { 
      if (label_by_symbol) return element.getSymbol();
      else return "" + element.getAtomicNumber();
  } 

  /**
   * Sizes the tile to fit a three-character sample label in the current font, then raises the
   * height to at least the width. A box 30 wide and 16 high gives a 30 by 30 tile. Minimum and
   * maximum sizes return the same value, so layouts keep every tile fixed.
   */
  public Dimension getPreferredSize() { 
      Dimension d = new Dimension();
      Rectangle rect = edu.bu.lite.periodictable.TextUtil.getStringBox(getFontMetrics(getFont()), "Uuu", 0,0,edu.bu.lite.periodictable.TextUtil.CENTER);
    d.height = rect.height ;
    d.width = rect.width;
    
    d.height = Math.max(d.height, d.width);
    return d; 
  }
  public Dimension getMinimumSize() { return getPreferredSize(); }
  public Dimension getMaximumSize() { return getPreferredSize(); }
  public void paintComponent(Graphics gc) {
    super.paintComponent(gc);
    int w = getSize().width;
    int h = getSize().height;
    Point center = new Point(w/2, h/2);
    String label = getLabel();
      // The label box is centered on the tile's midpoint, which places the text in the middle.
      Rectangle rect = edu.bu.lite.periodictable.TextUtil.getStringBox(gc, label, center.x, center.y, edu.bu.lite.periodictable.TextUtil.CENTER);

    // Rollover uses a brighter version of the element's table color.
    if (rollover) {
        gc.setColor(element.getTableColor().brighter());
    } else {
        gc.setColor(element.getTableColor());
    }
    // Selected tiles are drawn sunken with a two-pixel black border; unselected tiles are drawn
    // raised with a one-pixel border.
    if (selected) {
        gc.fill3DRect(2, 2, getSize().width-2, getSize().height-2,false);
        gc.setColor(Color.black);
        gc.drawRect(0,0,getSize().width-1, getSize().height-1);
        gc.drawRect(1,1,getSize().width-3, getSize().height-3);
    } else {
        gc.fill3DRect(1, 1, getSize().width-1, getSize().height-1,true);
        gc.setColor(Color.black);
        gc.drawRect(0,0,getSize().width-1, getSize().height-1);
    }
    Font font = getFont();
    FontMetrics fm = getFontMetrics(font);

    gc.setColor(Color.black);

     gc.drawString(label, rect.x + 2,
		  rect.y + fm.getAscent());
  }

  public String toString() { return getLabel(); }

   /**
    Convenience routine for displaying the element data of the element 
   */
  static JFrame elementDataFrame = null;
    public void showData() {
        showData(getElement());
    }

    /**
     * All calls share one frame. An existing frame is emptied and refilled with the new element's
     * data. Closing the frame disposes the window and clears the field, so the next call builds a
     * new one.
     */
    public static void showData(Element element) {
        ElementDataView evd = new ElementDataView(element);
        if (elementDataFrame == null) {
            elementDataFrame = new JFrame();
            elementDataFrame.getContentPane().setLayout(new BorderLayout());
            elementDataFrame.addWindowListener(new WindowAdapter() {
                    public void windowClosing(WindowEvent e) {
                        e.getWindow().dispose();
                        elementDataFrame = null;
                    }
                });
        } else {
            elementDataFrame.getContentPane().removeAll();
            
        }
        elementDataFrame.setTitle("" + element.getName());
            elementDataFrame.getContentPane().add("Center", evd);
            elementDataFrame.pack();
        elementDataFrame.show();
    }
}
