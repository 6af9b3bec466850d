/*
 * Tests EditablePlot through an anonymous subclass with one dataset: x is 0..10, and y is an array
 * the tests change in place, which the plot reads anew on each fillPlot. The instance initializer
 * sizes the plot and records every edit notification.
 */
package edu.bu.lite.plot;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class EditablePlotTest {

  double[] x = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
  double[] y = new double[11];
  List<Integer> edited = new ArrayList<>();

  EditablePlot plot = new EditablePlot() {
    protected int getDatasetCount() { return 1; }
    protected double[] getXData(int d) { return x; }
    protected double[] getYData(int d) { return y; }
    protected PlotFormat getFormat(int d) { return new PlotFormat(); }
  };

  {
    // The sums leave a 100-by-100 plot area inside 80, 30, 20 and 45 pixel margins; the comment
    // below the later setEditable call depends on these sizes.
    plot.setSize(80 + 100 + 30, 20 + 100 + 45);
    plot.addEditListener((source, dataset) -> edited.add(dataset));
  }

  @Test
  void fillPlotGivesFlatDataAUsableRangeAndLeavesOutFaintTails() {
    plot.fillPlot();
    // All-zero data still gets the y range 0..1.
    assertEquals(0., plot.yMin);
    assertEquals(1., plot.yMax);
    assertEquals(0., plot.xMin);
    assertEquals(10., plot.xMax);
    y[3] = 5.;
    y[4] = 20.;
    y[5] = 0.1;
    plot.fillPlot();
    // The x range shrinks to 3..4 because the 0.1 at x 5 is small beside the peak of 20.
    assertEquals(3., plot.xMin);
    assertEquals(4., plot.xMax);
    assertEquals(20., plot.yMax);
    y[4] = -20.;
    plot.fillPlot();
    assertEquals(-20., plot.yMin);
  }

  @Test
  void editSetsTheValuesAlongTheDrawnLineAndTellsListeners() {
    plot.fillPlot();
    // Before setEditable nothing changes and no listener is told.
    plot.edit(80, 20);
    assertTrue(edited.isEmpty());
    assertEquals(0., y[0]);

    plot.setEditable(0);
    // 10 pixels a unit in x, 100 pixels a unit in y.
    plot.editStart(100, 120);
    // A point in mid-stroke must not notify yet.
    plot.editPoint(140, 20);
    assertTrue(edited.isEmpty());
    plot.edit(160, 70);
    // Pixels map to (2, 0), then (6, 1), then (8, 0.5), and the samples between are interpolated
    // linearly: 0.25 steps up to x 6, then 0.25 steps down to x 8.
    assertArrayEquals(new double[] {0, 0, 0, .25, .5, .75, 1, .75, .5, 0, 0}, y, 1e-12);
    assertEquals(List.of(0), edited);
  }

}
