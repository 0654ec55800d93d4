import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.TextField;

//=================================================================
//   FMSlideTableArea:
//     Panel holding the slide table, the range label, the text
//     field with the shown records and the enter button.
//=================================================================
class FMSlideTableArea extends Panel {

	// Member and instance variables/////////////////////////////////////
    FMControlPanel controller;  // FMControlPanel obj that created it

    // Display elements for the data table
    FMSlideTable slideTable;      // Interactive  table
    ImageButton enterButton;    // "Enter" button : get choice

    // The amount of text scrolled by / range in the table
    TextField showRecordNum;

    // Arguments for updateDraw():
    static final int cSLIDETABLE = 1;
    static final int cSHOWTEXT   = 2;

    // Number of characters to hold amount shown in table
    static final int cTEXTWIDTH = 7;


    //////////////////////////////////////////////////////
	// FMSlideTableArea: constructor. Gets loaded images
    //                   and sets up components.
	//////////////////////////////////////////////////////
    public FMSlideTableArea ( FMControlPanel controller ) 
		                throws InterruptedException {
        Image enterImageU;    // Image for button enter um up
        Image enterImageD;    // Image for button enter down

		this.controller = controller;
		setBackground(controller.backgroundColor);
    
		// Load the images from the same place as the applet, or
		// from the resources directory relative to the codebase.
		if (controller.imageInSamePlace) {
			enterImageU = controller.loadImage("enterBtnU.gif");
			enterImageD = controller.loadImage("enterBtnD.gif");
		} else {
            // Load the images in the Resources directory
			enterImageU = controller.getImage(controller.getCodeBase(),
                  "../resources/enterBtnU.gif");
			enterImageD = controller.getImage(controller.getCodeBase(),
                  "../resources/enterBtnD.gif");
		}    

        // Local GridBagLayout and GridBagConstraints. Will be used
        // for this panel only.
        GridBagLayout gridBag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        setLayout(gridBag);

        /////////////////////////////////////////////////////////
        // Create the FMSlideTable, the interactive table
        slideTable = new FMSlideTable(this);
		slideTable.setBackground(controller.backgroundColor);

        // The table is created just above, so only the controller data can be absent here. Later
        // code still reads controlData.lrange without a check.
        if (slideTable != null && controller != null
                && controller.controlData != null)
            slideTable.setSlide(cSLIDETABLE,
                         controller.controlData.curFound,
                         controller.controlData.curRecord,
                         controller.controlData.recordsDisplayed);

        // Define add the slide table
        c.gridwidth = GridBagConstraints.REMAINDER;
        // The table spans five rows, so the label, text field and button stack beside or below it
        // in the grid.
        c.gridheight = 5;
        c.insets.left = 9;
        c.insets.bottom = 4;
        gridBag.setConstraints(slideTable, c);
        add(slideTable);

        ///////////////////////////////////////////////////////
        // Create and add the label which displays the total
        // range for the table
        Label recordLabel = new Label(controller.controlData.lrange,
                                      Label.LEFT);
        recordLabel.setBackground(controller.backgroundColor);
        recordLabel.setFont(new Font(controller.fontName, 
                        Font.PLAIN, controller.fontSize));
        c.anchor = GridBagConstraints.WEST;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.gridheight = 1;
        // The constraints object is reused for every component, so each inset set for an earlier
        // component must be reset here.
        c.insets.left = 0;
        c.insets.bottom = 0;
        gridBag.setConstraints(recordLabel, c);
        add(recordLabel);

        ////////////////////////////////////////////////////////
        // Create and display a text area which tells which
        // records are currently displayed in the table. If
        // text typed here, update the table to show this record
        showRecordNum = new TextField(cTEXTWIDTH);
        showRecordNum.setBackground(controller.backgroundColor);
        showRecordNum.setFont(new Font(controller.fontName, 
                        Font.PLAIN, controller.fontSize));
        // The text has the form "start-end", where end = scrollValue + scrollSize - 1 clamped to
        // scrollHigh. Start 1 with size 16 shows "1-16".
        showRecordNum.setText(
               slideTable.scrollValue + "-" +
               putInRange(slideTable.scrollValue + slideTable.scrollSize - 1));
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        // The text field takes two columns and the button takes the rest of the row. insets.right
        // keeps a 4 pixel gap between them and is cleared again for the button.
        c.gridwidth = 2;
        c.gridheight = 2;
        c.insets.right = 4;
        gridBag.setConstraints(showRecordNum, c);
        add(showRecordNum);

        //////////////////////////////////////////////////////
        // Create the enter button
        enterButton = new ImageButton(enterImageU, enterImageD);
		enterButton.setBackground(controller.backgroundColor);
        enterButton.setBorderWidth( 2 );
        enterButton.setBorderColor(Color.gray);
        c.anchor = GridBagConstraints.EAST;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.insets.right = 0;
        gridBag.setConstraints(enterButton, c);
        add(enterButton);

        // The layout is validated once, after all four components are added.
        validate();

	} // End of FMSlideTableArea constructor 




    //////////////////////////////////////////////////////
	// updateData(): refreshes the table and the shown
	//               range from the controller's data.
	//////////////////////////////////////////////////////
    public void updateData( ) {
        slideTable.setSlide(cSLIDETABLE,
                     controller.controlData.curFound,
                     controller.controlData.curRecord,
                     controller.controlData.recordsDisplayed);

        ////////////////////////////////////////////////////////
        // Display a text area which tells which records are
        // currently displayed in the table. 
        showRecordNum.setText(
               slideTable.scrollValue + "-" +
               putInRange(slideTable.scrollValue + slideTable.scrollSize - 1));
    }


	//////////////////////////////////////////////////////
	// updateDraw(): syncs the table and the text field
	//               and tells the parent about changes.
	//////////////////////////////////////////////////////
    public void updateDraw(int caller) {
        boolean goSlide = false;
        boolean changeSize = false;

        ////////////////////////////////////////////////////////////
        // Slide the table
        if (caller == cSLIDETABLE) {
            goSlide = true;
            showRecordNum.setText(
                   slideTable.scrollValue + "-" +
                   putInRange(slideTable.scrollValue + slideTable.scrollSize - 1));

        }

        ////////////////////////////////////////////////////////////
        // Hand text entered  
        else if (caller == cSHOWTEXT) {
            String buffer;   // Buffer
            int tempInt;     // Temporary number read
            int tempInt2;    // Top and bottom values gotten fr buffer
            int start = 0;   // Index of the first digit of the first number
            boolean success = false; // Successfully  Parsed


            // Get the text which was entered into showRecordNum
            buffer = showRecordNum.getText();

            // Read the inted string 
            tempInt = tempInt2 = -2;       // Starting positions
            // The scan is a small state machine over the text: -2 means no digit seen yet, -1
            // means inside the first number, and any value of 0 or more is the index where the
            // first number ended. tempInt2 becomes the index of the first digit of the second
            // number. For "10-25", the first number ends at 2 and the second starts at 3, so "10"
            // and "25" are parsed; text before the first number and after the second is skipped.
            for (int i = 0; i < buffer.length(); i++) {
                // Go until first number found
                if (tempInt == -2 && 
                    Character.isDigit(buffer.charAt(i))) {
                        tempInt = -1;
                        start = i;
                }

                // Then loop while number. Then break.
                else if (tempInt == -1 && 
                         !Character.isDigit(buffer.charAt(i))) 
                    tempInt = i;
                else if ((tempInt >= 0) && 
                         (Character.isDigit(buffer.charAt(i)))) {
                    tempInt2 = i;
                    break;
                }
            }
            // Check valid input: ensure start is not after end
            //    and not too big. Set tempInt to lower and
            //    tempInt2 to higher. By defining success to be true,
            //    there is a draw after this.
            if (tempInt > 0 && tempInt2 > 0) {
                boolean goodFormat = true;
                int end = tempInt2;  // Index after the last digit of the second number
                while (end < buffer.length() && Character.isDigit(buffer.charAt(end)))
                    end++;
                try {
                    tempInt = Integer.parseInt(buffer
                             .substring(start, tempInt));
                    tempInt2 = Integer.parseInt(buffer
                             .substring(tempInt2, end));
                }
                catch (NumberFormatException exception) {
                    goodFormat = false;
                    System.err.println(exception.getMessage());
                }
                if (goodFormat) {
                    // Put in range
                    tempInt = putInRange(tempInt);
                    tempInt2 = putInRange(tempInt2);
                    // Check in order - otherwise swap
                    int tempInt3;
                    if (tempInt > tempInt2) { 
                        tempInt3 = tempInt;
                        tempInt = tempInt2;
                        tempInt2 = tempInt3;
                    }
                    // Equal bounds are rejected. After clamping this also covers two values that
                    // fall outside the range on the same side.
                    if (tempInt < tempInt2) 
                        success = true;
                }
            }

            
            // Slide the table if successfully parsed
            if (success) {
                // The range is inclusive at both ends, so "10-25" asks for 16 records.
                int numShown = tempInt2 - tempInt + 1;
                // Bit 1 set: the start changed. Any non-zero
                // result: something changed.
                tempInt = slideTable.slideTo(tempInt, numShown);

                // The slideTo() result is overwritten into tempInt. Bit 1 means the start moved,
                // and any non-zero value means the start or the size changed.
                if ((tempInt & 1) != 0) 
                    goSlide = true;

                if (tempInt != 0) 
                    changeSize = true;

                // If goSlide or changeSize, need to redraw
                if (tempInt != 0) 
                    slideTable.updateDraw();
            }
            // The field is rewritten even when parsing fails, so bad input is replaced by the
            // range the table really shows.
            showRecordNum.setText(
                   slideTable.scrollValue + "-" +
                   putInRange(slideTable.scrollValue + slideTable.scrollSize - 1));
        }

        // start or end changed, else size changed
        if (goSlide || changeSize) {
            Event e;      // Event to send to parent
            Point p;      // Start and size param of event

            // A value of -1 in either coordinate tells the parent that part did not change. x
            // carries the new start and y carries the new size.
            p = new Point(-1, -1);
            if (goSlide) 
                p.x = slideTable.scrollValue;
            if (changeSize) 
                p.y = slideTable.scrollSize;
            // The parent receives an ACTION_EVENT whose arg is the Point, with this panel as the
            // target.
            e = new Event(this, Event.ACTION_EVENT, p);
            postEvent(e);
        }
     } // End updateDraw




	//////////////////////////////////////////////////////
	// insets(): one pixel on every side
	//////////////////////////////////////////////////////
	public Insets insets () { 
	    return new Insets(1,1,1,1); 
    }


    ///////////////////////////////////////////////////
    // putInRange(): clamps a value to the table's
    //     scroll range.
    ///////////////////////////////////////////////////
    int putInRange(int tempInt) {
        // Example: with scrollLow 1 and scrollHigh 50, 0 becomes 1, 60 becomes 50 and 20 stays 20.
        if (tempInt < slideTable.scrollLow)
            return slideTable.scrollLow;
        if (tempInt > slideTable.scrollHigh)
            return slideTable.scrollHigh;
        return tempInt;
    } // end of putInRange



	/////////////////////////////////////////////////////
	// action(): handles changes in the scrolls or clicks
    //          of the buttons.
	/////////////////////////////////////////////////////
	public boolean action (Event e, Object arg) {
        // Subcomponents that may call action:
        //   showRecordNum (enterButton too)
        //   slideTable

        if ((e.target instanceof TextField) ||
            (e.target instanceof ImageButton)) {
            updateDraw(cSHOWTEXT);
            return true;
        }

        if (e.target instanceof FMSlideTable) {
            // Other event types from the table fall through and return false.
            if (e.id == Event.ACTION_EVENT) {
                updateDraw(cSLIDETABLE);
                return true;
            }
        }

		return false;
	} // action event


} // end class FMSlideTableArea
