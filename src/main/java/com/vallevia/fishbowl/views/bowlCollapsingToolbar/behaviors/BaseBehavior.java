/*
 * Base CoordinatorLayout behaviour that turns an AppBarLayout's scroll position into a collapse
 * percentage for a child view. On the first dependency change it records the child's starting Y
 * and the app bar's height once, and derives the collapse range and the child's travel distance
 * from them. On each change it computes the progress from the bar's current Y and passes it, with
 * the matching travel, to the subclass's applyProgress.
 */
package com.vallevia.fishbowl.views.bowlCollapsingToolbar.behaviors;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.vallevia.fishbowl.R;
import com.google.android.material.appbar.AppBarLayout;

public abstract class BaseBehavior<T extends View> extends CoordinatorLayout.Behavior<T> {

    /**
     * Once this is true, offsets stay fixed at the values from the first layout pass, even if
     * sizes change later.
     */
    private boolean measured;

    private float minOffset;

    private float startInset;

    private int childY;

    private int dependencyHeight;

    private float startRange;

    private float collapseRange;

    public BaseBehavior(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);

        // Indices 4 and 2 of the styleable are read as the start inset and the minimum offset.
        TypedArray array = ctx.obtainStyledAttributes(attrs, R.styleable.BowlToolbarBehaviorStyleable);

        startInset = array.getDimension(4, 0.0f);

        minOffset = array.getDimension(2, 0.0f);

        array.getDimension(1, 0.0f);
        array.recycle();
    }


    /**
     * progress runs from 0 to 100 percent of the collapse; inverseProgress is startRange scaled by
     * that percentage, in pixels.
     */
    protected abstract void applyProgress(T child, float progress, float inverseProgress);


    protected final void initOffsets(T child, View dependency) {
        if (measured)
            return;
        child.getHeight();
        childY = (int) child.getY();
        dependencyHeight = dependency.getHeight();
        measured = true;
        // collapseRange is how far the bar can shrink before it reaches minOffset; if it is zero,
        // the division below gives infinity or NaN.
        collapseRange = (float) dependencyHeight - minOffset;
        startRange = (float) childY - startInset;
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, T child, View dependency) {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, T child, View dependency) {
        if (!measured)
            initOffsets(child, dependency);
        // Example: height 200, minOffset 50, so range 150; bar Y -60 gives offset 140 and progress
        // 40. With childY 120 and inset 20, startRange is 100, so scrollY is 40.
        float offset = (float) dependencyHeight + dependency.getY();
        offset = offset < minOffset ? minOffset : offset;
        // Collapse progress as a percentage of the collapse range
        float collapseProgress = ((float) dependencyHeight - offset) * 100.0F / this.collapseRange;
        float scrollY = this.startRange * collapseProgress / 100.0F;
        applyProgress(child, collapseProgress, scrollY);
        return true;
    }
}
