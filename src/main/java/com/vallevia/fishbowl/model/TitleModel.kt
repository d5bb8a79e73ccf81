/*
 * Describes one title row for a list: ViewHolderModel gets the layout id (TITLE_HEADER by
 * default), and mutable fields carry text, color, background, font, padding, sizing, gravity,
 * icons and a click callback. equals and hashCode are overridden over the same subset of fields,
 * so adapters or collections comparing rows see two models as equal when that subset matches. The
 * model holds settings only; applying them to a view is left to whoever binds it.
 */
package com.vallevia.fishbowl.model

import com.vallevia.fishbowl.model.defmodels.ViewHolderModelType
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.FontRes
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.defmodels.NetworkingUserWithThingInCommon

class TitleModel(
	layoutId: Int = ViewHolderModelType.TITLE_HEADER
) : ViewHolderModel(layoutId) {
	var title: String? = null
	var subTitle: String? = null
	var titleColor = Color.BLACK
	var background: Drawable? = null
	/**
	 * -1 is the default when no drawable resource is set.
	 */
	@DrawableRes var titleBackgroundResId = -1
	/**
	 * Nullable, so a caller can store null instead of the 20F default.
	 */
	var textSize: Float? = 20.0F
	var paddingLeft = 30
	var paddingTop = 30
	var paddingBottom = 30
	var paddingRight = 30
	/**
	 * Font resource id, defaulting to R.font.avenir_bold.
	 */
	@FontRes var typeFace: Int = R.font.avenir_bold
	/**
	 * Starts as WRAP_CONTENT; any layout-params width constant or pixel value fits.
	 */
	var width = ViewGroup.LayoutParams.WRAP_CONTENT
	var marginTop = 0
	var gravity = Gravity.CENTER
	var mainGravity = Gravity.START
	var imageResLeftId: Int? = null
	var imageResRightId: Int? = null
	var imageResRightTint: Int? = null
	var imageResLeftSize: Int? = null
	var iconUrl: String? = null
	var textAllCaps: Boolean = true
	var type: NetworkingUserWithThingInCommon? = null
	/**
	 * Receives the clicked view together with this model.
	 */
	var onTitleClickListener: ((view: View, title: TitleModel) -> Unit)? = null

	/**
	 * Equality needs the same runtime class, super.equals to hold, and matching fields from title
	 * through imageResLeftSize; subTitle, imageResRightTint, iconUrl, textAllCaps, type and the
	 * click listener are not compared, so rows differing only there are equal.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (javaClass != other?.javaClass) return false
		if (!super.equals(other)) return false

		other as TitleModel

		if (title != other.title) return false
		if (titleColor != other.titleColor) return false
		// Compares Drawables with their own equals.
		if (background != other.background) return false
		if (titleBackgroundResId != other.titleBackgroundResId) return false
		if (textSize != other.textSize) return false
		if (paddingLeft != other.paddingLeft) return false
		if (paddingTop != other.paddingTop) return false
		if (paddingBottom != other.paddingBottom) return false
		if (paddingRight != other.paddingRight) return false
		if (typeFace != other.typeFace) return false
		if (width != other.width) return false
		if (marginTop != other.marginTop) return false
		if (gravity != other.gravity) return false
		if (mainGravity != other.mainGravity) return false
		if (imageResLeftId != other.imageResLeftId) return false
		if (imageResRightId != other.imageResRightId) return false
		if (imageResLeftSize != other.imageResLeftSize) return false

		return true
	}

	/**
	 * Mixes super.hashCode with exactly the fields equals compares, so equal models hash alike;
	 * each step is result = 31 * result + field, with null nullable fields adding 0.
	 */
	override fun hashCode(): Int {
		var result = super.hashCode()
		result = 31 * result + (title?.hashCode() ?: 0)
		result = 31 * result + titleColor
		result = 31 * result + (background?.hashCode() ?: 0)
		result = 31 * result + titleBackgroundResId
		result = 31 * result + (textSize?.hashCode() ?: 0)
		result = 31 * result + paddingLeft
		result = 31 * result + paddingTop
		result = 31 * result + paddingBottom
		result = 31 * result + paddingRight
		result = 31 * result + typeFace
		result = 31 * result + width
		result = 31 * result + marginTop
		result = 31 * result + gravity
		result = 31 * result + mainGravity
		result = 31 * result + (imageResLeftId ?: 0)
		result = 31 * result + (imageResRightId ?: 0)
		result = 31 * result + (imageResLeftSize ?: 0)
		return result
	}
}
