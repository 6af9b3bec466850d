package edu.bu.lite.periodictable;

/**
 * Where an element stands in the periodic table (periods 1 to 5).
 */
public class PeriodicTable {

  /** The atomic number of the last element of each period. */
  static final int[] PERIOD_ENDS = {2, 10, 18, 36, 54};

  public static int periodNumber(int z) {
    int p = 0;
    while (z > PERIOD_ENDS[p]) { p++; }
    return p + 1;
  }

  /** Group 1 to 18. */
  public static int groupNumber(int z) {
    int p = periodNumber(z) - 1;
    int start = (p == 0) ? 0 : PERIOD_ENDS[p - 1];
    int position = z - start;
    int length = PERIOD_ENDS[p] - start;
    if (length == 2) { return (position == 1) ? 1 : 18; }
    if (length == 8 && position > 2) { return position + 10; }
    return position;
  }

}
