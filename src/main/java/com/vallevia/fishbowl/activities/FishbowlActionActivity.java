package com.vallevia.fishbowl.activities;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen with no content of its own, opened to run an app action (such as asking for a rating)
 * on top of the app: once it is showing it hands itself to readyListener, which closes it.
 */
public class FishbowlActionActivity extends AppCompatActivity {

    public interface ReadyListener {
        void onReady(FishbowlActionActivity activity);
    }

    public static ReadyListener readyListener;

    @Override
    protected void onResume() {
        super.onResume();
        if (readyListener != null) {
            readyListener.onReady(this);
        }
    }
}
