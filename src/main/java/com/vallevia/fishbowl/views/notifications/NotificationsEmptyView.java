/*
 * Shows the empty notifications state and, for users allowed to post, a prompt that asks the rest
 * of the app over the event bus to open the main feed composer. Whether the prompt shows is
 * decided once, at inflation, from the session user.
 */
package com.vallevia.fishbowl.views.notifications;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.vallevia.fishbowl.model.User;

import app.events.BusEvent;
import app.events.EventBus;
import app.events.EventType;

import app.util.UserExtensionsKt;

import session.UserSessionManager;

import app.databinding.NotificationsEmptyBinding;

public class NotificationsEmptyView extends LinearLayout {
	private NotificationsEmptyBinding binding;
	public NotificationsEmptyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		binding = NotificationsEmptyBinding.inflate(LayoutInflater.from(context), this, true);
		User user = UserSessionManager.getInstance().getUser();
		// A missing user counts as both without access and read-only, so the prompt is hidden when
		// no one is signed in.
		boolean noAccessToApp = user == null || !user.hasAccessToApp();
		boolean isReadOnly = user == null || UserExtensionsKt.isReadOnlyUser(user);
		binding.createPostText.setVisibility(noAccessToApp || isReadOnly ? GONE : VISIBLE);
		binding.createPostText.setOnClickListener(this::onViewClick);
	}

	private void onViewClick(View view) {
		openMainFeedCompose();
	}

	public void openMainFeedCompose() {
		EventBus.getInstance().post(new BusEvent(EventType.OPEN_MAIN_FEED_COMPOSE_VIEW));
	}
}
