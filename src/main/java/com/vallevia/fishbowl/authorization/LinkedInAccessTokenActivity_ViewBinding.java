/*
 * Binds the activity's webView and progressBarLayout to the webview and progressbar views, and
 * each is required and type-checked at construction. unbind nulls both fields. Because target is
 * cleared before the fields, a second unbind throws instead of touching the released activity.
 */
package com.vallevia.fishbowl.authorization;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallevia.fishbowl.R;

public class LinkedInAccessTokenActivity_ViewBinding implements Unbinder {
  private LinkedInAccessTokenActivity target;

  public LinkedInAccessTokenActivity_ViewBinding(LinkedInAccessTokenActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.progressBarLayout = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBarLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    LinkedInAccessTokenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.progressBarLayout = null;
  }
}
