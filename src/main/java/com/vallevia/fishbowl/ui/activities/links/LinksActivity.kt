/*
 * Hosts a Compose screen that shows LinksView for a single room, whose id comes from the launching
 * intent. The LinksViewModel is built lazily through a factory with that id and a callback that
 * finishes this activity. The inherited presenter and binding are supplied as plain
 * ConfirmEmailViewModel and LinksActivityBinding instances.
 */
package com.vallevia.fishbowl.ui.activities.links

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import app.base.BaseActivity
import app.base.ConfirmEmailViewModel
import com.vallevia.fishbowl.R
import components.Container as PollContainerView
import app.databinding.LinksActivityBinding
import app.links.compose.LinksView
import app.links.compose.LinksViewModel
import app.support.BaseViewModelFactory as SimpleViewModelFactory

class LinksActivity : BaseActivity<ConfirmEmailViewModel, LinksActivityBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showTitleRes(R.string.links, 0f, 50f)
        supportActionBar?.elevation = 0f
        // A null intent or an absent extra yields null here, and orEmpty below still lets the view
        // model be built.
        val roomId = intent?.getStringExtra(EXTRA_ROOM_ID)
        // The by viewModels delegate is lazy, so this factory only runs when linksViewModel is
        // first read inside setContent; the trailing lambda lets the view model close the screen
        // by calling finish().
        val linksViewModel by viewModels<LinksViewModel> {
            SimpleViewModelFactory(
                LinksViewModel(
                    roomId.orEmpty(),
                ) { finish() },
            )
        }
        setContent {
            PollContainerView {
                LinksView(viewModel = linksViewModel)
            }
        }
    }

    override fun createPresenter(): ConfirmEmailViewModel {
        return ConfirmEmailViewModel()
    }

    override fun createBinding(): LinksActivityBinding = LinksActivityBinding.inflate(layoutInflater)

    companion object {
        // Intent extra key that callers must use to pass the room id.
        const val EXTRA_ROOM_ID = "com.vallevia.fishbowl.ui.activities.links.extra_room_id"
    }
}
