// Stand-in for the target-tooltip library (it.sephiroth.android.library.targettooltip:target-tooltip-library),
// which Maven Central does not serve. It keeps the tooltips that are open, by id, and takes them down when the
// app asks; only the members that the app calls are here.
package it.sephiroth.android.library.tooltip;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public final class Tooltip {

    private static final Map<Integer, Context> shown = new HashMap<>();

    private Tooltip() {
    }

    /** Takes down every open tooltip. */
    public static void removeAll(Context context) {
        shown.clear();
    }

    /** Takes down the open tooltip with this id; false when none was open. */
    public static boolean remove(Context context, int id) {
        return shown.remove(id) != null;
    }

    /** A tooltip for the builder's settings; it counts as open once shown. */
    public static TooltipView make(Context context, Builder builder) {
        return new TooltipView(context, builder);
    }

    public static final class TooltipView {
        private final Context context;
        private final Builder builder;

        TooltipView(Context context, Builder builder) {
            this.context = context;
            this.builder = builder;
        }

        public void show() {
            shown.put(builder.id, context);
        }
    }

    public enum Gravity { LEFT, RIGHT, TOP, BOTTOM, CENTER }

    /** Whether a touch inside or outside the tooltip closes it, and whether it consumes the touch. */
    public static final class ClosePolicy {
        boolean closeInside, consumeInside, closeOutside, consumeOutside;

        public ClosePolicy insidePolicy(boolean close, boolean consume) {
            closeInside = close;
            consumeInside = consume;
            return this;
        }

        public ClosePolicy outsidePolicy(boolean close, boolean consume) {
            closeOutside = close;
            consumeOutside = consume;
            return this;
        }
    }

    public static final class AnimationBuilder {
        public static final AnimationBuilder DEFAULT = new AnimationBuilder();
    }

    public static final class Builder {
        final int id;
        View anchor;
        Gravity gravity;
        ClosePolicy closePolicy;
        long showDuration;
        long showDelay;
        Typeface typeface;
        CharSequence text;
        boolean arrow;
        boolean overlay;
        int styleId;
        AnimationBuilder floatingAnimation;

        public Builder(int id) {
            this.id = id;
        }

        public Builder anchor(View view, Gravity gravity) {
            this.anchor = view;
            this.gravity = gravity;
            return this;
        }

        public Builder closePolicy(ClosePolicy policy, long milliseconds) {
            this.closePolicy = policy;
            this.showDuration = milliseconds;
            return this;
        }

        public Builder typeface(Typeface typeface) {
            this.typeface = typeface;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder withArrow(boolean arrow) {
            this.arrow = arrow;
            return this;
        }

        public Builder showDelay(long milliseconds) {
            this.showDelay = milliseconds;
            return this;
        }

        public Builder withOverlay(boolean overlay) {
            this.overlay = overlay;
            return this;
        }

        public Builder withStyleId(int styleId) {
            this.styleId = styleId;
            return this;
        }

        public Builder floatingAnimation(AnimationBuilder animation) {
            this.floatingAnimation = animation;
            return this;
        }

        public Builder build() {
            return this;
        }
    }
}
