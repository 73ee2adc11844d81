/*
 * Binds a list of LanroRexItem objects to RecyclerView rows, showing each item's name, duration,
 * striped background, play or pause icon with a progress ring, and an optional banner ad slot. A
 * duration of zero is read on a worker thread and posted back to the row's TextView. Tapping a row
 * body calls activity.onItemClicked. The menu button goes through the activity's interstitial ad
 * before it opens RTDtlsActivity with the item, and opening that screen calls activity.pause() 20
 * ms later. updateProgressVal and updateData change the backing data and ask the RecyclerView to
 * rebind.
 */
package lanrorex.nasheed.nashydlagu;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.jackandphantom.circularprogressbar.CircleProgressbar;

import lanrorex.nasheed.nashydlagu.model.LanroRexItem;
import lanrorex.nasheed.nashydlagu.utility.AppUtility;
import lanrorex.nasheed.nashydlagu.utility.BubbleTextGetter;

import java.util.ArrayList;

/**
 * Also gives the fast-scroll bubble its letter through getTextToShowInBubble.
 */
public class RTItemAdapter extends RecyclerView.Adapter<RTItemAdapter.ItemHolder> implements BubbleTextGetter {
    private AppMainActivity activity;
    private ArrayList<LanroRexItem> dataList;

    public RTItemAdapter(AppMainActivity activity, ArrayList<LanroRexItem> dataList) {
        this.activity = activity;
        this.dataList = dataList;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, int position) {
        final LanroRexItem item = dataList.get(position);
        // The tag lets calculateRTDuration's callback check whether a recycled row still shows
        // this item.
        holder.tvTime.setTag(item);
        // Zero seconds means no duration has been read yet, so the first bind starts a background
        // read and later binds reuse the stored value.
        if (item.getDurationInSec() == 0) {
            calculateRTDuration(item, holder.tvTime);
        } else {
            holder.tvTime.setText(AppUtility.makeShortTimeString(activity.getApplicationContext(), item.getDurationInSec()));
        }
        holder.tvName.setText(item.mSongsName);

        // Even rows get translucent black at alpha 0x40 and odd rows at 0x02, so positions 0, 2
        // and 4 are darker than 1, 3 and 5.
        if (position % 2 == 0) {
            holder.layoutBody.setBackground(new ColorDrawable(0x40000000));
        } else {
            holder.layoutBody.setBackground(new ColorDrawable(0x02000000));
        }

        holder.btnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The details screen opens in one of two ways: right away when no interstitial is
                // loaded, or from the listener after the ad closes.
                if (activity.mInterstitialAd.isLoaded()) {
                    activity.mInterstitialAd.show();

                } else {
                    Log.d("TAG", "The InterstitialAd wasn't loaded yet.");
                    transitionToActivity(RTDtlsActivity.class, holder, item);
                }

                // Set the AdListener.
                activity.mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        activity.mInterstitialAd.loadAd(new AdRequest.Builder().build());
                        transitionToActivity(RTDtlsActivity.class, holder, item);
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        // The screen has already opened on the tap or on close; a later failed load
                        // opens nothing.
                    }
                });
            }
        });

        // isPlayingState and progressValue are item fields, and updateProgressVal sets
        // progressValue before it rebinds the row.
        if (item.isPlayingState) {
            holder.btnRTProgress.setVisibility(View.VISIBLE);
            holder.btnRTProgress.setProgress(item.progressValue);
            holder.btnPlay.setImageResource(com.ringtone.app.R.drawable.pause_btn);
        } else {
            holder.btnRTProgress.setVisibility(View.INVISIBLE);
            holder.btnPlay.setImageResource(com.ringtone.app.R.drawable.play_btn);
        }


        //AdMob
        if (holder.adViewBanner != null) {
            // Only positions 3, 6, 9 and so on request a banner; position 0 is excluded by the
            // position > 0 check.
            if (position > 0 && (position % 3) == 0) {
                holder.adViewBanner.setVisibility(View.GONE);
                showBannerAds(holder.adViewBanner);
            } else {
                holder.adViewBanner.setVisibility(View.GONE);
            }
        }


    }

    /**
     * Reads the duration on a worker thread and posts the text update back to the UI thread. The
     * text is set only while the TextView, captured at bind time, still shows this item.
     */
    private void calculateRTDuration(final LanroRexItem item, final TextView tvTime) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Writes item.mDuration from the worker thread; the UI thread reads it only in the
                // posted runnable.
                item.mDuration = AppUtility.readAudioDuration(activity, item.getFileName());
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The comparison is by reference, so an equal but different item object
                        // does not match.
                        if (tvTime.getTag() == item) {
                            tvTime.setText(AppUtility.makeShortTimeString(activity.getApplicationContext(), item.getDurationInSec()));
                        }
                    }
                });
            }
        }).start();
    }


    private String readAudioDuration(Context context, String fileName) throws java.io.IOException {
        String duration;
        Uri uri = Uri.parse("android.resource://" + AppUtility.getPackageName(context) + "/raw/" + fileName);

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(context, uri);
        duration = retriever
                .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        retriever.release();
        return duration;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public String getTextToShowInBubble(int pos) {
        // An empty name or an out-of-range pos throws here, and the method then returns "-".
        try {
            return String.valueOf(dataList.get(pos).mSongsName.charAt(0));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "-";
    }

    /**
     * Keeps the given list itself and rebinds every row.
     */
    public void updateData(ArrayList<LanroRexItem> list) {
        this.dataList = list;
        notifyDataSetChanged();
    }

    /**
     * Caches the row's views once, and only layoutBody has this holder set as its click listener.
     */
    public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvName;
        private TextView tvTime;
        private ImageView btnMenu;
        private ImageView btnPlay;
        private CircleProgressbar btnRTProgress;
        RelativeLayout layoutBody;

        private AdView adViewBanner;

        public ItemHolder(View itemView) {
            super(itemView);
            layoutBody = itemView.findViewById(R.id.layoutBody);
            btnPlay = itemView.findViewById(R.id.btnPlay);
            btnRTProgress = itemView.findViewById(R.id.btnAudioProgress);
            tvName = itemView.findViewById(R.id.tvName);
            tvTime = itemView.findViewById(R.id.tvTime);
            btnMenu = itemView.findViewById(R.id.btnMenu);
            adViewBanner = itemView.findViewById(R.id.adViewBanner);
            layoutBody.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() != R.id.btnMenu) {
                // getAdapterPosition() can return RecyclerView.NO_POSITION (-1) while a row is
                // being removed, and that value is passed on unchanged.
                activity.onItemClicked(getAdapterPosition());
            }

        }
    }

    /**
     * Opens cls with no shared-element pairs, so the transition is a plain activity start.
     */
    private void transitionToActivity(final Class cls, ItemHolder holder, final LanroRexItem item) {

        startActivity(cls, null, item);

    }

    private void startActivity(Class cls, Pair<View, String>[] pairs, LanroRexItem item) {
        // stop playing if trying to transition to next activity
        stopPlaying();

        Intent intent = new Intent(activity, cls);
        // "item" is the key under which the item travels in the intent.
        intent.putExtra("item", item);
        activity.startActivity(intent);


    }

    private void stopPlaying() {
        // The Handler binds to the calling thread's looper, here the UI thread, so pause() runs
        // about 20 ms after startActivity has been called.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.pause();
            }
        }, 20);
    }

    public void updateProgressVal(int pos, int progress) {
        try {
            // Positions at or past the end are skipped; a negative pos throws in get and is caught
            // below.
            if (getItemCount() > pos) {
                LanroRexItem item = dataList.get(pos);
                item.progressValue = progress;
                notifyItemChanged(pos);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Builds a default request, loads it into the banner and attaches a listener whose callbacks
     * all do nothing.
     */
    private void showBannerAds(AdView adViewBanner) {
        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = builder.build();
        builder.addTestDevice("A42CC5EDD0C3631D8348D7FB723E4680");

        adViewBanner.loadAd(adRequest);

        adViewBanner.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int i) {
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {

            }

        });
    }
}
