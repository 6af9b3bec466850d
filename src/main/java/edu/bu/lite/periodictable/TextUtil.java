/*
 * Static helpers that measure and draw short text labels. getStringBox builds a rectangle around a
 * string from font metrics, anchored at a point by a compass style. The draw methods put the text
 * inside such a box with a two-pixel left margin and the baseline one ascent below the top.
 */
package edu.bu.lite.periodictable;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Toolkit;

/** Library of useful routines for drawing text in windows. * */

public class TextUtil {

  /**
   * Anchor styles for getStringBox. FILL, BOUND and any unknown value fall through to the centered
   * box.
   */
  public final static int CENTER = 0;
  public final static int NORTH = CENTER+1;
  public final static int SOUTH = CENTER+2;
  public final static int EAST = CENTER+3;
  public final static int WEST = CENTER+4;
  public final static int NORTHWEST = CENTER+5;
  public final static int NORTHEAST = CENTER+6;
  public final static int SOUTHWEST = CENTER+7;
  public final static int SOUTHEAST = CENTER+8;
  public final static int FILL = CENTER+9;
  public final static int BOUND = CENTER+10;
  protected static StringBuffer formatStringBuf = new StringBuffer();

   /**
    * Returns the pixel width of a fixed sample numeric string, as a width allowance for formatted
    * values.
    */
   public static int getMaxValueWidth(Font font) {
       FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(font);
       return fm.stringWidth("- 0.000E+000");
   }

   /**
    * Returns a line-height bound: the font's leading plus its maximum descent and maximum ascent.
    */
   public static int getMaxValueHeight(Font font) {
       FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(font);
       return fm.getLeading() + fm.getMaxDescent() + fm.getMaxAscent();
   }

  /**
   * Uses Double's standard text form.
   */
  public static String format(double d) {
      return new Double(d).toString();
    }

    
    
  public static void drawString(Graphics gc, String str, int x, int y,
      int style) {
    FontMetrics fm = gc.getFontMetrics(gc.getFont());
    Rectangle rect = getStringBox(fm, str, x, y, style);

    gc.drawString(str, rect.x, rect.y + fm.getAscent());
  }

   /**
      Draw a string in box on the graphics object.  Returns the rectangle of the box 
   */
  public static Rectangle drawStringInBox(Graphics gc, String str, int x, int y,
      int style, Color boxcolor, Color textcolor, Color bordercolor) {
    FontMetrics fm = gc.getFontMetrics(gc.getFont());
    Rectangle box = getStringBox(gc, str, x, y, style);
    drawStringInBox(gc, str, box, boxcolor, textcolor, bordercolor);
      return box;
  }

  public static Rectangle getStringBox(Graphics gc, String str, int x, int y,
                                      int style) {
      FontMetrics fm = gc.getFontMetrics(gc.getFont());
      return getStringBox(fm, str, x, y, style);
  }

  public static Rectangle getStringBox(FontMetrics fm, String str, int x, int y,int style) {

      Rectangle box = new Rectangle();
      return getStringBox(box, fm, str, x, y, style);
  }

  /**
   * Fills the given box with width equal to the string width plus 5 and height equal to the font
   * height, centered on (x,y) by default. NORTH styles move the box above y and SOUTH styles below
   * it. EAST styles put its left edge at x and WEST styles put its right edge there. For a
   * 20-pixel string with height 14 at (50,30), width is 25: CENTER gives x=50-13=37, y=30-7=23,
   * and NORTHEAST gives x=50, y=16.
   */
  public static Rectangle getStringBox(Rectangle box, FontMetrics fm, String str, int x, int y,int style) {

    box.width = fm.stringWidth(str) + 5;
    box.height = fm.getHeight();
    box.x = x - (int )Math.round(.5 * box.width);
    box.y = y - (int )Math.round(.5 * box.height);
    if (style == NORTH || style == NORTHEAST || style == NORTHWEST) {
      box.y = y - box.height;
    }
    if (style == SOUTH || style == SOUTHEAST || style == SOUTHWEST) {
      box.y = y;
    }
    if (style == EAST || style == NORTHEAST || style == SOUTHEAST) {
      box.x = x;
    }
    if (style == WEST || style == NORTHWEST || style == SOUTHWEST) {
      box.x = x - box.width;
    }
    return box;
  }
  public static void drawStringInBox(Graphics gc, String str, Rectangle box, Color boxcolor, Color textcolor, Color bordercolor) {
    FontMetrics fm = gc.getFontMetrics(gc.getFont());
      gc.setColor(boxcolor);
      gc.fillRect(box.x, box.y, box.width, box.height);
      gc.setColor(bordercolor);
      // The border is one pixel smaller in each dimension so the outline stays inside the filled
      // area.
      gc.drawRect(box.x, box.y, box.width -1, box.height -1);
      gc.setColor(textcolor);
      gc.drawString(str, box.x + 2,
		  box.y + fm.getAscent());
  }
}
