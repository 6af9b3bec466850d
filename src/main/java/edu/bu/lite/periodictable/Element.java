/*
 * Reads a semicolon-separated data file from the class path once, into a static table that every
 * instance shares, and gives each element the row for its atomic number. The getters return that
 * row's fields by position. getTableColor derives a block colour from the group number that
 * PeriodicTable computes from the atomic number.
 */
package edu.bu.lite.periodictable;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * A chemical element, 1 to 54, with its properties read from elements.dat beside this class.
 * The properties are Strings as the tables give them; "n/a" where there is no value.
 */
public class Element {

  /**
   * Null until the first Element is built, then shared by every instance.
   */
  private static String[][] table = null;

  private String[] data;

  public Element(int z) {
    // Row z - 1 must hold element z, so the file must list the elements in order with no gaps. A z
    // outside the rows throws ArrayIndexOutOfBoundsException.
    data = getTable()[z - 1];
  }

  /**
   * Synchronized so that threads building their first Elements at the same time read the file only
   * once. Any failure while reading is rethrown as a RuntimeException.
   */
  private static synchronized String[][] getTable() {
    if (table == null) {
      Vector rows = new Vector();
      try {
        BufferedReader in = new BufferedReader(new InputStreamReader(
          Element.class.getResourceAsStream("elements.dat"), "UTF-8"));
        String line;
        while ((line = in.readLine()) != null) {
          // Lines starting with '#' are skipped and do not count as rows.
          if (!line.startsWith("#")) { rows.addElement(line.split(";")); }
        }
        in.close();
      } catch (Exception e) {
        throw new RuntimeException("Unable to read elements.dat: " + e);
      }
      table = new String[rows.size()][];
      rows.copyInto(table);
    }
    return table;
  }

  public int getAtomicNumber() { return Integer.parseInt(data[0]); }
  public String getSymbol() { return data[1]; }
  public String getName() { return data[2]; }
  public String getAtomicMass() { return data[3]; }
  public String getMeltingPoint() { return data[4]; }
  public String getBoilingPoint() { return data[5]; }
  public String getDensity() { return data[6]; }
  public String getColorString() { return data[7]; }
  public String getGroundStateConfiguration() { return data[8]; }
  public String getIonizationEnergy() { return data[9]; }
  public String getElectronAffinity() { return data[10]; }
  public String getElectronegativity() { return data[11]; }
  public String getIonicRadius() { return data[12]; }
  public String getAtomicRadius() { return data[13]; }
  public String getEnthalpyOfFusion() { return data[14]; }
  public String getEnthalpyOfVaporization() { return data[15]; }
  public String getBondEnthalpy() { return data[16]; }
  public String getStandardReductionPotential() { return data[17]; }

  /** A colour by block: s, d and p, and the noble gases apart. */
  public Color getTableColor() {
    // Examples: z = 10 gives group 18, lavender; z = 11 gives group 1, salmon; z = 26 gives group
    // 8, blue; z = 14 gives group 14, yellow.
    int group = PeriodicTable.groupNumber(getAtomicNumber());
    if (group == 18) { return new Color(214, 190, 240); }
    if (group <= 2) { return new Color(255, 190, 170); }
    if (group <= 12) { return new Color(170, 205, 255); }
    return new Color(255, 240, 160);
  }

}
