/*
 * Callback through which Thermometer reports each mouse-set temperature.
 */
package edu.bu.lite.spex;

import java.util.EventListener;

public interface TemperatureListener extends EventListener {

  public void temperatureChanged(TemperatureEvent evt);

}
