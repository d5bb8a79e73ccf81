/*
 * Fills an inflated link card from LinkMetaData. bind loads the preview image, then sets the
 * title, description and domain text, hiding each text view whose value is null or empty.
 */
package com.vallevia.fishbowl.ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.network.bowls.bowl.backendBowlPostsResponse.LinkMetaData
import app.util.loadImage

class LinkPreview(ctx: Context, attrs: AttributeSet) : RelativeLayout(ctx, attrs) {

    init {
        LayoutInflater.from(ctx).inflate(R.layout.view_link_preview, this, true)
    }

    private fun setTitle(title: String?): TextView {
        return findViewById<TextView>(R.id.link_title).apply {
            // These setters only ever hide views and never make them visible again, so a field
            // hidden by one bind stays GONE on later binds of the same instance.
            if (title?.isNotEmpty() == true) {
                text = title
            } else {
                visibility = View.GONE
            }
        }
    }

    private fun setDescription(description: String?): TextView {
        return findViewById<TextView>(R.id.link_description).apply {
            if (description?.isNotEmpty() == true) {
                text = description
            } else {
                visibility = View.GONE
            }
        }
    }

    private fun setDomain(domain: String?): TextView {
        return findViewById<TextView>(R.id.link_url).apply {
            if (domain?.isNotEmpty() == true) {
                text = domain
            } else {
                visibility = View.GONE
            }
        }
    }

    private fun setLinkImagePreview(url: String?) {
        // The URL, null included, is passed unchecked to the loadImage extension.
        findViewById<ImageView>(R.id.link_image_preview_iv).loadImage(url)
    }

    fun bind(linkMetaData: LinkMetaData) {
        setLinkImagePreview(linkMetaData.imageUrl)
        setTitle(linkMetaData.title)
        setDescription(linkMetaData.description)
        setDomain(linkMetaData.domain)
    }
}
