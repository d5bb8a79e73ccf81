/*
 * RecyclerView whose height is set by its tallest child. On each measure pass every current child
 * is measured with an unspecified height, and the largest height seen is kept in a field. Once
 * that value is nonzero it becomes an exact height spec for the normal measure pass.
 */
package com.vallevia.fishbowl.ui.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.rubensousa.gravitysnaphelper.OrientationAwareRecyclerView;

public final class CustomRecycleView extends OrientationAwareRecyclerView {
   /**
    * This value only grows and is never lowered, so the view keeps the tallest height seen even
    * after that child is gone.
    */
   private int maxChildHeight;

    public CustomRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Fixes the height to the tallest child measured so far.
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Unspecified mode lets each child report its natural height, free of the parent's limit.
        int wrapContentSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int count = this.getChildCount();

        for(int i = 0; i < count; i++) {
            View child = this.getChildAt(i);
            child.measure(widthSpec, wrapContentSpec);
            int childHeight = child.getMeasuredHeight();
            if (childHeight > this.maxChildHeight) {
                this.maxChildHeight = childHeight;
            }
        }

        StringBuilder message = new StringBuilder();
        timber.log.Timber.e(message.append("Size: ").append(this.getChildCount()).append(' ').append(this.maxChildHeight).toString(), new Object[0]);
        int maxChildHeight = this.maxChildHeight;
        // Zero means no child has reported a height yet, for example with no children, so the
        // incoming spec passes through unchanged.
        if (maxChildHeight != 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(maxChildHeight, MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthSpec, heightSpec);
    }
}
