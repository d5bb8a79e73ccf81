/*
 * Shows one bowl from an invite. bindBowl fills the icon, name and member-count subtitle from a
 * BackendBowl. A tap on the join button reports that same bowl twice, first on the join click
 * stream and then to an optional listener. The bowl field is the shared state, so bindBowl has to
 * run before any tap.
 */
package com.vallevia.fishbowl.bowlExplore.bowlInvites;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.model.network.bowls.BackendBowl;
import com.vallevia.fishbowl.utils.ImageLoader;

import java.util.Locale;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class BowlInviteBowlPreviewView extends ConstraintLayout {

  public interface Listener {
    void onBowlJoined(BackendBowl bowl);
  }

  @BindView(R.id.bowlLastMessageTextView)
  TextView bowlSubtitleTextView;
  @BindView(R.id.bowlTitleTextView)
  TextView bowlTitleTextView;
  @BindView(R.id.bowlImageView)
  ImageView imageView;

  private BackendBowl bowl;

  private BowlInviteBowlPreviewView.Listener listener;

  // Emits the bound bowl each time the join button is tapped.
  private PublishSubject<BackendBowl> joinClickSubject = PublishSubject.create();

  public BowlInviteBowlPreviewView(Context context) {
    super(context);
    initView();
  }

  private void initView() {
    LayoutInflater inflater =
        (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // attachToRoot true adds the layout's views as children of this ConstraintLayout, and the bind
    // that follows finds them by id.
    inflater.inflate(R.layout.view_bowl_invite_bowl_preview, this, true);
    ButterKnife.bind(this, this);
  }

  /**
   * When the bowl hides its member count, the subtitle is cleared. For
   * example, 12 users gives "12 members". Locale.US keeps the digits the same on every device
   * locale.
   */
  private void updateSubtitle() {
    if (!bowl.getHideNumberOfUsers()) {
      bowlSubtitleTextView.setText(
          String.format(
              Locale.US,
              "%d members",
              bowl.getNumberOfUsers()
          )
      );
    } else {
      bowlSubtitleTextView.setText("");
    }
  }

  public BowlInviteBowlPreviewView bindBowl(BackendBowl bowl) {
    // Stored first because updateSubtitle and onJoinButtonTap read this field.
    this.bowl = bowl;

    // With no icon URL, no load starts and the image view keeps whatever it showed before.
    if (bowl.getIconUrl() != null) {
      ImageLoader.loadImage(
          this.imageView,
          bowl.getIconUrl(),
          IGNORE -> null,
          IGNORE -> null
      );
    }

    bowlTitleTextView.setText(bowl.getName());
    updateSubtitle();

    // Returns itself so a caller can create, bind and add the view in one expression.
    return this;
  }

  public Observable<BackendBowl> getJoinClickStream() {
    return joinClickSubject;
  }

  @OnClick
  public void onJoinButtonTap() {
    // Stream subscribers see the tap before the listener does.
    joinClickSubject.onNext(bowl);
    if (listener != null) {
      listener.onBowlJoined(bowl);
    }
  }

  public void setListener(BowlInviteBowlPreviewView.Listener listener) {
    this.listener = listener;
  }
}
