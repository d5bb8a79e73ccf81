package com.vallevia.fishbowl.ui.activities.base;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.vallevia.fishbowl.R;

import app.navigation.Navigator;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Base of the older Java screens. The screen's presenter is made by createPresenter when the
 * screen is created; subclasses set their own content view in onCreate, and setupListeners runs
 * once onCreate is done. The title shows in the action bar, in the toolbar_simple custom view.
 *
 * @param <P> the screen's presenter
 */
public abstract class BaseActivity<P extends ActivityPresenter> extends AppCompatActivity {

    private final boolean animateTransition;
    private P presenter;

    public BaseActivity() {
        this(true);
    }

    /**
     * @param animateTransition true if the screen slides in and out
     */
    public BaseActivity(boolean animateTransition) {
        this.animateTransition = animateTransition;
    }

    /**
     * The form that Kotlin's default argument takes: bit 0 of defaults set means the default,
     * an animated screen.
     */
    public BaseActivity(boolean animateTransition, int defaults, DefaultConstructorMarker marker) {
        this((defaults & 1) != 0 || animateTransition);
    }

    protected abstract P createPresenter();

    public final P getPresenter() {
        return presenter;
    }

    /** Forgets the views a subclass looked up; runs when the screen is destroyed. */
    public void clearViewCache() {
    }

    /** Sets the views' listeners; runs once, after onCreate, when the content view is set. */
    protected void setupListeners() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Navigator.getInstance().trackActivity(this);
        if (animateTransition) {
            overridePendingTransition(R.anim.activity_appear_anim, R.anim.activity_disapear_anim);
        }
        presenter = createPresenter();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setupListeners();
    }

    @Override
    protected void onDestroy() {
        clearViewCache();
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        if (animateTransition) {
            overridePendingTransition(R.anim.activity_slide_enter, R.anim.activity_slide_exit);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void closeScreen() {
        finish();
    }

    /** Closes whatever the screen shows over itself, then the screen. */
    public void dismissAndFinish() {
        finish();
    }

    protected void setHomeButtonVisible(boolean visible) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) return;
        actionBar.setDisplayHomeAsUpEnabled(visible);
    }

    protected void setupToolbar(int titleRes, float startMargin, float endMargin) {
        setToolbarTitle(getString(titleRes), startMargin, endMargin);
    }

    protected void setToolbarTitle(String title) {
        showTitle(title, null, null);
    }

    /**
     * Shows the title with the back arrow; the margins, in dp, keep the title clear of the arrow
     * and of the menu.
     */
    protected void setToolbarTitle(String title, float startMargin, float endMargin) {
        showTitle(title, startMargin, endMargin);
    }

    protected void setToolbarVisible(boolean visible) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) return;
        if (visible) {
            actionBar.show();
        } else {
            actionBar.hide();
        }
    }

    private void showTitle(String title, Float startMargin, Float endMargin) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) return;
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_HOME_AS_UP);
        actionBar.setCustomView(R.layout.toolbar_simple);
        TextView titleView = actionBar.getCustomView().findViewById(R.id.screen_title);
        if (titleView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titleView.getLayoutParams();
            float density = getResources().getDisplayMetrics().density;
            if (startMargin != null) params.setMarginStart((int) (startMargin * density));
            if (endMargin != null) params.setMarginEnd((int) (endMargin * density));
        }
        titleView.setTextAppearance(R.style.AppTheme_Toolbar_Title);
        titleView.setText(title);
    }
}
