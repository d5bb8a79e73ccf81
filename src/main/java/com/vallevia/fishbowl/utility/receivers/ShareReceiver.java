/*
 * Handles a broadcast by sending one "share_action" analytics event, carrying the post id and a
 * package name, for every extra whose value is a ComponentName.
 */
package com.vallevia.fishbowl.utility.receivers;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import app.tracking.base.AnalyticsEvent;

public class ShareReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    // Without extras there is nothing to report, so the receiver returns without sending anything.
    if (intent == null || intent.getExtras() == null || intent.getExtras().keySet() == null) return;
    // Reports the package of the app chosen to share the post with
    for (String key : intent.getExtras().keySet()) {
      // postId is null if the extra is absent, and the event is still sent with that value.
      String postId = intent.getStringExtra("com.vallevia.fishbowl.utility.receivers.post_id");
      ComponentName name = null;
      if (intent.getExtras().get(key) instanceof ComponentName) {
        name = (ComponentName) intent.getExtras().get(key);
      }
      if (name != null) {
        String app = name.getPackageName();
        AnalyticsEvent event = new AnalyticsEvent("share_action", postId, app);
        event.prepare();
        event.send();
      }
    }
  }
}
