/*
 * Shows one element's properties as a header line above a read-only two-column table of property
 * names and values. Both constructors run setitallup first, because setElement writes to the
 * header and table model that setitallup creates. setElement fills the second column of
 * elementData, and the anonymous table model reads that array on each request. It then tells the
 * table the data changed and resizes the value column. A null element blanks the header and every
 * value.
 */
package edu.bu.lite.periodictable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

public class ElementDataView extends JPanel {
    
    private JPanel headerPanel = null;  
    private JTextField header = null;  
    private JTable jtable = null;
    private TableModel tableModel = null;  
    /**
     * Column headings; the table model takes its column count from this array's length.
     */
    String[] columnNames = { "Name",
			     "Value" }; 
    /**
     * Rows of name/value pairs. Column 1 starts empty and setElement overwrites it in the fixed
     * row order listed here, so adding a row also needs a matching assignment there.
     */
    String[][] elementData = { { "Atomic Mass (au)", "" },
                         {"Melting Point (C)", ""},
                         {"Boiling Point (C)", ""} ,
			 {"Density at 25C (g cm^3)", ""},
                         {"Color", ""},
                         {"Ground-state Electron Configuration", ""} ,
			 {"Ionization Energy (kJ/mole)", ""},
                         {"Electron Affinity (kJ/mole)", ""}, 
			 {"Electronegativity", ""},
                         {"Ionic Radius (A)", ""}, 
			 {"Atomic Radius (A)", ""}, 
			 {"Enthalpy of fusion (kJ/mole)", ""}, 
                         {"Enthalpy of vaporization (kJ/mole)", ""}, 
                         {"Bond Enthalpy of M2 (kJ/mole)", ""},
			 {"Standard Reduction Potential (volts)", ""},
                          } ;
    
    Element element ;


  public ElementDataView() {

    setitallup();              
  }

  public ElementDataView(Element e) {
      setitallup();
      setElement(e);
      
  }
  public void setElement(Element e) {
      this.element = e;
      // A null element clears the header text and restores a white background instead of reading
      // from an element.
      if (element == null) {
          header.setText(" ");
          headerPanel.setBackground(Color.white);
      } else {
          // The header shows atomic number, symbol and name separated by spaces, on the element's
          // table color.
          header.setText(element.getAtomicNumber() + "     " + element.getSymbol() + "     " + 
                   element.getName());
          headerPanel.setBackground(element.getTableColor());
      }
        // Null input fills every value cell with a blank, so values from a previous element do not
        // linger.
        if (element == null) {
            for (int i = 0; i < elementData.length; i++)
                elementData[i][1] = " ";
                
        } else {
            elementData[0][1] = element.getAtomicMass();
            elementData[1][1] = element.getMeltingPoint();
            elementData[2][1] = element.getBoilingPoint();
            elementData[3][1] = element.getDensity();
            elementData[4][1] = element.getColorString();
            elementData[5][1] = element.getGroundStateConfiguration() ;
            elementData[6][1] = element.getIonizationEnergy();
            elementData[7][1] = element.getElectronAffinity();
            elementData[8][1] = element.getElectronegativity();
            elementData[9][1] = element.getIonicRadius();
            elementData[10][1] = element.getAtomicRadius();
            elementData[11][1] = element.getEnthalpyOfFusion();
            elementData[12][1] = element.getEnthalpyOfVaporization();
            elementData[13][1] = element.getBondEnthalpy();
            elementData[14][1] = element.getStandardReductionPotential();
            
        }
        // The model reads elementData directly, so the table shows new values only after
        // fireTableDataChanged. The value column is then re-measured because values differ in
        // width.
        if (tableModel != null) {
        ((AbstractTableModel) tableModel).fireTableDataChanged();
        initColumnSize(1);
        }
  }
    private void setitallup() {
        headerPanel = new JPanel();
        headerPanel.setForeground(Color.black);
        headerPanel.setBackground(Color.white);
        headerPanel.setLayout(new FlowLayout());
         header = new JTextField(" ");
        header.setEditable(false);
        header.setForeground(Color.black);
        header.setBackground(Color.white);
        headerPanel.add(header);
        
        // The model is a live view over columnNames and elementData with no copy, so changes to
        // those arrays appear after a change event. Every cell is read-only.
        tableModel = new AbstractTableModel() {  
	       public String getColumnName(int col) { 
                   // Out-of-range column indexes get an empty heading instead of an array
                   // exception.
                   if (col < 0 || col >= columnNames.length)
                       return "";
                   return columnNames[col]; 
               }  
	       
	       public int getRowCount() { return elementData.length; }  
	       
	       public int getColumnCount() { return columnNames.length; }  
	       
	       public Object getValueAt(int row, int col) {  
		   return elementData[row][col];  
	       }  
	       
	       public boolean isCellEditable(int row, int col) { return false ; }
               
	   };  
          
        jtable = new JTable(tableModel);
        jtable.setShowGrid(true);
        jtable.setGridColor(Color.black);
        jtable.setColumnSelectionAllowed(true);
        jtable.setRowSelectionAllowed(true);
        // The name column is sized once here, since its contents never change; setElement sizes
        // the value column.
        initColumnSize(0);
        setLayout(new BorderLayout());
        
        add("North", headerPanel);
        add("Center", jtable);
    }
    
    /**
     * Widens a column to fit its widest cell. Each row's value goes through the table's default
     * renderer for the column class, and the largest maximum width among the resulting components
     * becomes the preferred width. Rows measuring 80, 120 and 95 pixels set the column to 120.
     */
    private void initColumnSize(int columnIndex) {  
	Component comp  = null;  
	int cellWidth   = 0;  
	
	for (int i = 0; i < elementData.length; i++) {
	    comp = jtable.getDefaultRenderer(tableModel.getColumnClass(columnIndex)).
		getTableCellRendererComponent(jtable, elementData[i][columnIndex], false, false, i, columnIndex);
	    
            cellWidth = Math.max(cellWidth, comp.getMaximumSize().width);
      	}  
	TableColumn column = jtable.getColumnModel().getColumn(columnIndex);
          
         column.setPreferredWidth(cellWidth);
    }  
  


  
}
