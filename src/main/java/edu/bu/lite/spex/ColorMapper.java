package edu.bu.lite.spex;

import java.awt.Color;

/**
   Maps (w,i) to a color.
   <i>w == wavelength in nm (double).</i>
   <i>i == intensity (0.==> 1.) (double).</i>
*/
public class ColorMapper {

  protected boolean blackAndWhite = false;
  public void setBlackAndWhite(boolean b) { blackAndWhite = b; }
  public boolean getBlackAndWhite() { return blackAndWhite; }

  private float intensityScale = 0.0f;
  public void setIntensityScale(float f) {intensityScale = f;}
  public float getIntensityScale() { return intensityScale; }

  private float enhanceCutoff = 0.0f;
  private float enhanceValue = 0.5f;
  public void setEnhance(float cutoff, float value) {
    enhanceCutoff = cutoff;
    enhanceValue = value;
  }

  /**
   * Scales the intensity, lifts faint values, clamps it to 0..1, then returns either a grey of
   * that level or the wavelength's color dimmed by it. Example: i=0.5 at 550 nm halves each
   * channel of the 550 nm table color, rounded.
   */
  public Color mapColor(double w, double i) {
    // A scale of zero or less leaves the intensity as given.
    if (intensityScale>0) i /= intensityScale;
    // Only strictly positive values up to the cutoff are raised, so zero stays black. With the
    // default cutoff of 0 nothing is raised.
    if (0<i && i<=enhanceCutoff) {
      i = enhanceValue;
    }

    // Clamping keeps the float Color constructor and the channel products within range.
    i = (float)Math.min(1.0,i);
    i = (float)Math.max(0.0,i);
   
    if (blackAndWhite) {
      return new Color((float)i,(float)i,(float)i);
    }
    Color c = wavelengthColor(w);
    int R = (int) Math.round(i*c.getRed());
    int G = (int) Math.round(i*c.getGreen());
    int B = (int) Math.round(i*c.getBlue());
    // With i in 0..1 and channels in 0..255, these bounds only guard against rounding.
    R = Math.min(R,255);
    R = Math.max(R,0);
    G = Math.min(G,255);
    G = Math.max(G,0);
    B = Math.min(B,255);
    B = Math.max(B,0);

    // Black is returned if the constructor throws.
    c = Color.black;
    try { c = new Color(R,G,B);
    } catch (Exception e) { e.printStackTrace(); }
    
    return c;
  }


  /** The wavelengths over which we will integrate. */
  private static final double[] ws = new double[601];

  /** The intensities for the integration . */
  private static final double[] is = new double[601];

  private static final int spectrum_start = 400;  
  private static final int spectrum_stop = 700;
  private static final int spectrum_cnt = spectrum_stop-spectrum_start+1;
  private static final Color[] spectrum_clut = new Color[spectrum_cnt];
  private static final Color ultraviolet_color = Color.white;
  private static final Color infrared_color = Color.white;

  static {
    // 601 samples in 0.5 nm steps span 400 to 700 nm inclusive.
    double w = 400.;
    for (int i=0; i<ws.length; i++) {
      ws[i] = w;
      w += 0.5;
    }

    int dw = 1; // wavelength step in nm
    int n = 0;
    // The table holds 301 colors, one per whole nm from 400 to 700. It is built once at class
    // load, so a later setAdjustGamma does not change it.
    for (int wavelength=spectrum_start; wavelength<=spectrum_stop; wavelength+=dw) {
      spectrum_clut[n] = brutonWavelengthColor(wavelength);
      n++;
    }
  }

  /** INTEGRATE THE SPECTRUM MODEL OVER RELEVANT WAVELENGTHS */
  // synchronized because the intensities array is shared by all callers
  public static synchronized 
  Color integrateSpectrum(SpectrumType spectrumType, Fx f) {
    // Each 0.5 nm sample is converted into the spectrum type's x unit before f is evaluated. The
    // shared intensity array is refilled on every call.
    for (int i=0; i<ws.length; i++) {
      double x = spectrumType.convertFromWavelength(ws[i]);
      is[i] = f.f(x);
    }
    return CIE.spectrumToRGB(ws, is);
  }

  /** adjustGamma is used by brutonWavelengthColor to dim the colors
      in areas of low eye sensitivity (below 420 nm and above 700 nm). */
  private static boolean adjustGamma = false;
  /** using adjustGamma can make the colormap discontinuous at 420 and 700 nm */
  public static void setAdjustGamma(boolean b) { adjustGamma=b; }

  /** This function calculates a rough mapping from a wavelength
      to the RGB color that the average person would perceive.
      */
  private static Color brutonWavelengthColor(float wl) {
    // Wavelengths outside 380..780 nm stay white. Ranges share endpoints, and a later range
    // overwrites an earlier one, but both give the same value there. Example: 500 nm gives r=0,
    // g=1, b=0.5.
    float r=1.0f,g=1.0f,b=1.0f;
    
    if (wl >= 380 && wl <= 440) {
      r = ((wl-440))*-1/60;
      g = (0);
      b = (1);
    }
    if (wl >= 440 && wl <= 490) {
      r = 0;
      g = (wl-440)/50;
      b = 1;
    }
    if (wl >= 490 && wl <= 510) {
      r = 0;
      g = 1;
      b = (wl-510)*-1/20;
    }
    if (wl >= 510 && wl <= 580) {
      r = (wl-510)/70;
      g = 1;
      b = 0;
    }
    if (wl >= 580 && wl <= 645) {
      r = 1;
      g = (wl-645)*-1/65;
      b = 0;
    }
    if (wl >= 645 && wl <= 780) {
      r = 1;
      g = 0;
      b = 0;
    }
   
    // The scale falls linearly from 1.0 to 0.3 between 700 and 780 nm, and rises from 0.3 to 1.0
    // between 380 and 420 nm. Example: 400 nm gives 0.65.
    if (adjustGamma) {
      // Gamma adjustment
      float sss = 1.0f;
      if (wl <= 780 && wl > 700) {
        sss = (780-(wl))*0.7f/80+0.3f;
      } else if (wl < 420 && wl >= 380) {
        sss = ((wl)-380)*0.7f/40+0.3f;
      } else {
        sss = 1.0f;
      }
      r *= sss;
      g *= sss;
      b *= sss;
    }
    return new Color(r,g,b);
  }
  

  /** Map the wavelength to a completely saturated RGB color.
      Wavelengths below and above the color table map to
      the ultraviolet and infrared colors.
      */
  private static Color wavelengthColor(double w) {
    // Values outside 400..700 nm get the ultraviolet or infrared color, both white.
    if (w < spectrum_start) {
      return ultraviolet_color;
    } else if (w > spectrum_stop) {
      return infrared_color;
    }
    // Truncating the offset picks the whole-nm entry below, and 700 nm maps to the last index,
    // 300. Example: 550.7 nm uses index 150.
    return spectrum_clut[(int)Math.floor(w-spectrum_start)];
  }


  // Matrix rows converting a color in CIE XYZ to RGB.

  private static final float[] Rxyz = { 3.063f, -1.393f, -0.476f};
  private static final float[] Gxyz = {-0.969f,  1.876f,  0.042f};
  private static final float[] Bxyz = { 0.068f, -0.229f,  1.069f};

    
  /**
     Takes three color primaries X, Y, Z and converts them to 
     R, G, and B.
     */
  private static void xyzTrgb(double rgb[], double X, double Y, double Z) {

    boolean notacolor = false;  
    //  convert XYZ to RGB
    rgb[0] = (int)((Rxyz[0]*X + Rxyz[1]*Y + Rxyz[2]*Z) * 255.);
    rgb[1] = (int)((Gxyz[0]*X + Gxyz[1]*Y + Gxyz[2]*Z) * 255.);
    rgb[2] = (int)((Bxyz[0]*X + Bxyz[1]*Y + Bxyz[2]*Z) * 255.);
    if (rgb[0] < 0.) { rgb[0] = 0.; notacolor = true; }
    if (rgb[0] > 255.) { rgb[0] = 255.; notacolor = true; }
    if (rgb[1] < 0.) { rgb[1] = 0.; notacolor = true; }
    if (rgb[1] > 255.) { rgb[1] = 255.; notacolor = true; }
    if (rgb[2] < 0.) { rgb[2] = 0.; notacolor = true; }
    if (rgb[2] > 255.) { rgb[2] = 255.; notacolor = true; }
  }
  
}
