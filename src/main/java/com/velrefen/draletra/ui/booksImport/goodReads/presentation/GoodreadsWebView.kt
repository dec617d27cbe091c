/*
 * A WebView that can be released once, with a generation counter that callbacks compare against to
 * tell whether they still belong to the live session.
 */
package com.velrefen.draletra.ui.booksImport.goodReads.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient

class GoodreadsWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : WebView(context, attrs, 0) {

    // Bumped on release so callbacks tied to an earlier session are ignored.
    var generation = 0
        set(value) { field = value }

    var destroyed = false
        set(value) { field = value }

    fun release() {
        // Repeated calls do nothing, so the view is destroyed only once.
        if (destroyed) return

        destroyed = true
        generation++

        webViewClient = WebViewClient()
        webChromeClient = null
        stopLoading()
        (parent as? ViewGroup)?.removeView(this)
        removeAllViews()
        destroy()
    }

    companion object {
        fun isCurrentSession(webView: GoodreadsWebView, requestId: Int): Boolean {
            return !webView.destroyed && webView.generation == requestId
        }
    }
}
