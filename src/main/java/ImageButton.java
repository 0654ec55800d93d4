/*
 * An AWT canvas button that paints an up or down image inside a 3D border and turns a mouse
 * release within its bounds into an action event. The mouse handlers keep mouseIsDown and
 * mouseIsIn current and repaint at once through getGraphics; paint shows the down image only while
 * both are true. If the up image had no positive size at construction, gray or white filled
 * rectangles are painted instead. The type field changes behaviour: IB_END_PAGE never shows the
 * pressed look, and IB_MIDDLE_PAGE adds a drawn mark.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;

public class ImageButton extends Canvas
{
  protected Image upImage = null;
  protected Image downImage = null;
  public int darkness = 0xFFAFAFAF;
  public boolean debugFlag = false;
  protected int borderWidth = 0;
  protected Color borderColor = null;
  protected int imageWidth, imageHeight;

  // In state
  private boolean mouseIsDown = false;
  /**
   * Starts true, so mouseEnter repaints only after a mouseExit or a drag has cleared it.
   */
  private boolean mouseIsIn = true;

  public static final int IB_GENERIC         = 0;
  public static final int IB_MIDDLE_PAGE     = 1;
  public static final int IB_END_PAGE        = 2;
  protected int type = IB_GENERIC;

  // False if the up image had no usable size; a plain
  // rectangle is painted instead
  private boolean goodImageSize = false;

  public ImageButton(Image uImage, Image dImage) 
                 throws InterruptedException {
      upImage = uImage;
      downImage = dImage;

      // Only a positive size counts as a usable image
      imageHeight = upImage.getHeight(this);
      imageWidth = upImage.getWidth(this);
      if (imageHeight > 0 && imageWidth > 0) 
          goodImageSize = true;

      // reset canvas size
      resize(imageWidth+2*borderWidth, imageHeight+2*borderWidth);
  }

  public void setType(int newType)
  {
      type = newType;
  }

  public void setBorderWidth(int borderWidth)
  {
      // The canvas grows by the border on each side: a 20x10 image with border 2 gives a 24x14
      // canvas.
      this.borderWidth = borderWidth;

      // reset canvas size
      resize(imageWidth+2*borderWidth, imageHeight+2*borderWidth);
  }

  public int getBorderWidth()
  {
      return borderWidth;
  }

  public void setBorderColor(Color borderColor)
  {
      this.borderColor = borderColor;
  }

  public Color getBorderColor()
  {
      return borderColor;
  }

  public Dimension preferredSize()
  {
      return super.preferredSize();
  }

  public Dimension minimumSize()
  {
      return super.minimumSize();
  }

  public void paint(Graphics g)
  {
      super.paint(g);

      // decide which image to paint
      if ( mouseIsDown && mouseIsIn )   // Paint down
      {
          if (goodImageSize)
              g.drawImage(downImage, borderWidth, borderWidth, this);
          else if (!goodImageSize) {
              g.setColor(Color.gray);
              g.fillRect(borderWidth, borderWidth, imageWidth, imageHeight);
          }
          drawBorder(false);
      }
      else    // Paint up
      {
          if (goodImageSize)
              g.drawImage(upImage, borderWidth, borderWidth, this);
          else if (!goodImageSize) {
              g.setColor(Color.white);
              g.fillRect(borderWidth, borderWidth, imageWidth, imageHeight);
          }
          drawBorder(true);
      }
  }

  public boolean mouseDown(Event event, int x, int y) {
    // An end-page button never enters the down state, but its mouseUp still fires the action.
    if (type != IB_END_PAGE) {
      mouseIsDown = true;
      mouseIsIn = true;
      Graphics g = getGraphics();
      paint(g);
      g.dispose();
    }
    return true;
  }

  public boolean mouseEnter(Event event, int x, int y) {
    if (!mouseIsIn) {
      mouseIsIn = true;
      Graphics g = getGraphics();
      paint(g);
      g.dispose();
    }
    return true;
  }

  public boolean mouseExit(Event event, int x, int y) {
    if (mouseIsIn) {
      mouseIsIn = false;
      Graphics g = getGraphics();
      paint(g);
      g.dispose();
    }
    return true;
  }

  public boolean mouseDrag(Event event, int x, int y) {
    // Repaints only when the drag crosses the edge, flipping between the up and down look.
    if (mouseIsIn != inside(x, y)) {
      mouseIsIn = !mouseIsIn;
      Graphics g = getGraphics();
      paint(g);
      g.dispose();
    }
    return true;
  }

  public boolean mouseUp(Event event, int x, int y) {
    // Cleared even for a release outside, so a later mouseEnter paints the up image.
    mouseIsDown = false;
    if (inside(x, y)) {
      Graphics g = getGraphics();
      paint(g);
      g.dispose();
      // Rewriting the event as ACTION_EVENT and returning action's false lets the AWT 1.0 event
      // model pass it to the parent, which sees an action event whose target is this button.
      event.id = Event.ACTION_EVENT;
      event.arg = upImage;
      return action(event, event.arg);
    }
    return false;
  }

  public boolean action(Event event, Object arg) {
      return false;
  }

  private void drawBorder(boolean isUp) {
    Graphics g = getGraphics();
    g.setColor(borderColor);
    int left = 0;
    int top = 0;
    int width = getSize().width - 1;
    int height = getSize().height - 1;
    // Each pass moves in one pixel and shrinks by two: on a 24x14 canvas with border 2 it draws
    // 23x13 at (0,0), then 21x11 at (1,1).
    for (int i = 0; i < borderWidth; i++) {
        g.draw3DRect(left, top, width, height, isUp);
        left++; top++; width -= 2; height -= 2;
    }

    //////////////////////////////
    // Draw the finishing touches
    if (borderWidth > 2) {
        // Draw little light inline
        g.setColor(Color.lightGray);
        // left and top now sit just inside the loop's rings, so this light line runs along the
        // inner edge of the border.
        g.drawLine(left, top, left, top + height);
        g.drawLine(left, top, left + width, top);
    
        // Draw lines to make rectangle line look finished
        g.setColor(Color.darkGray);
        // width and height are reset to the last pixel of the canvas here.
        width = getSize().width - 1;
        height = getSize().height - 1;
        g.drawLine(0, 0, width, 0);
        g.drawLine(0, 0, 0, height);
        g.setColor(Color.black);
        g.drawLine(width, 1, width, height);
        g.drawLine(1, height, width, height);
    }

    if (type == IB_MIDDLE_PAGE) {
        // Draw a small mark in the middle; the two outer lines
        // only when there is enough height for them
        int w = getSize().width - 2*borderWidth;
        int h = getSize().height - 2*borderWidth;
        // For a 24x14 canvas with border 2, w is 20 and h is 10: the middle line runs from (7,7)
        // to (10,7), and since h is over 8 the outer lines run from x 7 to 13 at y 5 and 9.
        Point start = new Point(
                          borderWidth + w/4,
                          borderWidth + h/2);
        Point end = new Point(start.x + w/3, start.y);
        g.setColor(Color.black);
        g.drawLine(start.x, start.y, end.x-w/6, start.y);  // a - line
        if (h > 8) {
            g.drawLine(start.x, start.y - 2, end.x, start.y - 2);
            g.drawLine(start.x, start.y + 2, end.x, start.y + 2);
        }
    }
    // The Graphics came from getGraphics here, so it is released here as well.
    g.dispose();
  }

  public synchronized boolean inside(int x, int y) {
    // The last pixel row and column are inside, so a release there still fires.
    return x >= 0 && x < getSize().width &&
      y >= 0 && y < getSize().height;
  }

  protected void debugOut(String message) {
    System.out.println(message);
  }
}
