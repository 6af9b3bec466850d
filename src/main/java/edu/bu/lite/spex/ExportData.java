package edu.bu.lite.spex;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.JFileChooser;

public class ExportData {

  /**
     Use the same file chooser for all export file prompts
     */
  private static JFileChooser fileChooser = null;
 
  /**
   * One chooser is shared. Each use resets it to files only, rescans the directory so new files
   * appear, and clears the previous selection.
   */
  private static JFileChooser getFileChooser() {
    if (fileChooser==null) {
      fileChooser = new JFileChooser();
    }
    fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
    fileChooser.rescanCurrentDirectory();
    fileChooser.setSelectedFile(null);
    return fileChooser;
  }


  /**
   * A grouping size of 0 leaves out grouping separators, which could otherwise be mistaken for a
   * comma delimiter. All the fraction digits a double has are kept, so small fluxes are not
   * written as 0.
   */
  private static NumberFormat nf = new DecimalFormat();
  static {
    ((DecimalFormat)nf).setGroupingSize(0);
    nf.setMaximumFractionDigits(340);
  }


  /**
     Copy text information to clipboard for other applications to paste.
     */
  public static void copyDataToClipboard(String header, String delimiter, 
                                         double data[][]) {
    // Null data copies nothing to the clipboard, not even the header.
    if (data==null) { return; }
    try {
      Clipboard _clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
      StringWriter writer = new StringWriter();
      PrintWriter out = new PrintWriter(writer);
      writeData(out, header, delimiter, data);
      StringSelection stringSelection = new StringSelection(writer.toString());
      // The selection serves as both the contents and the clipboard owner.
      _clipboard.setContents(stringSelection, stringSelection);
      writer.close();
    } catch (Exception e) {
      System.err.println("Error copying data to clipboard: "+e);
      e.printStackTrace();
    }
  }
 

  /**
     Create a file and dump the text information therein.
     @param parent the Component that should be used as the parent
     of any dialogs that we pop up.
     */
  public static void exportDataToFile(Component parent, String header, 
                                      String delimiter, double data[][]) {    
    try {
      JFileChooser fc = getFileChooser();
      
      int rval = fc.showSaveDialog(parent);
   
      // Cancelling the dialog writes nothing. Failures to open or write the file are only logged.
      if (rval==JFileChooser.APPROVE_OPTION) {
        File file = fc.getSelectedFile();
        FileOutputStream fw = new FileOutputStream(file);
        // Output is always ISO-8859-1, whatever the platform default, and characters outside it
        // are replaced.
        OutputStreamWriter os = new OutputStreamWriter(fw,"8859_1");
        // Closing this writer also closes the file stream.
        PrintWriter out = new PrintWriter(os, true);
        try {
          writeData(out, header, delimiter, data);
        } finally {
          out.close();
        }
      }
    } catch (Exception e) {
      System.err.println("Error in Shooter.exportData: "+e);
      e.printStackTrace();
    }  
  }



  /**
     Copy text information to clipboard for other applications to paste.
     */
  public static void copyDataToClipboard(String header, String delimiter, 
                                         Spectrum spectra[]) {
    if (spectra==null) { return; }
    try {
      Clipboard _clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
      StringWriter writer = new StringWriter();
      PrintWriter out = new PrintWriter(writer);
      writeData(out, header, delimiter, spectra);
      StringSelection stringSelection = new StringSelection(writer.toString());
      _clipboard.setContents(stringSelection, stringSelection);
      writer.close();
    } catch (Exception e) {
      System.err.println("Error copying data to clipboard: "+e);
      e.printStackTrace();
    }
  }
 

  /**
     Create a file and dump the text information therein.
     @param parent the Component that should be used as the parent
     of any dialogs that we pop up.
     */
  public static void exportDataToFile(Component parent, String header, 
                                      String delimiter, Spectrum spectra[]) {    
    try {
      JFileChooser fc = getFileChooser();
      
      int rval = fc.showSaveDialog(parent);
   
      if (rval==JFileChooser.APPROVE_OPTION) {
        File file = fc.getSelectedFile();
        FileOutputStream fw = new FileOutputStream(file);
        OutputStreamWriter os = new OutputStreamWriter(fw,"8859_1");
        PrintWriter out = new PrintWriter(os, true);
        try {
          writeData(out, header, delimiter, spectra);
        } finally {
          out.close();
        }
      }
    } catch (Exception e) {
      System.err.println("Error in Shooter.exportData: "+e);
      e.printStackTrace();
    }  
  }


  /**
     Output the data columns as delimited text to the
     specified PrintWriter.
     */
  public static void writeData(PrintWriter out, String header, 
                               String delimiter, double data[][]) {
    
    // The header is written even when there is no data.
    out.println(header);
    if (data==null||data.length==0||data[0].length==0) {
      return;
    }

    // data is column-major, data[column][row]. The row count comes from the first column, so every
    // other column must be at least as long. Example: {{1,2},{3,4}} with "," gives lines "1.0,3.0"
    // and "2.0,4.0".
    int numRows = data[0].length;
    int numCols = data.length;

    for (int rowCtr=0; rowCtr<numRows; rowCtr++) {
      for (int colCtr=0; colCtr<numCols; colCtr++) {
        if (colCtr>0) { out.print(delimiter); }
        // Double.toString may use exponent form, unlike the spectrum export, which uses nf.
        out.print(new Double(data[colCtr][rowCtr]).toString());
      }
      out.println();
    }

  }


  /**
     Output the x and y values of the spectra as delimited text to the
     specified PrintWriter.
     */
  public static void writeData(PrintWriter out, 
                               String header, String delimiter, 
                               Spectrum spectra[]) {
    
    out.println(header);
    // Only the first spectrum's x is checked here; a null element further on throws.
    if (spectra==null||spectra.length==0
        ||spectra[0].x==null
        ||spectra[0].x.length==0) {
      return;
    }

    // Rows run to the longest x array, so y values past that length are not written.
    int numRows = 0;
    for (int i=0; i<spectra.length; i++) {
      if (spectra[i].x!=null) {
        numRows = Math.max(numRows, spectra[i].x.length);
      }
    }

    for (int rowNum=0; rowNum<numRows; rowNum++) {
      for (int i=0; i<spectra.length; i++) {
        if (i>0) { out.print(delimiter); }
        // Each spectrum fills two columns, x then y. Missing values leave empty cells but the
        // delimiters are still printed, so columns stay aligned. Example: spectra of lengths 3 and
        // 2 give a third row like "x,y,,".
        if (spectra[i].x!=null && rowNum<spectra[i].x.length) {
          out.print(nf.format(spectra[i].x[rowNum]));
        }
        out.print(delimiter);
        if (spectra[i].y!=null && rowNum<spectra[i].y.length) {
          out.print(nf.format(spectra[i].y[rowNum]));
        }
      }
      out.println();
    }

  }

}
