/*
 * Displays a progress layout inside a dialog window with its own theme; onCreateView makes the
 * window background transparent so only the inflated layout is drawn, and there are no listeners
 * or views to clear.
 */
package app.dialogs

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.drawable.toDrawable
import com.vallevia.fishbowl.R
import app.base2.BaseFragment

class ProgressBarDialog : BaseFragment(R.style.ProgressDialogTheme) {

    override fun clearViews() = Unit

    override fun bindListeners() = Unit

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dialog?.window?.run {
            setBackgroundDrawable(Color.TRANSPARENT.toDrawable())
        }
        return inflater.inflate(R.layout.layout_progress_bar, container, false)
    }
}
