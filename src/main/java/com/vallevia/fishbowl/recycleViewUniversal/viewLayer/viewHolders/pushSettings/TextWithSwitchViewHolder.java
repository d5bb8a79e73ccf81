/*
 * Shows a line of text with a switch, both read from a SwitchItem on bind, and writes each switch
 * change back into the bound item.
 */
package com.vallevia.fishbowl.recycleViewUniversal.viewLayer.viewHolders.pushSettings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.ui.items.pushSettings.SwitchItem;
import com.vallevia.fishbowl.recycleViewUniversal.kotlin.universalRecyclerView.RecyclerItem;
import com.vallevia.fishbowl.recycleViewUniversal.kotlin.universalRecyclerView.viewHolder.BaseViewHolder;

public class TextWithSwitchViewHolder extends BaseViewHolder {

    @BindView(R.id.textView) TextView textView;
    @BindView(R.id.switchView) SwitchCompat aSwitch;


    private SwitchItem item;
    public TextWithSwitchViewHolder(View view) {
        super(view);

        // The lambda reads the item field at each change, so after a rebind the toggles go to the
        // new item.
        aSwitch.setOnCheckedChangeListener((compoundButton, b) -> item.setChecked(b));
    }

    public static TextWithSwitchViewHolder create(ViewGroup parent) {
       View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_text_with_switch, parent, false);
        return new TextWithSwitchViewHolder(view);
    }

    private void bindData() {
        textView.setText(item.getText());
        textView.setTextColor(ContextCompat.getColor(textView.getContext(), item.getTextColorRes()));
        // setChecked fires the listener only when the state changes, and then the listener just
        // writes the item's own value back.
        aSwitch.setChecked(item.isChecked());
    }

    @Override
    public void bind(RecyclerItem item) {
        // The item is stored before drawing so that the listener sees it when setChecked fires.
        this.item = (SwitchItem)item;
        bindData();
    }
}
