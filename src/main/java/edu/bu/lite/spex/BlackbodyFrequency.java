/*
 * Subclass that evaluates Planck's formula per unit frequency while still taking wavelengths in
 * nm, so the inherited computeTotalPower integrates this f over wavelength. It redeclares the cgs
 * constants and SB, and its private "Hz" units field hides the parent's. Its labels report an
 * "Einstein peak" from the inherited xMax.
 */
package edu.bu.lite.spex;

public class BlackbodyFrequency extends Blackbody
{

	public double getTheoreticalTotalPower()
	{
		//-- pi B(nu) = sigma*T^4    :)
		
		return SB * Math.pow(T, 4.0);
	}

	public BlackbodyFrequency() {super();}
	public BlackbodyFrequency(double t) {super(t);}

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

	private static int unitsSystem = CGS;

	/**
	 * Same value as Blackbody.SB, but computed from this class's own K, C and H.
	 */
	public static final double SB = (2.0 * Math.pow(Math.PI, 5.0) * Math.pow(K, 4.0)) / (15.0 * C*C * H*H*H);






	public String getLabel()
	{
		return new StringBuffer()
			.append("B\u03BD(")
			.append(nf.format(getT()))
			.append(")")
			.toString();
	}

	public String getLabel2()
	{
		String label2 = "";

		String rval = "";

		if (xMax > 0.0) rval += "Einstein peak=" + df.format(xMax) + " " + units;

		if (totalPower > 0.0) rval += " L(S-B)/A: " + df.format(totalPower) + " erg/(cm^2 s)";

		label2 += rval;
		
		label2 += "   IR: " + percentFormat.format(getPercentIr()) + "% ";
		label2 += "   vis: " + percentFormat.format(getPercentVisible()) + "% ";
		label2 += "   UV: " + percentFormat.format(getPercentUv()) + "% ";
		
		return label2;
	}
	
	///////////////////////////////////////////
	//-- local

	private static final double NUW = (2.0*Math.PI*H)/(C*C);

	/**
	 * The wavelength is turned into Hz by Blackbody.wToF, which follows Blackbody's unitsSystem.
	 * Then 2πhν^3/c^2/(exp(hν/kT) − 1) is evaluated. At 500 nm ν ≈ 5.996e14 Hz, and at T = 5700
	 * hν/kT ≈ 3.97e-12/7.87e-13 ≈ 5.05.
	 */
	public double f(double lambda)
	{
		//-- Returns B_nu at the frequency corresponding to the given wavelength

		//-- expects that lambda is in nm -> cgs -> nu

		if (lambda <= 0.0) return 0.0;
		if (T <= 0.0) return 0.0;

		double rval = 0.0;
		double nu = Blackbody.wToF(lambda);

		rval = NUW * (nu*nu*nu/(Math.exp(H * nu/(K*T)) - 1.0));

		if ( (Double.isNaN(rval)) || (Double.isInfinite(rval)) ) rval = 0.0;

		return rval;
	}

	/**
	 * Takes the frequency in Hz directly, with T from the argument instead of the field.
	 */
	public static final double fnu(double T, double nu)
	{
		if (nu <= 0.0) return 0.0;
		if (T <= 0.0) return 0.0;

		double rval = NUW * (nu*nu*nu/(Math.exp(H * nu/(K*T)) - 1.0));

		if ( (Double.isNaN(rval)) || (Double.isInfinite(rval)) ) rval = 0.0;

		return rval;
	}

	/**
	 * getLabel2 here reads this "Hz" field, not the parent's "nm".
	 */
	private String units = "Hz";

	public void setUnits(String unitName) {units = unitName;}
	public String getUnits() {return units;}



}
