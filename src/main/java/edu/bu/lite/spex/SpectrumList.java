package edu.bu.lite.spex;

import javax.swing.DefaultListModel;

/**
 * The Spectrum Explorer's spectra, as a list model.
 */
public class SpectrumList extends DefaultListModel {
}
