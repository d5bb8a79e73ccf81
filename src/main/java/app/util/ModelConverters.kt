/*
 * Converts between the app's feed, comment, user, contact and request models by copying fields one
 * by one into a newly built target object. The extension functions do the work, and the plain
 * top-level functions and the ModelConverters object only forward to them, so callers can use a
 * form with no receiver. Several converters accept any ViewHolderModel and copy extra fields only
 * when the runtime type is CommentModel or PostModel. No converter keeps state between calls.
 */
package app.util

import com.vallevia.fishbowl.model.AgoraVoice
import com.vallevia.fishbowl.model.Comment
import com.vallevia.fishbowl.model.CommentModel
import com.vallevia.fishbowl.model.ConvoUserModel
import com.vallevia.fishbowl.model.MessageData
import com.vallevia.fishbowl.model.Post
import com.vallevia.fishbowl.model.PostModel
import com.vallevia.fishbowl.model.RealmPostModel
import com.vallevia.fishbowl.model.RequestCommentBody
import com.vallevia.fishbowl.model.RequestPostBody
import com.vallevia.fishbowl.model.User
import com.vallevia.fishbowl.model.UserThreadModel
import com.vallevia.fishbowl.model.ViewHolderModel
import com.vallevia.fishbowl.model.network.MessageBody
import com.vallevia.fishbowl.model.network.bowls.bowl.FeedItemType
import com.vallevia.fishbowl.model.network.contacts.BackendContactForInvites
import com.google.gson.Gson
import contacts.ContactInfo
import app.math.MathUtils

// Copies an object by serializing it to JSON and reading it back as the given class
fun <T> T.gson(clazz: Class<T>): T = Gson().fromJson(Gson().toJson(this), clazz)
/**
 * Takes names, image and id from the user that findUserInList(false) picks from the thread's
 * users; with no such user the names become empty strings and the image and id stay null. The id
 * prefers userId and falls back to contactEncryptedUserId. contactType is 0 only when
 * isContactThread is true, and both null and false give -1.
 */
fun UserThreadModel.threadToInvite(): BackendContactForInvites {
    val contactForInvite = BackendContactForInvites()
    val user = users.findUserInList(false)
    contactForInvite.firstName = user?.firstName ?: ""
    contactForInvite.lastName = user?.lastName ?: ""
    contactForInvite.userThreadId = id
    contactForInvite.profileImageUrl = user?.profileImageUrl
    contactForInvite.id = user?.userId ?: user?.contactEncryptedUserId
    contactForInvite.contactType = when (this.isContactThread) {
        null, false -> -1
        true -> 0
    }
    return contactForInvite
}

/**
 * Only the first email and the first phone number are taken, each only when its list is non-empty.
 * A contact with no emails leaves email at the BackendContactForInvites default.
 */
fun ContactInfo.contactToInvite(): BackendContactForInvites {
    val contactForInvite = BackendContactForInvites()
    contactForInvite.firstName = firstName
    contactForInvite.lastName = lastName
    contactForInvite.type = 1
    if (emails.size >= 1) contactForInvite.email = emails[0]
    if (phoneNumbers.size >= 1) contactForInvite.phone = phoneNumbers[0]

    return contactForInvite
}

/**
 * The holder's id becomes commentId. Only a CommentModel receiver also supplies subCommentdId,
 * from its commentId, and commentType; other holders leave both at Comment's defaults.
 */
fun ViewHolderModel.holderToComment(): Comment {
    val comment = Comment()
    comment.commentId = id
    comment.userId = userId
    comment.feedId = feedId
    comment.postId = postId
    comment.date = date
    comment.commentsCount = commentsCount
    comment.likesCount = likesCount
    comment.text = text
    comment.sign = sign
    comment.messageType = messageType
    comment.likes = likes
    comment.payload = payload
    comment.reactionCounters = reactionCounters
    comment.postedCompanyAlias = postedCompanyAlias

    if (this is CommentModel) {
        comment.subCommentdId = commentId
        comment.commentType = commentType
    }

    return comment
}

/**
 * Maps the ids back the other way. A CommentModel with id 5 and commentId 2 becomes a Comment with
 * commentId 5 and subCommentdId 2, and this turns it back into id 5 and commentId 2; commentType
 * is not copied here.
 */
fun Comment.commentToCommentModel(): CommentModel {
    val commentModel = CommentModel()
    commentModel.id = commentId
    commentModel.commentId = subCommentdId
    commentModel.userId = userId
    commentModel.postId = postId
    commentModel.feedId = feedId
    commentModel.date = date
    commentModel.commentsCount = commentsCount
    commentModel.likesCount = likesCount
    commentModel.text = text
    commentModel.sign = sign
    commentModel.messageType = messageType
    commentModel.likes = likes
    commentModel.payload = payload
    commentModel.reactionCounters = reactionCounters
    commentModel.postedCompanyAlias = postedCompanyAlias
    return commentModel
}

/** The same conversion as a plain call, the form the comment screens use. */
@JvmName("commentToCommentModelOf")
fun commentToCommentModel(comment: Comment): CommentModel = comment.commentToCommentModel()

/**
 * The extension holderToCommentModel below compiles to a static method with this same JVM
 * signature, so this wrapper needs a distinct JVM name to coexist with it.
 */
@JvmName("holderToCommentModelOf")
fun holderToCommentModel(model: ViewHolderModel): CommentModel = model.holderToCommentModel()

/**
 * Keeps id as id and also copies bowlMemberBadges. commentId and commentType come only from a
 * CommentModel receiver; from other holders they keep CommentModel's defaults.
 */
fun ViewHolderModel.holderToCommentModel(): CommentModel {

    val commentModel = CommentModel()
    commentModel.id = id
    commentModel.userId = userId
    commentModel.postId = postId
    commentModel.date = date
    commentModel.commentsCount = commentsCount
    commentModel.likesCount = likesCount
    commentModel.text = text
    commentModel.sign = sign
    commentModel.messageType = messageType
    commentModel.likes = likes
    commentModel.payload = payload
    commentModel.reactionCounters = reactionCounters
    commentModel.postedCompanyAlias = postedCompanyAlias
    commentModel.bowlMemberBadges = bowlMemberBadges
    commentModel.feedId = feedId

    if (this is CommentModel) {
        commentModel.commentId = commentId
        commentModel.commentType = commentType
    }

    return commentModel
}

/**
 * points is widened to Float, and the voice uid is set only when agoraVoice is given. isSpeaker
 * takes the value of isModerator, so a moderator starts as a speaker and anyone else does not.
 */
fun User.userToConvoUser(agoraVoice: AgoraVoice?, isModerator: Boolean): ConvoUserModel {
    val convoUserModel = ConvoUserModel()
    convoUserModel.userId = userId
    convoUserModel.firstName = firstName
    convoUserModel.lastName = lastName
    convoUserModel.profileImageUrl = profileImageUrl
    convoUserModel.companyName = companyName
    convoUserModel.professionalTitle = professionalTitle
    convoUserModel.points = points.toFloat()
    agoraVoice?.let {
        convoUserModel.agoraVoiceUid = it.uid
    }
    convoUserModel.aliasImageLogoUrl = companyIconUrl
    convoUserModel.isModerator = isModerator
    convoUserModel.isSpeaker = isModerator
    convoUserModel.isFollowed = isFollowed
    convoUserModel.numberOfFollowers = numberOfFollowers
    convoUserModel.numberOfFollowing = numberOfFollowing
    return convoUserModel
}

/**
 * A null receiver gives null, and the post's postId becomes the model's id. Inside apply, plain
 * this is the new PostModel, so each source value must be read through this@postToPostModel.
 */
fun Post?.postToPostModel(): PostModel? {
    this ?: return null
    return PostModel().apply {
        this.id = this@postToPostModel.postId
        this.userId = this@postToPostModel.userId
        this.feedId = this@postToPostModel.feedId
        this.feedType = this@postToPostModel.feedType
        this.date = this@postToPostModel.date
        this.commentsCount = this@postToPostModel.commentsCount
        this.likesCount = this@postToPostModel.likesCount
        this.cannotPin = this@postToPostModel.cannotPin
        this.text = this@postToPostModel.text
        this.sign = this@postToPostModel.sign
        this.messageType = this@postToPostModel.messageType
        this.likes = this@postToPostModel.likes
        this.payload = this@postToPostModel.payload
        this.reactionCounters = this@postToPostModel.reactionCounters
        this.postedCompanyAlias = this@postToPostModel.postedCompanyAlias
        this.feedIcon = this@postToPostModel.feedIcon
        this.feedName = this@postToPostModel.feedName
        this.feedId = this@postToPostModel.feedId
        this.sharesCount = this@postToPostModel.sharesCount
    }
}

/**
 * id and postId are copied as separate fields. feedIcon, feedName and sharesCount come only from a
 * PostModel receiver; other holders leave them at PostModel's defaults.
 */
fun ViewHolderModel.holderToPostModel(): PostModel {
    val postModel = PostModel()
    postModel.id = id
    postModel.userId = userId
    postModel.feedId = feedId
    postModel.postId = postId
    postModel.feedType = feedType
    postModel.date = date
    postModel.commentsCount = commentsCount
    postModel.likesCount = likesCount
    postModel.text = text
    postModel.sign = sign
    postModel.messageType = messageType
    postModel.likes = likes
    postModel.cannotPin = cannotPin
    postModel.payload = payload
    postModel.companyMentions = companyMentions
    postModel.reactionCounters = reactionCounters
    postModel.postedCompanyAlias = postedCompanyAlias
    postModel.bowlMemberBadges = bowlMemberBadges
    postModel.inBookmarks = inBookmarks
    if (this is PostModel) {
        postModel.feedIcon = feedIcon
        postModel.feedName = feedName
        postModel.feedId = feedId
        postModel.sharesCount = sharesCount
    }

    return postModel
}

/**
 * signTypeText is the second part of the pair from getSignHtmlPair, called on the user from
 * userFromViewHolder, and it is null when there is no such user. The names and the title are null
 * without a sign, and a null messageType is stored as 0.
 */
fun CommentModel.commentModelToRealmPost(): RealmPostModel {
    val user = userFromViewHolder(this)
    return RealmPostModel(
            id = id,
            postId = postId,
            userId = userId,
            feedId = feedId,
            commentsCount = commentsCount,
            likesCount = likesCount,
            text = text,
            signTypeText = user?.getSignHtmlPair(sign?.signType)?.second,
            signType = sign?.signType?.value,
            firstName = sign?.postSignUserName?.firstName,
            lastName = sign?.postSignUserName?.lastName,
            professionalTitle = sign?.title,
            msgType = messageType?.toInt() ?: 0,
            payload = payload
    )
}

/**
 * Same mapping as commentModelToRealmPost, plus the sign's profileImage and signAccent, which the
 * comment version leaves at RealmPostModel's defaults.
 */
fun PostModel.postModelToRealmPost(): RealmPostModel {
    val user = userFromViewHolder(this)

    return RealmPostModel(
            id = id,
            postId = postId,
            userId = userId,
            feedId = feedId,
            commentsCount = commentsCount,
            likesCount = likesCount,
            text = text,
            signTypeText = user?.getSignHtmlPair(sign?.signType)?.second,
            signType = sign?.signType?.value,
            firstName = sign?.postSignUserName?.firstName,
            lastName = sign?.postSignUserName?.lastName,
            professionalTitle = sign?.title,
            msgType = messageType?.toInt() ?: 0,
            payload = payload,
            profileImageUrl = sign?.profileImage,
            signAccent = sign?.signAccent
    )
}

/**
 * The type is PHOTO with an image payload and TEXT otherwise. The first MessageData value is the
 * image path when there is an image and linkUrl otherwise, so a body with both keeps only the
 * image path. parentId is sent as contentId, and the feedId argument is sent as commentType.
 */
fun MessageBody.messageBodyToCommentRequest(feedId: Int) = RequestCommentBody(
        messageType = if (imagePayload == null) FeedItemType.TEXT else FeedItemType.PHOTO,
        contentId = parentId,
        signType = signType,
        messageData = MessageData(imagePayload?.imagePath ?: linkUrl, text, linkPreviewDisabled),
        commentType = feedId
)

/**
 * A non-null pollOptions gives USER_POLL even when an image is attached; only without poll options
 * does the image choose between PHOTO and TEXT. parentId is sent as feedId.
 */
fun MessageBody.messageBodyToPostRequest() = RequestPostBody(
        messageType = if (pollOptions != null) FeedItemType.USER_POLL else if (imagePayload == null) FeedItemType.TEXT else FeedItemType.PHOTO,
        messageData = MessageData(imagePayload?.imagePath ?: linkUrl, text, linkPreviewDisabled),
        signType = signType,
        feedId = parentId,
        userDefinedMentions = userDefinedMentions,
        suggestedQuestionCardId = suggestedQuestionCardId,
        voteEndDate = voteEndDate,
        pollOptions = pollOptions
)

/**
 * Reverses userToConvoUser for the profile fields, with points sent back through
 * MathUtils.toPoints. The moderator, speaker and voice uid fields are not carried over.
 */
fun ConvoUserModel.convoUserToUser(): User = User().apply {
    this.userId = this@convoUserToUser.userId
    this.firstName = this@convoUserToUser.firstName
    this.lastName = this@convoUserToUser.lastName
    this.profileImageUrl = this@convoUserToUser.profileImageUrl
    this.companyName = this@convoUserToUser.companyName
    this.professionalTitle = this@convoUserToUser.professionalTitle
    this.companyName = this@convoUserToUser.companyName
    this.points = MathUtils.toPoints(this@convoUserToUser.points)
    this.isFollowed = this@convoUserToUser.isFollowed
    this.numberOfFollowers = this@convoUserToUser.numberOfFollowers
    this.numberOfFollowing = this@convoUserToUser.numberOfFollowing
}

/**
 * The converters above as members, for the callers that call them as ModelConverters.x(model, ...).
 */
object ModelConverters {
    fun <T> gsonCopy(value: T, clazz: Class<T>): T = value.gson(clazz)
    fun threadToInvite(thread: UserThreadModel) = thread.threadToInvite()
    fun contactToInvite(contact: ContactInfo) = contact.contactToInvite()
    fun holderToComment(model: ViewHolderModel) = model.holderToComment()
    /**
     * A CommentModel takes holderToComment's CommentModel branch, so its commentId and commentType
     * reach the Comment.
     */
    fun commentModelToComment(model: CommentModel) = model.holderToComment()
    fun commentToCommentModel(comment: Comment) = comment.commentToCommentModel()
    /**
     * Comment and Comment? compile to the same JVM parameter type, so this overload needs its own
     * JVM name. It returns null for a null comment.
     */
    @JvmName("nullableCommentToCommentModel")
    fun commentToCommentModel(comment: Comment?) = comment?.commentToCommentModel()
    fun commentToModel(comment: Comment) = comment.commentToCommentModel()
    fun holderToCommentModel(model: ViewHolderModel) = model.holderToCommentModel()
    /**
     * Needs its own JVM name for the same reason as the nullable comment overload, and returns
     * null for a null model.
     */
    @JvmName("nullableHolderToCommentModel")
    fun holderToCommentModel(model: ViewHolderModel?) = model?.holderToCommentModel()
    fun itemToCommentModel(model: ViewHolderModel) = model.holderToCommentModel()
    fun userToConvoUser(user: User, agoraVoice: AgoraVoice?, isModerator: Boolean) = user.userToConvoUser(agoraVoice, isModerator)
    /**
     * Returns null when post is null.
     */
    fun postToModel(post: Post?) = post.postToPostModel()
    fun holderToPostModel(model: ViewHolderModel) = model.holderToPostModel()
    fun itemToPostModel(model: ViewHolderModel) = model.holderToPostModel()
    fun commentModelToRealmPost(model: CommentModel) = model.commentModelToRealmPost()
    fun postModelToRealmPost(model: PostModel) = model.postModelToRealmPost()
    fun messageBodyToCommentRequest(body: MessageBody, feedId: Int) = body.messageBodyToCommentRequest(feedId)
    fun messageBodyToPostRequest(body: MessageBody) = body.messageBodyToPostRequest()
    fun convoUserToUser(convoUser: ConvoUserModel) = convoUser.convoUserToUser()
}
