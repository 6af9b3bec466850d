/*
 * Opens a window holding a periodic-table view and shows an element's data each time the view
 * reports an element as selected; deselection events are ignored.
 */
import edu.bu.lite.periodictable.Element;
import edu.bu.lite.periodictable.ElementView;
import edu.bu.lite.periodictable.PeriodicTableView;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JFrame;

/**
 * The periodic-table controls: click an element to see its data.
 * Run: java -cp target/classes examples/PeriodicTableExample.java
 */
public class PeriodicTableExample {

  public static void main(String[] args) {
    PeriodicTableView table = new PeriodicTableView();
    table.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.SELECTED) {
          // The event's item is cast to Element, so the view must report Element objects as its
          // items.
          ElementView.showData((Element) e.getItem());
        }
      }
    });
    JFrame frame = new JFrame("Periodic Table");
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    frame.setContentPane(table);
    frame.pack();
    frame.setVisible(true);
  }

}
