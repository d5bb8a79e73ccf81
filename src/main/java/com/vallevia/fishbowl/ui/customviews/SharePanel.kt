/*
 * Shows one clickable icon for each available share target and hands the chosen SharingAppModel to
 * onClickCallback. refresh rebuilds the whole row from buildShareApps. That list always holds
 * copy, SMS and mail, and adds Instagram and Twitter only when their packages are installed;
 * Instagram also needs a deep link.
 */
package com.vallevia.fishbowl.ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import app.support.AndroidUtils
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.SharingAppModel
import com.vallevia.fishbowl.model.ViewHolderModel

class SharePanel @JvmOverloads constructor(context: Context, attrs: AttributeSet): LinearLayout(context, attrs) {

    var onClickCallback: ((SharingAppModel) -> Unit)? = null

    private fun populate(shareApps: ArrayList<SharingAppModel>) {
        // Clearing first stops repeated refreshes from stacking duplicate icons.
        removeAllViews()
        shareApps.forEach {item ->
            val view = LayoutInflater.from(context).inflate(R.layout.view_holder_sharing_app, this, false) as ImageView
            view.setBackgroundResource(item.iconResId)
            view.contentDescription = context.getString(item.contentDescriptionId)
            view.setOnClickListener {
                onClickCallback?.invoke(item)
            }

            addView(view)
        }
    }

    fun refresh(generatedDeepLink: ViewHolderModel?) {
        populate(buildShareApps(generatedDeepLink))
    }

    private fun buildShareApps(generatedDeepLink: ViewHolderModel?): ArrayList<SharingAppModel> {
        val apps = ArrayList<SharingAppModel>()
        apps.add(SharingAppModel.COPY)
        apps.add(SharingAppModel.SMS)
        apps.add(SharingAppModel.MAIL)

        // With a null deep link, Instagram is left out even when it is installed; Twitter depends
        // only on installation.
        if (AndroidUtils.isPackageInstalled(SharingAppModel.INSTAGRAM.packageName) && generatedDeepLink != null) {
            apps.add(SharingAppModel.INSTAGRAM)
        }

        if (AndroidUtils.isPackageInstalled(SharingAppModel.TWITTER.packageName)) {
            apps.add(SharingAppModel.TWITTER)
        }
        return apps
    }

}
