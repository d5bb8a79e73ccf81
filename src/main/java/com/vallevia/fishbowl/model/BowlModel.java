/*
 * Serializable view-holder model for a bowl item: every constructor ends in BowlModel(int), which
 * passes the type with FeedItemType.TEXT to ViewHolderModel and also keeps its own mutable copy.
 */
package com.vallevia.fishbowl.model;

import com.vallevia.fishbowl.model.defmodels.ViewHolderModelType;
import com.vallevia.fishbowl.model.network.bowls.bowl.FeedItemType;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.Serializable;

public final class BowlModel extends ViewHolderModel implements Serializable {

    /**
     * setType changes only this copy, not the value already handed to the superclass.
     */
    private int type;

    public BowlModel(int type) {
        super(type, FeedItemType.TEXT);
        this.type = type;
    }

    public BowlModel() {
        // Mask 1 sets bit 0, so this always resolves to VIEW_HOLDER_ITEM and the 0 argument is
        // ignored.
        this(0, 1, null);
    }

    // Default-argument constructor: bit 0 of the mask selects the default type 12
    public BowlModel(int type, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? ViewHolderModelType.VIEW_HOLDER_ITEM : type);
    }

    public final int getType() {
        return type;
    }

    public final void setType(int type) {
        this.type = type;
    }
}
