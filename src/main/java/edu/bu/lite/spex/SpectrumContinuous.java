package edu.bu.lite.spex;

/**
 * A spectrum sampled from a generator function of wavelength (nm) on a fixed grid, every 10 nm
 * from 10 to 20000 nm: wide enough for the peaks of blackbodies from about 150 K to 50000 K.
 */
public class SpectrumContinuous extends Spectrum {

  static final int SIZE = 2000;
  static final double STEP = 10.;

  private Fx generator = null;

  public Fx getGeneratorFunction() { return generator; }
  public void setGeneratorFunction(Fx f) { generator = f; }

  public void compute() {
    setSize(SIZE);
    // As in SpectrumFile, a non-wavelength type fills the arrays backwards so x ascends.
    boolean reverse = !SpectrumType.WAVELENGTH.equals(spectrumType);
    for (int i = 0; i < SIZE; i++) {
      double w = STEP * (i + 1);
      int idx = reverse ? SIZE - 1 - i : i;
      x[idx] = spectrumType.convertFromWavelength(w);
      y[idx] = (generator == null) ? 0. : generator.f(w);
    }
    computeRange();
  }

  /** Computes from f and refreshes the colour patch. */
  public void compute(Fx f) {
    setGeneratorFunction(f);
    compute();
    setColorPatch(ColorMapper.integrateSpectrum(spectrumType, this));
  }

}
