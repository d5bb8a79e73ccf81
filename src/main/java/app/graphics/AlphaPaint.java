/*
 * A Paint whose alpha setter clamps the value to 0–255. Below Android R, it writes the alpha into
 * the top byte of the current color instead of calling the superclass. Text locale changes are
 * ignored.
 */
package app.graphics;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.LocaleList;

import androidx.annotation.NonNull;

import androidx.core.math.MathUtils;

public class AlphaPaint extends Paint {
    public AlphaPaint() {
        super();
    }

    public AlphaPaint(int color) {
        super(color);
    }

    public AlphaPaint(PorterDuff.Mode porterDuffMode) {
        this();
        this.setXfermode(new PorterDuffXfermode(porterDuffMode));
    }

    public AlphaPaint(int color, PorterDuff.Mode porterDuffMode) {
        this(color);
        this.setXfermode(new PorterDuffXfermode(porterDuffMode));
    }

    @Override
    public void setAlpha(int a) {
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            int c = this.getColor();
            a = MathUtils.clamp(a, 0, 255);
            // For example, a = 300 clamps to 255 and shifts to 0xFF000000. That is ORed with the
            // color's low 24 bits, so RGB is kept and only alpha changes.
            int colorAlpha = a << 24;
            c = (c & 0x00FFFFFF);
            this.setColor(colorAlpha | c);
        } else {
            super.setAlpha(MathUtils.clamp(a, 0, 255));
        }
    }

    @Override
    public void setTextLocales(@NonNull LocaleList locales) {
        // does nothing
    }
}
