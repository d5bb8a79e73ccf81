/*
 * Collects helpers for BackendBowl: subscription, join-mode and membership checks, icon and
 * background drawables, button labels and count text, and badge-unlock navigation. Membership is
 * read from the bowls loaded in UserSessionManager, and a bowl with a pending join request never
 * counts as joined. Non-company bowls are drawn as a gradient layer under a tinted fish layer,
 * cached by bowl id and padding in SessionState.layerCache. Company bowls instead get an asset
 * banner picked by time of day, which is stored in Prefs and reused for the same day and period.
 * The BowlUtils object and the String extensions forward to the top-level functions.
 */
@file:JvmName("BowlUtilsKt")

package app.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.util.Predicate
import app.ui.bowlhelpers.BowlRepository
import app.navigation.Navigator
import app.prefs.Prefs
import app.support.DateUtils
import app.support.SessionState
import app.support.StringUtils
import app.support.getBadgeInfo
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.BadgeTypeEnum
import com.vallevia.fishbowl.model.CompanyBowlBackground
import com.vallevia.fishbowl.model.PostModel
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.UserBadges
import com.vallevia.fishbowl.model.UserSubscriptionBowlsIds
import com.vallevia.fishbowl.model.network.bowls.BackendBowl
import com.vallevia.fishbowl.model.network.bowls.bowlBackground.BowlBackground
import com.vallevia.fishbowl.ui.activities.BadgeUnlockActivity
import session.UserSessionManager

/**
 * A null bowl gives false, because null == 2 is false.
 */
fun isSubscriptionTypeTwo(bowl: BackendBowl?): Boolean =
	bowl?.subscriptionType == 2

fun isSubscriptionTypeThree(bowl: BackendBowl?): Boolean =
	bowl?.subscriptionType == 3

/** The subscription checks, read as properties of the bowl. */
val BackendBowl.isSubscriptionTypeTwo: Boolean
	/**
	 * The getter of a property named isSubscriptionTypeTwo would compile to the same JVM signature
	 * as the function above, so it needs its own JVM name; the same holds for the other properties
	 * below.
	 */
	@JvmName("isSubscriptionTypeTwoProperty") get() = isSubscriptionTypeTwo(this)

val BackendBowl.isSubscriptionTypeThree: Boolean
	@JvmName("isSubscriptionTypeThreeProperty") get() = isSubscriptionTypeThree(this)

/**
 * This is true only when the flag is true; both false and null count as no pending request.
 */
private fun hasPendingJoinRequest(bowl: BackendBowl): Boolean =
	bowl.pendingJoinRequests != false && bowl.pendingJoinRequests != null

/**
 * This reads the pending flag of the session's loaded copy of the bowl. An id that is not loaded
 * gives false.
 */
fun isPendingJoinRequestById(id: String?): Boolean =
	UserSessionManager.getInstance().findLoadedBowlById(id)?.let(::hasPendingJoinRequest) == true

/**
 * Only joinMode 1 counts; 0, 2 or any other value gives false.
 */
fun BackendBowl.isRequestToJoinMode(): Boolean =
	joinMode != 0 && joinMode == 1

/** The same check, called as isRequestToJoinMode(bowl). */
@JvmName("isRequestToJoinModeOf")
fun isRequestToJoinMode(bowl: BackendBowl): Boolean = bowl.isRequestToJoinMode()

/** The same check, read as a property. */
val BackendBowl.isRequestToJoinMode: Boolean
	@JvmName("isRequestToJoinModeProperty") get() = isRequestToJoinMode()

/**
 * This is true when any of the bowl's types has an id in the teaching-level list; a null bowl or
 * null bowlTypes gives false.
 */
fun hasTeachingLevelBowlType(bowl: BackendBowl?): Boolean =
	bowl?.bowlTypes?.any { response -> StringUtils.getTeachingLevelBowlTypeIds().contains(response.bowlTypeId) } == true

/**
 * The bowl must be loaded in the session, but the pending flag is read from this instance, not
 * from the loaded copy as isJoinedById does.
 */
fun BackendBowl.isJoined(): Boolean =
	UserSessionManager.getInstance().findLoadedBowlById(id) != null && !hasPendingJoinRequest(this)

/** The same check, called as isJoined(bowl). */
@JvmName("isJoinedOf")
fun isJoined(bowl: BackendBowl): Boolean = bowl.isJoined()

/** BackendBowl.isOwner(), read as a property. */
val BackendBowl.isOwner: Boolean get() = isOwner()

fun isJoinedById(id: String?): Boolean =
	UserSessionManager.getInstance().findLoadedBowlById(id)?.let { !hasPendingJoinRequest(it) } == true

/**
 * A null bowl or a company bowl falls back to the company logo; other bowls use the cached
 * gradient-and-fish drawable with padding 1.
 */
fun ImageView.loadBowlIcon(bowl: BackendBowl?) {
	val defaultDrawable = when {
		bowl == null || bowl.type == User.FeedType.CompanyBowl ->
			ContextCompat.getDrawable(context, R.drawable.ic_company_default_logo)
		else -> buildBowlBackgroundDrawable(context, bowl, 1)
	}
	// With no iconUrl the default drawable itself is loaded, and it is also the error image.
	val source = bowl?.iconUrl ?: defaultDrawable
	loadImage(source) {
		error(defaultDrawable)
		centerCrop()
	}
}

/**
 * Nothing happens unless the bowl has a new badge with a label; the bowl is stored in the session
 * before the unlock screen starts.
 */
fun unlockBadgeForBowl(bowl: BackendBowl?) {
	if (bowl != null && hasNewBadge(bowl)) {
		UserSessionManager.getInstance().addOrUpdateBowl(bowl)
		Navigator.getInstance().startActivity6(BadgeUnlockActivity::class.java, null)
	}
}

fun List<BackendBowl>.unlockBadgesForBowls() {
	// The session's bowls are replaced by this whole list even when no badge is new, and the
	// unlock screen opens at most once.
	UserSessionManager.getInstance().replaceBowls(this)
	if (anyBowlHasNewBadge()) {
		Navigator.getInstance().startActivity6(BadgeUnlockActivity::class.java, null)
	}
}

/**
 * A null type and any type not listed here map to "crowd".
 */
fun getFeedTypeKey(type: User.FeedType?) = when {
	type == User.FeedType.CompanyBowl -> "company_bowl"
	type === User.FeedType.QA -> "qna_bowl"
	type === User.FeedType.Bowl -> "bowl"
	else -> "crowd"
}

/**
 * Hours 6 to 17 use the morning folder, and 18 to 23 and 0 to 5 use the evening one; for example,
 * 17 gives morning and 18 gives evening.
 */
private fun getBannerPathForHour(hour: Int): String =
	if (hour in 6..17) "company_banners/morning" else "company_banners/evening"

/**
 * subscriptionType 0 goes to the first list and 1 to the second; every other value is dropped, and
 * a null iterable gives two empty lists.
 */
fun partitionSubscriptionIds(iterable: Iterable<BackendBowl>?): UserSubscriptionBowlsIds {
	val ids = arrayListOf<String>()
	val bowlIds = arrayListOf<String>()
	iterable?.forEach { bowl ->
		when (bowl.subscriptionType) {
			0 -> ids.add(bowl.id)
			1 -> bowlIds.add(bowl.id)
		}
	}
	return UserSubscriptionBowlsIds(ids, bowlIds)
}

/**
 * A NEW_MEMBER badge is never returned. An active badge is preferred, and any other badge is used
 * only when includeInactive is set.
 */
fun BackendBowl.findUserBadge(includeInactive: Boolean): UserBadges? {
	val badge = userBadges?.firstOrNull { it.active && it.badgeType != BadgeTypeEnum.NEW_MEMBER }
	return when {
		badge != null -> badge
		includeInactive -> userBadges?.firstOrNull { it.badgeType != BadgeTypeEnum.NEW_MEMBER }
		else -> null
	}
}

/**
 * This filters the session's bowls into a new list.
 */
fun filterUserBowls(predicate: Predicate<BackendBowl>): List<BackendBowl> =
	UserSessionManager.getInstance().bowls.filter { predicate.test(it) }

/**
 * This searches BowlRepository's myBowls, not the session's bowls.
 */
fun findChecklistBowl() =
	BowlRepository.model.myBowls.firstOrNull { it.isChecklistBowl }

/** The first of the user's bowls that has a teaching-level bowl type, or null. */
fun findTeachingBowl(): BackendBowl? =
	BowlRepository.model.myBowls.firstOrNull { hasTeachingLevelBowlType(it) }

/**
 * Company bowls get a banner asset URL; otherwise the result is iconUrl, or an empty string for a
 * null bowl or missing icon.
 */
fun getBowlIconUrl(bowl: BackendBowl?, context: Context) = when {
	bowl != null && bowl.type === User.FeedType.CompanyBowl -> getCompanyBowlBackgroundUrl(bowl.id, context)
	else -> bowl?.iconUrl ?: ""
}

private fun buildBowlBackgroundDrawable(context: Context, bowl: BackendBowl, paddingPercent: Int): LayerDrawable {
	val cache = SessionState.layerCache
	// Drawables are cached by bowl id and padding value, so each padding value keeps its own
	// drawable.
	val cacheKey = "${bowl.id}_$paddingPercent"
	// The same LayerDrawable instance goes to every caller with this key, and nothing here removes
	// entries.
	if (cache.containsKey(cacheKey))
		return cache[cacheKey]!!
	// The gradient is the bottom layer and the fish, tinted with fishIconColor, is on top.
	val ld = LayerDrawable(
		arrayOf(
			createBowlGradient(bowl, paddingPercent, GradientDrawable.Orientation.TOP_BOTTOM),
			ContextCompat.getDrawable(context, R.drawable.ic_default_bowl_image)?.apply {
				setTint(parseColorOrDefault(bowl.fishIconColor))
			})
	)
	cache[cacheKey] = ld
	return ld
}

/**
 * This gives the same layering as buildBowlBackgroundDrawable, but it is built from raw fields and
 * is not cached, so each call makes a new drawable.
 */
private fun buildDefaultBowlDrawable(
	context: Context,
	fishIconColor: String?,
	type: User.FeedType?,
	background: BowlBackground?,
	paddingPercent: Int
): LayerDrawable =
	LayerDrawable(
		arrayOf(
			createGradientDrawable(
				type,
				background,
				paddingPercent,
				GradientDrawable.Orientation.TOP_BOTTOM
			),
			ContextCompat.getDrawable(context, R.drawable.ic_default_bowl_image)?.apply {
				setTint(parseColorOrDefault(fishIconColor))
			})
	)

/**
 * A stored path is reused only on the same day and in the same period. Otherwise a random file is
 * picked from the period's folder and stored with the hour and day. An empty folder gives "",
 * which is stored but never reused, so the next call picks again.
 */
private fun getCompanyBowlBackgroundUrl(bowlId: String, context: Context): String {
	val key = "company_bowl_background_$bowlId"
	val hour = DateUtils.formatNow("HH").toInt()
	val day = DateUtils.formatNow("dd").toInt()
	findCompanyBackgroundPath(key, day, hour)?.let {
		return it
	}
	val path = getBannerPathForHour(hour)
	val list = context.assets.list(path)
	// list.indices.random() picks one file index uniformly.
	val backgroundUrl = if (list.isNullOrEmpty()) "" else "file:///android_asset/$path/${list[list.indices.random()]}"
	Prefs.putObject(key, CompanyBowlBackground(bowlId, hour, day, backgroundUrl))
	return backgroundUrl
}

/**
 * The company logo is forced non-null; other bowls use padding 0, a separate cache entry from the
 * icon's padding 1.
 */
fun BackendBowl.getBowlBackgroundDrawable(): Any {
	val context = Navigator.getInstance().context
	return when {
		type === User.FeedType.CompanyBowl -> ContextCompat.getDrawable(
			context,
			R.drawable.ic_company_default_logo
		)!!
		else -> buildBowlBackgroundDrawable(context, this, 0)
	}
}

/**
 * If the resource is missing, null is returned and no tint is applied. A null bowl or null
 * fishIconColor gets colorPrimary.
 */
fun BackendBowl?.getTintedDrawable(context: Context, resId: Int = R.drawable.error_fish_margin_50): Drawable? =
	ContextCompat.getDrawable(context, resId).apply {
		this?.setTint(
			when (val fishIconColor = this@getTintedDrawable?.fishIconColor) {
				null -> ContextCompat.getColor(context, R.color.colorPrimary)
				else -> parseColorOrDefault(fishIconColor)
			}
		)
	}

private fun createGradientDrawable(
	type: User.FeedType?,
	background: BowlBackground?,
	paddingPercent: Int,
	orientation: GradientDrawable.Orientation
): GradientDrawable {
	val (fromColor, toColor) = when (type) {
		// Crowd feeds get the same color at both ends, so the gradient is solid. Other types read
		// the background's colors, with "#4c28ff" passed as the fallback.
		User.FeedType.FeedTypeCrowd -> parseColorOrDefault("#4c28ff") to parseColorOrDefault("#4c28ff")
		else -> parseColorOrDefault(background?.fromColor, "#4c28ff") to parseColorOrDefault(background?.toColor, "#4c28ff")
	}
	return GradientDrawable(orientation, intArrayOf(fromColor, toColor)).apply {
		// The value is used as the GradientDrawable shape, where 0 is RECTANGLE and 1 is OVAL. So
		// the padding-1 icon drawables are oval and getBowlBackgroundDrawable's padding-0 drawable
		// is a rectangle.
		shape = paddingPercent
	}
}

fun createBowlGradient(bowl: BackendBowl?, paddingPercent: Int, orientation: GradientDrawable.Orientation) =
	createGradientDrawable(bowl?.type, bowl?.background, paddingPercent, orientation)

// Reuses the stored background only if it was picked on the same day and in the same day/night period.
private fun findCompanyBackgroundPath(key: String, day: Int, hour: Int): String? {
	var path: String? = null
	val bowlBackground: CompanyBowlBackground? = Prefs.getObject(key, CompanyBowlBackground::class.java)
	// The day is the day of the month, and a stored empty path is never reused.
	if (bowlBackground != null && day == bowlBackground.day && bowlBackground.backgroundPath.isNotEmpty()) {
		if (bowlBackground.time in 6..17) {
			// A pick stored at hour 9 is reused at 16 but not at 19.
			if (hour < 18 && (hour < 0 || hour >= 6)) {
				path = bowlBackground.backgroundPath
			}
		} else if ((bowlBackground.time >= 18 || bowlBackground.time in 0..5) && (hour < 6 || hour >= 18)) {
			path = bowlBackground.backgroundPath
		}
	}
	return path
}

fun BackendBowl.getJoinButtonLabelRes() =
	when {
		// In join mode, a pending request shows "requested". "joined" can only follow isJoined,
		// which already excludes a pending request.
		followOrJoinLabel(getCurrentUser()) == "join" -> {
			val hasJoined = isJoined()
			val isPending = pendingJoinRequests ?: false
			when {
				!hasJoined && !isPending -> R.string.join
				!hasJoined && isPending -> R.string.requested
				else -> R.string.joined
			}
		}
		else -> when {
			!isJoined() -> R.string.follow
			else -> R.string.followed
		}
	}

fun BackendBowl.getMemberCountText(): String {
	// A null count counts as 0. For example, 49 shows "1-50" and 50 goes to formatCount; hidden
	// counts show "".
	val users = numberOfUsers ?: 0
	return when {
		!hideNumberOfUsers -> if (users < 50) "1-50" else formatCount(users)
		else -> ""
	}
}

fun BackendBowl.getNetworkingCountText(): String {
	val networkUsers = numberOfNetworkingUsers
	return when {
		// Unlike the member count, 50 still shows "1-50", and only 51 or more shows the number.
		networkUsers > 50 -> numberOfNetworkingUsers.toString()
		else -> "1-50"
	}
}

fun PostModel.getFeedFishDrawable() =
	buildDefaultBowlDrawable(
		Navigator.getInstance().context,
		feedFishIconColor,
		feedType,
		feedBackground,
		1
	)

/**
 * An unlocked primary company bowl wins. Otherwise the unlocked company bowl with the most users
 * is chosen, and a null isLocked counts as locked. compareValues puts a null user count last.
 */
fun findFeaturedCompanyBowl(): BackendBowl? {
	val bowls = BowlRepository.model.myBowls
	return bowls.find { bowl ->
		bowl.type === User.FeedType.CompanyBowl && bowl.isLocked == false && bowl.primaryCompanyBowl
	} ?: bowls.filter { bowl ->
		bowl.type === User.FeedType.CompanyBowl && bowl.isLocked == false
	}.sortedWith { lhs, rhs ->
		compareValues(rhs.numberOfUsers, lhs.numberOfUsers)
	}.firstOrNull()
}

/**
 * This returns at the first badge that is new and has a non-empty label; a null bowl or null badge
 * list gives false.
 */
fun hasNewBadge(bowl: BackendBowl?): Boolean {
	bowl?.userBadges?.forEach { badge ->
		if (badge.newBadge && !badge.badgeType.getBadgeInfo().label.isNullOrEmpty()) {
			return true
		}
	}
	return false
}

fun List<BackendBowl>.anyBowlHasNewBadge(): Boolean =
	any { hasNewBadge(it) }

/**
 * The bowl helpers above as members, for the callers that call them as BowlUtils.x(bowl, ...).
 */
object BowlUtils {
	/**
	 * The package-qualified name reaches the top-level function; an unqualified call here would
	 * resolve to this member and call itself.
	 */
	fun isPendingJoinRequestById(id: String?) = app.util.isPendingJoinRequestById(id)

	fun isJoined(bowl: BackendBowl) = bowl.isJoined()

	fun isJoinedById(id: String?) = app.util.isJoinedById(id)

	fun loadBowlIcon(imageView: ImageView, bowl: BackendBowl?) = imageView.loadBowlIcon(bowl)

	fun getMemberCountText(bowl: BackendBowl) = bowl.getMemberCountText()

	fun getNetworkingCountText(bowl: BackendBowl) = bowl.getNetworkingCountText()

	fun getJoinButtonLabelRes(bowl: BackendBowl) = bowl.getJoinButtonLabelRes()

	/** The bowl's gradient with its fish, as feed posts show it. */
	fun buildDefaultBowlDrawable(bowl: BackendBowl, context: Context) =
		buildDefaultBowlDrawable(context, bowl.fishIconColor, bowl.type, bowl.background, 1)
}

/** isJoinedById for the callers that ask it of the bowl id itself. */
@JvmName("isBowlIdJoined")
fun String?.isJoinedById(): Boolean = isJoinedById(this)

/**
 * On the JVM this extension has the same signature as isPendingJoinRequestById(String?), so it
 * needs its own name.
 */
@JvmName("isBowlIdPendingJoinRequest")
fun String?.isPendingJoinRequestById(): Boolean = isPendingJoinRequestById(this)
