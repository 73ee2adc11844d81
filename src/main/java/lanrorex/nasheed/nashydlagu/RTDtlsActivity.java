package lanrorex.nasheed.nashydlagu;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import lanrorex.nasheed.nashydlagu.model.LanroRexItem;
import lanrorex.nasheed.nashydlagu.utility.AppUtility;

/**
 * Details of one song, handed in under the Intent extra "item": its name and length, and a back button.
 */
public class RTDtlsActivity extends ParentActivity {

    @Override
    public void onCreate(Bundle save) {
        super.onCreate(save);
        setContentView(R.layout.activity_rt_dtls);
        // The item must carry mDuration already read; one that is null or not a number shows 0:00.
        LanroRexItem item = (LanroRexItem) getIntent().getSerializableExtra("item");
        ((TextView) findViewById(R.id.tvName)).setText(item.getName());
        ((TextView) findViewById(R.id.tvTime)).setText(AppUtility.makeShortTimeString(this, item.getDurationInSec()));
        // After setContentView, since setClick finds the button in this layout.
        setClick(R.id.btnBack);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnBack) {
            closeActivity();
        }
    }
}
