/*
 * Signs a user in through LinkedIn and then closes. On create it shows a spinner and sends the
 * stored LinkedIn token to a LinkedIn people endpoint. A transport error ends the activity. A
 * rejected token opens LinkedInAccessTokenActivity, and a returned token is stored and checked
 * again. An accepted token goes to the app's API: a user already connected to LinkedIn is logged
 * in, and anyone else has the provider linked. The returned user becomes the current user, and
 * every API outcome, success or error, dismisses the spinner and finishes.
 */
package com.vallevia.fishbowl.toSort;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.authorization.LinkedInAccessTokenActivity;
import com.vallevia.fishbowl.data.auth.TokenManager;
import app.api.ApiProvider;
import app.support.FeatureFlagSync;
import app.util.UserRestrictionKt;
import com.vallevia.fishbowl.model.SessionResponse;
import com.vallevia.fishbowl.model.User;
import com.vallevia.fishbowl.model.network.ValidateUserRequestBody;
import com.vallevia.fishbowl.ui.activities.base.ActivityPresenter;
import com.vallevia.fishbowl.ui.activities.base.BaseActivity;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.IOException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FetchUserDataFromLinkedInActivity extends BaseActivity<ActivityPresenter> {

    /**
     * Created on first show and then reused, so later calls only retitle it. It is null until
     * then, which hideProgressDialog allows for.
     */
    private ProgressDialog progressDialog;

    @Override
    protected ActivityPresenter createPresenter() {
        return new ActivityPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.empty_layout);
        setHomeButtonVisible(false);
        setToolbarTitle("");
        fetchLinkedInProfile();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 101 is the request code that startLinkedInAuth uses; other request codes are ignored
            // here.
            case 101:
                handleAuthResult(resultCode, data);
                break;
        }
    }

    /**
     * All API and transport-error paths end here, so the spinner is dismissed before the activity
     * closes.
     */
    @Override
    public void dismissAndFinish() {
        hideProgressDialog();
        finish();
    }

    /**
     * Logs in with the token and, when the response carries session data, applies its feature
     * flags before finishing. On error nothing is saved and the activity just finishes.
     */
    private void validateLinkedInUser(String token) {
        ApiProvider.getFishbowlAPI().loginUser(new ValidateUserRequestBody(token))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> {
                saveUser(user.getUser());
                SessionResponse sessionData = user.getSessionData();
                if (sessionData != null) {
                    FeatureFlagSync.Companion.applyFeatureFlags(sessionData.getFeatureFlags());
                }
                dismissAndFinish();
            }, t -> dismissAndFinish());
    }

    private void saveUser(User user) {
        UserRestrictionKt.setCurrentUser(user);
    }

    /**
     * Used when there is no current user or that user is not LinkedIn-connected. linkUserProvider
     * hands back the User itself rather than a wrapper, and that user is saved as current.
     */
    private void registerLinkedInUser(String token) {
        ApiProvider.getFishbowlAPI().linkUserProvider(new ValidateUserRequestBody(token))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> {
                saveUser(user);
                dismissAndFinish();
            }, t -> dismissAndFinish());
    }

    /**
     * Makes the same loginUser call as validateLinkedInUser but ignores session data, so no
     * feature flags are applied.
     */
    private void loadUserByToken(String token) {
        ApiProvider.getFishbowlAPI().loginUser(new ValidateUserRequestBody(token))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                saveUser(response.getUser());
                dismissAndFinish();
            }, t -> dismissAndFinish());
    }

    private void startLinkedInAuth() {
        Intent intent = new Intent(this, LinkedInAccessTokenActivity.class);
        startActivityForResult(intent, 101);
    }

    private void showProgressDialog(String title) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Taps outside the dialog do not close the spinner.
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setTitle(title);
        // Skips calling show again when a retry reuses a dialog that is already up.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private void handleAuthResult(int resultCode, Intent data) {
        switch (resultCode) {
            case Activity.RESULT_OK:
                // LinkedIn sign-in hands its token back in the result.
                TokenManager.getInstance().setToken(data.getStringExtra("linkedin_access_key"));
                // Repeats the check with the new token; a second rejection leads back to sign-in.
                fetchLinkedInProfile();
                break;
            // 10001 is handled like a cancel, and the activity simply closes.
            case 10001:
            case Activity.RESULT_CANCELED:
                finish();
                break;
        }
    }

    private void fetchLinkedInProfile() {
        showProgressDialog(getString(R.string.fetching));

        // Read from the shared TokenManager, so it reflects any token stored by handleAuthResult.
        String accessToken = TokenManager.getInstance().getToken();
        OkHttpClient client = new OkHttpClient();

        String url = String.format("https://api.linkedin.com/v1/people/~:(num-connections,positions,location)?format=json&oauth2_access_token=%1$s",
                accessToken);
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();

        // The call runs on an OkHttp thread and is wrapped for Firebase Performance tracing. UI
        // work in the callbacks is posted back with runOnUiThread.
        FirebasePerfOkHttpClient.enqueue(client.newCall(request), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> onFetchError());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is never read and only the status code matters, so the response is
                // closed at once; isSuccessful still reads the code after close.
                response.close();
                if (!response.isSuccessful()) {
                    runOnUiThread(() -> showExpiredTokenDialog());
                    return;
                }
                String accessToken = TokenManager.getInstance().getToken();
                // Runs on the OkHttp thread, but the Rx chains it starts observe on the main
                // thread, so saving the user and finishing happen there.
                onAccessTokenReady(accessToken);
            }
        });
    }

    private void onFetchError() {
        dismissAndFinish();
    }

    private void showExpiredTokenDialog() {
        User user = UserRestrictionKt.getCurrentUser();
        // With no saved user the spinner is dismissed and sign-in opens at once.
        if (user == null) { hideProgressDialog(); startLinkedInAuth(); return; }

        // Milliseconds before sign-in opens. It is 100 by default and 900 when a connected user
        // should first read the expired-token message in the spinner.
        int delay = 100;

        if (user.isLinkedInConnected()) {
            progressDialog.setTitle(getString(R.string.token_expired));
            progressDialog.setMessage(getString(R.string.please_sign_in));
            delay = 900;
        }

        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            progressDialog.dismiss();
            startLinkedInAuth();
        }, delay);

    }


    private void onAccessTokenReady(final String accessToken) {
        User user = UserRestrictionKt.getCurrentUser();
        // Example: a connected user launched with fetch_title true goes to loadUserByToken. The
        // same user without the extra goes to validateLinkedInUser. A missing or unconnected user
        // goes to registerLinkedInUser.
        if (user != null && user.isLinkedInConnected()) {
            boolean fetchTitle = shouldFetchTitle();
            if (fetchTitle) {
                loadUserByToken(accessToken);
            } else {
                validateLinkedInUser(accessToken);
            }
        } else {
            registerLinkedInUser(accessToken);
        }
    }

    /**
     * A missing intent and a missing extra both mean false.
     */
    private boolean shouldFetchTitle() {
        Intent intent = getIntent();
        if (intent == null) return false;
        return intent.getBooleanExtra("fetch_title", false);
    }

}
