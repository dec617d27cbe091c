/*
 * Shares an image of the ratings screen: a progress view is shown, a bitmap is built, and the
 * image is shared with the formatted share_ratings_extra text before the progress view is hidden.
 */
package app.callbacks

import android.content.Context
import com.twodoor.draletra.R
import com.velrefen.draletra.helpers.share.ShareHelper
import com.velrefen.draletra.databinding.BookRatingsFragmentBinding
import com.velrefen.draletra.hideView
import com.velrefen.draletra.showView
import com.velrefen.draletra.ui.ratings.fragment.BookRatingsFragment
import com.velrefen.draletra.ui.ratings.models.RatingModel

suspend fun shareRatingsJob(
    fragmentBinding: BookRatingsFragmentBinding,
    fragment: BookRatingsFragment,
    ratingList: List<RatingModel>,
    context: Context,
    shareText: String?
) {
    fragmentBinding.progressView.showView()
    val shareHelper = ShareHelper()
    // Section bitmaps for ratingList.size sections are composed only when some rating is above 0;
    // with ratings 0 and 0 the whole root view is captured as it is.
    val bitmap =  if (ratingList.any { it.rating > 0 }) {
        shareHelper.composeSectionBitmaps(
            fragment.binding,
            ratingList.size,
            fragment.resources
        )
    } else {
        ShareHelper.captureView((fragment.binding).root)
    }
    ShareHelper.shareBitmap(context, bitmap, "${fragment.getString(
        R.string.share_ratings_extra,shareText)}")
    fragmentBinding.progressView.hideView()
}
