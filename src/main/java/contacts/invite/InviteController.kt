/*
 * Sends invitations and opens direct-message threads for a contact, reporting results through the
 * ApiTask<Boolean> callbacks it extends. sendInvite picks an SMS or email invite request from
 * whichever contact field is filled. It then either hands the server-provided text to the device's
 * SMS or email composer, or falls back to inviteUser, which asks the backend to send the invite.
 * startChatWith creates a thread for contacts that have an id, posts the messages from
 * buildMessages into it, caches the thread and opens its text screen; contacts without an id get
 * the post shared with them instead.
 */
package contacts.invite

import android.content.Context
import android.text.TextUtils
import app.api.ApiProvider
import app.dravetra.buildRequest
import app.feed.ApiTask
import app.navigation.Navigator
import app.support.AndroidUtils
import app.support.AndroidUtils as KeyboardUtils
import app.support.StringUtils
import app.support.UserThreadCache
import app.tracking.events.ActionEvent
import app.util.trackDmRequest
import com.vallevia.fishbowl.R
import com.vallevia.fishbowl.model.CommentModel
import com.vallevia.fishbowl.model.Invite
import com.vallevia.fishbowl.model.InviteContactBody
import com.vallevia.fishbowl.model.InviteUserBody
import com.vallevia.fishbowl.model.PostModel
import com.vallevia.fishbowl.model.SignType
import com.vallevia.fishbowl.model.TextResponse
import com.vallevia.fishbowl.model.ThreadModel
import com.vallevia.fishbowl.model.UserThreadModel
import com.vallevia.fishbowl.model.ViewHolderModel
import com.vallevia.fishbowl.model.chat.MessageData
import com.vallevia.fishbowl.model.network.backendErrors.chatError
import com.vallevia.fishbowl.model.network.contacts.BackendContactForInvites
import com.vallevia.fishbowl.model.network.contacts.BackendContactsBodyForInvites
import io.reactivex.Observable

class InviteController : ApiTask<Boolean>(){

    /**
     * Written inside the createThread stream and read by startChatWith's onDone; null until a
     * thread has been created.
     */
    var userThread :UserThreadModel? = null

    /**
     * Phone takes precedence, so a contact with both a phone and an email gets the SMS invite;
     * with neither, null is returned and sendInvite falls back to inviteUser.
     */
    private fun createInviteRequest(body: InviteContactBody): Observable<TextResponse>? {
        return if (!body.contact.phone.isNullOrEmpty()){
            ApiProvider.getFishbowlAPI().getSmsInviteData(body)
        } else if (!body.contact.email.isNullOrEmpty()) {
            ApiProvider.getFishbowlAPI().getEmailInviteData(body)
        } else {
            null
        }
    }

    /**
     * Used for contacts without an id: wraps the single contact in a share body tagged with source
     * share_post and the device country code.
     */
    private fun sharePostWithContact(invites: BackendContactForInvites, model : ViewHolderModel) {
        val contacts = ArrayList<BackendContactForInvites>()

        contacts.add(invites)

        val shareContacts = BackendContactsBodyForInvites()
        shareContacts.countryCode =
                AndroidUtils.getCountryCode(Navigator.getInstance().context)
        shareContacts.contacts = contacts
        shareContacts.setSource("share_post")

        buildRequest {
            submit(
                ApiProvider.getFishbowlAPI().sharePost(model.id, shareContacts)
            )
            // Only error responses that map to a chat error show a message; any other failure is
            // silent.
            onError = { _, response ->
                if(response != null) {
                    response.chatError()?.let { showMessage(it.titleRes, it.bodyRes) }
                }
            }
            onDone = {
                showMessage(R.string.your_post_has_been_shared)
            }
        }
    }

    /**
     * The first entry always references the model: type 3 with the post id for a PostModel,
     * otherwise type 5 with the comment id for a CommentModel; for any other model or null both
     * ids are null. A non-empty message adds a second entry of type 0 holding the text, so the
     * list has one or two entries.
     */
    fun buildMessages(invites: BackendContactForInvites, message: CharSequence?, model : ViewHolderModel?):List<MessageData>{
        val messageData = ArrayList<MessageData>()

        val isPost = model is PostModel
        val messageType = if (isPost) 3 else 5

        val post = if(model is PostModel){
            model
        } else {
            null
        }

        val postId = post?.id

        val comment = if(model is CommentModel){
            model
        } else {
            null
        }

        val commentId = comment?.id

        messageData.add(MessageData(messageType,null,null,postId,commentId))

        if (!TextUtils.isEmpty(message)) {
            val messageText = message.toString()
            messageData.add(MessageData(0, messageText))
        }
        return messageData
    }

    /**
     * Sends a one-element InviteUserBody with scope global and the device country code, and passes
     * the response's success flag to onSuccess.
     */
    fun inviteUser(contact: BackendContactForInvites){
        val invites = ArrayList<Invite>()

        invites.add(Invite(contact.id, contact.firstName, contact.lastName, contact.email, contact.phone, contact.type))

        val body = InviteUserBody(AndroidUtils.getCountryCode(Navigator.getInstance().context),
                "global",
                invites)

        buildRequest {
            submit(
                ApiProvider.getFishbowlAPI().sendInvites(body)
            )

            onNext = {
                onSuccess(it.success)
            }
        }

    }
    fun sendInvite(contact: BackendContactForInvites, context: Context){
        val body = InviteContactBody("global")
        body.contact = contact
        val request = createInviteRequest(body)
        val countryCode = KeyboardUtils.getCountryCode(context)
        // contacts of type 0 or 2 are sent the text only for the matching country codes, otherwise they are invited directly
        val inviteSent = request != null
            && ((contact.type != 0 && contact.type != 2)
                || StringUtils.isPrimaryCountry(countryCode) || StringUtils.isSecondaryCountry(countryCode))

        // Example: a type 1 contact with a phone always takes the direct route. A type 0 contact
        // takes it only for a primary or secondary country code and otherwise goes to inviteUser,
        // as does any contact with neither phone nor email.
        if(inviteSent){

            buildRequest {
                submit(
                    request!!
                )

                // The response's subject, not the request type, picks the channel: an empty
                // subject sends SMS text to the contact's phone, anything else opens an email to
                // the contact's address.
                onNext = {
                    if (TextUtils.isEmpty(it.subject)) {
                        Navigator.getInstance().sendSmsTo(contact.phone, it.text)
                    } else {
                        Navigator.getInstance().sendEmailWithRecipients(it.subject, it.text, arrayOf(contact.email))
                    }
                }
                onError = this@InviteController.onError
            }
            // Reported as soon as the request is set up, whatever its outcome; failures still
            // reach onError.
            onSuccess(true)
        } else {
            inviteUser(contact)
        }
    }

    fun startChatWith(
            contact: BackendContactForInvites, message: CharSequence? = null,
            model: ViewHolderModel? = null
    ) {
        // No thread can be created without an id, so with a model the post is shared instead, and
        // without one nothing happens.
        if(contact.id.isNullOrEmpty()) {
            if (model != null) {
                sharePostWithContact(contact, model)
            }
            return
        }

        // Only the ordinal of the chosen SignType goes into the ThreadModel, so the enum's order
        // determines the value sent.
        val signType = if(contact.contactType == 0){
            SignType.CONTACT_FIRST_LAST_NAME
        } else {
            SignType.FirstLastName
        }

        val body = ThreadModel(null, null, ActionEvent.ActionSource.DEFAULT.value,
                signType.ordinal, contact.id)

        buildRequest {
            submit(
                // creates the thread, then posts every message to it
                ApiProvider.getFishbowlAPI().createThread(body).flatMap { thread ->
                    userThread = thread
                    Observable.fromIterable(buildMessages(contact, message, model)).flatMap { messageData ->
                        ApiProvider.getFishbowlAPI().sendThreadMessage(thread.id, messageData)
                    }
                }
            )
            onError = { _, response ->
                if(response != null) {
                    response.chatError()?.let { showMessage(it.titleRes, it.bodyRes) }
                }
            }
            // Runs after every message send has completed; without a stored thread it does
            // nothing, and caching, tracking and navigation happen only when the thread has a
            // state.
            onDone = done@{
                val thread = userThread ?: return@done

                if(thread.threadState != null) {
                    val userThreadState = thread.threadState
                    userThreadState?.firstMessageSent = true

                    thread.users?.let { users ->
                        for(user in users) {

                            // Users without a sign are skipped; the others get their sign type
                            // value copied into signTypeValue, with an empty string when it is
                            // missing.
                            val sign = user.sign ?: continue

                            val signType = user.sign?.signType?.value ?: ""

                            sign.signTypeValue = signType
                        }
                    }

                    UserThreadCache.getInstance().addThread(thread)
                    thread.trackDmRequest()

                    Navigator.getInstance().openTextScreen(thread.id)
                }
            }
        }
    }

}
