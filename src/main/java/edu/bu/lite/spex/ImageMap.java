package edu.bu.lite.spex;

import edu.bu.lite.spex.test.DebugOutput;

import java.awt.AWTEventMulticaster;
import java.awt.ItemSelectable;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.net.URL;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;

/**
 * This class represents a collection of imageMap spectra which are mapped
 * to corresponding regions of a background image.
 */
public class ImageMap
      extends JLayeredPane
      implements ItemSelectable {
   private ImageIcon backgroundImage = null;
   private ArrayList spectra = new ArrayList();
   private ArrayList layers = new ArrayList();
   private ArrayList rectangles = new ArrayList();
   private ItemListener itemListener = null;
   private Object[] selectedObjs = new Object[ 0 ];

   public void setBackgroundImage(ImageIcon image) {
      backgroundImage = image;
   }

   public boolean containsSpectrum(Spectrum s) {
      return spectra.contains(s);
   }

   /**
    * This constructor adds no background label, so the regions from setMap are the only children.
    */
   public ImageMap() {
   }

   public ImageMap(ImageIcon bg) {
      backgroundImage = bg;
      // Children are placed only by their own location and size, so each child must be sized
      // before it is added or it will not show.
      setLayout(null);
      JLabel jl = new JLabel(bg);

      // manually size the jlabel to the image size
      jl.setSize(jl.getPreferredSize());
      jl.setLocation(0, 0);
      // The pane's preferred size comes from the image, so pack() on a frame fits the image
      // exactly.
      setPreferredSize(jl.getPreferredSize());
      add(jl, new Integer(0));
   }

   /**
    * Entry i of rectangles, layer and spectra together describe one clickable region, so layer and
    * spectra need at least as many entries as rectangles. Each call appends, so calling it again
    * adds a second set of regions over the existing ones.
    */
   public void setMap(Rectangle[] rectangles,
                      Integer[] layer, Spectrum[] spectra) {
      for (int i = 0; i < rectangles.length; i++) {
         this.spectra.add(spectra[i]);
         this.layers.add(layer[i]);
         this.rectangles.add(rectangles[i]);
         Rectangle r = rectangles[i];
         ImageMapRectangle shape = new ImageMapRectangle(r, spectra[i]);

         shape.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
               selectSpectrum( (ImageMapRectangle) e.getSource());
            }
         });
         // The layer decides stacking in the layered pane. Higher layers sit above lower ones and
         // take the click where regions overlap, and the background label at layer 0 lies beneath
         // all of them.
         add(shape, layer[i]);
      }
   }

   /**
    * An event fires only for a region that has a spectrum, and a region without one is ignored.
    * The event's item is the spectrum itself.
    */
   private void selectSpectrum(ImageMapRectangle ims) {
      Spectrum selectedSpectrum = null;

      try {
         selectedSpectrum = ims.getSpectrum();
      }
      catch (Exception ex) {
         DebugOutput.printError(ex);
      }
      if (itemListener != null) {
         ItemEvent evt = null;

         if (selectedSpectrum != null) {
            evt = new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED,
                                selectedSpectrum, ItemEvent.SELECTED);
            itemListener.itemStateChanged(evt);
         }
      }
   }

   public void addItemListener(ItemListener l) {
      // Listeners are chained, so every listener added hears every selection. Adding the same
      // listener twice notifies it twice.
      itemListener = AWTEventMulticaster.add(itemListener, l);
   }

   public void removeItemListener(ItemListener l) {
      itemListener = AWTEventMulticaster.remove(itemListener, l);
   }

   /** return the selected objects. */
   public Object[] getSelectedObjects() {
      return selectedObjs;
   }

   // ImageMaps for each of the image diagrams. Instantiate them only once.
   private static ImageMap crabDiagram = null;
   private static ImageMap crabZoomDiagram = null;
   private static ImageMap hubbleDiagram = null;
   // Spectra for the crab image map.
   private static Spectrum[] crabSpectra = null;

   /*
    * Instantiate the crab spectra only once b/c they
    * are common to both the crab diagram and the crab zoom diagram.
    */
   private static synchronized void initCrabSpectra() {
      // Both crab diagrams share these Spectrum instances, so either diagram reports the same
      // object for a star or the blue region.
      if (crabSpectra != null) {
	  return;
      }

      // Slots 0 to 4 are read by position in getCrabDiagram and getCrabZoomDiagram, so their order
      // must not change.
      crabSpectra = new Spectrum[ 5 ];
      Spectrum spectrum = null;

      // load the crab star 1 spectrum
      spectrum = new SpectrumContinuous();
      ( (SpectrumContinuous) spectrum).
	  setGeneratorFunction(new CrabStar1(5.9e-15,
					     1./600.,
					     -2.2));
      spectrum.setLabel("Crab Star 1");
      crabSpectra[ 0 ] = spectrum;

      // load the crab star 2 spectrum
      spectrum = new SpectrumFile(ImageMap.class.getResource("/spex/data/G2V.dat"));
      spectrum.setLabel("Crab Star 2");
      crabSpectra[ 1 ] = spectrum;

      // load the crab blue region spectrum
      spectrum = new SpectrumContinuous();
      ( (SpectrumContinuous) spectrum).
	  setGeneratorFunction(new SynchrotronEmission());
      spectrum.setSpectrumType(SpectrumType.WAVELENGTH);
      spectrum.setLabel("Crab Blue Region");
      crabSpectra[ 2 ] = spectrum;

      // load the crab red region spectrum
      try {
         spectrum = LineSpectrumReader.
               readSpectrum("/spex/data/crab/crab_red.dat");
         spectrum.setLabel("Crab Red Region");
         spectrum.getFormat().setImpulses(true);
         spectrum.getFormat().setConnected(false);
      }
      catch (Exception e) {
         DebugOutput.printError(e);
         spectrum = null;
      }
      crabSpectra[ 3 ] = spectrum;

      // load the crab green region spectrum
      try {
         spectrum = LineSpectrumReader.
               readSpectrum("/spex/data/crab/crab_01.dat");
         spectrum.setLabel("Crab Green Region");
         spectrum.getFormat().setImpulses(true);
         spectrum.getFormat().setConnected(false);
      }
      catch (Exception e) {
         DebugOutput.printError(e);
         spectrum = null;
      }
      crabSpectra[ 4 ] = spectrum;

      return;
   }

   /**
    * This function returns the ImageMap object for the Crab.
    */
   public final static ImageMap getCrabDiagram() {
      // Each diagram is built once, and later calls return that same instance without loading
      // anything again.
      if (crabDiagram != null) {
	  return crabDiagram;
      }

      Rectangle[] rectangles = null;
      ImageIcon bgImage = null;

      try {
	  URL url = ImageMap.class.getResource("/spex/images/crab-5r-450x400.jpg");
         bgImage = new ImageIcon(url);
      }
      catch (Exception e) {
         DebugOutput.printError("Error: Unable to load background image!", e);
      }
      // If the image resource cannot be loaded, the error is logged and the map is still built,
      // but with no usable image.
      crabDiagram = new ImageMap(bgImage);

      // define the rectangles
      rectangles = new Rectangle[ ] {
	    new Rectangle(234, 204, 4, 6),
	    new Rectangle(230, 199, 5, 6),
	    new Rectangle(220, 175, 54, 45), // radio-infrared
	    new Rectangle(87, 304, 155, 84), // xray
	    new Rectangle(380, 100, 49, 85) // optical
      };

      // define the image layers
      Integer[] layer = new Integer[ ] {
	    new Integer(2),
	    new Integer(2),
	    new Integer(1), // blue region
	    new Integer(1), // red region
	    new Integer(1) // green region
      };

      // initialize crab star and synchrotron spectra
      initCrabSpectra();

      // define the SpectrumGenerator objects
      Spectrum[] spectra = new Spectrum[ ] {
	    crabSpectra[ 0 ],
	    crabSpectra[ 1 ],
	    crabSpectra[ 2 ], // blue region
	    crabSpectra[ 3 ], // red region
	    crabSpectra[ 4 ] // green region
      };

      // The two star regions lie inside the third region, which spans x 220 to 274 and y 175 to
      // 220. Giving the stars layer 2 over its layer 1 sends clicks on the stars to the star
      // spectra.
      crabDiagram.setMap(rectangles, layer, spectra);

      return crabDiagram;
   }

   /**
    * This function returns the ImageMap object for the Crab zoomed in image.
    */
   public final static ImageMap getCrabZoomDiagram() {
      if (crabZoomDiagram != null) {
         return crabZoomDiagram;
      }

      Rectangle[] rectangles = null;
      ImageIcon bgImage = null;

      try {
         bgImage = new ImageIcon(
                             ImageMap.class.getResource("/spex/images/crab-z-3r-450x400.jpg"));
      }
      catch (Exception e) {
         DebugOutput.printError("Error: Unable to load background image!", e);
      }
      crabZoomDiagram = new ImageMap(bgImage);

      // define the rectangles
      rectangles = new Rectangle[ ] {
	    new Rectangle(224, 181, 10, 12), // star
	    new Rectangle(214, 170, 11, 11), // star
	    new Rectangle(238, 129, 44, 36) // blue region
      };

      // define the image layers
      Integer[] layer = new Integer[ ] {
            new Integer(1),
            new Integer(1),
            new Integer(1)
      };

      // initialize crab star and synchrotron spectra
      initCrabSpectra();

      // define the SpectrumGenerator objects
      Spectrum[] spectra = new Spectrum[ ] {
	    crabSpectra[ 0 ], // crab star 1
	    crabSpectra[ 1 ], // crab star 2
	    crabSpectra[ 2 ] // blue region / synchrotron
      };

      crabZoomDiagram.setMap(rectangles, layer, spectra);

      return crabZoomDiagram;
   }

   /**
    * This function returns the ImageMap object for the Hubble image.
    */
   public final static ImageMap getHubbleDiagram() {
      if (hubbleDiagram != null) {
         return hubbleDiagram;
      }

      Rectangle[] rectangles = null;
      ImageIcon bgImage = null;

      try {
         bgImage = new ImageIcon(
                             ImageMap.class.getResource("/spex/images/hubble_fork_532x167.jpg"));
      }
      catch (Exception e) {
         DebugOutput.printError("Error: Unable to load background image!", e);
      }

      hubbleDiagram = new ImageMap(bgImage);

      rectangles = new Rectangle[ ] {
	      new Rectangle(12, 63, 44, 64),
            new Rectangle(67, 75, 53, 43),
            new Rectangle(131, 74, 39, 46),
            new Rectangle(191, 74, 44, 49),
            new Rectangle(266, 21, 49, 36),
            new Rectangle(331, 19, 55, 44),
            new Rectangle(401, 13, 42, 57),
            new Rectangle(338, 105, 49, 49),
            new Rectangle(397, 112, 54, 37)
      };

      // define the image layers
      Integer[] layer = new Integer[ ] {
	    new Integer(1),
	    new Integer(1),
	    new Integer(1),
	    new Integer(1),
	    new Integer(1),
	    new Integer(1),
	    new Integer(1),
	    new Integer(1),
	    new Integer(1)
      };

      // Each file is opened only when its spectrum is first computed, not here.
      Spectrum[] spectra = new Spectrum[ ] {
            new SpectrumFile(ImageMap.class.getResource("/spex/data/hubble/NGC4486.op")),
            new SpectrumFile(ImageMap.class.getResource("/spex/data/hubble/NGC4472.op")),
            new SpectrumFile(ImageMap.class.getResource("/spex/data/hubble/NGC205.oi")),
            new SpectrumFile(ImageMap.class.getResource("/spex/data/hubble/NGC4382.op")),
            new SpectrumFile(ImageMap.class.getResource("/spex/data/hubble/NGC4594.op")),
            new SpectrumFile(ImageMap.class.getResource("/spex/data/hubble/M31bul.oi")),
            new SpectrumFile(ImageMap.class.getResource("/spex/data/hubble/M33.oi")),
            new SpectrumFile(ImageMap.class.getResource("/spex/data/hubble/NGC4548.op")),
            new SpectrumFile(ImageMap.class.getResource("/spex/data/hubble/NGC5236.op"))
      };

      hubbleDiagram.setMap(rectangles, layer, spectra);

      return hubbleDiagram;
   }

   /**
    * This function tests this class by displaying the Hubble fork image.
    */
   public final static void main(String[] args) {
      DebugOutput.setDebug(true);

      ImageMap imageMap = null;

      JFrame frame = new JFrame("ImageMap Test");

      imageMap = ImageMap.getHubbleDiagram();
      frame.setContentPane(imageMap);
      frame.pack();
      frame.show();
   }
}
