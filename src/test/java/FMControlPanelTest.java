/*
 * Drives a whole FMControlPanel through PanelHost, which feeds it a page's params and keeps each
 * URL it asks to show, and checks what the panel builds and requests. The list page gives records
 * 1-10 of 30 found among 38, and each test overrides a few params; a DISPLAYED of -1 turns the
 * list view's slide table into the form view's flip book. A request is only recorded, so a test
 * that needs a new page puts new params and calls panel.start() itself.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Label;
import org.junit.After;
import org.junit.Test;

/** One test for each thing the panel does, run through FMControlPanel as a host joins it. */
public class FMControlPanelTest {
    PanelHost host;

    @After
    public void closeWindow() {
        host.frame.dispose();
    }

    /**
     * Casts to Label, so the component at the asked index must be one; a ClassCastException here
     * means the layout order changed.
     */
    static String text(Object label) {
        return ((Label) label).getText();
    }

    @Test
    public void listViewShowsTableRangeAndLabels() throws Exception {
        host = new PanelHost("FONTNAME", "SansSerif");
        FMControlPanel panel = host.panel;
        FMSlideTableArea area = panel.navigationArea.slideTableArea;

        // Indexes are pinned: the area comes first in the navigation area, its label second and
        // its enter button fourth, and the panel holds Total, Found and Sorted at 1 to 3 after it.
        assertSame(area, panel.navigationArea.getComponent(0));
        assertEquals("Range", text(area.getComponent(1)));
        // 1-10 is CURRECORD 1 through CURRECORD + DISPLAYED - 1 = 10.
        assertEquals("1-10", area.showRecordNum.getText());
        assertSame(area.enterButton, area.getComponent(3));
        assertEquals("Total 38", text(panel.getComponent(1)));
        assertEquals("Found 30", text(panel.getComponent(2)));
        assertEquals("Sorted", text(panel.getComponent(3)));
        // FONTNAME is used as given, and with no FONTSIZE param the expected size is 10.
        assertEquals("SansSerif", panel.label.getFont().getName());
        assertEquals(10, panel.label.getFont().getSize());
    }

    @Test
    public void formViewShowsFlipBookAndRecord() throws Exception {
        // DISPLAYED -1 asks for the form view: the flip book takes the slide table's place, which
        // stays null, and both the field and the book's value take CURRECORD.
        host = new PanelHost("DISPLAYED", "-1", "CURRECORD", "7");
        FMFlipBookArea area = host.panel.navigationArea.flipBookArea;

        assertSame(area, host.panel.navigationArea.getComponent(0));
        assertNull(host.panel.navigationArea.slideTableArea);
        assertEquals("Record", text(area.getComponent(1)));
        assertEquals("7", area.curRecordNum.getText());
        assertEquals(7, area.flipBook.scrollValue);
    }

    @Test
    public void pageWithoutParametersShowsErrorMessage() throws Exception {
        // Removing the single LTOTAL param is enough for the panel to show five error lines, one
        // Label each, and no navigation at all.
        host = new PanelHost("LTOTAL", null);
        String[] lines = {"Can not read", "applet parameter.", "Disable Java in", "browser and",
            "restart."};

        assertEquals(lines.length, host.panel.countComponents());
        for (int i = 0; i < lines.length; i++)
            assertEquals(lines[i], text(host.panel.getComponent(i)));
        assertNull(host.panel.navigationArea);
    }

    @Test
    public void listViewNavigationRequestsRangeAndStart() throws Exception {
        host = new PanelHost();
        FMSlideTableArea area = host.panel.navigationArea.slideTableArea;
        FMSlideTable table = area.slideTable;

        // Records 11-20 become skip 10 (the first record less one) and max 10 (the count).
        PanelHost.enter(area.showRecordNum, "11-20");
        assertEquals("/find?-db=records&-skip=10&-max=10&-find", host.lastRequest());

        // The bottom button adds scrollSize 10 to start 11 in FMSlideTable.mouseDown, so 21 gives
        // skip 20, and the field follows to 21-30 without a new page.
        PanelHost.click(table, table.resource.BottomButton.x + 1, table.resource.BottomButton.y + 1);
        assertEquals("/find?-db=records&-skip=20&-max=10&-find", host.lastRequest());
        assertEquals("21-30", area.showRecordNum.getText());

        // The top button subtracts 10 from 21; the host loaded no page, so the move starts from
        // the table's own value.
        PanelHost.click(table, table.resource.TopButton.x + 1, table.resource.TopButton.y + 1);
        assertEquals("/find?-db=records&-skip=10&-max=10&-find", host.lastRequest());

        // the slider of 14 pixels over the 40 pixel table stands at start 11 of 1..30
        java.awt.Rectangle slider = table.sliderOuter();
        // Pressed 1 pixel into the slider and released 13 pixels lower: travel is 40 - 14 = 26, so
        // mouseDrag gives 11 + 13*29/26 = 11 + 14 = 25 in integer division, skip 24; mouseDown
        // alone leaves the start at 11 and posts nothing.
        PanelHost.drag(table, slider.x + 1, slider.y + 1, slider.y + 14);
        assertEquals("/find?-db=records&-skip=24&-max=10&-find", host.lastRequest());

        area.showRecordNum.setText("1-5");
        // Setting the text sends nothing; the enter button sends the field, and its 5 records give
        // max 5. Five requests in all: two entries, two buttons and one drag.
        PanelHost.click(area.enterButton, 1, 1);
        assertEquals("/find?-db=records&-skip=0&-max=5&-find", host.lastRequest());
        assertEquals(5, host.requested.size());
    }

    @Test
    public void formViewNavigationRequestsRecord() throws Exception {
        host = new PanelHost("DISPLAYED", "-1", "CURRECORD", "5");
        FMFlipBookArea area = host.panel.navigationArea.flipBookArea;
        FMFlipBook book = area.flipBook;

        // The lower button asks for record 6, skip 5; the upper one then goes back from 6 to 5,
        // skip 4, since the book keeps its own value between requests.
        PanelHost.click(book.lowerButton, 1, 1);
        assertEquals("/find?-db=records&-skip=5&-find", host.lastRequest());
        PanelHost.click(book.upperButton, 1, 1);
        assertEquals("/find?-db=records&-skip=4&-find", host.lastRequest());

        PanelHost.enter(area.curRecordNum, "12");
        assertEquals("/find?-db=records&-skip=11&-find", host.lastRequest());

        // 99 lies past CURFOUND 30, so the record is clamped to 30 and the field rewritten to it.
        area.curRecordNum.setText("99");
        PanelHost.click(area.enterButton, 1, 1);
        assertEquals("/find?-db=records&-skip=29&-find", host.lastRequest());
        assertEquals("30", area.curRecordNum.getText());

        // A non-number asks for nothing and leaves the field at its last value, so the count stays
        // at four.
        PanelHost.enter(area.curRecordNum, "x");
        assertEquals("30", area.curRecordNum.getText());
        assertEquals(4, host.requested.size());

        // from record 1, 20 pixels down the mark's 44 pixel travel move 20*29/44 = 13 records on
        PanelHost.enter(area.curRecordNum, "1");
        // 44 matches FMFlipBookResource's full-size track of 2*26 pixels less its 8 pixel mark.
        PanelHost.drag(book, book.curMark.x + 1, book.curMark.y + 1, book.curMark.y + 21);
        assertEquals("/find?-db=records&-skip=13&-find", host.lastRequest());
        assertEquals("14", area.curRecordNum.getText());
    }

    @Test
    public void newPageRefreshesNavigatorAndLabels() throws Exception {
        // CURFOUND equal to NUMRECORD: no Found label is expected, while 30 of 38 in the first
        // test shows one.
        host = new PanelHost("CURFOUND", "38", "SORTED", "0");
        FMControlPanel panel = host.panel;
        assertNull(panel.totalFoundLabel);

        PanelHost.enter(panel.navigationArea.slideTableArea.showRecordNum, "11-20");
        // The new page answers the request with record 11 but only 12 found, so 11-20 is cut to
        // 11-12 and the Found label comes back at index 2.
        host.put("CURRECORD", "11", "CURFOUND", "12", "NUMRECORD", "40", "SORTED", "1");
        panel.start();
        assertEquals("11-12", panel.navigationArea.slideTableArea.showRecordNum.getText());
        assertEquals("Total 40", text(panel.getComponent(1)));
        assertSame(panel.totalFoundLabel, panel.getComponent(2));
        assertEquals("Found 12", text(panel.totalFoundLabel));
        assertEquals("Sorted", panel.label.getText());

        panel.start();  // no request since: nothing changes
        // The navigation area and three labels, none added twice.
        assertEquals(4, panel.countComponents());

        PanelHost.enter(panel.navigationArea.slideTableArea.showRecordNum, "1-5");
        // Form view with found equal to total: the flip book takes over, the Found label goes,
        // three components stay, and SORTED 0 picks the LUNSORTED text.
        host.put("CURRECORD", "3", "CURFOUND", "40", "DISPLAYED", "-1", "SORTED", "0");
        panel.start();
        assertEquals("3", panel.navigationArea.flipBookArea.curRecordNum.getText());
        assertNull(panel.totalFoundLabel);
        assertEquals(3, panel.countComponents());
        assertEquals("Unsorted", panel.label.getText());

        PanelHost.enter(panel.navigationArea.flipBookArea.curRecordNum, "9");
        host.put("CURRECORD", "9", "DISPLAYED", "25");
        panel.start();
        // Back to a list: CURRECORD 9 and DISPLAYED 25 give 9-33, inside the 40 found; the
        // navigation area holds one area, the flip book's being replaced rather than added to.
        assertEquals("9-33", panel.navigationArea.slideTableArea.showRecordNum.getText());
        assertEquals(1, panel.navigationArea.countComponents());
    }

    @Test
    public void parameterInfoListsEveryParameter() throws Exception {
        host = new PanelHost();
        String[][] info = host.panel.getParameterInfo();

        // The list page sets twelve names; each of the 14 rows must name one of them or one
        // starting with FONT.
        assertEquals(14, info.length);
        for (String[] row : info)
            assertTrue(row[0], host.params.containsKey(row[0]) || row[0].startsWith("FONT"));
    }

    @Test
    public void fontSizeFromEightToTwelveIsUsed() throws Exception {
        host = new PanelHost("FONTSIZE", "12");
        assertEquals(12, host.panel.label.getFont().getSize());
        assertEquals(12, host.panel.totalRecordLabel.getFont().getSize());
        // The @After hook disposes only the last host, so the first window is closed here.
        host.frame.dispose();

        // A size of 20 is not used; the default 10 stays.
        host = new PanelHost("FONTSIZE", "20");
        assertEquals(10, host.panel.label.getFont().getSize());
    }
}
