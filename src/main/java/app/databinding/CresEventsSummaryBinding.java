/*
 * Binds a linear layout of three text views that show attended, top and upcoming event counts.
 * Only bind is offered, so the caller must already hold the inflated view. The three lookups run
 * in that order, and the first one missing ends in a NullPointerException.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;

/** View binding for the events summary with attended, top and upcoming event counts.  */
public final class CresEventsSummaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView attendedEventsText;

  @NonNull
  public final TextView topEventsText;

  @NonNull
  public final TextView upcomingEventsText;

  private CresEventsSummaryBinding(@NonNull LinearLayout root,
      @NonNull TextView attendedEventsText, @NonNull TextView topEventsText,
      @NonNull TextView upcomingEventsText) {
    this.root = root;
    this.attendedEventsText = attendedEventsText;
    this.topEventsText = topEventsText;
    this.upcomingEventsText = upcomingEventsText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * The lookups search beneath rootView, so passing one of the text views instead of its container
   * would find none of them.
   */
  @NonNull
  public static CresEventsSummaryBinding bind(@NonNull View rootView) {
    int id;
    // If vh_cres_top_events_tv is missing, id is left at that value after the attended lookup
    // succeeds. The message then names the top-events view, and the upcoming view is never
    // searched.
    missingId: {
      id = R.id.vh_cres_attended_events_tv;
      TextView attendedEventsText = ViewBindings.findChildViewById(rootView, id);
      if (attendedEventsText == null) {
        break missingId;
      }

      id = R.id.vh_cres_top_events_tv;
      TextView topEventsText = ViewBindings.findChildViewById(rootView, id);
      if (topEventsText == null) {
        break missingId;
      }

      id = R.id.vh_cres_upcoming_events_tv;
      TextView upcomingEventsText = ViewBindings.findChildViewById(rootView, id);
      if (upcomingEventsText == null) {
        break missingId;
      }

      return new CresEventsSummaryBinding((LinearLayout) rootView, attendedEventsText, topEventsText,
          upcomingEventsText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
