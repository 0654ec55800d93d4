import java.awt.Dimension;
import java.awt.Rectangle;

//=================================================================
//   FMFlipBookResource:
//     Layout rectangles for the flip book: the upper and the
//     lower page, and the track with its mark to their right.
//=================================================================
class FMFlipBookResource {

	// Member and instance variables/////////////////////////////////////
    Rectangle BookUpper;     // Upper page: previous record
    Rectangle BookLower;     // Lower page: next record
    Rectangle BookMark;      // The mark moving down the track
    Rectangle BookScroll;    // The track

	//////////////////////////////////////////////////////
	// FMFlipBookResource: constructor
	//////////////////////////////////////////////////////
	public FMFlipBookResource (Dimension bigDim) {
        // Full size needs a width over 2*(42+3+10) = 110 and a height over 2*(2*26) = 104;
        // anything smaller shrinks the pages below.
        int pageWidth = 42;
        int pageHeight = 26;
        int trackWidth = 10;
        int gap = 3;

        // If not enough room for 2 books, reduce size, as the
        // slide table does.
        if (bigDim.width <= 2*(pageWidth + gap + trackWidth) ||
            bigDim.height <= 2*(2*pageHeight)) {
            // Integer division takes a third off each side: 42 becomes 42-14 = 28 and 26 becomes
            // 26-8 = 18. The track width and the gap stay.
            pageWidth -= pageWidth/3;
            pageHeight -= pageHeight/3;
        }

        // The lower page sits right under the upper one.
        BookUpper = new Rectangle(0, 0, pageWidth, pageHeight);
        BookLower = new Rectangle(0, pageHeight, pageWidth, pageHeight);

        // The track runs beside both pages, past their shadow.
        BookScroll = new Rectangle(pageWidth + gap, 0,
                              trackWidth, 2*pageHeight);

        // The mark is as wide as the track less its border and
        // square; drawMark() moves its y down the track.
        BookMark = new Rectangle(BookScroll.x + 1, BookScroll.y,
                              trackWidth - 2, trackWidth - 2);
    } // End of FMFlipBookResource constructor

} // end class FMFlipBookResource
