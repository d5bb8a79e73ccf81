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

import resources.Layouts;
import resources.Texts;
import resources.ViewIds;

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
     * A null id copies nothing and shows no toast.
     */
    private void copyToClipboard(Context context,String id) {
        if (id != null) {
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("copied text", id);
            clipboardManager.setPrimaryClip(clip);
            Toast.makeText(context, getString(Texts.copiedToClipboard), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);

        setContentView(Layouts.deviceIdActivity);

        backButton = findViewById(ViewIds.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();

            }
        });

        deviceIdView = findViewById(ViewIds.deviceIdText);
        userIdView = findViewById(ViewIds.userIdText);

        Bundle bundle = getIntent().getExtras();
        // The activity assumes it was started with an "instanceName" extra; with no extras at all,
        // the bundle is null here.
        String instanceName = bundle.getString("instanceName");

        String deviceId = Amplitude.getInstance(instanceName).getDeviceId();
        String userId = Amplitude.getInstance(instanceName).getUserId();
        // A missing id shows the "not available" text on screen, but the copy buttons still pass
        // null, and that copies nothing.
        deviceIdView.setText(deviceId == null ? getString(Texts.notAvailable) : deviceId);
        userIdView.setText(userId == null ? getString(Texts.notAvailable) : userId);

        copyDeviceIdButton = findViewById(ViewIds.copyDeviceIdButton);
        copyDeviceIdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                copyToClipboard(view.getContext(), deviceId);
            }
        });

        copyUserIdButton = findViewById(ViewIds.copyUserIdButton);
        copyUserIdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                copyToClipboard(view.getContext(), userId);
            }
        });
    }
}
