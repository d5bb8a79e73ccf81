/*
 * One invite-list contact for the universal recycler, drawn by ContactViewHolder. Every field is
 * fixed at construction except pressed, which starts false and changes only in onSendTap. That
 * call runs the send action at most once per item. isPressed together with getButtonState tells
 * which of the two button texts applies.
 */
package com.vallevia.fishbowl.ui.items.invites;

import android.view.ViewGroup;

import com.vallevia.fishbowl.recycleViewUniversal.kotlin.universalRecyclerView.RecyclerItem;
import com.vallevia.fishbowl.recycleViewUniversal.kotlin.universalRecyclerView.viewHolder.BaseViewHolder;
import com.vallevia.fishbowl.recycleViewUniversal.viewLayer.viewHolders.invites.ContactViewHolder;

/**
 * A contact to invite: name, initials, company, an optional extra label (-1 for none) and the
 * button's texts before and after the invite is sent.
 */
public class ContactItem implements RecyclerItem {

    /** The button's text once pressed and before. */
    public static class ButtonState {
        private final int pressedTextId;
        private final int unPressedTextId;

        public ButtonState(int pressedTextId, int unPressedTextId) {
            this.pressedTextId = pressedTextId;
            this.unPressedTextId = unPressedTextId;
        }

        public int getPressedTextId() {
            return pressedTextId;
        }

        public int getUnPressedTextId() {
            return unPressedTextId;
        }
    }

    private final String name;
    private final String initials;
    private final String company;
    private final int hardcodedTextRes;
    private final int hardcodedFlag;
    private final ButtonState buttonState;
    private final Runnable onSend;
    /**
     * Nothing resets this, so once sent, the same item cannot send again.
     */
    private boolean pressed;

    public ContactItem(String name, String initials, String company, int hardcodedTextRes, int hardcodedFlag,
                       ButtonState buttonState, Runnable onSend) {
        this.name = name;
        this.initials = initials;
        this.company = company;
        this.hardcodedTextRes = hardcodedTextRes;
        this.hardcodedFlag = hardcodedFlag;
        this.buttonState = buttonState;
        this.onSend = onSend;
    }

    public String getName() {
        return name;
    }

    public String getInitials() {
        return initials;
    }

    public String getCompany() {
        return company;
    }

    public int getHardcodedTextRes() {
        return hardcodedTextRes;
    }

    public int getHardcodedFlag() {
        return hardcodedFlag;
    }

    public ButtonState getButtonState() {
        return buttonState;
    }

    public boolean isPressed() {
        return pressed;
    }

    /** Sends the invite once; the button then shows its pressed text. */
    public void onSendTap() {
        // pressed is set before the action runs, so a repeated tap, during or after the send,
        // returns here.
        if (pressed) return;
        pressed = true;
        // With a null action the item is still marked pressed, and the button switches to its
        // pressed text.
        if (onSend != null) onSend.run();
    }

    @Override
    public BaseViewHolder createViewHolder(ViewGroup parent) {
        return ContactViewHolder.create(parent);
    }
}
