package edu.bu.lite.plot;

/**
 * Told when the mouse has finished changing the data of an EditablePlot's dataset.
 */
public interface EditListener {

  public void editDataModified(EditablePlot source, int dataset);

}
