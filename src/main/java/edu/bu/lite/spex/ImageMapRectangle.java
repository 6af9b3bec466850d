/*
 * An invisible, borderless button placed and sized to a given rectangle and holding a Spectrum;
 * ImageMap adds these over its background image and, on click, reads the spectrum back through
 * getSpectrum to fire a selection event.
 */
package edu.bu.lite.spex;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JButton;

/**
 * An invisible clickable region of an image map that is bound to a spectrum.
 */
public class ImageMapRectangle
      extends JButton {
   public final static Cursor selectedCursor =
         new Cursor(Cursor.HAND_CURSOR);
   public final static Cursor defaultCursor =
         new Cursor(Cursor.DEFAULT_CURSOR);

   Rectangle shape = null;
   String label = "Spectrum";
   Spectrum spectrum = null;

   public void setSpectrum(Spectrum s) {
      spectrum = s;
   }

   public Spectrum getSpectrum() {
      return spectrum;
   }

   public ImageMapRectangle() {
   }

   /**
    * The button takes the rectangle's x, y, width and height directly, so it lands on those pixels
    * only because ImageMap sets a null layout.
    */
   public ImageMapRectangle(Rectangle s, Spectrum spectrum) {
      setBorderPainted(false);
      setRolloverEnabled(false);
      setCursor(ImageMapRectangle.selectedCursor);
      shape = s;
      this.spectrum = spectrum;

      setPreferredSize(new Dimension(s.width, s.height));
      setSize(s.width, s.height);
      setLocation(s.x, s.y);
      setOpaque(false);
   }

   // paints nothing so the background image shows through
   public void paintComponent(Graphics g) {
    }
}
