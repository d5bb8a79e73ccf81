/*
 * Binds the five views of the badge description dialog into its fields and clears them again. The
 * constructor looks up each view by id under the source view. Every lookup is required, so a
 * layout that is missing any of these ids, or holds the wrong view type, throws an exception at
 * bind time. unbind may run once; it drops the dialog reference and nulls all five fields.
 */
package com.vallevia.fishbowl.ui.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallevia.fishbowl.R;

public final class BadgeDescriptionDialog_ViewBinding implements Unbinder {
    private BadgeDescriptionDialog target;

    public BadgeDescriptionDialog_ViewBinding(BadgeDescriptionDialog target, View source) {
        this.target = target;

        target.badgeIconIv = Utils.findRequiredViewAsType(source, R.id.badge_icon_iv, "field 'badgeIconIv'", ImageView.class);
        target.badgeNameTv = Utils.findRequiredViewAsType(source, R.id.badge_name_tv, "field 'badgeNameTv'", TextView.class);
        target.bowlNameTv = Utils.findRequiredViewAsType(source, R.id.bowl_name_tv, "field 'bowlNameTv'", TextView.class);
        target.badgeDescriptionTv = Utils.findRequiredViewAsType(source, R.id.badge_description_tv, "field 'badgeDescriptionTv'", TextView.class);
        target.badgeInfoIv = Utils.findRequiredViewAsType(source, R.id.badge_info_iv, "field 'badgeInfoIv'", ImageView.class);
    }

    @Override
    public void unbind() {
        BadgeDescriptionDialog target = this.target;
        // A repeated unbind throws because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.badgeIconIv = null;
        target.badgeNameTv = null;
        target.bowlNameTv = null;
        target.badgeDescriptionTv = null;
        target.badgeInfoIv = null;
    }
}
