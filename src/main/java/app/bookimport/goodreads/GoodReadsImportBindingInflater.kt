/*
 * Builds the view binding for the Goodreads import dialog by inflating its layout, optionally
 * adding it to the container, then checking ten child views by ID, from body_tv through
 * web_view_action_tv, in a fixed nested order. The binding is returned only when all ten are
 * present. Otherwise index still holds the ID of the first missing view, and a single
 * NullPointerException reports its resource name.
 */
package app.bookimport.goodreads

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.DialogGoodReadsImportBinding
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.GoodreadsWebView
import com.velrefen.draletra.ui.customViews.LoadingButton

object GoodReadsImportBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, DialogGoodReadsImportBinding> {
    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean,
    ): DialogGoodReadsImportBinding {
        // The false flag keeps the inflater from adding the view itself, so the attach step below
        // happens at most once and the returned root is the inflated view.
        val view = inflater.inflate(R.layout.dialog_good_reads_import, container, false)

        if (attachToRoot) {
            // A null container with attachToRoot true fails here through the non-null assertion,
            // before any lookup runs.
            container!!.addView(view)
        }

        // index is updated just before each lookup and has to match the ID passed to
        // findChildViewById, or the error would name the wrong view.
        var index = R.id.body_tv
        val bodyTv = ViewBindings.findChildViewById<android.view.View>(view, R.id.body_tv) as TextView?
        if (bodyTv != null) {
            index = R.id.books_img
            val booksImg = ViewBindings.findChildViewById<android.view.View>(view, R.id.books_img) as AppCompatImageView?
            if (booksImg != null) {
                index = R.id.closeView
                val closeView = ViewBindings.findChildViewById<android.view.View>(view, R.id.closeView) as ImageView?
                if (closeView != null) {
                    index = R.id.goodreads_webview
                    // Each result is cast to its expected class, so a view that exists with the
                    // right ID but a different type throws ClassCastException instead of reaching
                    // the missing-view error.
                    val goodreadsWebview = ViewBindings.findChildViewById<android.view.View>(view, R.id.goodreads_webview) as GoodreadsWebView?
                    if (goodreadsWebview != null) {
                        index = R.id.header
                        val header = ViewBindings.findChildViewById<android.view.View>(view, R.id.header) as TextView?
                        if (header != null) {
                            index = R.id.import_btn
                            val importBtn = ViewBindings.findChildViewById<android.view.View>(view, R.id.import_btn) as LoadingButton?
                            if (importBtn != null) {
                                index = R.id.login_tv
                                val loginTv = ViewBindings.findChildViewById<android.view.View>(view, R.id.login_tv) as TextView?
                                if (loginTv != null) {
                                    index = R.id.notes_tv
                                    val notesTv = ViewBindings.findChildViewById<android.view.View>(view, R.id.notes_tv) as TextView?
                                    if (notesTv != null) {
                                        index = R.id.steps_tv
                                        val stepsTv = ViewBindings.findChildViewById<android.view.View>(view, R.id.steps_tv) as TextView?
                                        if (stepsTv != null) {
                                            index = R.id.web_view_action_tv
                                            val webViewActionTv = ViewBindings.findChildViewById<android.view.View>(view, R.id.web_view_action_tv) as TextView?
                                            if (webViewActionTv != null) {
                                                // The root is cast to NestedScrollView, so the
                                                // layout's top-level view has to be that type.
                                                return DialogGoodReadsImportBinding(
                                                    view as NestedScrollView,
                                                    closeView,
                                                    goodreadsWebview,
                                                    importBtn,
                                                    loginTv,
                                                    webViewActionTv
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

        // Example: if every view up to login_tv is present but notes_tv is absent, index equals
        // R.id.notes_tv, and getResourceName turns it into the package-qualified name used in the
        // message.
        val indexName = view.resources.getResourceName(index)
        throw NullPointerException("Missing required view with ID: ".plus(indexName))
    }
}
