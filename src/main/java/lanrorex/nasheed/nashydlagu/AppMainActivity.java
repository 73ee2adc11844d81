/*
 * Plays a list of audio items through one MediaPlayer and shows them in a RecyclerView with a
 * full-list tab and a favourites tab, alongside banner ads, interstitial ads and a consent form.
 * Row taps, next/prev, play/pause and track completion all lead to onItemClicked and play(), which
 * swap in a new player. stop(), pause and resume set playingState, and updateUI() then redraws the
 * selected row, titles, buttons and progress from that state. A Handler runnable copies the
 * playback position into the seek bar and the row once a second. A java.util.Timer counts down a
 * sleep timer on the UI thread and stops playback when it runs out. Tab and page buttons that find
 * an interstitial loaded show it first and do their work in that ad's close listener.
 */
package lanrorex.nasheed.nashydlagu;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.transition.Slide;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bigkoo.pickerview.MyOptionsPickerView;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import lanrorex.nasheed.nashydlagu.adapter.RVDividerItemDecoration;
import lanrorex.nasheed.nashydlagu.model.LanroRexItem;
import lanrorex.nasheed.nashydlagu.utility.AppUtility;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own completion listener, so a finished track moves on to the next one. It is also
 * the seek bar listener, so a drag of the thumb seeks the player.
 */
public class AppMainActivity extends ParentActivity implements MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Built over the same arrItems object, so editing arrItems in place and then calling a notify
     * method is enough for the adapter to show the change.
     */
    private RTItemAdapter mAdapter;
    /**
     * Holds either the full list or the favourites subset. Both loaders clear and refill this one
     * object instead of assigning a new list, which keeps it shared with the adapter.
     */
    private ArrayList<LanroRexItem> arrItems;

    private TextView tvName,tvCountdown;

    private RecyclerView rvList;
    private ImageButton btnFav;
    private ImageView btnPlayPause;
    private TextView tvName2;
    private Button btnOption1;
    private Button btnOption2;

    private SeekBar rtProgressBar;
    private MediaPlayer mediaRTPlayer;
    /**
     * Position in arrItems of the loaded item, or -1 when nothing is loaded. Every loader resets
     * it, because positions shift when the list is refilled or filtered.
     */
    private int selectedItemIndex;

    private MyOptionsPickerView timerPickerView;

    /**
     * 0 while the full list is shown and 1 for favourites, as set by loadItemsList and
     * loadFavItemsList. The checks on it skip reloading the tab that is already shown.
     */
    private int selectedTabItemId;

    // 0 = stopped, 1 = playing, 2 = paused
    private int playingState;

    private Timer timer;
    private AppTimerTask timerTask;
    /**
     * Remaining sleep-timer count, lowered by one on each one-second tick of AppTimerTask.
     */
    private int timerCounter;

    public InterstitialAd mInterstitialAd,mInterstitialAdSongs,mInterstitialAd2,mInterstitialAdFavourites,mInterstitialAdMoreApps;

    /**
     * Created along with the activity on the UI thread, so mUpdateTimeTask runs there and may
     * touch views.
     */
    private Handler mHandler = new Handler();
    /**
     * Reposts itself every 1000 ms only while the player is playing, so a pause or stop ends the
     * loop, and updateProgressBar starts it again. One percentage value feeds both the seek bar
     * and the selected row.
     */
    private Runnable mUpdateTimeTask = new Runnable() {
        public void run() {
            if (mediaRTPlayer != null && mediaRTPlayer.isPlaying()) {
                long time = mediaRTPlayer.getDuration();
                int percValue = AppUtility.getProgressPercentage(mediaRTPlayer.getCurrentPosition(),time);
                rtProgressBar.setProgress(percValue);
                mAdapter.updateProgressVal(selectedItemIndex,percValue);
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    private AdView mAdView;
    private ConsentForm form;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_main);
        // Initial Page index.
        selectedTabItemId = 0;
        selectedItemIndex = -1;
        // The banner is built in code and goes into the bannerid container only after an ad has
        // loaded, so the container stays empty until then.
        mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(getString(R.string.banner_home_footer));

        final LinearLayout linearLayout = findViewById(R.id.bannerid);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // onAdLoaded can fire again when the banner refreshes, and addView throws if the
                // view already has a parent, so the banner is detached first.
                if(mAdView.getParent()!=null) {
                    ((ViewGroup)mAdView.getParent()).removeView(mAdView);
                }
                linearLayout.addView(mAdView);
            }
        });
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
        // Prepare the Interstitial Ad
        mInterstitialAd = new InterstitialAd(this);
        // Insert the Ad Unit ID
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        // Gives each interstitial its first load. After an ad has been shown, it is loaded again
        // by its close listener.
        requestNewInterstitial();
        mInterstitialAdSongs = new InterstitialAd(this);
        // Insert the Ad Unit ID
        mInterstitialAdSongs.setAdUnitId(getString(R.string.interstitial_full_screen));
        requestNewInterstitialSongs();
        mInterstitialAd2 = new InterstitialAd(this);
        // Insert the Ad Unit ID
        mInterstitialAd2.setAdUnitId(getString(R.string.interstitial_full_screen));
        mInterstitialAdFavourites = new InterstitialAd(this);
        // Insert the Ad Unit ID
        mInterstitialAdFavourites.setAdUnitId(getString(R.string.interstitial_full_screen));
        requestNewInterstitialFavourites();
        mInterstitialAdMoreApps = new InterstitialAd(this);
        // Insert the Ad Unit ID
        mInterstitialAdMoreApps.setAdUnitId(getString(R.string.interstitial_full_screen));
        requestNewInterstitialMoreApps();
        setupWindowAnimations();

        // Creates the views, arrItems and adapter, and attaches close listeners to the
        // interstitials built above. It must therefore run after them and before initVar and
        // loadItemsList, which use those objects.
        buildPageUI();
        initVar();
        // Opens on the full-list tab. If storage permission is missing, this only requests it, and
        // the list is filled later in onRequestPermissionsResult.
        loadItemsList();
        ConsentInformation consentInformation = ConsentInformation.getInstance(AppMainActivity.this);
        String[] publisherIds = {"YOUR_PUBLISHER_ID"};
        // Neither callback acts on the result: the consent status is fetched but not used here.
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
            }
        });

        URL privacyUrl = null;
        try {
            privacyUrl = new URL("https://privacy.example/");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // The form offers personalised, non-personalised and ad-free choices. It shows itself as
        // soon as it has loaded, because onConsentFormLoaded calls showForm.
        form = new ConsentForm.Builder(AppMainActivity.this, privacyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        // Consent form loaded successfully.

                        Toast.makeText(getApplicationContext(), "FORM: LOADED", Toast.LENGTH_LONG)
                                .show();
                        showForm();

                    }

                    @Override
                    public void onConsentFormOpened() {
                        // Consent form was displayed.
                        Toast.makeText(getApplicationContext(), "FORM: OPENED", Toast.LENGTH_LONG)
                                .show();
                    }

                    @Override
                    public void onConsentFormClosed(
                            ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        // Consent form was closed.
                        Toast.makeText(getApplicationContext(), "FORM: CLOSED", Toast.LENGTH_LONG)
                                .show();
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .withAdFreeOption()
                .build();
        // Loading is asynchronous. The form only appears once onConsentFormLoaded runs.
        form.load();


    }

    private void showForm() {
        form.show();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refreshes the favourites tab when returning, so items unmarked elsewhere drop out. The
        // filter runs on the list as it currently stands. A loaded song is left playing, and
        // selected, rather than stopped.
        if(selectedTabItemId == 1 && mediaRTPlayer == null) {
            loadFavItemsList();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops and releases the player and cancels the sleep timer, so neither audio nor the
        // countdown continues after the activity is gone.
        stopTimer();
        stop();
    }

    /**
     * Slides this activity out toward the left edge when another activity opens over it, and back
     * in from that edge on return.
     */
    private void setupWindowAnimations() {
        Slide slide = new Slide();
        slide.setSlideEdge(Gravity.LEFT);
        slide.setDuration(getResources().getInteger(R.integer.anim_duration_long));
        getWindow().setReenterTransition(slide);
        getWindow().setExitTransition(slide);
    }
    /**
     * An interstitial has to be loaded again after each show before isLoaded() is true again. This
     * and the three methods below do that for one ad object each.
     */
    private void requestNewInterstitial() {
        AdRequest interstitialRequest = new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();
        mInterstitialAd.loadAd(interstitialRequest);
    }

    private void requestNewInterstitialSongs() {
        AdRequest interstitialRequest = new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();
        mInterstitialAdSongs.loadAd(interstitialRequest);
    }
    private void requestNewInterstitialMoreApps() {
        AdRequest interstitialRequest = new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();
        mInterstitialAdMoreApps.loadAd(interstitialRequest);
    }

    private void requestNewInterstitialFavourites() {
        AdRequest interstitialRequest = new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();
        mInterstitialAdFavourites.loadAd(interstitialRequest);
    }

    /**
     * Clears both title views, so no name shows until a track starts.
     */
    private void initVar() {
        tvName.setText("");
        tvName2.setText("");
    }

    private void buildPageUI() {
        tvName = findViewById(R.id.tvName);
        tvName2 = findViewById(R.id.tvName2);
        tvCountdown = findViewById(R.id.tvCountdown);
        btnPlayPause = findViewById(R.id.btnPlayPause);
        rtProgressBar = findViewById(R.id.seekBar);
        rtProgressBar.setOnSeekBarChangeListener(this);

        // Marks the full-list tab as selected at start, matching selectedTabItemId 0.
        findViewById(R.id.btnOption1).setSelected(true);

        btnFav = findViewById(R.id.btnFav);
        this.btnOption1 = findViewById(R.id.btnOption1);
        this.btnOption2 = findViewById(R.id.btnOption2);
        setClick(R.id.btnOption1);
        setClick(R.id.btnOption2);
        setClick(R.id.btnOption3);
        setClick(R.id.btnOption4);
        setClick(R.id.btnShare);
        setClick(R.id.btnPrev);
        setClick(R.id.btnPlayPause);
        setClick(R.id.btnNext);
        setClick(R.id.btnFav);
        setClick(R.id.btnTimer);

        // Created before the adapter, so the adapter and this activity share the same list object.
        arrItems = new ArrayList<LanroRexItem>();

        rvList = findViewById(R.id.rvList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        rvList.setLayoutManager(mLayoutManager);
        rvList.setItemAnimator(new DefaultItemAnimator());

        rvList.addItemDecoration(new RVDividerItemDecoration(this, LinearLayoutManager.VERTICAL, 4));
        mAdapter = new RTItemAdapter(this,arrItems);
        rvList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rvList.setAdapter(mAdapter);
        // Each close listener first loads its ad again, then carries out the action its button put
        // off while the ad was on screen.
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
                requestNewInterstitial();
                showAboutPage();
            }});
        mInterstitialAdMoreApps.setAdListener(new AdListener() {
            public void onAdClosed() {
                requestNewInterstitialMoreApps();
                showOtherApps();
            }});
        // Switching to favourites filters whatever list is current. The switch is skipped when
        // favourites are already shown.
        mInterstitialAdFavourites.setAdListener(new AdListener() {
            public void onAdClosed() {
                requestNewInterstitialFavourites();
                btnOption1.setSelected(false);
                btnOption2.setSelected(true);
                if (selectedTabItemId != 1) {
                    loadFavItemsList();
                }
            }});


        // Returning to the full list reloads it from AppUtility, since the favourites filter has
        // dropped items from arrItems.
        mInterstitialAdSongs.setAdListener(new AdListener() {
            public void onAdClosed() {
                requestNewInterstitialSongs();
                btnOption2.setSelected(false);
                btnOption1.setSelected(true);
                if (selectedTabItemId != 0) {
                    loadItemsList();
                }
            }});
    }

    /**
     * stop() runs before the index is reset, because its updateUI needs the old index to clear
     * that item's row, title and progress.
     */
    private void loadItemsList() {

        stop();
        selectedItemIndex = -1;
        selectedTabItemId = 0;
        // When the first check fails, the call with true is made. The list is then filled by
        // onRequestPermissionsResult once both storage permissions come back granted.
        boolean isPermissionGranted = AppUtility.checkAndRequestPermissions(this,false);
        if(isPermissionGranted) {
            loadData();
        }
        else {
            AppUtility.checkAndRequestPermissions(this,true);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // If an ad is loaded, the tab switch happens in mInterstitialAdSongs's close handler.
            // Otherwise it happens here at once.
            case R.id.btnOption1:
                if (mInterstitialAdSongs.isLoaded()) {
                    mInterstitialAdSongs.show();
                }
                else{
                    btnOption2.setSelected(false);
                    view.setSelected(true);
                    if(selectedTabItemId != 0) {
                        loadItemsList();
                    }
                }

                    break;
            case R.id.btnOption2:
                // If an ad is loaded, the switch to favourites happens in mInterstitialAdFavourites's
                // close handler. Otherwise it happens here at once.
                if (mInterstitialAdFavourites.isLoaded()) {
                    mInterstitialAdFavourites.show();
                }
                else{
                    // loadItemsList sets selectedTabItemId to 0, so the check below always passes.
                    // When permission is held, favourites are filtered from the freshly reloaded
                    // full list.
                    loadItemsList();
                    btnOption1.setSelected(false);
                    view.setSelected(true);
                    if(selectedTabItemId != 1) {
                        loadFavItemsList();
                    }
                }

                break;
            // If an ad is loaded, the page opens in mInterstitialAd's close handler. Otherwise it
            // opens here at once.
            case R.id.btnOption3:
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
                else{
                    showAboutPage();
                }
                break;
            // If an ad is loaded, the store opens in mInterstitialAdMoreApps's close handler.
            case R.id.btnOption4:
                if (mInterstitialAdMoreApps.isLoaded()) {
                    mInterstitialAdMoreApps.show();
                }
                else{
                    showOtherApps();
                }
                break;
            // Next and previous stop at the ends of the list; handleNextPrev does the bounds
            // checks.
            case R.id.btnNext:
                handleNextPrev(true);
                break;
            case R.id.btnPrev:
                handleNextPrev(false);
                break;
            case R.id.btnPlayPause:
                handlePlayPause();
                break;
            case R.id.btnFav:
                handleFavAction();
                break;
            case R.id.btnTimer:

                handleTimer();

                break;
            case R.id.btnShare:
                handleShare();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back while the timer picker is showing closes the picker and forgets it, so the next
            // timer press builds a fresh one.
            if (timerPickerView != null && timerPickerView.isShowing()) {
                timerPickerView.dismiss();
                timerPickerView = null;

                // Returns without calling super.onKeyDown, so this press only closes the picker
                // and does not go on to the default back handling.
                return false;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Tapping the item that is already loaded toggles pause and resume. Any other index, or a tap
     * with no player, starts that item from the beginning.
     */
    public void onItemClicked(int tempIndex) {
        if(mediaRTPlayer != null && selectedItemIndex == tempIndex && arrItems.size() > selectedItemIndex ) {
            handlePlayPause();
        }
        else {
            // The old row's flag is cleared here because selectedItemIndex changes before play(),
            // and the updateUI calls inside play() only touch the newly selected item.
            if (selectedItemIndex > -1 && arrItems.size() > selectedItemIndex ) {
                LanroRexItem item = arrItems.get(selectedItemIndex);
                item.isPlayingState = false;
            }
            // An out-of-range index is ignored. For example, index 0 on an empty list changes
            // nothing, and the previous selection stays.
            if (arrItems.size() > tempIndex ) {
                selectedItemIndex = tempIndex;
                LanroRexItem item = arrItems.get(selectedItemIndex);
                play(item);
            }
        }
    }

    private void showRTDtlsPage() {
        Intent intActivity = new Intent(this,RTDtlsActivity.class);
        startActivity(intActivity);
    }
    private void showAboutPage() {
        Intent intActivity = new Intent(this,AboutActivity.class);
        startActivity(intActivity);
    }
    private void showOtherApps() {
        AppUtility.openPlayStore(this,getString(R.string.store_link));
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        if (requestCode == AppUtility.PERMISSION_REQUEST_CODE) {
            // Both permissions default to granted, so only an explicit denial in the results
            // blocks loading. A cancelled request with an empty grantResults loads nothing.
            Map<String, Integer> perms = new HashMap<String, Integer>();
            // Initial
            perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            // Fill with results
            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);
                if (perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    // All Permissions Granted
                    loadData();
                }
            }
        }
    }

    /**
     * Refills the shared list in place, then hands it to the adapter.
     */
    private void loadData() {
        arrItems.clear();
        arrItems.addAll(AppUtility.getInstance().getRingToneList(getApplicationContext()));
        mAdapter.updateData(arrItems);
    }
    /**
     * With 5 items and index 4, next checks 5 < 5, which fails, so nothing happens. From index -1,
     * next plays item 0. Previous needs an index above 0, so it does nothing at 0 or -1.
     */
    private void handleNextPrev(boolean isNextClick) {

        int itemCount = arrItems.size();
        if (isNextClick) {
            if (selectedItemIndex + 1 < itemCount) {
                onItemClicked(selectedItemIndex + 1);
            }
        } else {
            if (selectedItemIndex > 0) {
                onItemClicked(selectedItemIndex - 1);
            }
        }
    }
    /**
     * A failure while opening or preparing the source releases the new player, so nothing is left
     * loaded. stop() has already set playingState to 0, so updateUI() then shows the item as stopped
     * rather than playing.
     */
    private void play(LanroRexItem rtItem) {

        // stop() first stops and releases the previous player, so at most one MediaPlayer is held
        // at a time.
        try {
            stop();
            Uri uri = rtItem.getUriBy(getCurrentContext());
            mediaRTPlayer = new MediaPlayer();
            mediaRTPlayer.setOnCompletionListener(this);
            mediaRTPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaRTPlayer.setDataSource(getApplicationContext(), uri);
            // prepare() is the blocking form, so start() on the next line finds the player ready.
            mediaRTPlayer.prepare();
            mediaRTPlayer.start();
            playingState = 1;
            // The row's progress restarts at zero before updateProgressBar begins polling the new
            // track.
            rtItem.progressValue = 0;
            updateProgressBar();
        } catch (Exception e) {
            e.printStackTrace();
            if (mediaRTPlayer != null) {
                mediaRTPlayer.release();
                mediaRTPlayer = null;
            }
        }
        // Runs on both success and failure, so the UI matches whichever state play() ended in.
        updateUI();
    }

    private void handlePlayPause() {
        try {

            // With nothing loaded, play/pause starts the first item. On an empty list
            // onItemClicked ignores index 0, so nothing happens.
            if (mediaRTPlayer == null) {
                onItemClicked(0);
                return;
            }

            if (mediaRTPlayer.isPlaying()) {
                mediaRTPlayer.pause();
                playingState = 2;
            } else {
                mediaRTPlayer.start();
                playingState = 1;
            }
            updateUI();
        }catch (ArrayIndexOutOfBoundsException e) {

        }
    }

    /**
     * Does nothing unless the player is actually playing, so a repeat call leaves playingState at
     * 2.
     */
    public void pause() {
        if (mediaRTPlayer != null && mediaRTPlayer.isPlaying()) {
            mediaRTPlayer.pause();
            playingState = 2;
            updateUI();
        }
    }

    /**
     * Always ends in state 0 and calls updateUI, even with no player, so the selected row's flag,
     * title and progress are reset either way.
     */
    private void stop() {
        if (mediaRTPlayer != null) {
            mediaRTPlayer.stop();
            mediaRTPlayer.release();
            mediaRTPlayer = null;
        }
        playingState = 0;
        updateUI();
    }

    public void updateProgressBar() {
        // Any pending post is removed first, so only one polling loop ever runs.
        mHandler.removeCallbacks(mUpdateTimeTask);
        mHandler.postDelayed(mUpdateTimeTask, 100);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromTouch) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Polling pauses while the thumb is dragged, so the one-second updates do not move the
        // thumb under the finger.
        mHandler.removeCallbacks(mUpdateTimeTask);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if(mediaRTPlayer != null) {
            mHandler.removeCallbacks(mUpdateTimeTask);
            int totalDuration = mediaRTPlayer.getDuration();
            // Turns the seek bar's progress back into a position in milliseconds using the track
            // length, seeks there, and then restarts polling.
            int currentPosition = AppUtility.progressToTimer(seekBar.getProgress(), totalDuration);
            mediaRTPlayer.seekTo(currentPosition);
            updateProgressBar();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // On the last item handleNextPrev finds nothing after it, so the finished player stays
        // loaded and no new track starts.
        if (mediaRTPlayer != null) {
            handleNextPrev(true);
        }
    }

    /**
     * Does nothing when no valid item is selected. notifyDataSetChanged redraws every row so the
     * playing flag shows on the right one.
     */
    private void updateUI() {
        if(selectedItemIndex > -1 && arrItems.size() > selectedItemIndex) {
            LanroRexItem item = arrItems.get(selectedItemIndex);
            switch (playingState) {
                case 0:
                    tvName.setText("");
                    tvName2.setText("");
                    item.isPlayingState = false;
                    mAdapter.notifyDataSetChanged();
                    btnPlayPause.setImageResource(com.ringtone.app.R.drawable.play_btn);
                    rtProgressBar.setProgress(0);
                    item.progressValue = 0;
                    break;
                case 1:
                    tvName.setText(item.getName());
                    tvName2.setText(item.getName());
                    item.isPlayingState = true;
                    mAdapter.notifyDataSetChanged();
                    btnPlayPause.setImageResource(com.ringtone.app.R.drawable.pause_btn);
                    // The favourite button is brought in line with the stored favourites each time
                    // a track starts or resumes.
                    if (AppUtility.isFavItem(getCurrentContext(), item.getFileName())) {
                        btnFav.setSelected(true);
                    } else {
                        btnFav.setSelected(false);
                    }
                    // Restarts the one-second polling, which stops by itself whenever the player
                    // is not playing.
                    updateProgressBar();
                    break;
                // A pause keeps the seek bar and row progress where they were, unlike case 0,
                // which zeroes them.
                case 2:
                    tvName.setText(item.getName());
                    tvName2.setText(item.getName());
                    item.isPlayingState = false;
                    mAdapter.notifyDataSetChanged();
                    btnPlayPause.setImageResource(com.ringtone.app.R.drawable.play_btn);
                    break;
            }
        }
    }

    /**
     * Opens the system chooser with a fixed plain-text message.
     */
    private void handleShare() {
        Intent intentShare =new Intent();
        intentShare.setAction(Intent.ACTION_SEND);
        String shareBody = "Ringtone App.";
        intentShare.putExtra(Intent.EXTRA_TEXT, shareBody);
        intentShare.setType("text/plain");
        startActivity(Intent.createChooser(intentShare, "Choose"));
    }

    /**
     * Reads the stored state back after saving, so the button shows what AppUtility now holds for
     * this file name.
     */
    private void handleFavAction() {
        if(selectedItemIndex > -1 && arrItems.size() > selectedItemIndex) {
            LanroRexItem item = arrItems.get(selectedItemIndex);
            AppUtility.saveFavItem(getCurrentContext(), item.getFileName());
            if (AppUtility.isFavItem(getCurrentContext(), item.getFileName())) {
                btnFav.setSelected(true);
            } else {
                btnFav.setSelected(false);
            }
        }
    }

    /**
     * Playback stops and the selection is cleared before filtering, because positions in arrItems
     * change. Matches are gathered in a separate list first, since arrItems is both the source and
     * the destination.
     */
    private void loadFavItemsList() {

        stop();
        selectedItemIndex = -1;
        selectedTabItemId = 1;

        ArrayList<LanroRexItem> filterList = new ArrayList<LanroRexItem>();
        ArrayList<String> favList = AppUtility.getFavItemList(getCurrentContext());
        // Only items already in arrItems can pass the filter. On the favourites tab this filters
        // the already filtered list again, and an item that was removed from favourites drops out.
        for(LanroRexItem item : arrItems) {
            if(favList.contains(item.getFileName())) {
                filterList.add(item);
            }
        }
        arrItems.clear();
        arrItems.addAll(filterList);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Any open picker is dismissed first, so only one timer picker is shown at a time.
     */
    private void handleTimer() {
        if (timerPickerView != null) {
            timerPickerView.dismiss();
            timerPickerView = null;
        }

        timerPickerView = new MyOptionsPickerView(getCurrentContext());
        timerPickerView.setPicker(AppUtility.getTimerIntervalList());

        timerPickerView.setTitle("Timer");
        timerPickerView.setCyclic(false);
        timerPickerView.setSelectOptions(0);


        timerPickerView.setOnoptionsSelectListener(new MyOptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {

                // The chosen option's value becomes the countdown, and the reference is dropped
                // because the picker closes itself after a choice.
                timerCounter = AppUtility.getTimerValueBy(options1);
                timerPickerView = null;
                startTimer();
            }
        });
        timerPickerView.show();
    }

    /**
     * stopTimer first cancels any running countdown, so a new choice replaces it. A delay of 0
     * makes the first tick fire at once.
     */
    private void startTimer() {
        stopTimer();
        timer = new Timer();
        timerTask = new AppTimerTask();
        timer.scheduleAtFixedRate(timerTask, 0, 1000);
    }

    /**
     * Only the Timer is cancelled; timerCounter keeps its value until a new choice overwrites it.
     */
    private void stopTimer() {
        try {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Starting at 3, the ticks at 0 s, 1 s and 2 s show 2, 1 and 0. The tick at 3 s reaches -1,
     * which is clamped to 0, and then the timer is cancelled and playback stops.
     */
    private void updateNextPlayItemTime() {
        timerCounter--;
        if (timerCounter < 0) {
            timerCounter = 0;
            stopTimer();
            stop();
        }
        tvCountdown.setText(AppUtility.getDurationBreakdown(timerCounter));
    }
    /**
     * Timer runs tasks on its own background thread. Each tick is handed to the UI thread because
     * it updates views and may stop the player.
     */
    private class AppTimerTask extends TimerTask {
        @Override
        public void run() {
            getCurrentContext().runOnUiThread(new Runnable() {
                public void run() {
                    updateNextPlayItemTime();
                }
            });
        }
    }
    /**
     * Confirming finishes the activity. Cancelling only closes the dialog.
     */
    public void showExitMessage() {
        new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE).setTitleText("Exit").setContentText("Exit")
                .setConfirmButton(getString(R.string.alert_ok_button), new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        finish();
                    }
                })
                .setCancelButton(getString(R.string.alert_cancel_button), new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.cancel();
                    }
                }).show();
    }
    /**
     * Back on the full-list tab opens entree and finishes this activity. From favourites it
     * returns to the full list instead, reloading the list only if the tab has really changed.
     */
    @Override
    public void onBackPressed() {
        if (btnOption1.isSelected()) {
            startActivity(new Intent(AppMainActivity.this,entree.class));
            finish();
        } else {
            btnOption1.setSelected(true);
            btnOption2.setSelected(false);

            if (selectedTabItemId != 0) {
                loadItemsList();
            }
        }
    }
}
