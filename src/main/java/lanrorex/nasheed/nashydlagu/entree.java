/*
 * Menu screen with four buttons. Start opens AppMainActivity and finishes this screen, more apps
 * opens the store link, privacy opens AboutActivity, and exit asks for confirmation. The buttons
 * grow from zero scale one after another in a staggered animation. onCreate also asks the
 * AppUtility singleton for the ringtone list, on the UI thread this time. The Back key shows the
 * same exit dialog as the exit button.
 */
package lanrorex.nasheed.nashydlagu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import lanrorex.nasheed.nashydlagu.utility.AppUtility;

import java.util.ArrayList;
import java.util.List;

public class entree extends AppCompatActivity {
    LinearLayout buttonentree, buttonmoreapps, buttonprivacy, buttonexit;
    private boolean loadingStatus;
    private ImageView mBellImageView;
    /**
     * The order of this list sets the order in which the buttons pop in.
     */
    private final List<View> viewsToAnimate = new ArrayList<>();
    /**
     * Gap in milliseconds between the start times of successive button animations.
     */
    private static final int DELAY = 100;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.entree);
        // Unlike the splash, this call runs on the main thread.
        loadRTData();
        loadingStatus = false;
        buttonentree = findViewById(R.id.entree);
        buttonmoreapps = findViewById(R.id.moreapps);
        buttonprivacy = findViewById(R.id.privacy);
        buttonexit = findViewById(R.id.exit);

        buttonmoreapps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOtherApp();
            }
        });

        buttonprivacy.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showInfoPage();
            }
        });


        buttonexit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showExitMessage();
            }
        });

        viewsToAnimate.add(buttonentree);
        viewsToAnimate.add(buttonmoreapps);
        viewsToAnimate.add(buttonprivacy);
        viewsToAnimate.add(buttonexit);
        // Each loop adds DELAY before its first use, so the four buttons start at 330, 430, 530
        // and 630 ms.
        long startDelay = 230;
        for (View v : viewsToAnimate) {
            // Zero scale hides each button until its animation grows it to full size.
            v.setScaleX(0);
            v.setScaleY(0);
            startDelay += DELAY;
            // A ViewPropertyAnimator starts on its own without a start() call.
            v.animate().setStartDelay(startDelay).scaleX(1).scaleY(1);
        }

        buttonentree.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showNextActivity();
            }
        });


    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Confirm closes the dialog and finishes this activity; cancel only closes the dialog.
     */
    public void showExitMessage() {
        SweetAlertDialog pDialog = new SweetAlertDialog(entree.this, SweetAlertDialog.SUCCESS_TYPE);
        pDialog.setTitleText("Exit");
        pDialog.setContentText("Exit");
        pDialog.setConfirmButton(getString(R.string.alert_ok_button), new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.cancel();
                entree.this.finish();
            }
        });
        pDialog.setCancelButton(getString(R.string.alert_cancel_button), new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.cancel();
            }
        });
        pDialog.show();
    }

    private void showInfoPage() {
        Intent intent = new Intent(this, AboutActivity.class);
        startActivity(intent);
    }

    private void showOtherApp() {
        AppUtility.openPlayStore(this, getString(R.string.store_link));
    }

    /**
     * Finishing means Back from the main screen does not return to this menu.
     */
    private void showNextActivity() {
        Intent intent = new Intent(entree.this, AppMainActivity.class);
        startActivity(intent);
        finish();
    }

    private void loadRTData() {
        AppUtility.getInstance().getRingToneList(entree.this);
    }

    /**
     * Back never leaves directly; the user has to confirm in the dialog.
     */
    @Override
    public void onBackPressed() {
        showExitMessage();
    }
}
