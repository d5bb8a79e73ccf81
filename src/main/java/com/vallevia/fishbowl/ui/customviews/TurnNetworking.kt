/*
 * Shows a networking switch for one bowl and passes user actions to the PrinoVoPresenter from
 * createPresenter. setBowl writes the title with the bowl name, resets the switch and stores the
 * bowl only afterwards, so a switch change reaches setNetworkingEnabled only once a bowl is set.
 * The text action asks the presenter to save the current bowl. Networking state reported back
 * through setNetworkingState is passed on to onNetworkingStateListener.
 */
package com.vallevia.fishbowl.ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import app.bowl.PrinoVoPresenter
import app.bowl.NetworkingStateListener
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.R.id as ViewIds
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.ui.customviews.base.BaseLinearPresenterView
import app.util.colorizeKey
import app.util.setVisible

class TurnNetworking(ctx: Context, attrs: AttributeSet) :
  BaseLinearPresenterView<PrinoVoPresenter>(
  ctx, attrs), NetworkingStateListener {

  private val cachedViews = mutableMapOf<Int, View>()
  private var bowl: BackendBowl? = null
  var onNetworkingStateListener: ((networkingActive: Boolean) -> Unit)? = null

  init {
    LayoutInflater.from(ctx).inflate(R.layout.view_user_profile_networking, this, true)
  }

  /**
   * Switch changes are dropped while bowl is null, both before the first setBowl and during its
   * reset.
   */
  private fun onNetworkingSwitched(view: CompoundButton, isChecked: Boolean) {
    bowl?.let {
      presenter?.setNetworkingEnabled(isChecked, it)
    }
  }

  private fun onTurnNetworkingClick() {
    // Passes bowl as it stands, which is null until setBowl has run.
    presenter?.saveBowl(bowl)
  }

  override fun initView() {
    // The listener also fires when setBowl resets isChecked to false programmatically; the bowl is
    // cleared during that reset, so nothing is sent.
    findView<SwitchCompat>(ViewIds.networking_switch).setOnCheckedChangeListener(
      ::onNetworkingSwitched)
    findView<TextView>(ViewIds.turn_networking_tv).setOnClickListener {
      onTurnNetworkingClick()
    }
  }

  /**
   * Public, so callers can reach child views; it shares the same per-id cache of found views.
   */
  fun <T : View> findView(id: Int): T {
    var view = cachedViews[id]
    if (view == null) {
      view = findViewById(id)
      if (view != null) {
        cachedViews[id] = view
      }
    }
    @Suppress("UNCHECKED_CAST")
    return view as T
  }

  fun setBowl(bowl: BackendBowl) {
    // The bowl is cleared during the switch reset, so the reset does not reach the presenter.
    this.bowl = null
    findView<TextView>(ViewIds.networking_title_tv).text =
      context.getString(R.string.when_networking_is_turned_on_, bowl.name).colorizeKey(context,
        "mainText", R.attr.mainText)

    findView<SwitchCompat>(ViewIds.networking_switch).isChecked = false
    // The new bowl is stored only after the reset, so later toggles apply to it.
    this.bowl = bowl
  }

  override fun createPresenter(): PrinoVoPresenter {
    return PrinoVoPresenter(this)
  }

  fun setTitleVisible(visible: Boolean) {
    findView<TextView>(ViewIds.networking_title_tv).setVisible(visible)
  }

  override fun setNetworkingState(active: Boolean) {
    onNetworkingStateListener?.invoke(active)
  }
}
