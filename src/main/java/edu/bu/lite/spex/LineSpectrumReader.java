package edu.bu.lite.spex;

import java.io.FileNotFoundException;
import java.net.URL;

/**
 * Reads a line spectrum (wavelength/intensity pairs, as SpectrumFile reads them) from a
 * class-path resource.
 */
public class LineSpectrumReader {

  public static Spectrum readSpectrum(String resourcePath) throws Exception {
    URL url = LineSpectrumReader.class.getResource(resourcePath);
    if (url == null) { throw new FileNotFoundException(resourcePath); }
    SpectrumFile spectrum = new SpectrumFile(url);
    // Read now, so that a label set afterwards is not replaced by the file name.
    spectrum.compute();
    return spectrum;
  }

}
