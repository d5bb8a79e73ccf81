package com.vallevia.fishbowl.ui.customviews

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapters.BowlMembersAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.recycleViewUniversal.kotlin.universalRecyclerView.WrappedLinearLayoutManager
import com.vallevia.fishbowl.ui.customviews.base.BaseLinearPresenterView
import com.vallevia.fishbowl.ui.customviews.base.BasePresenter
import app.dialogs.UserProfileDialog
import app.navigation.Navigator
import app.util.showInCurrentActivity
import app.util.setVisible

class BowlMainUsersView(
    ctx: Context,
    attrs: AttributeSet
) : BaseLinearPresenterView<BasePresenter>(ctx, attrs) {

    private var bowl: BackendBowl? = null
    /**
     * first is the list shown initially; second is shown after a header click.
     */
    private var usersPair: Pair<ArrayList<*>, ArrayList<*>>? = null
    private val leadersType: Int = 0
    private val councilType: Int = 1

    private var type: Int = 0
    private var showInfo: Boolean = false

    init {
        LayoutInflater.from(getContext()).inflate(R.layout.view_bowl_leaders, this, true)
        ctx.obtainStyledAttributes(attrs, R.styleable.BowlMainUsersView, 0, 0).apply {
            // type 0 means leaders, any other value shows the councils title.
            type = getInt(R.styleable.BowlMainUsersView_type, 0)
            showInfo = getBoolean(R.styleable.BowlMainUsersView_showInfo, false)
            recycle()
        }
    }

    fun setUsers(usersPair: Pair<ArrayList<*>, ArrayList<*>>, bowl: BackendBowl?) {
        this.bowl = bowl
        this.usersPair = usersPair
        showUsers(usersPair.first)
    }

    /**
     * This view runs without a presenter.
     */
    override fun createPresenter(): BasePresenter? {
        return null
    }

    override fun initView() {
        findViewById<ImageView>(R.id.info_iv).setOnClickListener { onInfoClicked(it)}
    }

    private fun onInfoClicked(view: View) {
        Navigator.getInstance().openWebLink("https://join.bowls.example/bowlleader")
    }

    private fun showUsers(users: ArrayList<*>?) {
        setTitle()
        // An empty or null list keeps the previous adapter contents instead of clearing them.
        if(!users.isNullOrEmpty()) {
            setupRecycler(users)
        }
        findViewById<ImageView>(R.id.info_iv).setVisible(showInfo)
    }

    private fun setupRecycler(users: ArrayList<*>) {
        val rv = findViewById<RecyclerView>(R.id.users_rv)
        // The adapter is created once with the type and bowl read at that time; later calls only
        // swap items, so a new bowl passed to setUsers is not applied to an existing adapter.
        if(rv.adapter == null) {
            val adapter = BowlMembersAdapter(type).apply {
                items.addAll(users)
                this.bowl = this@BowlMainUsersView.bowl
                setOnUserClickListener { user ->
                    showInCurrentActivity(
                        UserProfileDialog.newInstance(user, true, this.bowl)
                    )
                }
                // Header click switches to the second list of the pair
                setOnHeaderClickListener {
                    // Reads usersPair at click time, so it reflects the latest setUsers call.
                    showUsers(this@BowlMainUsersView.usersPair?.second)
                }
            }
            rv.adapter = adapter
        } else {
            (rv.adapter as? BowlMembersAdapter)?.apply {
                items.clear()
                items.addAll(users)
                notifyDataSetChanged()
            }
        }

        // A new layout manager is assigned on every call, including updates to an existing
        // adapter.
        rv.layoutManager = WrappedLinearLayoutManager(context, true)
        rv.setHasFixedSize(true)
    }

    private fun setTitle() {
        findViewById<TextView>(R.id.bowl_users_tv).text = getContext().getString(
            R.string.bowl_users,
            if(type == leadersType) {
                getContext().getString(R.string.leaders)
            } else {
                getContext().getString(R.string.councils)
            }
        )
    }

}
