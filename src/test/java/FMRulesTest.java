/*
 * Checks FMControlData's clamping and request URL, FMSlideTable's slideTo and setSlide, and the
 * list view's range field, each on a host built from the list page of 30 found records with 10
 * shown. lastRequest() staying null shows that a step asked for nothing.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Test;

/** The rules that the panel rests on: the data's clamps and request, the table's moves, the range field. */
public class FMRulesTest {
    PanelHost host;

    @After
    public void closeWindow() {
        host.frame.dispose();
    }

    FMControlData data(String... nameValues) throws Exception {
        host = new PanelHost(nameValues);
        return host.panel.controlData;
    }

    @Test
    public void dataClampsRecordFoundAndShortLastPage() throws Exception {
        FMControlData data = data("CURRECORD", "0", "CURFOUND", "-3");
        assertEquals(1, data.curRecord);
        assertEquals(0, data.curFound);

        // Record 45 is clamped to the 30 found, leaving one record, 30, to show.
        data = data("CURRECORD", "45", "CURFOUND", "30");
        assertEquals(30, data.curRecord);
        assertEquals(1, data.recordsDisplayed);

        // From 21 only 21 to 30 exist, so 10 are shown while the asked 25 is kept as
        // origRecordsDisplayed.
        data = data("CURRECORD", "21", "DISPLAYED", "25");
        assertEquals(10, data.recordsDisplayed);
        assertEquals(25, data.origRecordsDisplayed);
    }

    @Test
    public void requestUsesPendingValuesOnceAndFullPageSize() throws Exception {
        FMControlData data = data("CURRECORD", "21", "DISPLAYED", "25");
        assertEquals("/find?-db=records&-skip=20&-max=25&-find", data.requestURLString());

        // Pending values serve one request (record 26 gives skip 25) and become current; the next
        // request goes back to the asked page size 25.
        data.newCurRecord = 26;
        data.newRecordsDisplayed = 5;
        assertEquals("/find?-db=records&-skip=25&-max=5&-find", data.requestURLString());
        assertEquals(26, data.curRecord);
        assertEquals("/find?-db=records&-skip=25&-max=25&-find", data.requestURLString());

        // DISPLAYED 0 leaves -max out of the request.
        data = data("DISPLAYED", "0");
        assertEquals("/find?-db=records&-skip=0&-find", data.requestURLString());
    }

    @Test
    public void slideToReportsStartAndSizeBits() throws Exception {
        host = new PanelHost();
        FMSlideTable table = host.panel.navigationArea.slideTableArea.slideTable;

        // Bit 1 marks a new start, bit 2 a new size: 99 clamps to 30 and changes both (3), then 31
        // clamps to the same 30 with the same size (0); slideTo posts no event.
        assertEquals(0, table.slideTo(1, 10));
        assertEquals(1, table.slideTo(5, 10));
        assertEquals(2, table.slideTo(5, 4));
        assertEquals(3, table.slideTo(99, 8));
        assertEquals(30, table.scrollValue);
        assertEquals(0, table.slideTo(31, 8));
        assertNull(host.lastRequest());

        // A value below the range clamps to 1, and size 0 stands for all: 30 - 1 + 1 = 30.
        table.setSlide(1, 30, -4, 0);
        assertEquals(1, table.scrollValue);
        assertEquals(30, table.scrollSize);
    }

    @Test
    public void rangeFieldSwapsClampsOrPutsShownRangeBack() throws Exception {
        host = new PanelHost();
        FMSlideTableArea area = host.panel.navigationArea.slideTableArea;

        // Not a range, a single record, a one-record range and a range past the found set are each
        // refused: the field gets the shown 1-10 back and nothing is asked.
        for (String bad : new String[] {"abc", "7", "5-5", "40-50"}) {
            PanelHost.enter(area.showRecordNum, bad);
            assertEquals(bad, "1-10", area.showRecordNum.getText());
        }
        assertNull(host.lastRequest());

        // Reversed ends are swapped to 11-20; an end past 30 is clamped, 25-30 giving max 6 and
        // rewriting the field.
        PanelHost.enter(area.showRecordNum, "20 to 11");
        assertEquals("/find?-db=records&-skip=10&-max=10&-find", host.lastRequest());
        PanelHost.enter(area.showRecordNum, "25-99");
        assertEquals("/find?-db=records&-skip=24&-max=6&-find", host.lastRequest());
        assertEquals("25-30", area.showRecordNum.getText());
    }
}
