/*
 * Animates a white radius line sweeping around a circle on a blue background. init starts a thread
 * that runs run, which advances theta by one degree per step and asks for a repaint; paint then
 * draws the circle, centre dot and line at the current theta. main places the applet in a frame
 * and calls init itself, since no applet host does.
 */
package edu.bu.lite.spex;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JApplet;
import javax.swing.JFrame;

public class OscillatorPanel
      extends JApplet
      implements Runnable {
   final static BasicStroke basicStroke = new BasicStroke(1.5f);
   final static BasicStroke wideStroke = new BasicStroke(4.0f);

   private long time = 0;
   private long frequency = 1;
   private double theta = 0.0;
   // one degree in radians
   private double dtheta = Math.PI / 180.0;

   public OscillatorPanel() {
   }

   public void paint(Graphics g) {
      int centerx, centery, radius, x, y, width;
      Dimension d = getSize();

      width = Math.min(d.width, d.height);
      centerx = d.width / 2;
      centery = d.height / 2;
      // Keeps a 10-pixel margin inside the smaller side; for example, a 400x300 area gives width
      // 300 and radius 140.
      radius = (width / 2) - 10;

      g.setColor(Color.blue);
      g.fillRect(0, 0, d.width, d.height);

      g.setColor(Color.white);
      g.drawOval(centerx - radius, centery - radius, 2 * radius, 2 * radius);
      g.fillOval(centerx - 1, centery - 1, 2, 2);

      x = centerx + (int) Math.round(radius * Math.cos(theta));
      // Screen y grows downward, so increasing theta turns the line clockwise on screen.
      y = centery + (int) Math.round(radius * Math.sin(theta));
      g.drawLine(centerx, centery, x, y);
   }

   public void run() {
      while (true) {
         ++time;
         theta += dtheta;
         repaint();
         try {
            // Sleeps frequency milliseconds between steps; an interrupt or other exception ends
            // the loop and stops the animation.
            Thread.sleep(frequency);
         }
         catch (Exception e) {
            break;
         }
      }
   }

   public void init() {
      super.init();
      (new Thread(this)).start();
   }

   public final static void main(String[] args) {
      OscillatorPanel op = new OscillatorPanel();
      JFrame frame = new JFrame("Oscillator Panel");

      frame.addWindowListener(new WindowAdapter() {
         public void windowClosing(WindowEvent e) {
            System.exit(0);
         }
      });

      frame.setContentPane(op);
      op.init();
      frame.setSize(new Dimension(400, 400));
      frame.setVisible(true);
   }
}
