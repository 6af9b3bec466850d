/*
 * Panel that loads the HTML user's guide from the class path into a read-only editor pane inside a
 * scroll pane. It listens to its own pane and follows activated hyperlinks by loading their target
 * into that same pane.
 */
package edu.bu.lite.spex;

import java.awt.BorderLayout;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class HelpHtml extends JPanel
  implements HyperlinkListener {
  public static final String[] index = {
    ""
  };
  URL url = null;
  JScrollPane scrollPane = null;
  JEditorPane htmlPanel = null;
  public HelpHtml() {
    String name = "ug/usersguide.htm";
    // With a leading slash the name is resolved from the class path root; the bare name tried next
    // is resolved relative to this class's package.
    URL url = HelpHtml.class.getResource("/"+name);
    if (url==null) {
      url = HelpHtml.class.getResource(name);
    }
    // If neither lookup finds the page, or loading it throws, an empty pane is used instead, so
    // the panel is still built and laid out.
    if (url==null) {
      htmlPanel = new JEditorPane();
    } else {
      try {
        System.out.println("setting page...");
        htmlPanel = new JEditorPane(url);
        System.out.println("setting page...done!");
      } catch (Exception e) {
        System.out.println("setting page...error!");
        System.err.println("Error reading html document: "+e);
        e.printStackTrace();
        htmlPanel = new JEditorPane();
      }
    }
    htmlPanel.setEditable(false);
    htmlPanel.addHyperlinkListener(this);
    scrollPane = new JScrollPane(htmlPanel);
    scrollPane.getViewport().add(htmlPanel); 
    scrollPane.setBounds(0,0,150,150);
    scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
    setLayout(new BorderLayout());
    add(scrollPane, BorderLayout.CENTER);
  }
  public void hyperlinkUpdate(HyperlinkEvent e) {
    // Only activated links in this panel's pane are followed; other events, such as the pointer
    // entering or leaving a link, are ignored.
    if (e.getSource()==htmlPanel
        && e.getEventType()==HyperlinkEvent.EventType.ACTIVATED) {
      try {
        System.err.println("linkUpdate: "+e.getURL());
        htmlPanel.setPage(e.getURL());
      } catch (Exception err) { 
        // A page that fails to load is only printed; the exception does not leave the listener.
        err.printStackTrace();
      }
    }        
  }
}
