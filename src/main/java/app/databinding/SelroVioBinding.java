/*
 * Wraps the activity_convo_room layout, a CoordinatorLayout with a toolbar and title, a topic
 * view, speaker and listener lists, action buttons and their containers, a tips view, a background
 * image and a ViewStub for an audio permission view. inflate builds the tree, with an overload
 * that has no parent, and passes it to bind. bind resolves twenty-one children by id in a fixed
 * order and builds the holder only if all of them are found. A missing child makes bind throw a
 * NullPointerException naming the first absent id, so no partly filled instance is ever returned.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.ui.customviews.ConvoButtonView;
import com.vallevia.fishbowl.ui.customviews.SelroVioTipsView;
import com.vallevia.fishbowl.ui.customviews.CustomMenuMessageIcon;
import com.vallevia.fishbowl.ui.customviews.DrawableTextView;

/**
 * Built only by bind, so each public view reference is non-null; the fields are final and never
 * reassigned.
 */
public final class SelroVioBinding implements ViewBinding {
    @NonNull private final CoordinatorLayout rootView;

    @NonNull
    public final LinearLayout actionsButtonContainer;

    /**
     * One of four ConvoButtonView fields, each found under its own a_cr_ id ending in _cbv; they
     * differ only by the id used in bind.
     */
    @NonNull
    public final ConvoButtonView becomeSpeakerContainer;

    @NonNull
    public final TextView isRecordingText;

    @NonNull
    public final LinearLayout leaveQuietlyContainer;

    @NonNull
    public final TextView leaveQuietlyText;

    @NonNull
    public final ConvoButtonView linksContainer;

    /**
     * Listeners and speakers are separate RecyclerViews found under distinct ids, so each can take
     * its own adapter.
     */
    @NonNull
    public final RecyclerView listenersList;

    /**
     * Declared as CustomMenuMessageIcon, so the child under a_cr_messages_container_cmmi must be
     * that type for the lookup's result to fit.
     */
    @NonNull
    public final CustomMenuMessageIcon messagesContainer;

    @NonNull
    public final ConvoButtonView muteMicroContainer;

    @NonNull
    public final LinearLayout raiseHandContainer;

    @NonNull
    public final TextView raiseHandImage;

    @NonNull
    public final TextView raiseHandText;

    @NonNull
    public final DrawableTextView roomTopic;

    /**
     * The ConvoButtonView and the FrameLayout below are looked up separately, under
     * a_cr_share_container_cbv and a_cr_share_container_fl, and are two distinct views.
     */
    @NonNull
    public final ConvoButtonView shareContainer;

    @NonNull
    public final FrameLayout shareContainerFrame;

    @NonNull
    public final RecyclerView speakersList;

    @NonNull
    public final SelroVioTipsView tipsView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView toolbarTitle;

    @NonNull
    public final ImageView bowlBackground;

    /**
     * Holds the ViewStub itself, not the layout it inflates; once inflated, a ViewStub is replaced
     * in the hierarchy, so this reference then no longer points at a view in the tree.
     */
    @NonNull
    public final ViewStub audioPermissionStub;

    private SelroVioBinding(@NonNull CoordinatorLayout rootView,
            @NonNull LinearLayout actionsButtonContainer,
            @NonNull ConvoButtonView becomeSpeakerContainer, @NonNull TextView isRecordingText,
            @NonNull LinearLayout leaveQuietlyContainer, @NonNull TextView leaveQuietlyText,
            @NonNull ConvoButtonView linksContainer, @NonNull RecyclerView listenersList,
            @NonNull CustomMenuMessageIcon messagesContainer,
            @NonNull ConvoButtonView muteMicroContainer,
            @NonNull LinearLayout raiseHandContainer, @NonNull TextView raiseHandImage,
            @NonNull TextView raiseHandText, @NonNull DrawableTextView roomTopic,
            @NonNull ConvoButtonView shareContainer, @NonNull FrameLayout shareContainerFrame,
            @NonNull RecyclerView speakersList, @NonNull SelroVioTipsView tipsView,
            @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle,
            @NonNull ImageView bowlBackground, @NonNull ViewStub audioPermissionStub) {
        this.rootView = rootView;
        this.actionsButtonContainer = actionsButtonContainer;
        this.becomeSpeakerContainer = becomeSpeakerContainer;
        this.isRecordingText = isRecordingText;
        this.leaveQuietlyContainer = leaveQuietlyContainer;
        this.leaveQuietlyText = leaveQuietlyText;
        this.linksContainer = linksContainer;
        this.listenersList = listenersList;
        this.messagesContainer = messagesContainer;
        this.muteMicroContainer = muteMicroContainer;
        this.raiseHandContainer = raiseHandContainer;
        this.raiseHandImage = raiseHandImage;
        this.raiseHandText = raiseHandText;
        this.roomTopic = roomTopic;
        this.shareContainer = shareContainer;
        this.shareContainerFrame = shareContainerFrame;
        this.speakersList = speakersList;
        this.tipsView = tipsView;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
        this.bowlBackground = bowlBackground;
        this.audioPermissionStub = audioPermissionStub;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SelroVioBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and false, so root gets no parent layout params and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SelroVioBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so that the returned root is the layout's own
        // CoordinatorLayout; parent, if given, only supplies layout params, and the addView below
        // does the attaching.
        View root = inflater.inflate(R.layout.activity_convo_room, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SelroVioBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing id is reported below.
        int id;
        // Each null lookup breaks out of this labeled block to the throw below, keeping in id the
        // id that failed; the return inside needs all twenty-one views.
        missingId: {
            id = R.id.a_cr_actions_button_container_ll;
            LinearLayout actionsButtonContainer = ViewBindings.findChildViewById(rootView, id);
            if (actionsButtonContainer == null) {
                break missingId;
            }

            id = R.id.a_cr_become_speaker_container_cbv;
            ConvoButtonView becomeSpeakerContainer = ViewBindings.findChildViewById(rootView, id);
            if (becomeSpeakerContainer == null) {
                break missingId;
            }

            id = R.id.a_cr_is_recording_tv;
            TextView isRecordingText = ViewBindings.findChildViewById(rootView, id);
            if (isRecordingText == null) {
                break missingId;
            }

            id = R.id.a_cr_leave_quietly_container_ll;
            LinearLayout leaveQuietlyContainer = ViewBindings.findChildViewById(rootView, id);
            if (leaveQuietlyContainer == null) {
                break missingId;
            }

            id = R.id.a_cr_leave_quietly_tv;
            TextView leaveQuietlyText = ViewBindings.findChildViewById(rootView, id);
            if (leaveQuietlyText == null) {
                break missingId;
            }

            id = R.id.a_cr_links_container_cbv;
            ConvoButtonView linksContainer = ViewBindings.findChildViewById(rootView, id);
            if (linksContainer == null) {
                break missingId;
            }

            id = R.id.a_cr_listeners_list_rv;
            RecyclerView listenersList = ViewBindings.findChildViewById(rootView, id);
            if (listenersList == null) {
                break missingId;
            }

            id = R.id.a_cr_messages_container_cmmi;
            CustomMenuMessageIcon messagesContainer = ViewBindings.findChildViewById(rootView, id);
            if (messagesContainer == null) {
                break missingId;
            }

            id = R.id.a_cr_mute_micro_container_cbv;
            ConvoButtonView muteMicroContainer = ViewBindings.findChildViewById(rootView, id);
            if (muteMicroContainer == null) {
                break missingId;
            }

            id = R.id.a_cr_raise_hand_container_ll;
            LinearLayout raiseHandContainer = ViewBindings.findChildViewById(rootView, id);
            if (raiseHandContainer == null) {
                break missingId;
            }

            // Declared as a TextView, so whatever widget sits under a_cr_raise_hand_image_rv must
            // be a TextView or a subclass of it.
            id = R.id.a_cr_raise_hand_image_rv;
            TextView raiseHandImage = ViewBindings.findChildViewById(rootView, id);
            if (raiseHandImage == null) {
                break missingId;
            }

            id = R.id.a_cr_raise_hand_tv;
            TextView raiseHandText = ViewBindings.findChildViewById(rootView, id);
            if (raiseHandText == null) {
                break missingId;
            }

            id = R.id.a_cr_room_topic_dtv;
            DrawableTextView roomTopic = ViewBindings.findChildViewById(rootView, id);
            if (roomTopic == null) {
                break missingId;
            }

            id = R.id.a_cr_share_container_cbv;
            ConvoButtonView shareContainer = ViewBindings.findChildViewById(rootView, id);
            if (shareContainer == null) {
                break missingId;
            }

            id = R.id.a_cr_share_container_fl;
            FrameLayout shareContainerFrame = ViewBindings.findChildViewById(rootView, id);
            if (shareContainerFrame == null) {
                break missingId;
            }

            id = R.id.a_cr_speakers_list_rv;
            RecyclerView speakersList = ViewBindings.findChildViewById(rootView, id);
            if (speakersList == null) {
                break missingId;
            }

            id = R.id.a_cr_tips_view_crtv;
            SelroVioTipsView tipsView = ViewBindings.findChildViewById(rootView, id);
            if (tipsView == null) {
                break missingId;
            }

            id = R.id.a_cr_toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.a_cr_toolbar_title_tv;
            TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) {
                break missingId;
            }

            // This id uses the a_cv_ prefix, unlike the a_cr_ ids above, so a search of the layout
            // for a_cr_ ids will not turn it up.
            id = R.id.a_cv_bowl_background_iv;
            ImageView bowlBackground = ViewBindings.findChildViewById(rootView, id);
            if (bowlBackground == null) {
                break missingId;
            }

            // The stub must still be uninflated when bind runs: an inflated ViewStub is gone from
            // the tree, so this lookup would return null and bind would throw.
            id = R.id.enable_audio_permission_vs;
            ViewStub audioPermissionStub = ViewBindings.findChildViewById(rootView, id);
            if (audioPermissionStub == null) {
                break missingId;
            }

            // The CoordinatorLayout cast runs only after every lookup succeeds; a root of another
            // type fails here with ClassCastException rather than the missing-id error.
            return new SelroVioBinding((CoordinatorLayout) rootView, actionsButtonContainer,
                    becomeSpeakerContainer, isRecordingText, leaveQuietlyContainer, leaveQuietlyText,
                    linksContainer, listenersList, messagesContainer, muteMicroContainer,
                    raiseHandContainer, raiseHandImage, raiseHandText, roomTopic, shareContainer,
                    shareContainerFrame, speakersList, tipsView, toolbar, toolbarTitle,
                    bowlBackground, audioPermissionStub);
        }
        // For example, if only a_cr_toolbar is missing, the seventeen lookups before it succeed,
        // id stops there, and the message gives that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
