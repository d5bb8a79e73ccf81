/*
 * Base class for a row whose taps on changeLocationRoot call onLocationTap, which each subclass
 * supplies.
 */
package com.vallevia.fishbowl.viewHolders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallevia.fishbowl.R;

public abstract class ChangeLocationViewHolder extends RecyclerView.ViewHolder {
  @BindView(R.id.changeLocationTextView) public TextView changeLocationTextView;

  /**
   * No binding happens here; changeLocationTextView stays null until a
   * ChangeLocationViewHolder_ViewBinding is created for the holder.
   */
  protected ChangeLocationViewHolder(View itemView) {
    super(itemView);
  }

  @OnClick public abstract void onLocationTap();
}
