package lanrorex.nasheed.nashydlagu.model;

import android.content.Context;
import android.net.Uri;

import lanrorex.nasheed.nashydlagu.utility.AppUtility;

import java.io.Serializable;

/**
 * One song of the list: its name, its res/raw file and its row state. It travels in an Intent
 * extra, so it is Serializable.
 */
public class LanroRexItem implements Serializable {
    public String mSongsName;
    // Duration metadata as read, in milliseconds; null until the adapter reads it.
    public String mDuration;
    public boolean isPlayingState;
    public int progressValue;
    private String mFileName;

    public LanroRexItem(String songsName, String fileName) {
        this.mSongsName = songsName;
        this.mFileName = fileName;
    }

    public String getName() {
        return mSongsName;
    }

    /**
     * The res/raw entry name, which is also the key stored for favourites.
     */
    public String getFileName() {
        return mFileName;
    }

    /**
     * Whole seconds, truncated: "65000" gives 65 and "999" gives 0. A null or non-numeric
     * mDuration also gives 0.
     */
    public int getDurationInSec() {
        try {
            return (int) (Long.parseLong(mDuration) / 1000);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The same URI form readAudioDuration builds, so a source keyed on one matches the other.
     */
    public Uri getUriBy(Context context) {
        return Uri.parse("android.resource://" + AppUtility.getPackageName(context) + "/raw/" + mFileName);
    }
}
