package lanrorex.nasheed.nashydlagu.utility;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import lanrorex.nasheed.nashydlagu.R;
import lanrorex.nasheed.nashydlagu.model.LanroRexItem;
import lanrorex.nasheed.nashydlagu.songs;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

/**
 * The song list, favourites, sleep timer intervals, time formatting and the storage permission.
 */
public class AppUtility {
    // AppMainActivity.onRequestPermissionsResult checks for this code.
    public static final int PERMISSION_REQUEST_CODE = 45;
    private static final String PREFS_NAME = "app_prefs";
    private static final String KEY_FAV_ITEMS = "fav_items";
    /**
     * Picker index i means TIMER_MINUTES[i] for both the labels and getTimerValueBy, so one array
     * keeps them in step.
     */
    private static final int[] TIMER_MINUTES = {5, 10, 15, 30, 60};

    private static AppUtility instance;
    private ArrayList<LanroRexItem> ringToneList;

    public static synchronized AppUtility getInstance() {
        if (instance == null) {
            instance = new AppUtility();
        }
        return instance;
    }

    /**
     * Builds the list once, from each song's name string and res/raw file, and keeps it. The splash
     * calls this on a worker thread, so it is synchronized.
     */
    public synchronized ArrayList<LanroRexItem> getRingToneList(Context context) {
        // Built on the first call only. Later calls return the same items, which also carry row
        // state, and ignore their context.
        if (ringToneList == null) {
            songs[] allSongs = {
                    new songs(R.string.song_alif, R.raw.alif),
                    new songs(R.string.song_bashir, R.raw.bashir),
                    new songs(R.string.song_cinta, R.raw.cinta)
            };
            ArrayList<LanroRexItem> list = new ArrayList<LanroRexItem>();
            for (songs song : allSongs) {
                // The shown name comes from the string resource, and the file name from the
                // res/raw entry name.
                list.add(new LanroRexItem(context.getString(song.getTextname()),
                        context.getResources().getResourceEntryName(song.getFileraw())));
            }
            ringToneList = list;
        }
        return ringToneList;
    }

    public static int getProgressPercentage(long currentDuration, long totalDuration) {
        // An unknown or zero length gives 0 rather than dividing by zero.
        if (totalDuration <= 0) {
            return 0;
        }
        // 62500 of 125000 ms gives 50. It isn't clamped, so a position past the total gives more
        // than 100.
        return (int) (currentDuration * 100 / totalDuration);
    }

    /**
     * A 0-100 bar position as milliseconds of a track of totalDuration ms.
     */
    public static int progressToTimer(int progress, int totalDuration) {
        // Widened to long so the product can't overflow int: 50 of 125000 gives 62500.
        return (int) ((long) progress * totalDuration / 100);
    }

    /**
     * The duration metadata of a res/raw file, in milliseconds as a string; null when it can't be read.
     */
    public static String readAudioDuration(Context context, String fileName) {
        Uri uri = Uri.parse("android.resource://" + getPackageName(context) + "/raw/" + fileName);
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // A file that can't be opened surfaces as a RuntimeException and is reported as null.
            retriever.setDataSource(context, uri);
            return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                // release is declared to throw IOException, so it needs its own catch inside
                // finally.
                retriever.release();
            } catch (IOException e) {
                // Nothing is left open to release.
            }
        }
    }

    public static String makeShortTimeString(Context context, long seconds) {
        // 65 s gives 1:05. Minutes aren't folded into hours, so 3725 s gives 62:05.
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * True when both storage permissions are granted; otherwise, with request set, asks for the
     * missing ones and the answer arrives in the activity's onRequestPermissionsResult.
     */
    public static boolean checkAndRequestPermissions(Activity activity, boolean request) {
        ArrayList<String> missing = new ArrayList<String>();
        for (String permission : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}) {
            // Each permission is checked on its own so that only the missing ones are requested.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty() && request) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), PERMISSION_REQUEST_CODE);
        }
        // This is the state before any request; a grant arrives later through the callback, not
        // here.
        return missing.isEmpty();
    }

    public static void openPlayStore(Context context, String link) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    /**
     * Marks the song as a favourite, or unmarks it when it already is one.
     */
    public static void saveFavItem(Context context, String fileName) {
        ArrayList<String> favList = getFavItemList(context);
        // remove returns true when the name was there, so the same call both marks and unmarks.
        if (!favList.remove(fileName)) {
            favList.add(fileName);
        }
        // Stored as a set, so order is lost and duplicates collapse.
        getPrefs(context).edit().putStringSet(KEY_FAV_ITEMS, new HashSet<String>(favList)).apply();
    }

    public static boolean isFavItem(Context context, String fileName) {
        return getFavItemList(context).contains(fileName);
    }

    public static ArrayList<String> getFavItemList(Context context) {
        // The set getStringSet returns is not to be modified, so callers get a copy they may edit.
        return new ArrayList<String>(getPrefs(context).getStringSet(KEY_FAV_ITEMS, new HashSet<String>()));
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The sleep timer picker's labels.
     */
    public static ArrayList<String> getTimerIntervalList() {
        ArrayList<String> list = new ArrayList<String>();
        for (int minutes : TIMER_MINUTES) {
            list.add(minutes + " min");
        }
        return list;
    }

    /**
     * The interval at that picker index, in seconds.
     */
    public static int getTimerValueBy(int index) {
        // The index must be within TIMER_MINUTES or this throws; index 0 gives 300.
        return TIMER_MINUTES[index] * 60;
    }

    /**
     * Seconds left as the countdown's h:mm:ss text.
     */
    public static String getDurationBreakdown(long seconds) {
        // 3725 s gives 1:02:05. Hours aren't padded or capped.
        return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }
}
