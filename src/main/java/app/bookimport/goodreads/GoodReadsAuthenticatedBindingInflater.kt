/*
 * Builds the view binding for the authenticated Goodreads dialog by inflating its layout,
 * optionally attaching it to the container, and then looking up each required child view by ID in
 * a fixed order. The lookups are nested, so the binding is returned only when every view is found.
 * The index variable always holds the ID currently being checked, so a failed lookup falls through
 * to one shared error that names exactly that view.
 */
package app.bookimport.goodreads

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.DialogGoodreadsAuthenticatedBinding
import com.velrefen.draletra.ui.customViews.LoadingButton

object GoodReadsAuthenticatedBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, DialogGoodreadsAuthenticatedBinding> {
    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean,
    ): DialogGoodreadsAuthenticatedBinding {
        // Inflating with attachToRoot false lets the container supply layout params without adding
        // the view, so the returned root is always the inflated view and attachment happens only
        // in the explicit step below.
        val view = inflater.inflate(R.layout.dialog_goodreads_authenticated, container, false)

        if (attachToRoot) {
            // Passing attachToRoot true with a null container throws a NullPointerException here
            // from the non-null assertion.
            container!!.addView(view)
        }

        // Example: if books_img and closeView are found but header is missing, index has just been
        // set to R.id.header, so the thrown message names the header ID.
        var index = R.id.books_img
        val booksImg = ViewBindings.findChildViewById<android.view.View>(view, R.id.books_img) as AppCompatImageView?
        if (booksImg != null) {
            index = R.id.closeView
            val closeView = ViewBindings.findChildViewById<android.view.View>(view, R.id.closeView) as ImageView?
            if (closeView != null) {
                index = R.id.header
                val header = ViewBindings.findChildViewById<android.view.View>(view, R.id.header) as TextView?
                if (header != null) {
                    index = R.id.last_sync_tv
                    val lastSyncTv = ViewBindings.findChildViewById<android.view.View>(view, R.id.last_sync_tv) as TextView?
                    if (lastSyncTv != null) {
                        index = R.id.logout
                        val logout = ViewBindings.findChildViewById<android.view.View>(view, R.id.logout) as TextView?
                        if (logout != null) {
                            index = R.id.notes_tv
                            val notesTv = ViewBindings.findChildViewById<android.view.View>(view, R.id.notes_tv) as TextView?
                            if (notesTv != null) {
                                index = R.id.sync_btn
                                val syncBtn = ViewBindings.findChildViewById<android.view.View>(view, R.id.sync_btn) as LoadingButton?
                                if (syncBtn != null) {
                                    // The root is cast to ConstraintLayout, so a layout whose top
                                    // view is another type fails with a ClassCastException rather
                                    // than the missing-view error.
                                    return DialogGoodreadsAuthenticatedBinding(
                                        view as ConstraintLayout,
                                        closeView,
                                        lastSyncTv,
                                        logout,
                                        syncBtn
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }

        val indexName = view.resources.getResourceName(index)
        throw NullPointerException("Missing required view with ID: ".plus(indexName))
    }
}
