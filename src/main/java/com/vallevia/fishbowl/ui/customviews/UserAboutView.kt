package com.vallevia.fishbowl.ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.R.id as ViewIds
import app.navigation.Navigator
import app.types.VerifyMode
import util.setVisible

class UserAboutView(val ctx: Context,
  val attrs: AttributeSet) : RelativeLayout(ctx, attrs) {

  private val cachedViews = mutableMapOf<Int, View>()

  private var publicProfile = false

  init {
    LayoutInflater.from(ctx).inflate(R.layout.view_user_about, this, true)
  }

  private fun onEditClick() {
    openEditor()
  }

  private fun onEmptyProfileClick() {
    openEditor()
  }

  private fun openEditor() {
    Navigator.getInstance().openUserList(VerifyMode.EDIT, true)
  }

  private fun <T : View> findView(id: Int): T? {
    // Only non-null lookups are cached; a safe cast returns null for a wrong type instead of
    // throwing.
    val v: View? = cachedViews[id] ?: findViewById<View>(id)?.also { cachedViews[id] = it }
    @Suppress("UNCHECKED_CAST") return v as? T
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    findView<TextView>(ViewIds.edit_about_tv)?.setOnClickListener { onEditClick() }
    findView<EmptyProfileInfView>(ViewIds.empty_about_view)!!.setOnClickListener { onEmptyProfileClick() }
    // publicProfile must be set before attach, since visibility is applied only here.
    findView<TextView>(ViewIds.edit_about_tv)!!.setVisible(!publicProfile)
  }

  fun setAbout(about: String?) {
    findView<TextView>(ViewIds.about_tv)?.text = about
    // On a public profile the empty-state view is left untouched, whatever the text.
    if (!publicProfile) {
      findView<EmptyProfileInfView>(ViewIds.empty_about_view)!!.setVisibilityState(
        if (!about.isNullOrEmpty()) View.GONE else View.VISIBLE)
    }
  }

  fun setPublicProfile(isPublic: Boolean) {
    publicProfile = isPublic
  }

  fun setTitle(text: String) {
    findView<TextView>(ViewIds.about_title_tv)?.text = text
  }
}
