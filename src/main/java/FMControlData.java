//*********************************************************************	
/** This class is the data object
 */
 class FMControlData
{
   /**
    * Holds the applet's parameters and the current record window, and turns that window into the
    * next request string. The constructor reads the font and label parameters once. getData runs
    * from the constructor and again from FMControlPanel.start, and reloads and clamps the record
    * counts. FMControlPanel writes the pending newCurRecord and newRecordsDisplayed fields, and
    * requestURLString consumes them. paramInfo holds name, type and description triples, which
    * FMControlPanel.getParameterInfo returns.
    */
   static String[][] paramInfo = {
      {"BASE", "string", "The base for forming a new URL"},
      {"CURRECORD", "integer", "The index of the current record"},
      {"CURFOUND", "integer", "Total of the found set"},
      {"NUMRECORD", "integer", "Total of records"},
      {"DISPLAYED", "integer", "The number of records in current page"},
      {"SORTED", "0-1", "1 means the data are sorted"},
      {"FONTNAME", "string", "The name of required font. Default is Times"},
      {"FONTSIZE", "integer", "The size of required font. Default is 10"},
      {"LRANGE", "string", "Label: Record Range"},
      {"LRECORD", "string", "Label: Record"},
      {"LTOTAL", "string", "Label: Total Records"},
      {"LFOUND", "string", "Label: Search Found"},
      {"LUNSORTED", "string", "Label: Unsorted"},
      {"LSORTED", "string", "Label: Sorted"},
	};
  /**
   * DISPLAYED as given, before getData shrinks recordsDisplayed to fit; requestURLString sends
   * this unshrunk value as -max when no new size is pending.
   */
  int origRecordsDisplayed;

   String baseString;
   String fontName;
   int curRecord;
   int curFound;
   int numRecord;
   int recordsDisplayed;
   int fontSize;
   boolean sorted;
   FMControlPanel controller;
   String lrange;
   String lrecord;
   String ltotal;
   String lfound;
   String lunsorted;
   String lsorted;
   /**
    * Pending values set by FMControlPanel.action; -1 means none, and requestURLString resets each
    * one to -1 once it is used.
    */
   int newCurRecord; 
   int newRecordsDisplayed;
   
//---------------------------	
   public FMControlData(FMControlPanel controller)
   {
      this.controller = controller;

      // With a null controller every parameter field keeps its default, and getData uses only its
      // fixed defaults.
      if (controller != null)
      {
         baseString = controller.getParameter("BASE");          
         fontName =  controller.getParameter("FONTNAME");
         // A non-numeric FONTSIZE throws NumberFormatException here.
         if ( controller.getParameter("FONTSIZE") != null )
            fontSize = Integer.parseInt( controller.getParameter("FONTSIZE") );
         lrange     = controller.getParameter("LRANGE");
         lrecord    = controller.getParameter("LRECORD");
         ltotal     = controller.getParameter("LTOTAL");
         lfound     = controller.getParameter("LFOUND");
         lunsorted  = controller.getParameter("LUNSORTED");
         lsorted    = controller.getParameter("LSORTED");
      }
      getData();
   }

//---------------------------	
   public void getData()
   {
      // Fixed defaults, kept whenever the parameters cannot be read.
      curRecord       = 1;
      recordsDisplayed = 25;   
      numRecord       = 25;    
      curFound        = 25;    
      newRecordsDisplayed = -1;
      newCurRecord = -1;
      // ltotal also serves as the sign that parameters were readable. When it is present,
      // CURRECORD, CURFOUND, NUMRECORD, DISPLAYED and SORTED must all be integers, since
      // Integer.parseInt throws NumberFormatException on a missing or non-numeric value.
      if (controller != null)
        if ( ltotal != null )
        {
         curRecord = Integer.parseInt( controller.getParameter("CURRECORD") );  
         curFound = Integer.parseInt( controller.getParameter("CURFOUND") );
         numRecord = Integer.parseInt( controller.getParameter("NUMRECORD") );
         origRecordsDisplayed = 
               Integer.parseInt( controller.getParameter("DISPLAYED") );
         recordsDisplayed = origRecordsDisplayed;   

         if (curFound < 0) curFound = 0;
         if (curRecord < 1) curRecord = 1;

         // if current record is > total found, adjust it down
         if (curRecord > curFound && curFound > 0)
            {
            // E.g. CURRECORD 120 with CURFOUND 100 starts at record 100; a found count of 0 leaves
            // the record unchanged.
            curRecord = curFound;
            }
        
         // if current record + display size > total found, shrink
         // the display size. NOTE: 0 display size means "all"
         if ((recordsDisplayed > 0) && 
              (curFound > 0) &&
              (curRecord+recordsDisplayed-1 > curFound) )
            {
            // E.g. record 90, 25 per page, 100 found: 90+25-1 = 114 > 100, so only 100-90+1 = 11
            // records are shown. A negative DISPLAYED also skips this step.
            recordsDisplayed = curFound - curRecord + 1;
            }

         // Any value other than 0 counts as sorted.
         if (Integer.parseInt( controller.getParameter("SORTED") ) == 0)
            sorted = false; else sorted = true;
         }
   }

//---------------------------	
   // returns a URL for the server to interpret
   // use the &-skip= and &-max= search arguments to do it
   public String requestURLString()
   {
   // BASE must have been supplied, since the StringBuffer constructor throws on a null base.
   StringBuffer tempBuffer = new StringBuffer(baseString);

      // -skip is zero-based, so record 51 becomes -skip=50; a pending record also becomes the
      // current one.
      if (newCurRecord > 0)
      {
         tempBuffer.append("&-skip=").append(newCurRecord-1);
         curRecord = newCurRecord;
         newCurRecord = -1;
      } else {
         tempBuffer.append("&-skip=").append(curRecord-1);
      }

      // With no pending size and no positive original size, no -max argument is appended.
      if (newRecordsDisplayed > 0)
      {
         tempBuffer.append("&-max=").append(newRecordsDisplayed);
         recordsDisplayed = newRecordsDisplayed;
         newRecordsDisplayed = -1;
      } else if (origRecordsDisplayed > 0) {
         tempBuffer.append("&-max=").append(origRecordsDisplayed);
      }
      tempBuffer.append("&-find");
      return tempBuffer.toString();
   }
}
