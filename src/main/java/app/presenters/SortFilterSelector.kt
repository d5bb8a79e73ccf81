/*
 * Applies a chosen sort filter: it stores the filter on the presenter, closes the sheet through a
 * back press, then asks the view to reload the feed.
 */
package app.presenters

import com.vallevia.fishbowl.model.PostSortFilterEnum
import app.base2.BaseBottomSheetDialog

internal class SortFilterSelector(
    private val presenter: PostDetailsPresenter
) : (BaseBottomSheetDialog<*>, PostSortFilterEnum) -> Unit {

    override operator fun invoke(dialog: BaseBottomSheetDialog<*>, filter: PostSortFilterEnum) {
        presenter.sortFilter = filter
        dialog.onBackPressed()
        presenter.view.reloadFeed()
    }
}
