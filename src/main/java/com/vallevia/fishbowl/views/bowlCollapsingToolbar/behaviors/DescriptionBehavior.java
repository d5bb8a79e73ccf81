/*
 * Moves and fades a LinearLayout as the AppBarLayout above it collapses. On the first change it
 * measures the child's starting Y and the bar's height. On each change it maps the bar's position
 * to a collapse percentage, moves the child up in proportion, and sets its alpha from how much of
 * the bar is still showing.
 */
package com.vallevia.fishbowl.views.bowlCollapsingToolbar.behaviors;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.vallevia.fishbowl.R;
import com.google.android.material.appbar.AppBarLayout;

public final class DescriptionBehavior extends CoordinatorLayout.Behavior<LinearLayout> {

    private float minOffset;

    private float maxOffset;

    private boolean initialized;

    private int initialY;

    private int dependencyHeight;

    private float collapseRange;

    private float endY;

    public DescriptionBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.BowlToolbarBehaviorStyleable);
        minOffset = array.getDimension(2, 0.0f);
        maxOffset = array.getDimension(4, 0.0f);
        array.recycle();
    }


    /**
     * Measured only once, so later layout changes do not shift the baseline.
     */
    private void initOffsets(LinearLayout child, View dependency) {
        if (!initialized) {
            initialY = (int) child.getY();
            int height = dependency.getHeight();
            dependencyHeight = height;
            initialized =   true;
            // endY is the full travel distance, so at 100 percent collapse the child sits at
            // maxOffset.
            this.endY = (float)this.initialY - this.maxOffset;
            this.collapseRange = (float)height - this.minOffset;
        }
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent,  LinearLayout child, View dependency) {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent,  LinearLayout child, View dependency) {
        this.initOffsets(child, dependency);
        float offset = (float)this.dependencyHeight + dependency.getY();
        offset = offset < this.minOffset ? this.minOffset : offset;
        // Collapse progress as a percentage of the collapse range
        float collapseProgress = ((float) this.dependencyHeight - offset) * 100.0F / this.collapseRange;
        // With height 200, an offset of 80 (40 percent) or less hides the child; an offset of 150
        // gives alpha 0.75.
        child.setAlpha(!(offset > (float) this.dependencyHeight * 0.4F) ? 0.0F : offset / (float) this.dependencyHeight);
        // Example: initialY 300, maxOffset 100, so endY is 200; at 50 percent the child moves up
        // 100, to Y 200.
        float scrollY = collapseProgress * this.endY / 100.0F;
        child.setY((float) this.initialY - scrollY);
        return true;
    }

}
