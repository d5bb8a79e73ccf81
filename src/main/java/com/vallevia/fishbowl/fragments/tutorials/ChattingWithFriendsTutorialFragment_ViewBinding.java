/*
 * Connects a ChattingWithFriendsTutorialFragment to its layout by finding five required views by
 * id, and clears the same five fields on unbind.
 */
package com.vallevia.fishbowl.fragments.tutorials;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.vallevia.fishbowl.R;

public class ChattingWithFriendsTutorialFragment_ViewBinding implements Unbinder {
    private ChattingWithFriendsTutorialFragment target;

    public ChattingWithFriendsTutorialFragment_ViewBinding(ChattingWithFriendsTutorialFragment chattingWithFriendsTutorialFragment, View view) {
        this.target = chattingWithFriendsTutorialFragment;
        chattingWithFriendsTutorialFragment.root = Utils.findRequiredView(view, R.id.chattingWithFriendsRoot, "field 'root'");
        chattingWithFriendsTutorialFragment.titleTextView = Utils.findRequiredViewAsType(view, R.id.titleTextView, "field 'titleTextView'", TextView.class);
        chattingWithFriendsTutorialFragment.fishAppearAnimationView = Utils.findRequiredViewAsType(view, R.id.fishAppearAnimationView, "field 'fishAppearAnimationView'", LottieAnimationView.class);
        chattingWithFriendsTutorialFragment.fishIdleAnimationView = Utils.findRequiredViewAsType(view, R.id.fishIdleAnimationView, "field 'fishIdleAnimationView'", LottieAnimationView.class);
        // The view with id createPostTextView is stored in the letsGoButtonView field. The quoted
        // name is what an error for a missing or mistyped view reports.
        chattingWithFriendsTutorialFragment.letsGoButtonView = Utils.findRequiredViewAsType(view, R.id.createPostTextView, "field 'letsGoButtonView'", TextView.class);
    }

    @Override
    public void unbind() {
        ChattingWithFriendsTutorialFragment target2 = this.target;
        // Only the first unbind() clears the target and its five view fields. After that, target
        // is null and any further call throws IllegalStateException.
        if (target2 != null) {
            this.target = null;
            target2.root = null;
            target2.titleTextView = null;
            target2.fishAppearAnimationView = null;
            target2.fishIdleAnimationView = null;
            target2.letsGoButtonView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
