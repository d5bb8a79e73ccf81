/*
 * Shows a screen where the user types one value, checks it as they type, and lists matching
 * suggestions. onCreate reads a mode and two optional objects from the intent, builds the list,
 * then passes them to presenter.bindMode. The presenter then uses the SocialLinksView callbacks to
 * set the title, hint, input type, icon, menu, text and list rows. A debounced stream of text
 * changes drives the clear button, the error view and presenter.search. The error view's text and
 * visibility are shared state: they decide the error flag sent with submitValue and whether save
 * goes ahead.
 */
package com.vallevia.fishbowl.ui.activities

import com.vallevia.fishbowl.R.id as ViewIds
import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.LoadingAdapter
import app.base.BaseActivity
import app.bowl.ui.AutoFillViewHolder
import app.bowl.ui.SocialLinkViewHolder
import app.databinding.ActivityInputExperienceBinding
import app.databinding.SocialLinkHolderBinding
import app.databinding.ViewHolderAutoFillBinding
import app.list.SerializableBase
import app.presenters.ExperienceEditPresenter
import app.recycler.ViewHolderRegistry
import app.ui.chat.SocialLinksView
import app.util.loadImage
import app.util.setVisible
import androidx.transition.TransitionManager
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.AutoFillModel
import com.vallevia.fishbowl.model.SocialNetworkData
import com.vallevia.fishbowl.model.UserExperienceRequest
import java.util.concurrent.TimeUnit

class InputExperienceActivity : BaseActivity<ExperienceEditPresenter, ActivityInputExperienceBinding>(), SocialLinksView {

    /**
     * onCreateOptionsMenu inflates this resource, so it stays done_menu until showSpacing replaces
     * it.
     */
    private var menuResId = R.menu.done_menu

    /**
     * Reads the field fresh on each access and trims it, so "  abc " reaches the presenter as
     * "abc".
     */
    private val inputText: String
        get() = findViewById<EditText>(ViewIds.input_value_et).text.trim().toString()

    /**
     * Must run before anything calls showLinks, because showLinks casts the list's adapter to
     * LoadingAdapter and the cast fails while no adapter is set.
     */
    fun setupRecyclerView() {
        val recyclerView = findViewById<RecyclerView>(ViewIds.auto_fill_rv)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.VERTICAL, false)
        // Maps each row class to a layout and a holder factory, and gives both holder kinds the
        // presenter.
        val assoc = ViewHolderRegistry().apply {
            registerWithClass(R.layout.view_holder_social_link, SocialNetworkData::class.java) { parent ->
                val binding = SocialLinkHolderBinding.inflate(LayoutInflater.from(parent!!.context), parent, false)
                SocialLinkViewHolder(binding, presenter)
            }
            registerWithClass(R.layout.view_holder_auto_fill, AutoFillModel::class.java) { parent ->
                val binding = ViewHolderAutoFillBinding.inflate(LayoutInflater.from(parent!!.context), parent, false)
                AutoFillViewHolder(binding, presenter)
            }
        }
        recyclerView.adapter = LoadingAdapter(assoc)
    }

    override fun showEmptyState() {
        // The error flag comes from whether the error view has text, not from whether it is
        // visible.
        presenter.submitValue(inputText, findViewById<TextView>(ViewIds.error_tv).text.isNullOrEmpty().not())
    }

    override fun showSocialNetwork(socialLink: SocialNetworkData) {

    }

    override fun showBadgeCount(integer: Int?) {
        // The value is used as a string resource id. Null leaves the current text unchanged.
        integer?.apply { findViewById<TextView>(ViewIds.error_tv).setText(integer) }
    }

    override fun showUrl(value: String) {
        findViewById<EditText>(ViewIds.input_value_et).setText(value)
    }

    override fun showLinks(values: ArrayList<SerializableBase?>) {
        (findViewById<RecyclerView>(ViewIds.auto_fill_rv).adapter as LoadingAdapter).run {
            // Clearing first makes each result set replace the previous rows rather than add to
            // them.
            clearItems()
            // Null entries are dropped, so the adapter only ever holds real items.
            addItems(ArrayList(values.filterNotNull()))
        }
    }

    override fun setLinkEnabled(value: Boolean) {
        // After changing the error view's visibility, onBannerClosed animates the resulting layout
        // change.
        findViewById<TextView>(ViewIds.error_tv).setVisible(value)
        onBannerClosed()
    }

    override fun createPresenter() = ExperienceEditPresenter(this)

    override fun showIconCount(i: Int) {
        findViewById<TextView>(ViewIds.input_title_tv).setText(i)
    }

    @SuppressLint("CheckResult")
    override fun onViewReady() {
        // Lets empty text through so that clearing still triggers a search, and otherwise needs at
        // least 3 characters. For example, "ab" is dropped while "" and "abc" pass.
        var invoke = { charsequence: CharSequence  -> charsequence.isEmpty() || charsequence.length >= 3 }
        findViewById<ImageView>(ViewIds.clear_input_iv).setOnClickListener(::onClearClicked)
        // Only the last text after a 300 ms pause moves on, so fast typing yields a single search.
        findViewById<EditText>(ViewIds.input_value_et).textChanges()
            .debounce(300, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .unsubscribeOn(Schedulers.io())
            .filter(invoke)
            .subscribe{
                findViewById<ImageView>(ViewIds.clear_input_iv).setVisible(it.isNotEmpty())
                // In mode 6 any non-empty text that isn't a web address is flagged as an error
                if(presenter.mode == 6) {
                    setLinkEnabled(it.isEmpty().not() && it.matches(regex = Patterns.WEB_URL.pattern().toRegex()).not())
                }
                else if(it.isNotEmpty()) {
                    setLinkEnabled(false)
                }
                // Every value that passes the filter is searched, including the empty string.
                presenter.search(it.toString())

            }

    }

    override fun showColor(i: Int) {
        // The resource id is formatted into the form_edit string to build the title.
        setCustomTitle(getString(R.string.form_edit, getString(i)), 0f, 0f)
    }

    override fun showPosition(i: Int) {
        val input = findViewById<EditText>(ViewIds.input_value_et)
        // The position must lie within the current text length, or setSelection throws.
        input.setSelection(i)
        input.isFocusable = true
        input.requestFocus()
    }

    override fun createBinding() = ActivityInputExperienceBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to mode 0 when there is no intent or no extra. Only mode 6 turns on the URL
        // check.
        val mode = intent?.run { getIntExtra("com.vallevia.fishbowl.ui.activities.type", 0) } ?: 0
        // The safe cast gives null for a missing extra or one of another type.
        val userPosition = intent?.run { getSerializableExtra("com.vallevia.fishbowl.ui.activities.user_position") as? UserExperienceRequest }
        val socialLink = intent?.run { getSerializableExtra("com.vallevia.fishbowl.ui.activities.social_link") as? SocialNetworkData }
        // The list is built before bindMode, so any rows the presenter pushes have an adapter to
        // land in.
        setupRecyclerView()
        presenter.bindMode(mode, userPosition, socialLink)
    }

    override fun showPadding(i: Int) {
        findViewById<EditText>(ViewIds.input_value_et).setHint(i)
    }

    override fun setIcon(resId: Int) {
        val imageView = findViewById<ImageView>(ViewIds.input_icon_iv)
        imageView.loadImage(ContextCompat.getDrawable(this, resId))
    }

    override fun showSpacing(menuRes: Int) {
        this.menuResId = menuRes
        // Makes the system call onCreateOptionsMenu again with the new menuResId.
        invalidateOptionsMenu()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(menuResId, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun showOffset(i: Int) {
        findViewById<EditText>(ViewIds.input_value_et).inputType = i
    }

    override fun toggleLockedUserSheet(value: Boolean) {
    findViewById<ProgressBar>(ViewIds.loading_pb).setVisible(value)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.done_menu -> {
                // Sends the same trimmed text and error flag as showEmptyState.
                presenter.submitValue(inputText, findViewById<TextView>(ViewIds.error_tv).text.isNullOrEmpty().not())
            }
            R.id.save -> {
                // Save only proceeds while the error view is GONE. Otherwise the tap is still
                // consumed and nothing happens.
                if (findViewById<TextView>(ViewIds.error_tv).visibility == View.GONE) {
                    presenter.saveProfileUrl(inputText)
                }
            }
            else -> return super.onOptionsItemSelected(item)
        }
        // Both handled items report the tap as consumed. Unknown items are passed to the
        // superclass.
        return true
    }

    override fun onBannerClosed() {
        TransitionManager.beginDelayedTransition(findViewById<RelativeLayout>(R.id.root_layout))
    }

    private fun onClearClicked(view: View) {
        findViewById<EditText>(ViewIds.input_value_et).setText("")
    }

    companion object
}
