package fragments;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * What a screen part registers with ActivityManager as the part on top: a fragment whose view is
 * the part's own view (the home screen's toolbar registers itself this way), so views looked up
 * in the top fragment are looked up in that part.
 */
public class BaseFragment extends Fragment {

    private final View content;

    public BaseFragment(View content) {
        this.content = content;
    }

    @Nullable
    @Override
    public View getView() {
        return content;
    }
}
