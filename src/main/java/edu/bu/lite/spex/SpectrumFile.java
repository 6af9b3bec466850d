package edu.bu.lite.spex;

import edu.bu.lite.spex.test.DebugOutput;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.io.StreamTokenizer;
import java.net.URL;
import java.util.ArrayList;

/**
 * This class represents a spectrum read from a data file at a URL.
 */
public class SpectrumFile
extends Spectrum
{
    class PlotPoint
    {
	public double x;
	public double y;

	public PlotPoint(double x, double y)
	{
	    this.x = x;
	    this.y = y;
	}
    }

    // the data read from the file is temporarily stored in a
    // dynamic array list before code logic figures out how many
    // data points were read
    ArrayList fileData = new ArrayList(1000);

    private URL url = null;

    private double origYmax = 1;

    public void setOrigYmax(double oym) {origYmax = oym;}
    public double getOrigYmax() {return origYmax;}


    public SpectrumFile(URL url)
    {
	super.setSpectrumType(SpectrumType.WAVELENGTH);
	this.url = url;
    }

    private boolean dataImported = false;

    public void compute()
    {
	// Data is read only once. If reading fails, the flag stays false, so the next call tries
	// again.
	if (!dataImported)
	{
	    try
	    {
		readSpectrum();
		dataImported = true;
	    }
	    catch (Exception e)
	    {
		DebugOutput.printError("Unable to load spectrum from url.", e);
	    }
	}

	int K = fileData.size();
	int idx = 0;
	int didx = 1;

	// if we're dealing with energy, reverse the order of the indexing so
	// that the x axis will be in decreasing order (cheap trick)
	if(!SpectrumType.WAVELENGTH.equals(getSpectrumType()))
	{
	    // Point i goes to slot K-1-i. With K = 3 the points land in slots 2, 1, 0.
	    idx = K - 1;
	    didx = -1;
	}

	for (int i=0; i < K; i++)
	{
	    PlotPoint pt = (PlotPoint) fileData.get(i);
	    // File x values are wavelengths and are converted to the current spectrum type.
	    x[idx] = spectrumType.convertFromWavelength(pt.x);
	    y[idx] = pt.y;
	    idx += didx;
	}
    }

    /**
     * This method reads the spectrum data from the url and labels the
     * spectrum with the file name.
     *
     * @return The local y maximum, which is not updated while reading.
     */
    public double readSpectrum() throws Exception
    {
	InputStream is = url.openStream();
	InputStreamReader isReader = new InputStreamReader(is);
	LineNumberReader in = new LineNumberReader(isReader);
	StreamTokenizer st = getStreamTokenizer(in);

	fileData.clear();

	double wavelength = 0.0, intensity = 0.0;
	double localYmax = Double.NEGATIVE_INFINITY;

	int columnCount = 0;
	int lineCount = 0;
	boolean first = true;
	boolean second = false;

	// End of line is not reported as a token, so values pair up by position across the whole file.
	// Each line must hold exactly a wavelength and an intensity.
	try
	{
	    while (st.nextToken() != StreamTokenizer.TT_EOF)
	    {
		try
		{
		    switch( st.ttype )
		    {
		    case StreamTokenizer.TT_WORD:
			if( columnCount == 0 )
			{
			    wavelength = Double.parseDouble(st.sval);
			    columnCount++;
			}
			else if( columnCount == 1 )
			{
			    columnCount = 0;
			    intensity = Double.parseDouble(st.sval);
			    fileData.add(new PlotPoint(wavelength,intensity));
			    // lineCount counts stored points, and that is the number shown in parse errors.
			    lineCount++;
			}
			else if (columnCount == 2)
			{
			    // this is the error column - the current parser ignores it
			    columnCount = 0;
			}
			else
			{
			    columnCount = 0;
			}
			break;
		    case StreamTokenizer.TT_EOL:
			columnCount = 0;
			break;
		    default:
			break;
		    }
		}
		catch (Exception e)
		{
		    DebugOutput.printError("error reading file at line "
			+ lineCount + ": " + st.sval, e);
		}
	    }
	}
	finally
	{
	    is.close();
	}

	fileData.trimToSize();
	PlotPoint[] xy2s = new PlotPoint[0];
	xy2s = (PlotPoint[]) fileData.toArray(xy2s);

	int K = xy2s.length;
	// setSize must make x and y hold at least K values, because the loop writes all K.
	setSize(K);

	for (int j=0; j < K; j++)
	{
	    x[j] = xy2s[j].x;
	    y[j] = xy2s[j].y;
	}

	computeRange();
	setOrigYmax(getYmax());

	// strip all the directories and only use the file name as the label
	String label = url.toString();
	String sep = "/";
	int idx = label.lastIndexOf(sep);
	
	if (idx == -1)
	    setLabel(label);
	else
	    setLabel(label.substring(idx+1));

	return localYmax;
    }

    private static StreamTokenizer getStreamTokenizer( final Reader reader )
    {
	StreamTokenizer st = new StreamTokenizer( reader );
	// Every character starts out ordinary, and only digits, e, E, '.', '-' and '+' form words. A
	// value like 1.5e-3 therefore arrives as one word for Double.parseDouble, while other letters
	// come back as single characters that the reader skips. '#' comments out the rest of a line.
	st.resetSyntax();
	st.commentChar( '#' );
	st.eolIsSignificant( false );
	st.whitespaceChars( ' ', ' ' );
	st.whitespaceChars( ',', ',' );
	st.whitespaceChars( ',', ',' );
	st.whitespaceChars( '\t', '\t' );
	st.whitespaceChars( '\n', '\n' );
	st.whitespaceChars( '\r', '\r' );
	st.wordChars( '0', '9' );
	st.wordChars( 'e', 'e' );
	st.wordChars( 'E', 'E' );
	st.wordChars( '.', '.' );
	st.wordChars( '-', '-' );
	st.wordChars( '+', '+' );

	return st;
    }
}
