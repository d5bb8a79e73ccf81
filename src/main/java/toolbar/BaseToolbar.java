package toolbar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.Toolbar;

/**
 * A toolbar that inflates its own title view; setToolbarTitle hands the text to the subclass's
 * setTitle.
 */
public abstract class BaseToolbar extends Toolbar {

    public BaseToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void setTitle(String title);

    public void setToolbarTitle(String title) {
        setTitle(title);
    }
}
