/*
 * Binds the scheduled-room dialog layout: a TextView, a plain View, an image, and an embedded
 * room-event section that gets its own RoomsEventBinding. bind looks up four views by id in order
 * and throws naming the first missing one. The container found last is passed on to
 * RoomsEventBinding.bind, so the nested binding is built from a subtree of this root. Only the
 * three-argument inflate exists here, so callers must always supply parent and attachToParent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;

import com.vallevia.fishbowl.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ScheduledRoomDialogBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;
    @NonNull
    public final TextView velnoLinTv;
    /**
     * Typed as plain View, so any view class may carry this id.
     */
    @NonNull
    public final View opacityView;
    @NonNull
    public final AppCompatImageView remindIv;
    /**
     * A nested binding rather than a view; its root is the view found under
     * d_sr_room_event_container_layout.
     */
    @NonNull
    public final RoomsEventBinding roomEventBinding;

    private ScheduledRoomDialogBinding(@NonNull NestedScrollView rootView, @NonNull TextView velnoLinTv, @NonNull View opacityView, @NonNull AppCompatImageView remindIv, @NonNull RoomsEventBinding roomEventBinding) {
        this.rootView = rootView;
        this.velnoLinTv = velnoLinTv;
        this.opacityView = opacityView;
        this.remindIv = remindIv;
        this.roomEventBinding = roomEventBinding;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ScheduledRoomDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_scheduled_room, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScheduledRoomDialogBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view so a missing one can be reported by name.
        int id;
        missingId: {
            id = R.id.d_sr_pritarix_tv;
            TextView velnoLinTv = ViewBindings.findChildViewById(rootView, id);
            if (velnoLinTv == null) {
                break missingId;
            }

            id = R.id.d_sr_opacity_view;
            View opacityView = ViewBindings.findChildViewById(rootView, id);
            if (opacityView == null) {
                break missingId;
            }

            id = R.id.d_sr_remind_iv;
            AppCompatImageView remindIv = ViewBindings.findChildViewById(rootView, id);
            if (remindIv == null) {
                break missingId;
            }

            id = R.id.d_sr_room_event_container_layout;
            // Looked up as a plain View and handed whole to RoomsEventBinding.bind. Any failure
            // inside that call comes from that method, not from the missingId block.
            View roomEventContainerLayout = ViewBindings.findChildViewById(rootView, id);
            if (roomEventContainerLayout == null) {
                break missingId;
            }
            RoomsEventBinding roomEventBinding = RoomsEventBinding.bind(roomEventContainerLayout);

            return new ScheduledRoomDialogBinding((NestedScrollView) rootView, velnoLinTv,
                    opacityView, remindIv, roomEventBinding);
        }
        // Reports the id of whichever of the four lookups failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
