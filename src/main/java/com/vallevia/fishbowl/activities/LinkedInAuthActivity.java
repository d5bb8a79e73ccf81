/*
 * Screen for a LinkedIn sign-in. After setting its layout, onCreate reads the client id, scope,
 * state, redirect URL and client secret from intent extras. Leaving through back or the toolbar
 * home button sets RESULT_CANCELED with an empty intent and finishes.
 */
package com.vallevia.fishbowl.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.ui.activities.base.ActivityPresenter;
import com.vallevia.fishbowl.ui.activities.base.BaseActivity;

public class LinkedInAuthActivity extends BaseActivity<ActivityPresenter> {

    private String clientId;

    private String scope;

    private String state;

    private String redirectUrl;

    private String clientSecret;

    /**
     * An empty Intent is still passed as the result data, so the caller receives data with no
     * extras.
     */
    private void finishWithCancel() {
        Intent intent = new Intent();
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        finishWithCancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.linkedin_auth_activity);
        parseIntentExtras();
    }

    /**
     * Returns true only when all five extras are present; with no intent it returns false before
     * touching any field, so all five stay null.
     */
    private boolean parseIntentExtras() {
        Intent intent = getIntent();
        if (intent == null) {
            return false;
        }

        //Get all extras
        clientId = intent.getStringExtra("extra_client_id");
        scope = intent.getStringExtra("extra_scope");
        state = intent.getStringExtra("extra_state");
        redirectUrl = intent.getStringExtra("extra_redirect_url");
        clientSecret = intent.getStringExtra("extra_client_secret");

        return clientId != null &&
                scope != null &&
                state != null &&
                redirectUrl != null &&
                clientSecret != null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home item is sent through onBackPressed, so it cancels exactly like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected ActivityPresenter createPresenter() {
        return new ActivityPresenter();
    }
}
