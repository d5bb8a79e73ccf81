/*
 * Opens a main-screen tab and, when a profile id is given, a user profile above it. When enabled,
 * the listener gets a stack of the tab intent plus the optional profile intent. When disabled, the
 * profile activity is started directly and the listener gets null.
 */
package app.deeplink;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.TaskStackBuilder;

import com.vallevia.fishbowl.ui.activities.FullUserProfileActivity;

import app.tabs.HomeTab;

import app.navigation.IntentFactory;
import app.navigation.Navigator;

public class ListDeeplink extends DeeplinkAction {
    private String profileId;
    private HomeTab tab;

    private ListDeeplink() {
    }

    public static ListDeeplink create(HomeTab tab, String profileId, boolean enabled) {
        ListDeeplink task = new ListDeeplink();
        task.tab = tab;
        task.profileId = profileId;
        task.enabled = enabled;
        return task;
    }

    @Override
    protected void openDefaultScreen() {
        TaskStackBuilder builder;
        if (this.enabled) {
            Context c = Navigator.getInstance().getContext();
            IntentFactory intentFactory = new IntentFactory();
            // The empty string is passed as the third argument of createMainScreenTabIntent.
            builder = TaskStackBuilder.create(c).addNextIntent(intentFactory.createMainScreenTabIntent(c, this.tab, ""));
            // A null or empty profile id leaves only the tab in the stack.
            if (!TextUtils.isEmpty(this.profileId)) {
                Intent publicUserProfileIntent = new Intent(c, FullUserProfileActivity.class);
                publicUserProfileIntent.putExtra("com.vallevia.fishbowl.ui.activities.public_user_profile_id", this.profileId);
                builder.addNextIntent(publicUserProfileIntent);
            }
        } else {
            // The disabled path ignores tab and does not check the profile id. It starts the
            // profile activity with whatever id is set, including null.
            Bundle myBundle = new Bundle();
            myBundle.putString("com.vallevia.fishbowl.ui.activities.public_user_profile_id", this.profileId);
            Navigator.getInstance().startActivity6(FullUserProfileActivity.class, myBundle);
            builder = null;
        }
        if (this.listener != null) {
            this.listener.onResult(builder);
        }
    }
}
