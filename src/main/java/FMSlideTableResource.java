import java.awt.Dimension;
import java.awt.Rectangle;

//=================================================================
//   FMSlideTableResource:
//     Layout rectangles and cell sizes for the slide table.
//=================================================================
class FMSlideTableResource {

	// Member and instance variables/////////////////////////////////////
    Rectangle TotalArea;
    Rectangle Table;
    Rectangle SliderInner;
    Rectangle SliderOuter;
    Rectangle TopButton;
    Rectangle BottomButton;
    int numCol;      // Number columns displayed
    int numRow;      // Number rows displayed
    int cellHeight;  // Cell height and width
    int cellWidth;

	//////////////////////////////////////////////////////
	// FMSlideTableResource: constructor
	//////////////////////////////////////////////////////
	public FMSlideTableResource (Dimension bigDim) {
        int areaWidth;
        int areaHeight;
        int buttonHeight;
        int scrollbarWidth = 2;

        areaWidth = 56;
        areaHeight = 52;
        
        // If not enough room for 2 the table sizes, reduce size.
        if (bigDim.width <= (2*areaWidth) || 
            bigDim.height <= (2*areaHeight)) {
            areaWidth -= areaWidth/3;
            areaHeight -= areaHeight/3;
            TotalArea = new Rectangle(0,0,areaWidth,areaHeight);
            // Number columns, Number rows
            numCol = 3;
            numRow = 6;
        }
        else {
            TotalArea = new Rectangle(0,0,areaWidth,areaHeight);
            numCol = 4;
            numRow = 8;
        }

        // 2 for top and bottom stuff (2 ranges)
        cellWidth = TotalArea.width/(numCol+2);
        cellHeight = TotalArea.height/(numRow+2);
        
        // Table is the inner part of TotalArea, with a button
        // above and below it.
        buttonHeight = cellHeight+2;

        // Top left of table is (x + scrollbar width (2) + border,
        // y + button height + border)
        Table = new Rectangle(TotalArea.x + scrollbarWidth +2, 
                              TotalArea.y + buttonHeight +1, 
                              cellWidth*numCol, cellHeight*numRow);

        // The slider starts at the top of the table and is
        // two cells high.
        SliderOuter = new Rectangle(TotalArea.x, 
                              Table.y, 
                              TotalArea.width - scrollbarWidth, 
                              2*(cellHeight + scrollbarWidth));
        SliderInner = new Rectangle(Table.x, 
                              Table.y + scrollbarWidth,
                              Table.width,  2*(cellHeight));

        // The Top button sits just above the table and the
        // Bottom button just below it; both are as wide as the
        // table and one button height high.
        TopButton = new Rectangle(Table.x, 
                              Table.y - buttonHeight, 
                              Table.width, buttonHeight);
        BottomButton = new Rectangle(Table.x, 
                              Table.y + Table.height, 
                              Table.width, buttonHeight);
        // The height is recomputed from the cells actually used, so the remainder left by integer
        // division is dropped. Full size gives 5*8 + 2*7 + 3 = 57.
        TotalArea.height = cellHeight * numRow + 2*buttonHeight + 3;
    } // End of FMSlideTableResource constructor 

} // end class FMSlideTableResource
