/*
 * Shows the JavaHelp user's guide in its own frame, built on the first showHelp call from a
 * HelpSet resource found through this class's class loader. Later calls reuse that frame, so a
 * path set by the constructor or setPath only takes effect if it is set before the first
 * successful build.
 */
package edu.bu.lite.spex;

import java.net.URL;

import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.help.JHelp;
import javax.swing.JFrame;
import javax.swing.JPanel;

/** Invoke the JavaHelp help window for our application.
 */
public class Help extends JPanel {


  private String helpSetPath = "help/SpexHelp.hs";
  private URL helpSetURL = null;
  private HelpSet helpSet = null;
  private HelpBroker helpBroker = null;
  private JHelp jhelp = null;
  private JFrame helpFrame = null;
  
  public Help() {
  }

  public Help(String path) {
    this();
    helpSetPath = path;
  }

  /** 
      Set the path to the JavaHelp HelpSet file (.hs)
      as a resource of this class's class loader.
  */
  public void setPath(String path) {
    helpSetPath = path;
  }

  /** display the help window */
  public void showHelp() {
    // helpFrame is assigned only after the help set and viewer are created, so an exception before
    // that point leaves it null and the next call tries the whole build again.
    if (helpFrame==null) {
      try {
        System.out.println("Help.showHelp()...");
        ClassLoader loader = this.getClass().getClassLoader();
        System.out.println("\tclassloader: "+loader);
        helpSetURL = loader.getResource(helpSetPath);
        System.out.println("\turl: "+helpSetURL);
        helpSet = new HelpSet(loader, helpSetURL);
        helpBroker = helpSet.createHelpBroker();
        jhelp = new JHelp(helpSet);
        System.out.println("jhelp.getFont(): "+jhelp.getFont());
        jhelp.setCurrentID("ug#introduction");
        helpFrame = new JFrame("Spex - User's Guide");
        helpFrame.setContentPane(jhelp);
        helpFrame.pack();
      } catch (Exception e) { 
        System.err.println("Exception displaying Help window: "+e);
        e.printStackTrace();
        // Returning here skips the show call below, which would otherwise use a frame that was
        // never built.
        return;
      }
    }
    // Every call after a successful build comes straight here and shows the same cached frame
    // again.
    helpFrame.show();
    System.out.println("jhelp.getFont(): "+jhelp.getFont());
  }


}
