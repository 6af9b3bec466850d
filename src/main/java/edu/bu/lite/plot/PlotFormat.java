package edu.bu.lite.plot;

/**
 * How a dataset is drawn: as a connected line, or as impulses from zero.
 */
public class PlotFormat {

  private boolean impulses = false;
  public void setImpulses(boolean b) { impulses = b; }
  public boolean isImpulses() { return impulses; }

  private boolean connected = true;
  public void setConnected(boolean b) { connected = b; }
  public boolean isConnected() { return connected; }

}
