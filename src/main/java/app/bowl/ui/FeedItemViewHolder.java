/*
 * Holds the state of one post-list row: the bound item, a weak link to its adapter, the item's
 * adapter position at bind time, and the listeners and display flags that the adapter sets through
 * the setters. bindModel stores the item, clears any comment set for an earlier item, records the
 * position, then runs bindCommonViews followed by bindClickListeners; subclasses override the
 * first and call bindItemView for the like and reply buttons. Each click handler reads the fields
 * when the tap happens, not when it is bound, so listeners set after binding still take effect.
 * The text binder made in the constructor is started by resetIndicators and stopped by
 * onViewDetached.
 */
package app.bowl.ui;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.model.CommentModel;
import com.vallevia.fishbowl.model.PostModel;
import com.vallevia.fishbowl.model.ReactionType;
import com.vallevia.fishbowl.model.ViewHolderModel;
import com.vallevia.fishbowl.model.network.Card;
import com.vallevia.fishbowl.model.network.bowls.BackendBowl;

import java.lang.ref.WeakReference;

import app.support.VerifyEmailDialogLauncher;
import app.util.EmojiPopupKt;
import app.util.StringUtilsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Row of the post lists (home feed, bowl feed, post details, search results). The adapter hands it
 * the listeners and flags of its list when the row is made, and each {@link #bindModel} keeps the
 * item and fills the row: {@link #bindCommonViews} first, then {@link #bindClickListeners}.
 */
public abstract class FeedItemViewHolder extends RecyclerView.ViewHolder {

    /** What a row asks of the screen that lists it. */
    public interface ItemActionListener {
        /**
         * Receives the live adapter position at the moment of the long press, which is
         * RecyclerView.NO_POSITION (-1) when the row is no longer bound.
         */
        void openOptionsDialog(int position, @Nullable ViewHolderModel model);

        void openMoreDialog(int position, @Nullable ViewHolderModel model);

        /** A tap on the like button: the reaction is set, or taken back when it is already set. */
        void reactToPost(@Nullable ViewHolderModel model, @NonNull ReactionType reactionType);

        void share(@Nullable ViewHolderModel model);

        /** A reaction picked from the reaction popup. */
        void selectReaction(@Nullable ViewHolderModel model, @NonNull ReactionType reactionType);

        /** True while the row holds the touch (a popup or a slider is open). */
        void setLoading(boolean isLoading);

        /** A tap on the author. */
        void trackPostView(@NonNull ViewHolderModel model);

        void openBranchLink(@NonNull String branchLink);

        /** A tap on the row: opens the item. */
        void sendPostUpdate(int type, int pos, @Nullable ViewHolderModel model);
    }

    public interface ReplyTextListener {
        void openPostUrl(@NonNull ViewHolderModel item, @NonNull String url);
    }

    /**
     * The reply button passes this listener and the row's model to ModelListenerCaller, and does
     * so only when both are non-null.
     */
    public interface ReplyListener {
        void onReply(@NonNull ViewHolderModel model);
    }

    /**
     * Gets the comment stored by bindCommentUnderPost when the row is tapped; while that comment
     * is set and this listener exists, sendPostUpdate is not called.
     */
    public interface CommentListener {
        void onComment(@NonNull CommentModel comment);
    }

    public interface PinListener {
        void onPinClick(@Nullable PostModel post, boolean isFullScreen);
    }

    public interface BowlClickListener {
        void onBowlClicked(@NonNull String bowlId);
    }

    public interface CardListener {
        void onCardClick(@NonNull Card card);
    }

    public interface TutorialListener {
        void onOpenBowls();

        void onModelTap(@NonNull ViewHolderModel model);
    }

    public interface DismissListener {
        void onDismiss();
    }

    /**
     * Null before the first bind and after onUnbind, and every action listener call passes
     * whatever it holds at that moment.
     */
    private ViewHolderModel model;
    /**
     * Held weakly, so the row does not by itself keep the adapter reachable; bindModel replaces it
     * on each bind, and it may wrap null.
     */
    private WeakReference<RecyclerView.Adapter<?>> adapterRef;
    /**
     * Adapter position captured at bind time, or -1 when unbound. It differs from the live
     * position once items shift: a row bound at 4 reads 5 live after an insert above it, but index
     * stays 4.
     */
    private int index = -1;
    /**
     * Cleared by every bindModel, so bindCommentUnderPost must be called after bindModel or the
     * comment is lost.
     */
    private CommentModel commentUnderPost;
    /**
     * Created once per holder and kept across rebinds; only its start and stop are driven from
     * here.
     */
    private final PostTextBinder textHandler;

    private ItemActionListener actionListener;
    private ReplyTextListener replyTextListener;
    private CardListener cardListener;
    private TutorialListener tutorialListener;
    private BowlClickListener bowlClickListener;
    private DismissListener dismissListener;
    private ReplyListener replyListener;
    private CommentListener commentListener;
    private PinListener pinListener;
    private Function0<Unit> placeholderCallback;
    private Function2<BackendBowl, Integer, Unit> onBowlAction;
    private Function0<Unit> onClosed;
    private Function0<Unit> onTap;
    private Function0<Unit> onReplyTap;

    private BackendBowl bowl;
    private String sourceTag;
    private Integer spanPosition;
    private float elevation2;
    private boolean replyDisabled;
    private boolean faded;
    private boolean showSubCommentSpace;
    private boolean inBowl;
    private boolean pinBlocked;
    /**
     * The two action flags start true and every other flag starts false, until the adapter sets
     * them.
     */
    private boolean actionsVisible = true;
    private boolean highlighted;
    private boolean locked;
    private boolean actionsEnabled = true;

    protected FeedItemViewHolder(@NonNull View itemView) {
        super(itemView);
        textHandler = new PostTextBinder(this);
    }

    /** Keeps the item and the adapter that shows it, then fills the row. */
    public void bindModel(@Nullable ViewHolderModel model, @Nullable RecyclerView.Adapter<?> adapter) {
        this.model = model;
        this.commentUnderPost = null;
        this.adapterRef = new WeakReference<>(adapter);
        // Read during binding, when the holder already has its position, so this is the item's
        // position at this bind.
        this.index = getBindingAdapterPosition();
        // Views are filled before the listeners are set, so an override of bindCommonViews cannot
        // rely on listeners that this bind has not yet set.
        bindCommonViews();
        bindClickListeners();
    }

    /** Fills the row's views from the item. */
    public void bindCommonViews() {
    }

    /**
     * A tap on the row opens the item (or, for a post found through one of its comments, that
     * comment), a long press its options.
     */
    public void bindClickListeners() {
        // Replaces the listener from the previous bind, so a recycled row never keeps a handler
        // for its old item.
        itemView.setOnClickListener(view -> {
            if (commentUnderPost != null && commentListener != null) {
                commentListener.onComment(commentUnderPost);
            } else if (actionListener != null) {
                // The first argument is the live position at tap time and the second is the
                // position recorded at bind time.
                actionListener.sendPostUpdate(getBindingAdapterPosition(), index, model);
            }
        });
        itemView.setOnLongClickListener(view -> {
            // Without a listener the long press is left unconsumed, so the view treats it as
            // unhandled.
            if (actionListener == null) return false;
            actionListener.openOptionsDialog(getBindingAdapterPosition(), model);
            return true;
        });
    }

    /** Rows that show their item's reactions and replies bind them here, after their own views. */
    public void bindItemView(@NonNull View view) {
        View likeButton = view.findViewById(R.id.like_container_ll);
        // Reply-disabled rows get no like listeners set here, so tapping or long-pressing like
        // sets nothing through this method.
        if (likeButton != null && !replyDisabled) {
            likeButton.setOnClickListener(this::onLikeClick);
            likeButton.setOnLongClickListener(this::showLikePopup);
        }
        View replyButton = view.findViewById(R.id.reply_container_ll);
        if (replyButton != null) {
            // Shown only for comment rows with replies allowed; posts always hide it.
            replyButton.setVisibility(replyDisabled || !isComment() ? View.GONE : View.VISIBLE);
            replyButton.setOnClickListener(v -> {
                if (replyListener != null && model != null) ModelListenerCaller.INSTANCE.invoke(replyListener, model);
            });
        }
    }

    public void bindAdditionalViews(@NonNull View view) {
        bindItemView(view);
    }

    /** A post found by a search through one of its comments: that comment, which a tap opens. */
    public void bindCommentUnderPost(@Nullable CommentModel comment) {
        commentUnderPost = comment;
    }

    /** A tap on like: the item's own reaction, or a like when it has none. */
    public void onLikeClick(@NonNull View likeView) {
        if (actionListener == null || model == null) return;
        // An item that already has a reaction sends that same type, which the listener takes as
        // withdrawing it; an item with none sends LIKE.
        ReactionType type = model.getReactionType() != null ? model.getReactionType() : ReactionType.LIKE;
        actionListener.reactToPost(model, type);
    }

    /** Opens the reaction popup above the anchor; the picked reaction goes to onReactionChosen. */
    public boolean showLikePopup(@NonNull View anchor) {
        // The popup is placed in screen coordinates from the anchor's visible bounds, three anchor
        // heights above its top: an anchor with top 900 and height 60 puts the popup at y 720.
        Rect bounds = new Rect();
        anchor.getGlobalVisibleRect(bounds);
        EmojiPopupKt.showEmojiPopup(anchor, bounds.left, bounds.top - bounds.height() * 3, visible -> {
            // Reports the popup opening and closing, so the screen can hold off other touch
            // handling while it is open.
            if (actionListener != null) actionListener.setLoading(visible);
            return Unit.INSTANCE;
        }, type -> {
            onReactionChosen(type);
            return Unit.INSTANCE;
        }, 0);
        // Returning true consumes the long press, so no click follows it.
        return true;
    }

    public void onReactionClick() {
        // Anchors the popup on the whole row instead of the like button.
        showLikePopup(itemView);
    }

    /** A reaction picked from the popup. */
    @Nullable
    public Unit onReactionChosen(@NonNull ReactionType type) {
        // Passes the current model, which may be null if the row was unbound while the popup was
        // open; the method always returns Unit.INSTANCE.
        if (actionListener != null) actionListener.selectReaction(model, type);
        return Unit.INSTANCE;
    }

    @NonNull
    public String formatShareCount(int count, @NonNull Context context) {
        // A zero count shows the share label instead of a number; any other count goes to
        // formatCount.
        return count == 0 ? context.getString(R.string.share) : StringUtilsKt.formatCount(count);
    }

    public void showVerifyEmailDialog() {
        // Passes the bowl that was set on the row, which is null unless setBowl was called.
        VerifyEmailDialogLauncher.INSTANCE.showVerifyEmailDialog(bowl);
    }

    /** Called when the adapter makes the row, before it hands on its listeners. */
    public void onUnbind() {
        // Resets only the item and its position; listeners, flags and any comment under post stay
        // as they were.
        model = null;
        index = -1;
    }

    /** The row came on screen again. */
    public void resetIndicators() {
        // Pairs with onViewDetached: the binder is started when the row comes on screen and
        // stopped when it is recycled.
        textHandler.onStart();
    }

    /** The row was recycled: requests made for its item end. */
    public void onViewDetached() {
        textHandler.onStop();
    }

    public boolean isComment() {
        // False when model is null, so an unbound row counts as a post and hides its reply button.
        return model instanceof CommentModel;
    }

    @Nullable
    public ViewHolderModel getModel() {
        return model;
    }

    /**
     * Changes the item without refilling views or updating index; call bindModel to show the new
     * item.
     */
    public void setModel(@Nullable ViewHolderModel model) {
        this.model = model;
    }

    @Nullable
    public WeakReference<RecyclerView.Adapter<?>> getAdapterRef() {
        return adapterRef;
    }

    public int getIndex() {
        return index;
    }

    @NonNull
    public PostTextBinder getTextHandler() {
        return textHandler;
    }

    @Nullable
    public ItemActionListener getActionListener() {
        return actionListener;
    }

    public void setActionListener(@Nullable ItemActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Nullable
    public ReplyTextListener getReplyTextListener() {
        return replyTextListener;
    }

    public void setReplyTextListener(@Nullable ReplyTextListener replyTextListener) {
        this.replyTextListener = replyTextListener;
    }

    @Nullable
    public CardListener getCardListener() {
        return cardListener;
    }

    public void setCardListener(@Nullable CardListener cardListener) {
        this.cardListener = cardListener;
    }

    @Nullable
    public TutorialListener getTutorialListener() {
        return tutorialListener;
    }

    public void setTutorialListener(@Nullable TutorialListener tutorialListener) {
        this.tutorialListener = tutorialListener;
    }

    @Nullable
    public BowlClickListener getBowlClickListener() {
        return bowlClickListener;
    }

    public void setBowlClickListener(@Nullable BowlClickListener bowlClickListener) {
        this.bowlClickListener = bowlClickListener;
    }

    @Nullable
    public DismissListener getDismissListener() {
        return dismissListener;
    }

    public void setDismissListener(@Nullable DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Nullable
    public ReplyListener getReplyListener() {
        return replyListener;
    }

    public void setReplyListener(@Nullable ReplyListener replyListener) {
        this.replyListener = replyListener;
    }

    @Nullable
    public CommentListener getCommentListener() {
        return commentListener;
    }

    public void setCommentListener(@Nullable CommentListener commentListener) {
        this.commentListener = commentListener;
    }

    @Nullable
    public PinListener getPinListener() {
        return pinListener;
    }

    public void setPinListener(@Nullable PinListener pinListener) {
        this.pinListener = pinListener;
    }

    @Nullable
    public Function0<Unit> getPlaceholderCallback() {
        return placeholderCallback;
    }

    public void setPlaceholderCallback(@Nullable Function0<Unit> placeholderCallback) {
        this.placeholderCallback = placeholderCallback;
    }

    @Nullable
    public Function2<BackendBowl, Integer, Unit> getOnBowlAction() {
        return onBowlAction;
    }

    public void setOnBowlAction(@Nullable Function2<BackendBowl, Integer, Unit> onBowlAction) {
        this.onBowlAction = onBowlAction;
    }

    @Nullable
    public Function0<Unit> getOnClosed() {
        return onClosed;
    }

    public void setOnClosed(@Nullable Function0<Unit> onClosed) {
        this.onClosed = onClosed;
    }

    @Nullable
    public Function0<Unit> getOnTap() {
        return onTap;
    }

    public void setOnTap(@Nullable Function0<Unit> onTap) {
        this.onTap = onTap;
    }

    @Nullable
    public Function0<Unit> getOnReplyTap() {
        return onReplyTap;
    }

    public void setOnReplyTap(@Nullable Function0<Unit> onReplyTap) {
        this.onReplyTap = onReplyTap;
    }

    @Nullable
    public BackendBowl getBowl() {
        return bowl;
    }

    public void setBowl(@Nullable BackendBowl bowl) {
        this.bowl = bowl;
    }

    /** The search text that the row highlights; null outside search. */
    @Nullable
    public String getSourceTag() {
        return sourceTag;
    }

    public void setSourceTag(@Nullable String sourceTag) {
        this.sourceTag = sourceTag;
    }

    @Nullable
    public Integer getSpanPosition() {
        return spanPosition;
    }

    /**
     * Stores the value that getSpanPosition returns, even though the setter's name differs.
     */
    public void setPosition(@Nullable Integer spanPosition) {
        this.spanPosition = spanPosition;
    }

    public float getElevation2() {
        return elevation2;
    }

    public void setElevation2(float elevation2) {
        this.elevation2 = elevation2;
    }

    public boolean isReplyDisabled() {
        return replyDisabled;
    }

    public void setReplyDisabled(boolean replyDisabled) {
        this.replyDisabled = replyDisabled;
    }

    public boolean isFaded() {
        return faded;
    }

    public void setFaded(boolean faded) {
        this.faded = faded;
    }

    public boolean getShowSubCommentSpace() {
        return showSubCommentSpace;
    }

    public void setShowSubCommentSpace(boolean showSubCommentSpace) {
        this.showSubCommentSpace = showSubCommentSpace;
    }

    public boolean isInBowl() {
        return inBowl;
    }

    public void setInBowl(boolean inBowl) {
        this.inBowl = inBowl;
    }

    public boolean isPinBlocked() {
        return pinBlocked;
    }

    public void setPinBlocked(boolean pinBlocked) {
        this.pinBlocked = pinBlocked;
    }

    public boolean isActionsVisible() {
        return actionsVisible;
    }

    public void setActionsVisible(boolean actionsVisible) {
        this.actionsVisible = actionsVisible;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean getActionsEnabled() {
        return actionsEnabled;
    }

    public void setActionsEnabled(boolean actionsEnabled) {
        this.actionsEnabled = actionsEnabled;
    }
}
