/*
 * Shows one candidate image in a list and publishes its URL when it is tapped. create inflates the
 * row, and the constructor binds imageView and the tap handler. bindImageUrl stores the URL and
 * loads the image. A tap emits the stored URL on the subject given to setSelectionListener.
 */
package com.vallevia.fishbowl.viewHolders;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.utils.ImageLoader;

import io.reactivex.subjects.PublishSubject;

public class BowlImageSelectViewHolder extends RecyclerView.ViewHolder {
  @BindView(R.id.imageView) ImageView imageView;

  private PublishSubject<String> selectionListener;

  private String imageUrl;

  public BowlImageSelectViewHolder(View view) {
    super(view);

    ButterKnife.bind(this, view);
  }

  public static BowlImageSelectViewHolder create(ViewGroup parent) {
    View view =
        LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_bowl_image_select, parent, false);

    return new BowlImageSelectViewHolder(view);
  }

  public void bindImageUrl(String imageUrl) {
    this.imageUrl = imageUrl;

    // A null or empty URL is still stored, so a tap emits it, but no image load is started.
    if (!TextUtils.isEmpty(imageUrl)) {
      ImageLoader.loadImage(this.imageView, imageUrl, placeholder -> null, options -> null);
    }
  }

  public void setSelectionListener(PublishSubject<String> listener) {
    selectionListener = listener;
  }

  /**
   * setSelectionListener must be called before the first tap; otherwise selectionListener is null
   * and the tap throws.
   */
  @OnClick public void onImageTap() {
    selectionListener.onNext(imageUrl);
  }
}
