/*
 * Swing control panel that drives a Blackbody from a Thermometer widget. Moving the thermometer
 * sets the blackbody's T at once, then queues the recomputation, spectrum update and table and
 * plot refresh on the event thread. An AWT menu offers fixed temperature ranges that rescale the
 * thermometer and clamp the current temperature into them.
 */
package edu.bu.lite.spex;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class BlackbodyCP extends SpectrumControlPanel
{
	public BlackbodyCP()
	{
		initGui();
	}

	public BlackbodyCP(Blackbody b)
	{
		initGui();
		setBlackbody(b);
	}

	JPanel p = null;

	public void initGui()
	{
		p = new JPanel();
		p.setBackground(Color.white);
		p.setForeground(Color.black);
		p.setBorder(BorderFactory.createEmptyBorder(4,4,4,4));

		thermometer = new Thermometer();

		thermometer.setBackground(Color.white);
		thermometer.setForeground(Color.black);

		// The default scale is 0–15000 K, labelled every 2500 K.
		thermometer.setRange(0.0, 15000.0);

		double [] tlabels = 
		{0.0, 2500.0, 5000.0, 7500.0, 10000.0, 12500.0, 15000.0};

		thermometer.setTLabels(tlabels);

		thermometer.addTemperatureListener
			(
			 new TemperatureListener()
			 {
				 public void temperatureChanged(TemperatureEvent evt)
				 {
					 setTemperature(evt.getTemperature());
				 }
			 }
			 );

		p.setLayout(new BorderLayout());
		p.add("Center", thermometer);
	}

	public JPanel getPanel()
	{
		// Builds the panel lazily if no constructor has done so.
		if (p == null) initGui();
		return p;
	}

	
	Blackbody blackbody = null;
	public Blackbody getBlackbody() {return blackbody;}
	public void setBlackbody(Blackbody v)
	{
		blackbody = v;
		
		// Keeps the thermometer reading in step with the newly attached blackbody.
		if (thermometer != null) thermometer.setT(blackbody.getT());
	}
	
	//-- Control

	public void setTemperature(double t)
	{
		// T changes immediately, but the work that depends on it runs later on the event thread.
		// Power and percentages are computed before the spectrum and table refresh so they read
		// the new values. Exceptions from invokeLater are ignored.
		blackbody.setT(t);
		
		Runnable r = new Runnable()
		{
			public void run()
			{
				blackbody.computeTotalPower();
				spectrum.setLabel(blackbody.getLabel());
				spectrum.compute(blackbody);
				lab.getBBTableModel().fireTableDataChanged();

				if (lab.isAutoFill()) {lab.fillPlot();}
				else {lab.getSpectrumPlot().repaint();}
			}
		};

		try {SwingUtilities.invokeLater(r);}
		catch (Exception ex) {}
	}



	Thermometer thermometer = null;

	/**
	 * Each row is a {min, max} range in K, and each row becomes one menu item, such as
	 * "0.0...375.0 K".
	 */
	static final double [][] Ts = 
	{
		{0.0, 375.0},
		{270.0, 375.0},
		{0.0, 1000.0},
		{0, 18000.0},
		{10000.0, 50000.0}
	};

	private Menu menu = null;

	public Menu getMenu()
	{
		// The menu is built once and the cached instance is returned afterwards.
		if (menu != null) return menu;

		menu = new Menu("Temperature Range");

		MenuItem mi;

		for (int i=0; i<Ts.length; i++)
		{
			mi = new MenuItem(""+Ts[i][0]+"..."+Ts[i][1]+" K");
			mi.addActionListener(new TML(Ts[i][0], Ts[i][1]));
			menu.add(mi);
		}

		return menu;
	}

	class TML implements ActionListener
	{
		protected double min, max;

		public TML(double min, double max)
		{
			this.min = min;
			this.max = max;
		}

		public void actionPerformed(ActionEvent evt)
		{
			double t = thermometer.getT();
			thermometer.setRange(min, max);

			// Only clamps when the old reading is outside the new range. For example, 5700 K with
			// the 270...375 range becomes 375, while a reading already inside triggers no
			// recompute.
			if (t < min) setTemperature(min);
			else if (t > max) setTemperature(max);
		}
	}
}
