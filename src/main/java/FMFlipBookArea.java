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

/**
 * Form-view navigator: a flip book scroller, a record label, a record-number field and a go
 * button, laid out top to bottom in a grid bag.
 */
class FMFlipBookArea extends Panel {

	FMControlPanel	controller;
	FMFlipBook		flipBook;
	ImageButton		enterButton;
	TextField 		curRecordNum;

	/**
	 * Caller codes for updateDraw, which decide which control is the source of the new record
	 * number.
	 */
	static final int cFLIPBOOK  = 1;
	static final int cTEXTFIELD = 2;
	/**
	 * Width of the record-number field, in columns.
	 */
	static final int cTEXTWIDTH = 7;

	public FMFlipBookArea(FMControlPanel fmcp) throws InterruptedException
	{
		// Standard init
		Image enterImageU;
		Image enterImageD;
		controller = fmcp;
		setBackground(controller.backgroundColor);

		// Load the images
		if (controller.imageInSamePlace == true)
		{
			enterImageU = controller.loadImage("enterBtnU.gif");
			enterImageD = controller.loadImage("enterBtnD.gif");
		}
		else
		{
			enterImageU = controller.getImage(controller.getCodeBase(), "../resources/enterBtnU.gif");
			enterImageD = controller.getImage(controller.getCodeBase(), "../resources/enterBtnD.gif");
		}

		// Set up the grid bag layout manager
		GridBagLayout gridBag = new GridBagLayout();
		GridBagConstraints c  = new GridBagConstraints();
		setLayout(gridBag);

		// Draw the top part of the card
		flipBook = new FMFlipBook(this);
		flipBook.setBackground(controller.backgroundColor);
		if (controller != null)
		{
			if (controller.controlData != null)
			{
				flipBook.setScroll(1, controller.controlData.curFound,
				                   controller.controlData.curRecord);
			}
		}
		// The flip book fills its own row and spans five grid rows; the insets set here are reset
		// to zero for the label below.
		c.gridwidth  = GridBagConstraints.REMAINDER;
		c.gridheight = 5;
		c.insets.left   = 9;
		c.insets.bottom = 4;
		gridBag.setConstraints(flipBook, c);
		add(flipBook);

		// The record text label
		Label recordLabel = new Label(controller.controlData.lrecord, Label.LEFT);
		recordLabel.setBackground(controller.backgroundColor);
		recordLabel.setFont(new Font(controller.fontName, Font.PLAIN, controller.fontSize));
		c.anchor = GridBagConstraints.WEST;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.gridheight = 1;
		c.insets.left   = 0;
		c.insets.bottom = 0;
		gridBag.setConstraints(recordLabel, c);
		add(recordLabel);

		// The text entry field for picking which record to hop to. This also
		// shows the current record number.
		curRecordNum = new TextField(cTEXTWIDTH);
		curRecordNum.setBackground(controller.backgroundColor);
		curRecordNum.setFont(new Font(controller.fontName, Font.PLAIN, controller.fontSize));
		// The field always starts out showing the flip book's current scroll value.
		curRecordNum.setText(Integer.toString(flipBook.scrollValue));
		c.anchor   = GridBagConstraints.WEST;
		c.fill     = GridBagConstraints.HORIZONTAL;
		c.gridwidth   = 2;
		c.gridheight  = 2;
		c.insets.right = 4;
		gridBag.setConstraints(curRecordNum, c);
		add(curRecordNum);

		// Draw the go button
		enterButton = new ImageButton(enterImageU, enterImageD);
		enterButton.setBackground(controller.backgroundColor);
		enterButton.setBorderWidth(2);
		enterButton.setBorderColor(Color.gray);
		c.anchor = GridBagConstraints.EAST;
		c.gridwidth  = GridBagConstraints.REMAINDER;
		c.insets.right = 0;
		gridBag.setConstraints(enterButton, c);
		add(enterButton);

		// Validate
		validate();
	}

	public void updateData()
	{
		// Set the value
		flipBook.setScroll(1, controller.controlData.curFound,
		                   controller.controlData.curRecord);
		curRecordNum.setText(Integer.toString(flipBook.scrollValue));
	}

	/**
	 * Keeps the field and the flip book in step, then tells the container when the record actually
	 * changed.
	 */
	public void updateDraw(int caller)
	{
		boolean goFlip = false;

		// Is the call coming from the FlipBook? Then dude, you better have an
		// event. Go grab the value.
		if (caller == cFLIPBOOK)
		{
			goFlip = true;
			curRecordNum.setText(Integer.toString(flipBook.scrollValue));
		}

		// Is it coming from the text field?
		else if (caller == cTEXTFIELD
		     &&  flipBook.scrollTo(Integer.parseInt(curRecordNum.getText())) == true)
		{
			// Update the flipbook too
			flipBook.updateDraw();
			goFlip = true;
		}

		// Send an event out
		if (goFlip == true)
		{
			// x carries the new record number to the parent; y is always 0.
			Point p = new Point(flipBook.scrollValue, 0);
			Event e = new Event(this, Event.ACTION_EVENT, p);
			postEvent(e);
		}
	}

	// Tight one-pixel border
	public Insets insets() { return new Insets(1, 1, 1, 1); }

	/**
	 * Enter in the field and a click on the go button are handled the same way.
	 */
	public boolean action(Event e, Object what)
	{
		// Go button or enter key in the current record field
		if (e.target instanceof TextField
		||  e.target instanceof ImageButton)
		{
			int oldValue = 0;
			try
			{
				oldValue = Integer.parseInt(curRecordNum.getText());
			}
			catch (NumberFormatException ex)
			{
				// Whoops, bad value, flip it back
				curRecordNum.setText(Integer.toString(flipBook.scrollValue));
				controller.debugOut("FMFlipBook::action: " + ex.getMessage());
				return true;
			}

			// Silently fix the field if the value is out of range
			int value = oldValue;
			if (value < flipBook.scrollLow) {
				value = flipBook.scrollLow;
			} else {
			if (value > flipBook.scrollHigh) {
				value = flipBook.scrollHigh;
			}}
			if (value != oldValue) {
				curRecordNum.setText(Integer.toString(value));
			}

			// The field now holds an in-range integer, so the parse in updateDraw succeeds.
			updateDraw(cTEXTFIELD);
			return true;
		}

		// Handle the flipbook
		else if (e.target instanceof FMFlipBook
		     &&  e.id == Event.ACTION_EVENT)
		{
			updateDraw(cFLIPBOOK);
			return true;
		}
		else
			return false;
	}

}
