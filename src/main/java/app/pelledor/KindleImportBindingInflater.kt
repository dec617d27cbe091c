/*
 * Inflates the Kindle import dialog layout and builds its view binding by hand, looking up each
 * child view by id. The layout is always inflated unattached, and the root is then added to the
 * parent only when asked. Every id checked here must exist, even the disclaimer, header and
 * placeholder views that the binding does not keep, or `missing` throws. The binding holds the
 * root, cast to ConstraintLayout, plus the eight views that later code uses.
 */
package app.pelledor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.DialogKindleImportBinding
import com.velrefen.draletra.ui.booksImport.kindle.presentation.KindleLibraryWebView
import com.velrefen.draletra.ui.customViews.LoadingButton

object KindleImportBindingInflater {
    fun inflate(inflater: LayoutInflater, root: ViewGroup?, attachToParent: Boolean): DialogKindleImportBinding {
        // Passing false makes inflate return the layout's own root rather than the parent, which
        // the cast and the lookups below depend on.
        val viewRoot: View = inflater.inflate(R.layout.dialog_kindle_import, root, false)
        if (attachToParent) {
            // With attachToParent true and a null root, this throws a NullPointerException.
            root!!.addView(viewRoot)
        }
        val button = ViewBindings.findChildViewById<LoadingButton>(viewRoot, R.id.button)
            ?: missing(viewRoot, R.id.button)
        val closeBtn = ViewBindings.findChildViewById<ImageView>(viewRoot, R.id.closeBtn)
            ?: missing(viewRoot, R.id.closeBtn)
        // The result is discarded, but the view must still be present, so the check fails fast on
        // a layout that lacks it.
        if (ViewBindings.findChildViewById<TextView>(viewRoot, R.id.disclaimer) == null) {
            missing(viewRoot, R.id.disclaimer)
        }
        if (ViewBindings.findChildViewById<TextView>(viewRoot, R.id.header_tv) == null) {
            missing(viewRoot, R.id.header_tv)
        }
        val importStatus = ViewBindings.findChildViewById<TextView>(viewRoot, R.id.import_status)
            ?: missing(viewRoot, R.id.import_status)
        if (ViewBindings.findChildViewById<TextView>(viewRoot, R.id.last_import_placeholder) == null) {
            missing(viewRoot, R.id.last_import_placeholder)
        }
        val loginDivider = ViewBindings.findChildViewById<View>(viewRoot, R.id.login_divider)
            ?: missing(viewRoot, R.id.login_divider)
        val loginStatus = ViewBindings.findChildViewById<TextView>(viewRoot, R.id.login_status)
            ?: missing(viewRoot, R.id.login_status)
        if (ViewBindings.findChildViewById<TextView>(viewRoot, R.id.login_status_placeholder) == null) {
            missing(viewRoot, R.id.login_status_placeholder)
        }
        val logoutBtn = ViewBindings.findChildViewById<TextView>(viewRoot, R.id.logout_btn)
            ?: missing(viewRoot, R.id.logout_btn)
        val webview = ViewBindings.findChildViewById<KindleLibraryWebView>(viewRoot, R.id.webview)
            ?: missing(viewRoot, R.id.webview)
        // Throws ClassCastException if the layout's top-level view is not a ConstraintLayout.
        return DialogKindleImportBinding(
            viewRoot as ConstraintLayout,
            button,
            closeBtn,
            importStatus,
            loginDivider,
            loginStatus,
            logoutBtn,
            webview,
        )
    }

    /**
     * Returning Nothing lets `?:` yield a non-null type. The message names the id by its resource
     * name, for example `package:id/button`.
     */
    private fun missing(view: View, id: Int): Nothing {
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
