package lanrorex.nasheed.nashydlagu;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Base of the app's screens: the activity is the click listener of the views passed to setClick, so
 * their clicks arrive at the subclass's onClick.
 */
public abstract class ParentActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Call only after setContentView: the id is looked up in the current layout, and a missing
     * view makes this throw.
     */
    protected void setClick(int id) {
        findViewById(id).setOnClickListener(this);
    }

    protected void closeActivity() {
        finish();
    }

    protected ParentActivity getCurrentContext() {
        return this;
    }
}
