/*
 * Inflates the book ratings fragment layout and builds its view binding by finding each required
 * child view by id, one after another in a fixed order. Before each lookup the id is stored in
 * missingId, so when a lookup returns null the nested ifs fall through to a throw that names that
 * id. The views inside book_container are found within that container and wrapped in a nested
 * BookRatingsBookContainerBinding before the lookups go back to root. title_tv and top_bar_divider
 * must exist but are not kept in the binding.
 */
package app.callbacks

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.makeramen.roundedimageview.RoundedImageView
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.BookRatingsBookContainerBinding
import com.velrefen.draletra.databinding.BookRatingsFragmentBinding
import com.velrefen.draletra.ui.customViews.TopBarInsetPaddingLayout
import com.willy.ratingbar.ScaleRatingBar

/**
 * The object is itself a function of (inflater, parent, attach) returning the binding, so it can
 * be passed wherever such an inflate function is expected.
 */
object BookRatingsBinding : ( LayoutInflater, ViewGroup?, Boolean) -> BookRatingsFragmentBinding {

    /**
     * Returns the binding only when every required view is found, and otherwise throws
     * NullPointerException naming the first missing id. Passing p3 as true requires a non-null p2.
     */
    override fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): BookRatingsFragmentBinding {
        // The view is inflated with attachToRoot false so that root stays the returned view, while
        // p2 still supplies its layout params; attaching is done by hand just below.
        val root = p1.inflate(R.layout.book_ratings_fragment, p2, false)
        if (p3) {
            // With p3 true and a null parent, the !! throws before any view lookup runs.
            p2!!.addView(root)
        }
        // id of the view currently looked up, named in the error if it is missing
        var missingId = R.id.add_ratings_img
        // The first null lookup ends the chain, so only the first missing view in this order is
        // reported, even if later ones are missing too.
        val addRatingsImg = ViewBindings.findChildViewById<ImageView>(root, R.id.add_ratings_img)
        if (addRatingsImg != null) {
            missingId = R.id.all_ratings_tv
            val allRatingsTv = ViewBindings.findChildViewById<TextView>(root, R.id.all_ratings_tv)
            if (allRatingsTv != null) {
                missingId = R.id.book_container
                // Kept as a plain View here because it is cast to ConstraintLayout only when the
                // nested binding is built.
                val bookContainer = ViewBindings.findChildViewById<View>(root, R.id.book_container)
                if (bookContainer != null) {
                    // This lookup searches inside bookContainer, not root. missingId is not
                    // updated before it; the else branch records book_author_tv when it fails.
                    val bookAuthorTv = ViewBindings.findChildViewById<TextView>(bookContainer, R.id.book_author_tv)
                    if (bookAuthorTv != null) {
                        // View.findViewById also matches the view itself when its own id equals
                        // the argument, so this checks that the container carries the
                        // book_container id. On failure missingId still holds book_container, and
                        // the throw below reports it.
                        if (bookContainer.findViewById<ConstraintLayout>(R.id.book_container) != null) {
                            missingId = R.id.book_cover_img
                            val bookCoverImg = ViewBindings.findChildViewById<RoundedImageView>(bookContainer, R.id.book_cover_img)
                            if (bookCoverImg != null) {
                                missingId = R.id.book_rating
                                val bookRating = ViewBindings.findChildViewById<ScaleRatingBar>(bookContainer, R.id.book_rating)
                                if (bookRating != null) {
                                    missingId = R.id.book_title_tv
                                    val bookTitleTv = ViewBindings.findChildViewById<TextView>(bookContainer, R.id.book_title_tv)
                                    if (bookTitleTv != null) {
                                        // Built only after all four inner views are found. The
                                        // cast requires the container to be a ConstraintLayout,
                                        // otherwise it throws ClassCastException.
                                        val bookContainerBinding = BookRatingsBookContainerBinding(
                                            bookContainer as ConstraintLayout,
                                            bookAuthorTv, bookCoverImg, bookRating, bookTitleTv
                                        )
                                        // From here on, lookups search root again.
                                        missingId = R.id.draletraDude
                                        val draletraDude = ViewBindings.findChildViewById<ImageView>(root, R.id.draletraDude)
                                        if (draletraDude != null) {
                                            missingId = R.id.bottomView
                                            val bottomView = ViewBindings.findChildViewById<ImageView>(root, R.id.bottomView)
                                            if (bottomView != null) {
                                                missingId = R.id.empty_state_tv
                                                val emptyStateTv = ViewBindings.findChildViewById<TextView>(root, R.id.empty_state_tv)
                                                if (emptyStateTv != null) {
                                                    missingId = R.id.header_tv
                                                    val headerTv = ViewBindings.findChildViewById<TextView>(root, R.id.header_tv)
                                                    if (headerTv != null) {
                                                        missingId = R.id.loading_bar
                                                        val loadingBar = ViewBindings.findChildViewById<CircularProgressIndicator>(root, R.id.loading_bar)
                                                        if (loadingBar != null) {
                                                            missingId = R.id.ratings_list
                                                            val ratingsList = ViewBindings.findChildViewById<RecyclerView>(root, R.id.ratings_list)
                                                            if (ratingsList != null) {
                                                                missingId = R.id.share_img
                                                                val shareImg = ViewBindings.findChildViewById<ImageView>(root, R.id.share_img)
                                                                if (shareImg != null) {
                                                                    missingId = R.id.title_tv
                                                                    // The result is only null-checked: title_tv must
                                                                    // exist but is not passed to the binding, and the
                                                                    // same holds for top_bar_divider below.
                                                                    if (ViewBindings.findChildViewById<TextView>(root, R.id.title_tv) != null) {
                                                                        missingId = R.id.top_bar_back_area
                                                                        val topBarBackArea = ViewBindings.findChildViewById<TopBarInsetPaddingLayout>(root, R.id.top_bar_back_area)
                                                                        if (topBarBackArea != null) {
                                                                            missingId = R.id.top_bar_divider
                                                                            if (ViewBindings.findChildViewById<ImageView>(root, R.id.top_bar_divider) != null) {
                                                                                // The layout's root view must be a ConstraintLayout
                                                                                // for this cast to succeed.
                                                                                return BookRatingsFragmentBinding(
                                                                                    root as ConstraintLayout,
                                                                                    addRatingsImg, allRatingsTv, bookContainerBinding,
                                                                                    draletraDude, bottomView, emptyStateTv, headerTv,
                                                                                    loadingBar, ratingsList, shareImg, topBarBackArea
                                                                                )
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        // Reached when any view from draletraDude through
                                        // top_bar_divider is missing.
                                        throw NullPointerException(
                                            "Missing required view with ID: " + root.resources.getResourceName(missingId)
                                        )
                                    }
                                }
                            }
                        }
                    } else {
                        // book_author_tv is recorded only here, after its lookup has already
                        // failed.
                        missingId = R.id.book_author_tv
                    }
                    // Reached when anything inside the container fails: book_author_tv, the id
                    // check, the cover, the rating or the title. For example, a null bookRating
                    // leaves missingId = book_rating, and that name appears in the message.
                    throw NullPointerException(
                        "Missing required view with ID: " + bookContainer.resources.getResourceName(missingId)
                    )
                }
            }
        }
        // Reached when add_ratings_img, all_ratings_tv or book_container is missing, with
        // missingId set to the id whose lookup failed.
        throw NullPointerException(
            "Missing required view with ID: " + root.resources.getResourceName(missingId)
        )
    }
}
