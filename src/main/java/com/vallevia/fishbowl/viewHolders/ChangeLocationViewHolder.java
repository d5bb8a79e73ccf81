package com.vallevia.fishbowl.viewHolders;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallevia.fishbowl.R;

/**
 * Subclasses supply the tap behaviour; the binding attaches it to changeLocationRoot.
 */
public abstract class ChangeLocationViewHolder extends RecyclerView.ViewHolder {
  @BindView(R.id.changeLocationTextView) public TextView changeLocationTextView;

  protected ChangeLocationViewHolder() {
    // Passes a null item view, which RecyclerView.ViewHolder rejects with an exception.
    super(null);
  }

  @OnClick public abstract void onLocationTap();
}
