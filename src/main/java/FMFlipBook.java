/*
 * Draws a book with an upper and a lower page button and a mark that slides along a vertical
 * track, and keeps an integer scroll value clamped between scrollLow and scrollHigh. A button
 * click moves the value by one step. Dragging the mark converts the pixel distance from the press
 * point into value steps. When a click or a finished drag changes the value, updateDraw posts an
 * ACTION_EVENT with this panel as target and argument to the parent container. All geometry comes
 * from the controller's flipBookResource, and paint places the buttons once their images report
 * sizes.
 */
import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Rectangle;

class FMFlipBook extends Panel
{
   /**
    * Current value, kept within scrollLow..scrollHigh by setScroll and scroll.
    */
   public int scrollValue; 
   /**
    * oldScrollValue is the value when a gesture began; mouseUp compares against it to decide
    * whether to report a flip.
    */
   int  scrollLow, scrollHigh, oldScrollValue;
   /**
    * Value before the last scroll call; updateDraw and drawMark use it to erase the old mark and
    * to pick which buttons to update.
    */
   int  prevScrollValue;
   /**
    * startY is the pointer y at the press on the mark, and prevY is the last y already turned into
    * steps.
    */
   int	startY, prevY;
   /**
    * curMark is the mark's current rectangle, rebuilt by drawMark and hit-tested by mouseDown.
    */
   Rectangle bookUpper, bookLower, bookMark, bookScroll, curMark;
   FMFlipBookArea flipBookArea;
   /**
    * trackMouse is true only while a drag that began on the mark is in progress; flip marks a
    * change waiting for updateDraw to report it.
    */
   boolean trackMouse, flip, imageLoaded;
   boolean laidOut = false;
   Color shadeColor;
   Image upperImage, lowerImage;
   ImageButton upperButton, lowerButton;

//---------------------------
   public FMFlipBook(FMFlipBookArea flipBookArea) throws InterruptedException
   {
      Image upperImageD, lowerImageD;
      FMControlPanel panel; 
      
      this.flipBookArea = flipBookArea;
      panel = flipBookArea.controller;
      
      // Uses the controller's resource lookup, or else fixed paths under the code base; the second
      // image of each pair becomes the button's other image.
      if (panel.imageInSamePlace)
      {
         upperImage = panel.loadImage("bookTop.gif");
         upperImageD = panel.loadImage("bookTopP.gif");
         lowerImage = panel.loadImage("bookBtm.gif");
         lowerImageD = panel.loadImage("bookBtmP.gif");
      } else {
         upperImage = panel.getImage(panel.getCodeBase(),
               "../resources/bookTop.gif");
         upperImageD = panel.getImage(panel.getCodeBase(),
               "../resources/bookTopP.gif");
         lowerImage = panel.getImage(panel.getCodeBase(), 
               "../resources/bookBtm.gif");
         lowerImageD = panel.getImage(panel.getCodeBase(), 
               "../resources/bookBtmP.gif");
      }
      
      bookUpper = panel.flipBookResource.BookUpper;
      bookLower = panel.flipBookResource.BookLower;
      bookMark = panel.flipBookResource.BookMark;
      bookScroll = panel.flipBookResource.BookScroll;
      // A separate rectangle, so the shared bookMark keeps the mark's fixed start and size.
      curMark = new Rectangle(bookMark.x, bookMark.y, 
                        bookMark.width, bookMark.height );
      // Spans from the upper page's left edge to the track's right edge, and from the top of the
      // upper page to the bottom of the lower one, plus 3 pixels for shadow lines drawn past those
      // edges.
      resize(bookScroll.x + bookScroll.width - bookUpper.x + 3,
             bookLower.y + bookLower.height - bookUpper.y + 3);
    	// Starts as a single-value range at 1 until setScroll supplies the real one.
    	oldScrollValue= 1;
      scrollValue= 1;
      scrollHigh= 1;
      scrollLow= 1;
      imageLoaded= false;
      flip = false;
      shadeColor = new Color(64,64,64);
      // No layout manager: paint places the buttons at fixed positions.
      setLayout(null);
      upperButton = new ImageButton( upperImage, upperImageD );
      upperButton.setBorderWidth(0);
      add(upperButton);
      lowerButton = new ImageButton(lowerImage, lowerImageD);
      lowerButton.setBorderWidth(0);
      add(lowerButton);
   }

//---------------------------	
   // inactive at the end of the scroll range, active otherwise
   private int buttonType(int scrollEnd)
   {
      // E.g. with scrollLow 1 and value 1, the upper button gets the end-page type.
      if (scrollValue == scrollEnd)
         return ImageButton.IB_END_PAGE; 
      else
         return ImageButton.IB_MIDDLE_PAGE;
   }

//---------------------------	
   public boolean action(Event e, Object arg)
   {
      if ( e.target instanceof ImageButton )
      {
         if ( e.id == Event.ACTION_EVENT )
         {
         Object imageObject= e.arg;
         
            // e.arg is matched by identity against the images: the upper one steps back, the lower
            // one forward, and flip is true only if clamping still let the value move.
            if ( imageObject == upperImage )
               flip = scroll(-1);
            else if ( imageObject == lowerImage )
               flip = scroll( 1 );
            if (flip) updateDraw();
            return true;
         }
      }
      // Other events return false so they go on to the container.
      return false;
   }

//---------------------------	
   public void setScroll(int low, int high, int value)
   {
      scrollLow = low;
      scrollHigh = high;
      // E.g. low 1, high 10, value 15 gives 10 and puts the lower button in its end state. The
      // mark is not redrawn here.
      if (value < scrollLow)
         scrollValue = scrollLow;
      else
         if (value > scrollHigh)
            scrollValue = scrollHigh;
         else
            scrollValue = value;
      upperButton.setType(buttonType(scrollLow));
      lowerButton.setType(buttonType(scrollHigh));
    }

//---------------------------	
   boolean scrollTo(int newValue )
   {
      // Scrolls by the difference needed to reach newValue, with the same clamping, and reports
      // whether the value changed.
      oldScrollValue = scrollValue;
      scroll(newValue - scrollValue);
      return scrollValue != oldScrollValue;
   }

//---------------------------	
   boolean validScroll(int m)
   {
   int curValue;
   
     // Dry run of scroll on a local copy: true if a move by m would change the value after
     // clamping; no field changes.
     curValue = scrollValue;
     curValue += m;
     if (curValue < scrollLow)
         curValue = scrollLow;
     else
         if (curValue > scrollHigh)
            curValue = scrollHigh;    
     return curValue != scrollValue;
   }

 //---------------------------	
   boolean scroll(int newValue)
   {
      // newValue is a relative step, not a target; the saved previous value lets updateDraw erase
      // the old mark.
      prevScrollValue= scrollValue;
      scrollValue += newValue;
      if (scrollValue < scrollLow)
         scrollValue = scrollLow;
      else
      if (scrollValue > scrollHigh)
         scrollValue = scrollHigh;
      return scrollValue != prevScrollValue;
   }

//---------------------------	
   public boolean mouseDown(Event event, int x, int y)
   {
     // Recorded on every press, so mouseUp compares against the value at press time.
     oldScrollValue= scrollValue;
     if (curMark.inside(x, y))
     {
       prevY = y;
       startY = y;
       trackMouse = true;
    }
    return true;
   }

//---------------------------	
   int calcScrollAmount(int y)
   {
   int k = 0;
   int scrollRange;
   
     // Pixels the mark can travel; 1 or less yields no steps and avoids dividing by zero.
     scrollRange = bookScroll.height - bookMark.height;
     if (scrollRange > 1)
        if (scrollHigh-scrollLow > scrollRange && y != 0)
        {
           // When the value range exceeds the travel, the result is rounded half away from zero:
           // travel 90, range 180, y 5 gives (900+45)/90 = 10. Otherwise it truncates: range 45, y
           // 5 gives 225/90 = 2.
           if (y > 0)
             k = (y * (scrollHigh - scrollLow) + scrollRange/2)/
                     scrollRange;
           else
              k = (y * (scrollHigh - scrollLow) - scrollRange/2)/
                     scrollRange;
        }
        else
           k = (y * (scrollHigh - scrollLow))/ scrollRange;
     return k;
   }

//---------------------------	
   public boolean mouseDrag(Event event, int x, int y)
   {
   int m;
   boolean needRepaint = false; // repaint, for scroll
   
      if (trackMouse)
      {
         // Clamped to the track, so dragging past either end stops at that end's value.
         if (y < bookScroll.y)
         {
            y = bookScroll.y;
         }
         else { 
            if (y > bookScroll.y + bookScroll.height) {
               y = bookScroll.y + bookScroll.height;
            }
         }
         // Steps are the change between cumulative amounts measured from startY, so truncation
         // does not lose motion. With range 45 and travel 90, moving one pixel at a time gives 0,
         // 1, 1, 2 for offsets 1 to 4, adding a step every two pixels.
         m = calcScrollAmount(y-startY) - 
             calcScrollAmount(prevY-startY);
         prevY = y;
         needRepaint = scroll(m);
      }
      // mouseDrag never sets flip, so dragging redraws only the mark and buttons, and no event is
      // posted until release.
      if (needRepaint) updateDraw();
      return true;
}


//---------------------------	
   public boolean mouseUp(Event event, int x, int y)
   {
   int m;
   boolean needRepaint = false; // repaint, to move scrolling bit
   
      if (trackMouse)
      {
         if (y < bookScroll.y)
         {
            y = bookScroll.y;
         }
         else { 
            if (y >bookScroll.y + bookScroll.height) {
               y = bookScroll.y + bookScroll.height;
            }
         }
         m = calcScrollAmount(y- startY)- calcScrollAmount(prevY- startY);
         prevY = y;
         needRepaint = scroll(m);
         // flip compares with the value at press time, so a drag that ends where it started posts
         // nothing.
         flip = oldScrollValue != scrollValue;
         if (needRepaint || flip) updateDraw();
      }
      // Cleared on every release, including presses that missed the mark.
      trackMouse = false;
      return true;
   }

//---------------------------	
   public void updateDraw()
   {
      Graphics g;
      Event e;
      
      // redraw the scroll mark each time
      if ( scrollValue != prevScrollValue )
      {
         g = getGraphics();
         drawMark(g, scrollLow, scrollValue, scrollHigh);
         g.dispose();
      }
      // A button changes type only when the value moves onto or off its end; with low 1, moving
      // from 2 to 1 switches the upper button to end-page, and 1 to 2 switches it back.
      if ((scrollValue == scrollLow || prevScrollValue == scrollLow) &&
          (scrollValue != prevScrollValue))
      {
         upperButton.setType(buttonType(scrollLow));
         upperButton.repaint();
      }
      if ((scrollValue == scrollHigh || prevScrollValue == scrollHigh) &&
          (scrollValue != prevScrollValue))
      {
         lowerButton.setType(buttonType(scrollHigh));
         lowerButton.repaint();
       }
      // if scrolled enough to make a page flip, report to parent container
      if (flip)
      {
         // postEvent sends it toward the parent, and clearing flip reports each change once.
         e = new Event(this, Event.ACTION_EVENT, this);
         postEvent(e);
         flip= false;
      }
   }
   
//---------------------------	
   public void drawMark(Graphics g, int scrollLow, int scrollValue,
                int scrollHigh)
   {
   Color bg,fg;
   // The parameters hide the fields of the same names, but prevScrollValue is still the field.
   int by, obmy, k;
     
      by = obmy = bookScroll.y;
      // With a single-value range both positions stay at the top of the track.
      if (scrollHigh-scrollLow > 0)
      {
        // Scales the value linearly over the free travel and pins the top value to the bottom end;
        // e.g. track y 20, height 100, mark 10, low 1, high 10, value 5: 20 + 4*90/9 = 60.
        if (scrollValue == scrollHigh)   
           by += bookScroll.height-bookMark.height;
        else
           by += (scrollValue-scrollLow) * 
              (bookScroll.height-bookMark.height)/
              (scrollHigh-scrollLow);
       // The old position is computed the same way from prevScrollValue so it can be erased.
       if (prevScrollValue == scrollHigh)   
           obmy += bookScroll.height-bookMark.height;
        else
           obmy += (prevScrollValue-scrollLow) * 
              (bookScroll.height-bookMark.height)/
              (scrollHigh-scrollLow);       
        
      }
      curMark = new Rectangle(bookMark.x,by,  
                              bookMark.width, bookMark.height);
      bg = getBackground();	
      fg = getForeground();
      g.setColor(bg);
      // Erases the old mark first, 2 pixels wider and taller to cover its shadow lines, so the new
      // mark drawn next survives any overlap.
      g.fillRect(bookMark.x, obmy, bookMark.width + 2, 
                       bookMark.height + 2);
      g.setColor(Color.gray);
      g.fillRect(curMark.x, curMark.y, 
                 curMark.width - 1, curMark.height - 1);
      g.setColor(shadeColor); 
      k= 1;
      // shadow the book pages
      g.drawLine(bookUpper.x + bookUpper.width + k - 1, bookUpper.y + k,
                 bookUpper.x + bookUpper.width + k - 1, 
                 bookUpper.y + bookUpper.height);
      g.drawLine(bookLower.x + bookLower.width  + k - 1, bookLower.y + k,
                 bookLower.x + bookLower.width  + k - 1, 
                 bookLower.y + bookLower.height + k - 1);
      k= 1;
      // shadow the mark
      g.drawLine(curMark.x + curMark.width + k - 1, curMark.y + k,
                 curMark.x + curMark.width + k - 1, 
                 curMark.y + curMark.height - 1);
      g.drawLine(curMark.x + k, curMark.y + curMark.height + k - 1, 
                 curMark.x + curMark.width, 
                 curMark.y + curMark.height + k - 1);
      // highlight the mark
      g.setColor(Color.white);
      g.drawLine(curMark.x + 1, curMark.y + 1, 
                 curMark.x + 1, curMark.y + curMark.height - 2);
      g.drawLine(curMark.x + 1, curMark.y + 1, 
                 curMark.x + curMark.width - 2, curMark.y + 1);
      g.setColor(fg);
      g.drawRect(curMark.x, curMark.y, 
                 curMark.width - 1, curMark.height - 1);
   }

//---------------------------	
   public void paint(Graphics g)
   {
   Color fg;
      // Buttons are placed on paint, when insets are known, until both images report their size;
      // images still loading report width -1 and repaint this panel when they are loaded.
      if (!laidOut)
      {
         Insets insets = insets();
         upperButton.reshape (bookUpper.x + insets.left, 
                             bookUpper.y + insets.top, 
                             upperImage.getWidth(this), 
                             upperImage.getHeight(this) );
         lowerButton.reshape (bookLower.x + insets.left, 
                             bookLower.y + insets.top, 
                             lowerImage.getWidth(this), 
                             lowerImage.getHeight(this) );
         laidOut= upperImage.getWidth(this) > 0 && lowerImage.getWidth(this) > 0;
      }
      if (bookLower != null)
      {
        fg = getForeground();  
        // shadow it
        g.setColor(shadeColor);
        int k= 1;
        // Bottom shadow line of the lower page, one pixel below it.
        g.drawLine(bookLower.x + k, bookLower.y + bookLower.height + k - 1,  
                   bookLower.x + bookLower.width - 1,
                   bookLower.y + bookLower.height + k - 1);
       
        g.setColor(fg);
      }
      // Redraws the mark on every paint, while updateDraw redraws it only after a change.
      drawMark(g, scrollLow, scrollValue, scrollHigh);
    }
}
