/*
 * Splash screen that fills a circular progress bar over two seconds, then opens entree and
 * finishes itself. While the timer runs, a worker thread asks the AppUtility singleton to load the
 * ringtone list. The back key is swallowed, so the user cannot leave the splash early.
 */
package lanrorex.nasheed.nashydlagu;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;

import com.jackandphantom.circularprogressbar.CircleProgressbar;

import lanrorex.nasheed.nashydlagu.utility.AppUtility;

public class WelcomeActivity extends AppCompatActivity {
    private CircleProgressbar progressView;
    private CountDownTimer countDownTimer;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        buildPageUI();
        loadRTData();


    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash destroyed early, e.g. on rotation, leaves the next screen to its new timer.
        countDownTimer.cancel();
    }

    private void buildPageUI() {
        progressView = findViewById(R.id.progressView);


        // The timer runs for 2000 ms in total and ticks every 100 ms.
        countDownTimer = new CountDownTimer(2000, 100) {
            public void onTick(long untilFinished) {
                // Converts elapsed time to percent; for example, with 1500 ms left, (2000 − 1500)
                // × 100 / 2000 = 25.
                int progress = (int) ((2000 - untilFinished) * 100L / 2000);
                progressView.setProgress(progress);
            }

            public void onFinish() {
                // The last tick can stop short of 100, so the bar is set to full explicitly.
                progressView.setProgress(100f);
                showNextScreen();
            }
        };
        countDownTimer.start();
    }




    private void showNextScreen() {
        Intent intent = new Intent(this, entree.class);
        startActivity(intent);

        // Finishing means Back from entree does not return to the splash.
        this.finish();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming Back keeps the user on the splash until the timer finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void loadRTData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                AppUtility.getInstance().getRingToneList(WelcomeActivity.this);
            }
        }).start();

    }
}
