/*
 * Creates a shimmer placeholder holder from the user-shimmer layout. A null parent throws, because
 * of the !! dereference.
 */
package app.fragments

import android.view.LayoutInflater
import android.view.ViewGroup
import app.bowl.ui.ShimmerViewHolder2
import app.databinding.UserShimmerBinding

object ShimmerHolderFactory: (ViewGroup?) -> ShimmerViewHolder2<UserShimmerBinding> {
    override fun invoke(parent: ViewGroup?): ShimmerViewHolder2<UserShimmerBinding> {
        return ShimmerViewHolder2(UserShimmerBinding.inflate( LayoutInflater.from(parent!!.context), parent, false))
    }
}
