/*
 * Hosts the message-composing screen: on first creation it copies four intent extras into an
 * argument bundle and adds a ComposeMessageFragment to the container. Fragments are tagged with
 * their class's simple name and hidden rather than replaced, so a later lookup by tag can find and
 * re-show them, as back presses do for SignTypeFragment.
 */
package com.vallevia.fishbowl.ui.activities

import android.os.Bundle
import app.base.BaseActivity
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.PostSign
import com.vallevia.fishbowl.model.SignType
import com.vallevia.fishbowl.ui.fragments.ComposeMessageFragment
import app.databinding.ActivityComposeBinding
import app.fragments.SignTypeFragment
import app.presenters.BlankPresenter2
import app.support.FragmentTransactionBuilder
import app.ui.base.BaseFragment
import views.BlankView as ClearableView

/**
 * This will allow us to compose a message.
 */
class ComposeActivity : BaseActivity<BlankPresenter2, ActivityComposeBinding>(false), ClearableView {

    override fun createPresenter(): BlankPresenter2 {
        return BlankPresenter2(this)
    }

    override fun createBinding(): ActivityComposeBinding {
        return ActivityComposeBinding.inflate(layoutInflater)
    }

    /**
     * Adds the fragment to the binding's container, tagged with its class's simple name; in this
     * chain the flag only decides whether the default animations are used.
     */
    fun showFragment(fragment: BaseFragment<*, *>, addToBackStack: Boolean) {
        FragmentTransactionBuilder(binding.container.id)
            .setFragment(fragment)
            .setFragmentTag(fragment.javaClass.simpleName)
            .useHide()
            .setFragmentManager(supportFragmentManager)
            .apply {
                if (addToBackStack) {
                    useDefaultAnimations()
                }
            }
            .add()
    }

    /**
     * Re-shows the fragment already registered under the tag with slide animations; the Boolean
     * comes straight from show().
     */
    fun showWithAnimation(tag: String): Boolean {
        return FragmentTransactionBuilder()
            .setFragmentManager(supportFragmentManager)
            .setEnterAnim(R.anim.activity_appear_anim)
            .setExitAnim(R.anim.activity_slide_exit)
            .setPopEnterAnim(R.anim.activity_slide_exit)
            .setPopExitAnim(R.anim.activity_slide_exit)
            .useHide()
            .setFragmentTag(tag)
            .show()
    }

    override fun onBackPressed() {
        val fragmentName = SignTypeFragment::class.java.simpleName

        // The tag matches what showFragment sets, so while a SignTypeFragment is present, back
        // re-shows it instead of leaving the activity.
        val isShowed = FragmentTransactionBuilder()
            .setFragmentManager(supportFragmentManager)
            .findFragmentByTag(fragmentName)

        if(isShowed != null){
            showWithAnimation(fragmentName)
        } else{
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only on first creation, since after a restore the fragment manager brings the fragment
        // back and adding again would stack a copy.
        if (savedInstanceState == null) intent?.let {

            val model = intent?.getSerializableExtra("com.vallevia.fishbowl.ui.activities.ComposeActivity.model")

            val type = intent?.getIntExtra(
                "com.vallevia.fishbowl.ui.activities.ComposeActivity.compose_type",
                0
            ) ?: 0

            // These casts give null when the extra is missing or of another type; the model passes
            // through uncast and the type defaults to 0.
            val signType = intent?.getSerializableExtra("com.vallevia.fishbowl.ui.activities.ComposeActivity.sign_type") as? SignType
            val sign = intent?.getSerializableExtra("com.vallevia.fishbowl.ui.activities.ComposeActivity.sign") as? PostSign

            val bundle = Bundle().also {
                it.putSerializable(
                    "com.vallevia.fishbowl.ui.activities.ComposeActivity.model",
                    model
                )
                it.putSerializable("com.vallevia.fishbowl.ui.activities.ComposeActivity.compose_type", type)
                it.putSerializable("com.vallevia.fishbowl.ui.activities.ComposeActivity.sign_type", signType)
                it.putSerializable("com.vallevia.fishbowl.ui.activities.ComposeActivity.sign", sign)
            }

            val fragment = ComposeMessageFragment.newInstance(bundle)
            showFragment(fragment, false)
        }
    }

    companion object {

        const val DEFAULT_LIMIT = 8
    }
}
