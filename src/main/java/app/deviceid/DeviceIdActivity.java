/*
 * Displays the device id and user id that the Amplitude instance named in the launching intent
 * reports, and lets the user copy either one to the clipboard. onCreate reads the "instanceName"
 * extra and looks both ids up once. It shows a placeholder string for any id that is missing. It
 * then wires the two copy buttons to copyToClipboard, passing the values it read.
 */
package app.deviceid;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amplitude.api.Amplitude;

import com.vallevia.fishbowl.R;

/**
 * Shows the Amplitude device id and user id of an instance and lets them be copied.
 */
public class DeviceIdActivity extends Activity {
    private TextView deviceIdView;
    private Button copyDeviceIdButton;

    private TextView userIdView;

    private Button copyUserIdButton;
    private ImageView backButton;

    /**
     * A null id is ignored, so pressing copy for an id shown as not available changes nothing on
     * the clipboard and shows no toast. Otherwise the id replaces the primary clip as plain text,
     * and a short confirmation toast appears.
     */
    private void copyToClipboard(Context context,String id) {
        if (id != null) {
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("copied text", id);
            clipboardManager.setPrimaryClip(clip);
            Toast.makeText(context, getString(R.string.copiedToClipboard), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);

        setContentView(R.layout.device_id_activity);

        backButton = findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow behaves like the system back key and finishes the screen through
                // the default back handling.
                onBackPressed();

            }
        });

        deviceIdView = findViewById(R.id.deviceIdText);
        userIdView = findViewById(R.id.userIdText);

        // The launching intent must carry an "instanceName" extra; DragTouchListener supplies it
        // when the bubble is tapped.
        Bundle bundle = getIntent().getExtras();
        String instanceName = bundle.getString("instanceName");

        // Both ids are read once here, so changes made to the instance while this screen is open
        // are neither shown nor copied.
        String deviceId = Amplitude.getInstance(instanceName).getDeviceId();
        String userId = Amplitude.getInstance(instanceName).getUserId();
        deviceIdView.setText(deviceId == null ? getString(R.string.notAvailable) : deviceId);
        userIdView.setText(userId == null ? getString(R.string.notAvailable) : userId);

        copyDeviceIdButton = findViewById(R.id.copyDeviceIdButton);
        copyDeviceIdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This passes the id captured at creation, which may be null, and not the view's
                // text, so the placeholder string is never copied.
                copyToClipboard(view.getContext(), deviceId);
            }
        });

        copyUserIdButton = findViewById(R.id.copyUserIdButton);
        copyUserIdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                copyToClipboard(view.getContext(), userId);
            }
        });
    }
}
