/*
 * Models a blackbody spectrum over wavelength in nanometres. f applies Planck's formula with cgs
 * constants at the field T, and computeTotalPower integrates f through Spectrum to store the peak
 * wavelength, the total power and the UV, visible and IR percentages. Call computeTotalPower after
 * setT and before getLabel2 or the format and percent getters, since those read only the stored
 * fields. Static number formats shared by all instances render temperatures, peaks and
 * percentages.
 */
package edu.bu.lite.spex;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class Blackbody extends SpectrumDataset
{

	/**
	 * Analytic value, not an integral: at T = 5700, SB ≈ 5.67e-5 times 5700^4 ≈ 1.056e15 gives
	 * about 5.99e10 erg/(cm^2 s).
	 */
	public double getTheoreticalTotalPower()
	{
		//-- pi B(lambda) = sigma*T^4
		
		return SB * Math.pow(T, 4.0);
	}

	public Blackbody() {super();}
	public Blackbody(double t) {super(); setT(t);}

	///////////////////////////////////////////
	//-- const

	static final double K_CGS = 1.3806503E-16;
	static final double K_SI = 1.3806503E-23;
	static final double K_NU = 2.0386644E10;
	static final double H_CGS = 6.6260755E-27;
	static final double H_SI = 6.62606876E-34;
	public static final double C_CGS = 2.99792458E10;
	public static final double C_SI = 2.99792458E8;

	public static double K = K_CGS;
	public static double H = H_CGS;
	public static double C = C_CGS;
		

	public static final int SI = 0;
	public static final int CGS = 1;

	protected static int unitsSystem = CGS;

	public static final double SIGMA = 5.67051E-5;   //-- cgs
	/**
	 * 2π^5k^4/(15c^2h^3) with the cgs K, C and H above gives the Stefan-Boltzmann constant, close
	 * to SIGMA. It is fixed once at class load, so later reassigning K, H or C does not change it.
	 */
	public static final double SB = (2.0 * Math.pow(Math.PI, 5.0) * Math.pow(K, 4.0)) / (15.0 * C*C * H*H*H);

	protected static NumberFormat nf = null;

	static 
	{
		// Uses the default locale with at most two decimals, so 5700.126 shows as "5,700.13" in an
		// English locale.
		nf = NumberFormat.getInstance();
		nf.setMaximumFractionDigits(2);
	}
	
	protected static NumberFormat df = new DecimalFormat("#.###E0");
	protected static NumberFormat df2 = new DecimalFormat("#.##E0");
	protected static DecimalFormat percentFormat = new DecimalFormat("##.#");

	public String formatTemperature() {return formatTemperature(getT());}

	public static final String formatTemperature(double t)
	{
		return new StringBuffer()
			.append(nf.format(t))
			.append(" K")
			.toString();
	}


	public String getLabel()
	{
		return new StringBuffer()
			.append("B\u03BB(")
			.append(nf.format(getT()))
			.append(")")
			.toString();
	}

	public String getLabel2()
	{
		String label2 = "";

		String rval = "";

		// Each part appears only once computeTotalPower has stored a positive value. Before that
		// only the percentages, which start at 0, show.
		if (xMax > 0.0) rval += "Wien peak=" + df.format(xMax) + " " + units;
		if (totalPower > 0.0) rval += " L(S-B)/A: " + df.format(totalPower) + " erg/(cm^2 s)";
		
		label2 += rval;
		
		label2 += "   IR: " + percentFormat.format(getPercentIr()) + "% ";
		label2 += "   vis: " + percentFormat.format(getPercentVisible()) + "% ";
		label2 += "   UV: " + percentFormat.format(getPercentUv()) + "% ";
		
		return label2;
	}

	public String formatPeak()
	{
		String rval = "";

		if (xMax > 0.0) rval = df.format(xMax) + " " + units;

		return rval;
	}



	
	///////////////////////////////////////////
	//-- local

	//-- params

	protected double T = 5700.0;
	public void setT(double t) {T = t;}
	public double getT() {return T;}

	/**
	 * 2πhc^2 and hc/k, the two factors of Planck's wavelength formula, fixed at class load.
	 */
	static final double LAMBDA1 = 2.0*Math.PI*H*C*C;
	static final double LAMBDA2 = H*C/K;

	public static double fToW(double f)
	{
		// Converts a frequency in Hz back to nm in cgs: 5.996e14 Hz gives 1e7*2.998e10/5.996e14 =
		// 500 nm.
		return 1.0e7*C/f;    //-- cgs
	}

	public static double wToF(double w)
	{
		// Scales nm to cm (or m for SI) before dividing c into it: 500 nm becomes 5e-5 cm, about
		// 5.996e14 Hz.
		if (unitsSystem == CGS) w *= 1.0e-7;
		else w *= 1.0e-9;
		return C/w;
	}

	public double f(double lambda)
	{
		if (unitsSystem == CGS) lambda *= 1.0e-7;   //-- turn nm into cm
		else lambda *= 1.0e-9;

		// A non-positive wavelength is moved to the smallest positive double. The formula then
		// overflows, and the NaN/Infinity check returns 0. Very short wavelengths also give 0
		// because exp overflows.
		if (lambda <= 0.0) lambda = Double.MIN_VALUE;
		if (T <= 0.0) return 0.0;
		
		double rval = LAMBDA1/Math.pow(lambda, 5.0)/(Math.exp(LAMBDA2/(lambda*T)) - 1.0);

		if ( (Double.isNaN(rval)) || (Double.isInfinite(rval)) ) rval = 0.0;

		return rval;
	}

	/**
	 * Same formula as f, but lambda is taken directly in cm with no nm scaling, and T comes from
	 * the argument.
	 */
	public static final double flambda(double T, double lambda)
	{
		if (lambda <= 0.0) lambda = Double.MIN_VALUE;
		if (T <= 0.0) return 0.0;
		
		double rval = LAMBDA1/Math.pow(lambda, 5.0)/(Math.exp(LAMBDA2/(lambda*T)) - 1.0);

		if ( (Double.isNaN(rval)) || (Double.isInfinite(rval)) ) rval = 0.0;

		return rval;
	}

	protected String units = "nm";

	public void setUnits(String unitName) {units = unitName;}
	public String getUnits() {return units;}

	BlackbodyCP cp = null;																		 
	public SpectrumControlPanel getControlPanel()
	{
		if (cp == null) cp = new BlackbodyCP(this);
		return cp;
	}


	double xMax = 0.0;
	public double getXMax() {return xMax;}
	public void setXMax(double v) {xMax = v;}

	////////////////////
	//-- integrate: 
			//-- integrate a planck SED, defining the x-range in terms of an energy range


	public void computeTotalPower()
	{
		//-- compute peak wavelength

		//-- C integration:

		double totalPower = 0.0;
		double uv = 0.0;
		double visible = 0.0;
		double ir = 0.0;


		// -- 

		double xcutoff = 6400.0;

		// The upper limit in nm grows tenfold for each decade of lower temperature. T = 5700, for
		// example, integrates over 0 to 100000 nm.
		if (getT() < 10.0) xcutoff = 100000000.0;
		else if (getT() < 100.0) xcutoff = 10000000.0;
		else if (getT() < 1000.0) xcutoff = 1000000.0;
		else if (getT() < 10000.0) xcutoff = 100000.0;
		else xcutoff = 10000.0;

		//-- Get integral, and find the maximum:

		double [] rval = Spectrum.integrate_max(this, 0.0, xcutoff, 12800, 1e-7);

		// Element 0 of integrate_max's result is kept as the peak wavelength, and element 2 as the
		// integral of f.
		totalPower = Math.PI*rval[2];    //-- yes, use int(Bdlambda)*pi to get the total *power*, basically you are adding up the power
										//-- f the hemispheres at each lamba!  That's what pi B equals
		
		setXMax(rval[0]);

		uv = Math.PI*Spectrum.integrate(this, 0.0, 400.0, 800, 1e-7);
		visible = Math.PI*Spectrum.integrate(this, 400.0 ,700.0, 600, 1e-7);
		// IR is what remains of the numeric total after UV (0–400 nm) and visible (400–700 nm), so
		// the three percentages sum to 100.
		ir = totalPower - (uv + visible);


		double sigmaT4 = getTheoreticalTotalPower();
		// The stored total is the analytic SB*T^4, while the percentages divide by the local
		// numeric total that shadows the field. With T <= 0, f is always 0 and these divisions
		// give NaN.
		setTotalPower(sigmaT4);

		setPercentUv(100.0*(uv/totalPower));
		setPercentVisible(100.0*(visible/totalPower));
		setPercentIr(100.0*(ir/totalPower));
	}

	double totalPower = 0.0;
	public double getTotalPower() {return this.totalPower;}
	public String formatTotalPower() {return df.format(this.totalPower);}
	public void setTotalPower(double v) {this.totalPower = v;}

	double percentUv = 0.0;
	public double getPercentUv() {return this.percentUv;}
	public void setPercentUv(double v) {this.percentUv = v;}

	double percentVisible = 0.0;
	public double getPercentVisible() {return this.percentVisible;}
	public void setPercentVisible(double v) {this.percentVisible = v;}

	double percentIr = 0.0;
	public double getPercentIr() {return this.percentIr;}
	public void setPercentIr(double v) {this.percentIr = v;}
	
	public String formatPercentUv() {return this.percentFormat.format(this.percentUv);}
	public String formatPercentVisible() {return this.percentFormat.format(this.percentVisible);}
	public String formatPercentIr() {return this.percentFormat.format(this.percentIr);}


}
