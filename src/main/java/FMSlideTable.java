import java.awt.Canvas;
import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Rectangle;

//=================================================================
//   FMSlideTable:
//     The list view's interactive table. The table stands for
//     the found set and the slider covers the rows of the shown
//     records. A click on the top or bottom button moves one
//     page, a drag of the slider moves in proportion over the
//     table; such a move posts an ACTION_EVENT with itself as
//     the target.
//=================================================================
class FMSlideTable extends Canvas {

	// Member and instance variables/////////////////////////////////////
    FMSlideTableArea slideTableArea;  // Panel that created it
    FMSlideTableResource resource;    // Geometry of the table
    int scrollLow, scrollHigh;        // Range of the first record
    int scrollValue;                  // First record shown
    int scrollSize;                   // Number of records shown
    int oldScrollValue;               // First record at mouse down
    int startY;                       // Mouse y at start of drag
    boolean trackMouse;               // Dragging the slider
    boolean slide;                    // The user moved the table
    Color shadeColor;

	//////////////////////////////////////////////////////
	// FMSlideTable: constructor. Sizes itself from the
	//               controller's slideTableResource.
	//////////////////////////////////////////////////////
    public FMSlideTable ( FMSlideTableArea slideTableArea ) {
        this.slideTableArea = slideTableArea;
        resource = slideTableArea.controller.slideTableResource;
        resize(resource.TotalArea.width, resource.TotalArea.height);
        scrollLow = scrollHigh = scrollValue = oldScrollValue = 1;
        scrollSize = 1;
        shadeColor = new Color(64,64,64);
    } // End of FMSlideTable constructor


	//////////////////////////////////////////////////////
	// setSlide(): sets the range, the first record shown
	//             and the number shown. NOTE: 0 size
	//             means "all"
	//////////////////////////////////////////////////////
    public void setSlide(int low, int high, int value, int size) {
        scrollLow = low;
        scrollHigh = high;
        // Only the first record is clamped. The size is kept as given, except 0, which with low 1
        // and high 30 becomes 30.
        scrollValue = slideTableArea.putInRange(value);
        if (size == 0)
            size = high - low + 1;
        scrollSize = size;
        repaint();
    }


	//////////////////////////////////////////////////////
	// slideTo(): moves to start with that size. Returns
	//            0 if nothing changed, bit 1 set if the
	//            start changed, bit 2 if the size changed.
	//////////////////////////////////////////////////////
    public int slideTo(int start, int size) {
        int changed = 0;

        // Unlike setSlide(), this neither repaints nor posts an event; the caller redraws and
        // reports. A start already at its clamp gives 0.
        start = slideTableArea.putInRange(start);
        if (start != scrollValue)
            changed |= 1;
        if (size != scrollSize)
            changed |= 2;
        scrollValue = start;
        scrollSize = size;
        return changed;
    }


	//////////////////////////////////////////////////////
	// updateDraw(): redraws the slider, and tells the
	//               parent when the user moved it.
	//////////////////////////////////////////////////////
    public void updateDraw() {
        repaint();
        if (slide) {
            // The event's target and argument are this table. slide is cleared after posting, so a
            // later redraw posts no second event.
            postEvent(new Event(this, Event.ACTION_EVENT, this));
            slide = false;
        }
    }


    ///////////////////////////////////////////////////
    // sliderOuter(): the slider over the rows of the
    //     shown records; at least as high as the
    //     resource's slider.
    ///////////////////////////////////////////////////
    Rectangle sliderOuter() {
        Rectangle table = resource.Table;
        int height = resource.SliderOuter.height;
        int y = table.y;
        int count = scrollHigh - scrollLow + 1;

        // The slider's height follows the share shown, within the resource's slider height and the
        // table height. 10 of 30 on a 40 pixel table gives 13, so a 14 pixel minimum wins.
        if (count > 0 && scrollSize * table.height / count > height)
            height = Math.min(table.height, scrollSize * table.height / count);
        // The first record maps linearly onto the free travel, multiplying before dividing. Start
        // 11 of 1..30 with 26 free pixels lands 10*26/29 = 8 below the top. A range of one record
        // keeps y at the top and avoids dividing by zero.
        if (scrollHigh > scrollLow)
            y += (scrollValue - scrollLow) * (table.height - height) /
                 (scrollHigh - scrollLow);
        return new Rectangle(resource.SliderOuter.x, y,
                             resource.SliderOuter.width, height);
    }


	/////////////////////////////////////////////////////
	// Mouse: the buttons move a page, the slider drags.
	//        A drag is committed on mouse up.
	/////////////////////////////////////////////////////
    public boolean mouseDown(Event event, int x, int y) {
        int start = scrollValue;

        oldScrollValue = scrollValue;
        if (resource.TopButton.inside(x, y))
            start -= scrollSize;
        else if (resource.BottomButton.inside(x, y))
            start += scrollSize;
        else if (sliderOuter().inside(x, y)) {
            startY = y;
            trackMouse = true;
        }
        // A press on the slider or elsewhere leaves start unchanged, so only the buttons move the
        // table and post at once.
        scrollValue = slideTableArea.putInRange(start);
        slide = scrollValue != oldScrollValue;
        if (slide)
            updateDraw();
        return true;
    }

    public boolean mouseDrag(Event event, int x, int y) {
        if (trackMouse) {
            // The move counts from the start at mouse down: 13 pixels over 26 of travel in 1..30
            // move 13*29/26 = 14 records. A slider filling the table has no travel and stays.
            int travel = resource.Table.height - sliderOuter().height;
            if (travel > 0)
                scrollValue = slideTableArea.putInRange(oldScrollValue +
                        (y - startY) * (scrollHigh - scrollLow) / travel);
            repaint();
        }
        return true;
    }

    public boolean mouseUp(Event event, int x, int y) {
        if (trackMouse) {
            // Takes the release point in case no drag event came last.
            mouseDrag(event, x, y);
            trackMouse = false;
            slide = scrollValue != oldScrollValue;
            updateDraw();
        }
        return true;
    }


	/////////////////////////////////////////////////////
	// paint(): the buttons, the table's cells and the
	//          slider over them.
	/////////////////////////////////////////////////////
    public void paint(Graphics g) {
        Rectangle table = resource.Table;
        Rectangle outer = sliderOuter();
        Rectangle inner = resource.SliderInner;
        // The inner part keeps its offsets inside the resource's slider, and its height changes by
        // as much as the outer height does.
        int innerTop = outer.y + inner.y - resource.SliderOuter.y;
        int innerHeight = outer.height - 
                (resource.SliderOuter.height - inner.height);

        drawButton(g, resource.TopButton, -1);
        drawButton(g, resource.BottomButton, 1);

        // the slider's frame, then the table over it
        g.setColor(Color.gray);
        g.fillRect(outer.x, outer.y, outer.width, outer.height);
        g.setColor(Color.white);
        g.fillRect(table.x, table.y, table.width, table.height);
        g.setColor(Color.lightGray);
        g.fillRect(inner.x, innerTop, inner.width, innerHeight);

        // the cells
        g.setColor(Color.gray);
        for (int i = 0; i <= resource.numCol; i++)
            g.drawLine(table.x + i*resource.cellWidth, table.y,
                       table.x + i*resource.cellWidth, 
                       table.y + table.height);
        for (int i = 0; i <= resource.numRow; i++)
            g.drawLine(table.x, table.y + i*resource.cellHeight,
                       table.x + table.width, 
                       table.y + i*resource.cellHeight);
        g.setColor(shadeColor);
        g.drawRect(outer.x, outer.y, outer.width - 1, outer.height - 1);
    }

    // A raised button with an arrow up (-1) or down (1)
    private void drawButton(Graphics g, Rectangle r, int way) {
        int cx = r.x + r.width/2;
        int cy = r.y + r.height/2;
        int h = r.height/3;

        g.setColor(Color.lightGray);
        g.fill3DRect(r.x, r.y, r.width, r.height, true);
        g.setColor(Color.black);
        // way flips the triangle: -1 puts the base below the point, so the arrow points up.
        g.fillPolygon(new int[] {cx - h, cx + h, cx},
                      new int[] {cy - way*h/2, cy - way*h/2, cy + way*h/2},
                      3);
    }

} // end class FMSlideTable
