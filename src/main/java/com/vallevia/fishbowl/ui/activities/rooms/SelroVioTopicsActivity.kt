/*
 * Shows a Compose list of room topics and opens the rooms screen for whichever topic is tapped.
 * The topics travel from createIntent to onCreate as a Gson JSON string in one extra and are
 * decoded once, before the content is set.
 */
package com.vallevia.fishbowl.ui.activities.rooms

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import app.base.BaseActivity
import app.databinding.ActivityComposeBinding as CreateBowlBinding
import app.json.adapters.GsonFactory.buildGson as getGson
import app.model.SelroVioTopicsScreen
import app.model.SelroVioTopicsTracker
import components.Container as AppTheme
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.network.RoomTopic
import com.google.gson.reflect.TypeToken

class SelroVioTopicsActivity : BaseActivity<SelroVioTopicsTracker, CreateBowlBinding>(true) {

    companion object {
        fun createIntent(context: Context, topics: List<RoomTopic>) = Intent(context, SelroVioTopicsActivity::class.java).apply {
            putExtra("com.vallevia.fishbowl.ui.activities.topics", getGson().toJson(topics))
        }

    }

    override fun createPresenter(): SelroVioTopicsTracker {
        return SelroVioTopicsTracker()
    }

    override fun createBinding(): CreateBowlBinding {
        return CreateBowlBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showTitleRes(R.string.topics, 0f, 50f)
        supportActionBar?.elevation = 0f
        // The anonymous TypeToken keeps the List<RoomTopic> element type that a plain class
        // literal would lose to erasure, so Gson builds RoomTopic elements.
        val topicsList: List<RoomTopic> = getGson().fromJson<List<RoomTopic>>(intent.getStringExtra("com.vallevia.fishbowl.ui.activities.topics"), object : TypeToken<List<RoomTopic>>() {}.type)
        setContent {
            AppTheme {
                // No room is passed, so the rooms screen finds no status extra and opens with
                // UPCOMING events.
                val topicClicked = { clickedTopic: RoomTopic ->
                    startActivity(ConvoRoomsByTopicActivity.createIntent(clickedTopic, null))
                }
                SelroVioTopicsScreen(topicsList, topicClicked)
            }
        }
    }
}
