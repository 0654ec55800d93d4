/*
 * Applet that shows a navigation area above labels for the total record count, the found count
 * when it differs, and the sort state. init reads the parameters through FMControlData and builds
 * this layout, or shows an error message when they are missing. A user action from a flip book or
 * slide table area arrives in action. action stores a pending record or page size in controlData
 * and calls requestURL, which asks the browser to show the new page and sets urlRequested. The
 * next start then reloads the data and refreshes the navigation area and labels. loadImage
 * supplies component images, first from the class path and then from the code base.
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.MediaTracker;
import java.awt.Point;
import java.net.MalformedURLException;
import java.net.URL;

//***********************************************************************
/** This class is the GUI object
 */
public class FMControlPanel extends Applet 
{
  /**
   * Built with a fixed 640 by 480 size in the constructor, so both exist before init; FMFlipBook
   * reads its rectangles from flipBookResource.
   */
  FMSlideTableResource slideTableResource;
  FMFlipBookResource flipBookResource;
  FMNavigationArea navigationArea= null;
  Label totalFoundLabel= null;
  Label totalRecordLabel, label;
  AppletContext appletContext;
  FMControlData controlData;
  Color backgroundColor;
  int fontSize;
  int defaultFontSize= 10;
  String fontName;
  String defaultFontName= "Times";
  /**
   * Set only by requestURL after a URL is built, and cleared by start after the refresh.
   */
  public boolean urlRequested = false;  // set flag when new url requested
  /**
   * When false, FMFlipBook loads its images from ../resources under the code base, and requestURL
   * prints the URL instead of showing it.
   */
  public boolean imageInSamePlace = true; // i.e. in same dir as applet.class
  /**
   * Gates only the start and stop messages; debugOut itself always prints.
   */
  public boolean debugFlag = false;

//---------------------------
  public FMControlPanel()
  {
     backgroundColor= Color.white;
     // get the resource object to create
	  flipBookResource = new FMFlipBookResource( new Dimension(640, 480) );
	  slideTableResource = new FMSlideTableResource( new Dimension(640, 480) );
  }

//---------------------------
  public void init()
  {
  Font font = null;
  int errorCode = 0;
  GridBagLayout gridBag;
     setBackground(backgroundColor);
     appletContext = getAppletContext();
     // Parsing in FMControlData can throw NumberFormatException out of init when the count
     // parameters are not integers.
     controlData = new FMControlData(this);
     if ( controlData.ltotal == null )
     {
        // Returning here leaves navigationArea null, which makes start skip every later refresh.
        errorCode = 1; 
        displayErrorMsg(errorCode);
        return;    // screw the rest of it. get out now
     }
     // Name priority: the FONTNAME parameter, then the applet's current font, then Times. A
     // missing FONTSIZE leaves 0 in controlData, so the size check below picks the default of 10.
     if (controlData.fontName != null)
        fontName= controlData.fontName;
     else {
        font = getFont();
        if (font != null && font.getName() != null)
           fontName= font.getName();
        else
           fontName= defaultFontName;
     }
     // Allow font sizes from 8 to 12pt only
     if (controlData.fontSize > 7 && controlData.fontSize < 13)
        fontSize = controlData.fontSize;
     else
        fontSize= defaultFontSize;
        
     // One constraints object is reused for every component, so settings carry over: the REMAINDER
     // gridwidth set for the navigation area also puts each label on its own row.
     GridBagConstraints c = new GridBagConstraints();
     gridBag = new GridBagLayout();
     setLayout(gridBag);
     // add in the navigator
     c.anchor = GridBagConstraints.CENTER;
     c.gridwidth = GridBagConstraints.REMAINDER;
     c.gridheight = 7;
     navigationArea = new FMNavigationArea(this);
     navigationArea.setBackground(backgroundColor);
     gridBag.setConstraints(navigationArea, c);
     add(navigationArea);

     // add in total record count
     c.anchor = GridBagConstraints.WEST;
     // Each label takes one row below the navigation area's seven.
     c.gridheight = 1;
     // start relies on this order: navigationArea is index 0 and this label index 1, so a found
     // label inserted later goes at index 2, above the sort label.
     totalRecordLabel= 
        new Label(controlData.ltotal + " " + controlData.numRecord,
                                    Label.LEFT);
     totalRecordLabel.setBackground(backgroundColor);
     totalRecordLabel.setFont( new Font(fontName, Font.PLAIN, fontSize) );
     gridBag.setConstraints(totalRecordLabel, c);
     add(totalRecordLabel);

     // if the total Found set record is different, show it too ...
     if (controlData.curFound != controlData.numRecord)
     {
       totalFoundLabel=
            new Label(controlData.lfound + " " + controlData.curFound,
                                    Label.LEFT);
       totalFoundLabel.setBackground(backgroundColor);
       totalFoundLabel.setFont( new Font(fontName, Font.PLAIN, fontSize) );
       gridBag.setConstraints(totalFoundLabel, c);
       add(totalFoundLabel);
     }

     if (controlData.sorted)
     {
        // label is kept so that start can change its text in place.
        label= new Label(controlData.lsorted, Label.LEFT);
     } else {
        label= new Label(controlData.lunsorted, Label.LEFT);
     }
     label.setBackground(backgroundColor);
     label.setFont(new Font(fontName, Font.PLAIN, fontSize) );
     gridBag.setConstraints(label, c);
     add(label);

     validate();

  }

//---------------------------	
   private void displayErrorMsg(int errorCode)
   {
   Label label;
   GridBagLayout gridBag;
   GridBagConstraints c = new GridBagConstraints();  

      gridBag = new GridBagLayout();
      // Removes whatever init may already have added, so only the message remains.
      removeAll(); // clean out the past
   
      setLayout(gridBag);
      
      // Only code 1 has a message; any other code leaves the applet empty.
      if (errorCode == 1)
      {
         c.anchor = GridBagConstraints.WEST;
         c.gridwidth = GridBagConstraints.REMAINDER;
     
         label= new Label("Can not read", Label.LEFT);
         gridBag.setConstraints(label, c);
         add(label);
         label= new Label("applet parameter.", Label.LEFT);
         gridBag.setConstraints(label, c);
         add(label);
         label= new Label("Disable Java in", Label.LEFT);
         gridBag.setConstraints(label, c);
         add(label);
         label= new Label("browser and", Label.LEFT);
         gridBag.setConstraints(label, c);
         add(label);
         label= new Label("restart.", Label.LEFT);
         gridBag.setConstraints(label, c);
         add(label);
      }
      validate();
   }
//---------------------------
   // start or restart (unpause) applet.  
   // If window is re-entered, restart if url has changed, using new request, so
   // use the urlRequested flag (see action()) to detect this state.
   public void start() 
   {
      if (debugFlag) 
         debugOut("FMControlPanel::start(), " +
          "count of components = "+countComponents());
      if (debugFlag) 
         debugOut("FMControlPanel::start(), "+
          "urlRequested = "+urlRequested);
      // navigationArea is null when init stopped at the error message, so nothing is refreshed.
      // Without a request since the last refresh, a plain restart also changes nothing.
      if (navigationArea != null && urlRequested)
      {
       boolean useFormView;
         // refresh the data since they might have changed
         controlData.getData();   
         urlRequested = false;
         // getData only shrinks positive sizes, so a negative DISPLAYED stays negative and selects
         // the form view; 0 ("all") and positive sizes do not.
         if (controlData.recordsDisplayed >= 0)
            useFormView = false;
         else
            useFormView = true;
         navigationArea.updateData( useFormView );

         totalRecordLabel.setText(
               controlData.ltotal + " " + controlData.numRecord);

         // manage the existence of the "Total Found" record
         // a strange piece of code here:
         // if (totalFoundLabel is in display order,
         // 1: 
         //    (curFound != numRecord) --> set text to new value
         //    !(curFound != numRecord) --> remove
         // if (totalFoundLabel not in display order)
         // 2:
         //    (curFound != numRecord) --> update and add 
         //    !(curFound != numRecord) --> NOP
         if (controlData.curFound != controlData.numRecord)
         {
            if ( totalFoundLabel == null )
            {
               // Created here when the found count first differs after init showed none; the
               // 4-pixel left inset indents it.
               totalFoundLabel = new
                   Label(controlData.lfound + " " + controlData.curFound,
                                    Label.LEFT);
              totalFoundLabel.setBackground(backgroundColor);
              totalFoundLabel.setFont( new Font(fontName, Font.PLAIN, fontSize) );

              {
                 GridBagConstraints c = new GridBagConstraints();  
                 
                 c.anchor = GridBagConstraints.WEST;
                 c.gridwidth = GridBagConstraints.REMAINDER;
                 c.insets.left = 4;               // indent this label
                 c.gridheight = 1;
                 GridBagLayout gridBag = (GridBagLayout)getLayout();
                 gridBag.setConstraints(totalFoundLabel, c);
                 // Index 2 places it right after the navigation area and the total label, matching
                 // init's order.
                 add(totalFoundLabel, 2);
              }
            }  else
              totalFoundLabel.setText(controlData.lfound + " " + controlData.curFound);
         } else if (totalFoundLabel != null)
         {
           // Dropping the reference lets a later differing count create and insert a fresh label.
           remove(totalFoundLabel);
           totalFoundLabel = null;
         } 
         if (controlData.sorted)
           label.setText(controlData.lsorted);
         else
           label.setText(controlData.lunsorted);
         validate();
      } 
   }
//---------------------------	
  public void stop() 
  {
     if (debugFlag) debugOut("FMControlPanel::stop(), ");
  }

//---------------------------	
   public Image loadImage(String imageFile)
   {
   Image image;
   boolean getFromServer= false;
 
     try {
        image= null;
        getFromServer = false;
        // Looks the file up relative to this class on the class path first.
        URL imageURL= this.getClass().getResource(imageFile);
        MediaTracker mediaTracker= new MediaTracker(this);
        if (imageURL != null)
        {
           image = getImage(imageURL);
           mediaTracker.addImage(image, 0);
           // waitForAll blocks until loading ends, so isErrorAny reports a failed resource load
           // before the fallback.
           mediaTracker.waitForAll();
           getFromServer = mediaTracker.isErrorAny();
           mediaTracker.removeImage(image);
        } else  {
           getFromServer = true; // if resource not found, get on from server
        }
        // if get from resource failed, then try from server
        //  so, it must leave image= loaded, or null
        if (getFromServer)
        {
           // Falls back to the code base directory; an InterruptedException from either wait makes
           // the method return null.
           image = getImage(getCodeBase(), imageFile);
           mediaTracker.addImage(image, 0);
           mediaTracker.waitForAll();
        }
     } catch (InterruptedException e)
        {
          return null;
        }
        
        return image;

    }

//---------------------------	
   public void destroy()
   {
      removeAll();  
   }
   
//********************************************************	
   void requestURL()
   {
   URL url= null, docBase;
   
     docBase= getDocumentBase();
     try {
        // Host and port come from the document base and the request string becomes the file part;
        // a port of -1 from getPort means the protocol default.
        url= new URL("http", docBase.getHost(), docBase.getPort(), 
              controlData.requestURLString());

     } catch (MalformedURLException e)
        { 
          // On failure url stays null, so no page is shown and urlRequested is not set.
          debugOut("Malformed Document: " + docBase);
          debugOut("Malformed Request: " + controlData.requestURLString());
          // url is still null when the constructor throws, so the exception tells why.
          debugOut("Malformed URL: " + e.getMessage());
        }
     if (url != null)
     {
       if (imageInSamePlace)
          appletContext.showDocument(url);
       else
          debugOut("URL: " + url);
       // Set even when the URL was only printed, so the next start still refreshes.
       urlRequested = true;
     }
   }
   
//********************************************************	
   public boolean action(Event e, Object o)
   {
     if (e.target instanceof FMFlipBookArea && e.id == Event.ACTION_EVENT)
     {
        // The Point's x carries the record number, and a flip book event always sets it.
        Point p= (Point)e.arg;
        controlData.newCurRecord= p.x;
        requestURL();
     } else if (e.target instanceof FMSlideTableArea && e.id == Event.ACTION_EVENT)
     {
        Point p= (Point)e.arg;
        // Only positive values take effect, so a slide table event can change the record, the page
        // size or both; with neither, requestURL re-requests the current window.
        if (p.x > 0)
           controlData.newCurRecord= p.x;
        if (p.y > 0)
           controlData.newRecordsDisplayed = p.y;
        requestURL();
     }
     // Returns true for every action event, including those from other components, so none go
     // further.
     return true;
  }

//********************************************************	
   public void debugOut( String message )
   {
      System.out.println(message);
   }
   
//********************************************************	
   public String [][] getParameterInfo()
   {
      // Lets the applet viewer or browser list the supported parameters.
      return FMControlData.paramInfo;
   }
   
}
