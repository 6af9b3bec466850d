/*
 * Carries one temperature, fixed at construction, from its source to TemperatureListeners.
 */
package edu.bu.lite.spex;

import java.util.EventObject;

public class TemperatureEvent extends EventObject {

  private double temperature;

  public TemperatureEvent(Object source, double temperature) {
    super(source);
    this.temperature = temperature;
  }

  public double getTemperature() { return temperature; }

}
