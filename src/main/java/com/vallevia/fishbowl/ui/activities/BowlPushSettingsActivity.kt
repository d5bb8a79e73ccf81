/*
 * Shows the push-notification settings for one bowl by hosting a single fragment. onCreate reads a
 * NotificationType and a bowl from the launching intent. It sets the screen title from the type,
 * when one was sent, and then opens the fragment that matches the type. Both values are copied
 * into the fragment's arguments under the same keys the intent used. The fragment replaces
 * whatever is in the content container.
 */
package com.vallevia.fishbowl.ui.activities

import android.os.Build
import android.os.Bundle
import app.base.BaseActivity
import app.databinding.BowlPushSettingsBinding
import app.fragments.BowlNetworkingSettingsFragment
import app.fragments.BowlPushSettingsFragment
import app.fragments.CompanyPushSettingsFragment
import app.list.SerializableBase
import app.presenters.PlaceholderPresenter
import app.support.FragmentTransactionBuilder
import app.types.NotificationType
import app.ui.base.BaseFragment

class BowlPushSettingsActivity : BaseActivity<PlaceholderPresenter, BowlPushSettingsBinding>(){
    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent?.let {
            // On Android 13 and later the class-typed lookup is used. Older versions use the
            // untyped call with a safe cast, so a missing extra or one of another type gives null
            // instead of throwing.
            val notificationType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializableExtra("com.vallevia.fishbowl.ui.activities.bowl_push_settings", NotificationType::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getSerializableExtra("com.vallevia.fishbowl.ui.activities.bowl_push_settings") as? NotificationType
            }
            
            val bowl = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializableExtra("com.vallevia.fishbowl.ui.activities.extra_bowl", SerializableBase::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getSerializableExtra("com.vallevia.fishbowl.ui.activities.extra_bowl") as? SerializableBase
            }
            
            // The title is set only when a type arrived, so a null type leaves the title
            // unchanged.
            notificationType?.let { type -> 
                showTitleRes(type.titleId, 0f, 50f) 
            }
            // The fragment is opened even when the type or the bowl is null.
            openPushSettingsFragment(notificationType, bowl)
        }
    }

    override fun createPresenter(): PlaceholderPresenter = PlaceholderPresenter()

    override fun createBinding(): BowlPushSettingsBinding = BowlPushSettingsBinding.inflate(layoutInflater)

    private fun openPushSettingsFragment(type: NotificationType?, bowl: SerializableBase?) {
        val bundle =  Bundle()
        // The argument keys match the intent keys, so each fragment reads the values back under
        // the same names; null values are stored as null.
        bundle.putSerializable("com.vallevia.fishbowl.ui.activities.extra_bowl", bowl)
        bundle.putSerializable("com.vallevia.fishbowl.ui.activities.bowl_push_settings", type)

        // A null type falls to the else branch. For example, NETWORKING opens the networking
        // fragment, while null or any type other than NEWS_POST opens the company fragment.
        val baseFragment: BaseFragment<*, *> = when(type) {
            NotificationType.NEWS_POST -> BowlPushSettingsFragment.newInstance(bundle)
            NotificationType.NETWORKING -> BowlNetworkingSettingsFragment.newInstance(bundle)
            else -> CompanyPushSettingsFragment.newInstance(bundle)
        }

        // Replacing the fragment instead of adding one keeps a single settings fragment in the
        // content container.
        FragmentTransactionBuilder(binding.content.id)
                .setFragment(baseFragment)
                .setFragmentManager(supportFragmentManager)
                .useDefaultAnimations()
                .replace()
    }
}
