/*
 * Checks the boundary cases of the percentage, duration and countdown helpers, with worked values.
 */
package lanrorex.nasheed.nashydlagu.utility;

import lanrorex.nasheed.nashydlagu.model.LanroRexItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * Edge cases of the rules the player bar, the list rows and the sleep timer rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUtilityTest {

    @Test
    public void progressStaysInRangeWhenTheLengthIsUnknown() {
        // A zero total returns 0 instead of dividing by zero, and an equal position and total give
        // exactly 100.
        assertEquals(0, AppUtility.getProgressPercentage(500, 0));
        assertEquals(100, AppUtility.getProgressPercentage(200000, 200000));
    }

    @Test
    public void aDurationNotYetReadCountsAsZeroSeconds() {
        LanroRexItem item = new LanroRexItem("Alif Tone", "alif");
        assertEquals(0, item.getDurationInSec());
        // 999 ms / 1000 truncates to 0 s; a null duration also gives 0, through the
        // NumberFormatException path.
        item.mDuration = "999";
        assertEquals(0, item.getDurationInSec());
    }

    @Test
    public void countdownShowsHoursOnceTheTimeIsLongEnough() {
        assertEquals("1:02:05", AppUtility.getDurationBreakdown(3725));
        // "60 min" is picker index 4, and 60 * 60 = 3600 s.
        assertEquals(3600, AppUtility.getTimerValueBy(AppUtility.getTimerIntervalList().indexOf("60 min")));
    }
}
