/*
 * Collects optional fields for one named action event through setters and copies them into the
 * shared property builder only when populate is called. The event name is the lowercase form of
 * the property enum's name, and the screen and source given at construction are written alongside
 * the set fields. Setters must therefore run before populate, since a setter called afterwards
 * changes the field but not what the builder already holds.
 */
package app.tracking.events

import com.vallevia.fishbowl.tracking.analytics.AnalyticsProperty
import app.tracking.base.AnalyticsEvent
import app.util.toLowerEnglish

class ActionEvent(
        private val event: AnalyticsProperty,
        private val source: ActionEvent.ActionSource? ,
        private val screen: String?
) : AnalyticsEvent() {

    private var bowlId: String?= null
    private var bowlName: String?= null
    /**
     * Defaults to 0, and populate writes it as an int even when no setter has been called.
     */
    private var participants: Int = 0
    private var birthPostId: String? = null
    private var birthCommentId: String? = null
    private var messageId: String? = null
    private var status: String? = null
    private var messageType:String? = null
    private var identitySelection:String? = null
    private var mediaType: String? = null

    override fun getEventName(): String {
        return event.name.toLowerEnglish()
    }

    /**
     * Returns the same instance so the call can be chained, and puts every field whether or not it
     * was set, so unset strings are passed as null.
     */
    fun populate(): ActionEvent {
        val builder = builder()
        builder.putString(AnalyticsProperty.BOWL_ID, bowlId)
                .putString(AnalyticsProperty.BOWL_NAME, bowlName)
                .putString(AnalyticsProperty.DIRECT_MESSAGE_BIRTH_POST_ID,birthPostId)
                .setExternalUserId(event.name.toLowerEnglish())
                .putString(AnalyticsProperty.DIRECT_MESSAGE_BIRTH_COMMENT_ID,birthCommentId)
                .putString(AnalyticsProperty.DIRECT_MESSAGE_ID,messageId)
                .putInt(AnalyticsProperty.DIRECT_MESSAGE_PARTICIPANTS,participants)
                .putString(AnalyticsProperty.DIRECT_MESSAGE_STATUS,status)
                .putString(AnalyticsProperty.DIRECT_MESSAGE_TYPE,messageType)
                .putString(AnalyticsProperty.IDENTITY_SELECTION,identitySelection)
                .putString(AnalyticsProperty.MEDIA_TYPE,mediaType)
                .putString(AnalyticsProperty.SCREEN,screen)
        // The source is added only when present, as its enum name in lowercase; for example POST
        // becomes "post". Its numeric value is not written.
        source?.let {
            builder.putString(AnalyticsProperty.DIRECT_MESSAGE_SOURCE, it.name.toLowerEnglish())
        }
        return  this
    }

    fun setBowlId(bowlId:String?){
        this.bowlId = bowlId
    }

    fun setBowlName(bowlName:String?){
        this.bowlName = bowlName
    }

    fun setMessageType(messageType: String?) {
        this.messageType = messageType
    }

    fun setIdentitySelection(selection: String?) {
        identitySelection = selection
    }

    fun setMediaType(mediaType: String?){
        this.mediaType = mediaType
    }
    fun setMessageId(messageId: String?){
        this.messageId = messageId
    }
    fun setParticipants(participants: Int){
        this.participants = participants
    }

    fun setBirthPostId(postId:String?){
        this.birthPostId = postId
    }

    fun setStatus(status: String?){
        this.status = status
    }

    enum class ActionSource(val value:Int) {
        POST(0), COMMENT(1), DEFAULT(-1), NETWORKING(2)
    }

}
