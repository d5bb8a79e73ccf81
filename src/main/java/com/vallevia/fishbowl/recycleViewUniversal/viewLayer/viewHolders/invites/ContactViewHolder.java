/*
 * Shows one contact row: initials on a coloured round avatar, the name, an optional company and
 * extra label, and a send button whose text and look follow the item's pressed state. bind stores
 * the item and draws it; a tap on the button tells the item, then draws the row again from the
 * same item.
 */
package com.vallevia.fishbowl.recycleViewUniversal.viewLayer.viewHolders.invites;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.OnClick;

import com.vallevia.fishbowl.R;
import app.support.ColorUtils;
import com.vallevia.fishbowl.ui.items.invites.ContactItem;
import com.vallevia.fishbowl.recycleViewUniversal.kotlin.universalRecyclerView.RecyclerItem;
import com.vallevia.fishbowl.recycleViewUniversal.kotlin.universalRecyclerView.viewHolder.BaseViewHolder;

public class ContactViewHolder extends BaseViewHolder {

    @BindDrawable(R.drawable.contacts_invite_button) Drawable inviteButtonDrawable;
    @BindDrawable(R.drawable.contacts_done_button) Drawable inviteDoneButtonDrawable;

    @BindView(R.id.contact_avatar_tv) TextView contactAvatarTv;
    @BindView(R.id.nameTextView) TextView nameTextView;
    @BindView(R.id.hardcoded_tv) TextView hardcodedTv;
    @BindView(R.id.companyTextView) TextView companyTextView;
    @BindView(R.id.add_contact_tv) TextView addContactTv;

    /**
     * Set by bind and read by every later draw and tap, so bind has to run before any click
     * reaches this holder.
     */
    private ContactItem item;

    public ContactViewHolder(View view) {
        super(view);

    }

    /**
     * Inflates without attaching to parent, because RecyclerView adds the view itself.
     */
    public static ContactViewHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_contact, parent, false);
        return new ContactViewHolder(view);
    }

    /**
     * Colour is chosen by divisibility tests of the row position in a fixed order. Even values win first: 14
     * gives 3, not 4. 35 gives 4, 15 gives 1, 9 gives 2, and 1 gives 0. The colour array needs at
     * least five entries.
     */
    private GradientDrawable createAvatarDrawable() {
        // Pick the avatar color from the position
        int index;
        // Before the holder is bound the position is NO_POSITION (-1); Java remainders keep the
        // sign, so -1 fails every test and maps to index 0.
        if (getBindingAdapterPosition() % 2 == 0)
            index = 3;
        else if (getBindingAdapterPosition() % 7 == 0)
            index = 4;
        else if (getBindingAdapterPosition() % 5 == 0)
            index = 1;
        else if (getBindingAdapterPosition() % 3 == 0)
            index = 2;
        else
            index = 0;
        int color = getItemView().getContext().getResources().getIntArray(R.array.user_avatar_colors)[index];

        // Both gradient stops share one colour, so the fill is solid; the corner radius is in
        // pixels and rounds the shape into a pill or circle.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] {color, color});
        gradientDrawable.setCornerRadius(100);
        return gradientDrawable;
    }

    private void bindViews() {
        nameTextView.setText(item.getName());
        // Both labels are resolved up front from the button state's resource ids; only the one
        // that matches isPressed is shown.
        String txt = getItemView().getContext().getString(item.getButtonState().getPressedTextId());
        String txt2 = getItemView().getContext().getString(item.getButtonState().getUnPressedTextId());
        if (item.isPressed()) {
            addContactTv.setText(txt);
            addContactTv.setTextColor(ColorUtils.getColor(R.color.white, getItemView().getContext()));
            addContactTv.setBackground(ContextCompat.getDrawable(getItemView().getContext(), R.drawable.oval_grey14));
        } else {
            addContactTv.setTextColor(ColorUtils.getColor(R.color.purple2, getItemView().getContext()));
            addContactTv.setText(txt2);
            addContactTv.setBackground(ContextCompat.getDrawable(getItemView().getContext(), R.drawable.btn_bg_ripple_white_stroke_purple_radius_100));
        }
        int hardcodedRes = item.getHardcodedTextRes();
        // -1 marks no label; the view then keeps any text an earlier bind gave it, but it is
        // hidden below.
        if (hardcodedRes != -1)
            hardcodedTv.setText(hardcodedRes);
        // The label is shown only with a real resource and a nonzero flag, so a label with flag 0
        // is set but stays hidden.
        boolean isHardcodedVisible = hardcodedRes != -1 && item.getHardcodedFlag() != 0;
        hardcodedTv.setVisibility(isHardcodedVisible ? View.VISIBLE : View.GONE);
        contactAvatarTv.setBackground(createAvatarDrawable());
        contactAvatarTv.setText(item.getInitials());
        String companyName = item.getCompany();
        // isEmpty is true for null and for the empty string, so either one hides the company line.
        if (TextUtils.isEmpty(companyName)) {
            companyTextView.setVisibility(View.GONE);
        } else {
            companyTextView.setVisibility(View.VISIBLE);
            companyTextView.setText(companyName);
        }
    }

    @Override
    public void bind(RecyclerItem item) {
        this.item = (ContactItem)item;
        bindViews();
    }

    /**
     * Redraws after onSendTap so the button text and background follow any state change the item
     * made.
     */
    @OnClick(R.id.add_contact_tv) public void onSendButtonTap() {
        item.onSendTap();
        bindViews();
    }
}
