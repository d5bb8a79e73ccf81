/*
 * Binds a section header from a TitleModel: an optional left image, the title, an optional
 * subtitle, and a "view all" text that appears only when the model has a click callback. The
 * handler set in bindListeners reads the model at tap time, so it follows whatever model was bound
 * last.
 */
package app.bowl.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.vallevia.fishbowl.R.id as ViewIds
import app.base.BaseModel
import app.base.BaseViewHolder
import app.util.ViewUtils
import com.vallevia.fishbowl.model.TitleModel

class SectionTitleViewHolder(private val view: View) : BaseViewHolder<BaseModel, TitleModel>(view) {

    override fun bindListeners() {
        view.findViewById<TextView>(ViewIds.viewAll).setOnClickListener { view ->
            model?.let { model ->
                model.onTitleClickListener?.invoke(view, model)
            }

        }
    }

    override fun createPresenter(): BaseModel? {
        return null
    }

    override fun bind(model: TitleModel?) {
        super.bind(model)
        view.findViewById<ImageView>(ViewIds.leftImage).apply {
            model?.let {
                it.imageResLeftId?.let { resId ->
                    setBackgroundResource(resId)
                }
            }
            // Visibility is set even when there is no id, so a recycled row hides its image. The
            // old background stays on the view but is not shown.
            ViewUtils.setVisible(this, model?.imageResLeftId != null)

        }
        view.findViewById<TextView>(ViewIds.sectionTitle).text = model?.title
        view.findViewById<TextView>(ViewIds.subTitle).apply {
            text = model?.subTitle
            // The subtitle is hidden when its text is null or empty.
            ViewUtils.setVisible(this, text.isNullOrEmpty().not())
        }

        view.findViewById<TextView>(ViewIds.viewAll).apply {
            ViewUtils.setVisible(this, model?.onTitleClickListener != null)
        }

    }


    override fun unbind() = Unit
}
