/*
 * Draws a section header row whose gravity, text size, colours, background and optional bold style
 * all come from a SectionItem. bind stores the item and applies every setting in one pass.
 */
package com.vallevia.fishbowl.recycleViewUniversal.viewLayer.viewHolders.pushSettings;

import android.text.Html;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.vallevia.fishbowl.R;
import com.vallevia.fishbowl.ui.items.pushSettings.SectionItem;
import com.vallevia.fishbowl.recycleViewUniversal.kotlin.universalRecyclerView.RecyclerItem;
import com.vallevia.fishbowl.recycleViewUniversal.kotlin.universalRecyclerView.viewHolder.BaseViewHolder;

public class SectionViewHolder extends BaseViewHolder {

    @BindView(R.id.textView) TextView textView;
    @BindView(R.id.root) LinearLayout root;

    private SectionItem item;
    public SectionViewHolder(View view) {
        super(view);
    }

    public static SectionViewHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_section, parent, false);
        return new SectionViewHolder(view);
    }

    /**
     * The text is placed into the markup as is, so any tags inside it are parsed as well; for
     * example "Alerts" becomes <b>Alerts</b> and shows bold.
     */
    private Spanned toBoldHtml(String text) {
        String boldHtml = "<b>%s</b>";
        return Html.fromHtml(String.format(boldHtml, text));
    }

    private void bindData() {
        root.setGravity(item.getGravity());
        // Text size is read as sp, so it scales with the user's font setting.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,item.getTextSize());
        textView.setTextColor(ContextCompat.getColor(textView.getContext(), item.getTextColorRes()));
        root.setBackgroundColor(ContextCompat.getColor(root.getContext(), item.getBackgroundColorRes()));
        textView.setText(item.isBold() ? toBoldHtml(item.getText()) : item.getText());
        // 0 means no drawable; any other value replaces the background colour set above, which is
        // why the colour is set first.
        if (item.getBackgroundRes() != 0)
            root.setBackground(ContextCompat.getDrawable(getItemView().getContext(), item.getBackgroundRes()));
    }

    @Override
    public void bind(RecyclerItem recyclerItem) {
        this.item = (SectionItem)recyclerItem;
        bindData();
    }
}
