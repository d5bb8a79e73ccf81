/*
 * Binds the chat request sheet's views into its fields, wires five click handlers, and later
 * undoes both. The constructor finds each view by id under the source view. Every lookup is
 * required, so a missing id or a wrong type throws at bind time. For each clickable view it keeps
 * the raw view in a private field so that unbind can detach the listener later, and each listener
 * only forwards the click to a method on the sheet. unbind may run once: it nulls the sheet's
 * fields, then removes every listener and drops the held views.
 */
package com.vallevia.fishbowl.ui.dialogs;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.ui.customviews.ProfileContainerView;
import com.vallevia.fishbowl.ui.customviews.ProfileSignTypeView;
import com.vallevia.fishbowl.ui.customviews.ThingsInCommonView;

public final class ChatRequestSheet_ViewBinding implements Unbinder {
    private ChatRequestSheet target;

    /**
     * Held only so unbind can remove this view's click listener; the sheet's cancelTv field points
     * to the same view.
     */
    private View cancelView;

    private View startChatView;

    private View viewFullProfileView;

    private View waveHelloView;

    private View startChattingView;

    /**
     * target is final because the anonymous listeners below capture it, and they keep calling into
     * the sheet until unbind removes them.
     */
    public ChatRequestSheet_ViewBinding(final ChatRequestSheet target, View source) {
        this.target = target;

        target.limitDmMessageTv = Utils.findRequiredViewAsType(source, R.id.limit_dm_messages_tv, "field 'limitDmMessageTv'", TextView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.no_request_message_tv, "field 'titleTv'", TextView.class);
        target.refreshMessageTv = Utils.findRequiredViewAsType(source, R.id.refresh_message_tv, "field 'refreshMessageTv'", TextView.class);
        View view;
        // A single lookup serves both the field and the click binding: the view is found once,
        // cast to TextView for the field, and the same View gets the listener.
        view = Utils.findRequiredView(source, R.id.cancel, "field 'cancelTv' and method 'onCancelClick'");
        target.cancelTv = Utils.castView(view, R.id.cancel, "field 'cancelTv'", TextView.class);
        cancelView = view;
        // The debouncing listener drops rapid repeat clicks, so a quick double tap does not call
        // onCancelClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelClick();
            }
        });
        // Both this view and start_chatting_tv route to onStartChatting, so a tap on either one
        // calls the same method.
        view = Utils.findRequiredView(source, R.id.start_chat_tv, "field 'startChatTv' and method 'onStartChatting'");
        target.startChatTv = Utils.castView(view, R.id.start_chat_tv, "field 'startChatTv'", TextView.class);
        startChatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onStartChatting();
            }
        });
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", CardView.class);
        target.inviteUserRl = Utils.findRequiredViewAsType(source, R.id.invite_user_container_ll, "field 'inviteUserRl'", RelativeLayout.class);
        target.profileContainerView = Utils.findRequiredViewAsType(source, R.id.profile_container_pcv, "field 'profileContainerView'", ProfileContainerView.class);
        target.profileSignTypeView = Utils.findRequiredViewAsType(source, R.id.sign_type_chooser_stcv, "field 'profileSignTypeView'", ProfileSignTypeView.class);
        target.thingsInCommon = Utils.findRequiredViewAsType(source, R.id.things_in_common_view_ticv, "field 'thingsInCommon'", ThingsInCommonView.class);
        target.actionButtonContainer = Utils.findRequiredViewAsType(source, R.id.dm_actions_container_ll, "field 'actionButtonContainer'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.d_cr_view_full_profile_tv, "field 'viewFullProfileTv' and method 'openFullProfile'");
        target.viewFullProfileTv = Utils.castView(view, R.id.d_cr_view_full_profile_tv, "field 'viewFullProfileTv'", TextView.class);
        viewFullProfileView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openFullProfile();
            }
        });
        view = Utils.findRequiredView(source, R.id.wave_hello_tv, "field 'waveHello' and method 'onWaveHello'");
        target.waveHello = Utils.castView(view, R.id.wave_hello_tv, "field 'waveHello'", TextView.class);
        waveHelloView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onWaveHello();
            }
        });
        // Bound only for its click: the sheet has no field for this view, so only
        // startChattingView keeps a reference to it.
        view = Utils.findRequiredView(source, R.id.start_chatting_tv, "method 'onStartChatting'");
        startChattingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onStartChatting();
            }
        });
    }

    @Override
    public void unbind() {
        ChatRequestSheet target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.limitDmMessageTv = null;
        target.titleTv = null;
        target.refreshMessageTv = null;
        target.cancelTv = null;
        target.startChatTv = null;
        target.rootView = null;
        target.inviteUserRl = null;
        target.profileContainerView = null;
        target.profileSignTypeView = null;
        target.thingsInCommon = null;
        target.actionButtonContainer = null;
        target.viewFullProfileTv = null;
        target.waveHello = null;

        // The listeners are removed after the fields are nulled; otherwise each view would keep
        // its anonymous listener, and through it the sheet, and a later tap would still call into
        // the sheet.
        cancelView.setOnClickListener(null);
        cancelView = null;
        startChatView.setOnClickListener(null);
        startChatView = null;
        viewFullProfileView.setOnClickListener(null);
        viewFullProfileView = null;
        waveHelloView.setOnClickListener(null);
        waveHelloView = null;
        startChattingView.setOnClickListener(null);
        startChattingView = null;
    }
}
