/*
 * Drives the song list screen under Robolectric against three songs whose names, raw file names
 * and lengths sit in parallel arrays indexed by list position. setUp clears the AppUtility
 * singleton and registers each file's length with the shadow metadata retriever and the shadow
 * media player. Both are keyed by the same android.resource URI that LanroRexItem builds, so
 * duration reads and playback both resolve. Each test calls launch, which grants storage or not
 * before running the activity's lifecycle. The tests then advance the main looper, with idle for
 * posted work or with longer idleFor spans for playback time.
 */
package lanrorex.nasheed.nashydlagu;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jackandphantom.circularprogressbar.CircleProgressbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import lanrorex.nasheed.nashydlagu.model.LanroRexItem;
import lanrorex.nasheed.nashydlagu.utility.AppUtility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The song list screen's jobs, through AppMainActivity as the app starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppMainActivityTest {
    /**
     * Index i of NAMES, FILES and DURATIONS describes the same song, in the order the list shows
     * it.
     */
    private static final String[] NAMES = {"Alif Tone", "Bashir Tone", "Cinta Tone"};
    private static final String[] FILES = {"alif", "bashir", "cinta"};
    /**
     * Lengths in milliseconds. 65000 ms is 65 s, which a row shows as 1:05; 125000 shows as 2:05
     * and 3000 as 0:03.
     */
    private static final int[] DURATIONS = {65000, 125000, 3000};
    /**
     * The two permissions checkAndRequestPermissions checks; the permission tests pass their
     * results in this same order.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by launch; kept so later lifecycle steps such as pause and resume can be driven on the
     * same activity.
     */
    private ActivityController<AppMainActivity> controller;
    private AppMainActivity activity;

    @Before
    public void setUp() {
        // The song list is kept in a static; each test starts from a new one.
        ReflectionHelpers.setStaticField(AppUtility.class, "instance", null);
        // The host's part: the device's decoder knows each raw file's length.
        for (int i = 0; i < FILES.length; i++) {
            // Built through LanroRexItem.getUriBy, as the app builds it, so the shadows match the
            // URIs the app reads and plays.
            DataSource source = source(i);
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(DURATIONS[i]));
            // The player gets the same length as the metadata, so a song finishes after
            // DURATIONS[i] ms of looper time, which the end-of-track test relies on.
            ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(DURATIONS[i], 0));
        }
    }

    /**
     * A fresh LanroRexItem gives the song's DataSource; tests also use it to attach failures, as
     * with source(2) and an IOException.
     */
    private DataSource source(int song) {
        return DataSource.toDataSource(app, new LanroRexItem(NAMES[song], FILES[song]).getUriBy(app));
    }

    private void launch(boolean granted) {
        if (granted) {
            // Without this grant the activity asks for storage on creation and, as the permission
            // test checks, shows an empty list.
            shadowOf(app).grantPermissions(PERMISSIONS);
        }
        // setup() runs the activity through creation to a resumed, visible state before the test
        // touches it.
        controller = Robolectric.buildActivity(AppMainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    private void idle() {
        // Only 50 ms of main-looper time: enough to run work posted by clicks and callbacks
        // without moving playback far.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Lets worker threads (duration reads, the sleep timer) post back to the main thread. */
    private void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Polls at most 300 times at 10 ms each, about 3 s of real time, and then returns either
        // way, leaving the caller's assert to report a timeout.
        for (int tries = 0; tries < 300 && !done.getAsBoolean(); tries++) {
            Thread.sleep(10);
            idle();
        }
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.rvList);
    }

    /**
     * The measure and layout pass at 1080 by 1920 pixels makes the RecyclerView bind view holders,
     * so findViewHolderForAdapterPosition has one to return. Tests call row again after clicks
     * instead of holding an older view.
     */
    private View row(int position) {
        RecyclerView rv = list();
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * The player bar's song name, searched from the window's decor view rather than from a row;
     * tests read "" as nothing playing.
     */
    private String playing() {
        return text(activity.getWindow().getDecorView(), R.id.tvName);
    }

    private int icon(ImageView view) {
        // The drawable resource id the icon was created from, so an icon compares directly with an
        // R.drawable id.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void listsEverySongWithItsLength() throws InterruptedException {
        launch(true);
        assertEquals(3, list().getAdapter().getItemCount());
        for (int i = 0; i < NAMES.length; i++) {
            View row = row(i);
            waitUntil(() -> !text(row, R.id.tvTime).isEmpty());
            assertEquals(NAMES[i], text(row, R.id.tvName));
        }
        // 65000 ms / 1000 = 65 s = 1 min 5 s, formatted as "1:05".
        assertEquals("1:05", text(row(0), R.id.tvTime));
        assertEquals("2:05", text(row(1), R.id.tvTime));
        assertEquals("0:03", text(row(2), R.id.tvTime));
    }

    @Test
    public void asksForStorageAndLoadsOnlyWhenBothAreGranted() {
        launch(false);
        // Storage not granted: no songs are loaded, and the request carries the code the
        // activity's result handler checks.
        assertEquals(0, list().getAdapter().getItemCount());
        assertEquals(AppUtility.PERMISSION_REQUEST_CODE, shadowOf(activity).getLastRequestedPermission().requestCode);

        int denied = PackageManager.PERMISSION_DENIED, granted = PackageManager.PERMISSION_GRANTED;
        // One grant and one denial still leaves the list empty; only the second call, with both
        // granted, loads the three songs.
        activity.onRequestPermissionsResult(AppUtility.PERMISSION_REQUEST_CODE, PERMISSIONS, new int[]{granted, denied});
        assertEquals(0, list().getAdapter().getItemCount());
        activity.onRequestPermissionsResult(AppUtility.PERMISSION_REQUEST_CODE, PERMISSIONS, new int[]{granted, granted});
        assertEquals(3, list().getAdapter().getItemCount());
    }

    @Test
    public void tappingARowPlaysPausesAndResumesIt() {
        launch(true);
        // First tap on row 1 starts it, and the player bar's name fields follow.
        row(1).findViewById(R.id.layoutBody).performClick();
        idle();
        assertEquals(NAMES[1], playing());
        assertEquals(NAMES[1], text(activity.getWindow().getDecorView(), R.id.tvName2));
        View row = row(1);
        assertEquals(View.VISIBLE, row.findViewById(R.id.btnAudioProgress).getVisibility());
        assertEquals(com.ringtone.app.R.drawable.pause_btn, icon((ImageView) row.findViewById(R.id.btnPlay)));
        // Only the playing row shows its progress ring; row 0 keeps it hidden.
        assertEquals(View.INVISIBLE, row(0).findViewById(R.id.btnAudioProgress).getVisibility());

        // A second tap on the same row pauses without clearing the bar's name, and a third tap
        // resumes.
        row(1).findViewById(R.id.layoutBody).performClick();
        idle();
        assertEquals(com.ringtone.app.R.drawable.play_btn, icon((ImageView) row(1).findViewById(R.id.btnPlay)));
        assertEquals(com.ringtone.app.R.drawable.play_btn, icon((ImageView) activity.findViewById(R.id.btnPlayPause)));
        assertEquals(NAMES[1], playing());

        row(1).findViewById(R.id.layoutBody).performClick();
        idle();
        assertEquals(com.ringtone.app.R.drawable.pause_btn, icon((ImageView) activity.findViewById(R.id.btnPlayPause)));
        // The progress ring follows the track once a second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(62500));
        // 62500 ms is half of song 1's 125000 ms, so the ring should read about 50, within 2.
        assertEquals(50f, ((CircleProgressbar) row(1).findViewById(R.id.btnAudioProgress)).getProgress(), 2f);

        // A song that fails to open leaves no player behind: play/pause then starts the first song.
        ShadowMediaPlayer.addException(source(2), new IOException());
        row(2).findViewById(R.id.layoutBody).performClick();
        idle();
        // After the failed open the bar's name is empty, which is how a missing player shows.
        assertEquals("", playing());
        click(R.id.btnPlayPause);
        assertEquals(NAMES[0], playing());
    }

    @Test
    public void playerBarPlaysStepsSeeksAndMovesOnAtTheEnd() {
        launch(true);
        click(R.id.btnPlayPause);
        assertEquals(NAMES[0], playing());
        // Prev on the first song stays on it; next on the last song also stays, as the check at
        // 537 shows.
        click(R.id.btnPrev);
        assertEquals(NAMES[0], playing());
        click(R.id.btnNext);
        click(R.id.btnNext);
        assertEquals(NAMES[2], playing());
        click(R.id.btnNext);
        assertEquals(NAMES[2], playing());
        click(R.id.btnPrev);
        assertEquals(NAMES[1], playing());

        SeekBar seekBar = activity.findViewById(R.id.seekBar);
        // Bar at 50 of 100. progressToTimer gives 50 * 125000 / 100 = 62500 ms into song 1, and
        // the player position is checked within 100 ms.
        seekBar.setProgress(50);
        activity.onStopTrackingTouch(seekBar);
        idle();
        // mediaRTPlayer is read by reflection because the activity's player is not exposed
        // otherwise.
        android.media.MediaPlayer player = ReflectionHelpers.getField(activity, "mediaRTPlayer");
        assertEquals(62500, player.getCurrentPosition(), 100);

        // The rest of the second song plays out, then the third starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(63000));
        assertEquals(NAMES[2], playing());
        // The last song ends there: nothing wraps round to the first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals(NAMES[2], playing());
        assertFalse(((android.media.MediaPlayer) ReflectionHelpers.getField(activity, "mediaRTPlayer")).isPlaying());
    }

    @Test
    public void favouritesTabListsMarkedSongsAndBackLeadsOut() {
        launch(true);
        // Playing song 2 makes btnFav act on it, and its file name "cinta" becomes the stored
        // favourite key.
        row(2).findViewById(R.id.layoutBody).performClick();
        click(R.id.btnFav);
        assertTrue(activity.findViewById(R.id.btnFav).isSelected());
        assertTrue(AppUtility.isFavItem(app, "cinta"));

        click(R.id.btnOption2);
        assertTrue(activity.findViewById(R.id.btnOption2).isSelected());
        // The favourites tab lists only marked songs, so the one row is "Cinta Tone".
        assertEquals(1, list().getAdapter().getItemCount());
        assertEquals(NAMES[2], text(row(0), R.id.tvName));
        // Coming back to the tab, e.g. from the share chooser, leaves its song playing.
        row(0).findViewById(R.id.layoutBody).performClick();
        // The pause and resume pair stands in for leaving and returning; both the playing song and
        // the filtered list must survive it.
        controller.pause().resume();
        idle();
        assertEquals(NAMES[2], playing());
        assertEquals(1, list().getAdapter().getItemCount());

        // Back from the favourites tab returns to the first tab and its full list instead of
        // leaving the screen.
        activity.onBackPressed();
        idle();
        assertTrue(activity.findViewById(R.id.btnOption1).isSelected());
        assertEquals(3, list().getAdapter().getItemCount());

        click(R.id.btnOption2);
        row(0).findViewById(R.id.layoutBody).performClick();
        // Tapping the heart again on the same song unmarks it, so the reopened favourites tab is
        // empty while the full list keeps all three.
        click(R.id.btnFav);
        assertFalse(activity.findViewById(R.id.btnFav).isSelected());
        click(R.id.btnOption2);
        assertEquals(0, list().getAdapter().getItemCount());
        click(R.id.btnOption1);
        assertEquals(3, list().getAdapter().getItemCount());

        // Back on the first tab leaves for the entry menu and finishes this activity.
        activity.onBackPressed();
        assertEquals(entree.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sleepTimerCountsDownAndStopsPlayback() throws InterruptedException {
        launch(true);
        click(R.id.btnPlayPause);
        click(R.id.btnTimer);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(picker.isShowing());
        // Item 0 is 5 min, which getTimerValueBy turns into 300 s; after one tick the countdown
        // reads 299 s, or 0:04:59.
        shadowOf(picker).clickOnItem(0);
        assertFalse(picker.isShowing());
        TextView countdown = activity.findViewById(R.id.tvCountdown);
        waitUntil(() -> countdown.getText().length() > 0);
        assertEquals("0:04:59", countdown.getText().toString());

        // Shortens the countdown to its last second.
        ReflectionHelpers.setField(activity, "timerCounter", 1);
        // Waits until the timer's end clears the player bar, then checks the countdown shows zero.
        waitUntil(() -> playing().isEmpty());
        assertEquals("", playing());
        assertEquals("0:00:00", countdown.getText().toString());
    }

    @Test
    public void backClosesAnOpenTimerPickerOnly() {
        launch(true);
        click(R.id.btnTimer);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // onKeyDown returning false with the picker open, and neither finishing nor starting
        // anything, shows that back only dismissed the dialog.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(picker.isShowing());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void shareOpensTheChooserWithTheShareText() {
        launch(true);
        click(R.id.btnShare);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text sits inside the chooser as its EXTRA_INTENT, not on the chooser Intent
        // itself.
        assertEquals("Ringtone App.", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rowMenuOpensTheSongDetailsAndPausesPlayback() throws InterruptedException {
        launch(true);
        View row = row(0);
        // The row's length must be read first, because the details page shows the item's duration
        // as serialized into the Intent.
        waitUntil(() -> !text(row, R.id.tvTime).isEmpty());
        row.findViewById(R.id.layoutBody).performClick();
        row(0).findViewById(R.id.btnMenu).performClick();
        idle();
        // Opening the menu pauses the song, so the bar's button shows the play icon.
        assertEquals(com.ringtone.app.R.drawable.play_btn, icon((ImageView) activity.findViewById(R.id.btnPlayPause)));

        Intent details = shadowOf(activity).getNextStartedActivity();
        // The Intent the list started is replayed into the details activity, so the "item" extra
        // arrives as the list sent it.
        RTDtlsActivity page = Robolectric.buildActivity(RTDtlsActivity.class, details).setup().get();
        assertEquals(NAMES[0], ((TextView) page.findViewById(R.id.tvName)).getText().toString());
        // The 65000 ms read earlier: 65 s formatted as 1:05.
        assertEquals("1:05", ((TextView) page.findViewById(R.id.tvTime)).getText().toString());
        page.findViewById(R.id.btnBack).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void privacyAndMoreAppsButtonsOpenTheirPages() {
        launch(true);
        click(R.id.btnOption3);
        assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(R.id.btnOption4);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(activity.getString(R.string.store_link), store.getData().toString());
    }

    @Test
    public void bubbleShowsTheFirstLetterOfTheRowsName() {
        launch(true);
        RTItemAdapter adapter = (RTItemAdapter) list().getAdapter();
        assertEquals("A", adapter.getTextToShowInBubble(0));
        assertEquals("C", adapter.getTextToShowInBubble(2));
        // Position 3 lies past the three rows and gives "-" instead of a letter.
        assertEquals("-", adapter.getTextToShowInBubble(3));
    }
}
