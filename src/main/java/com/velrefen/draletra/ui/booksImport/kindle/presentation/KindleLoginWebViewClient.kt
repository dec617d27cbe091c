/*
 * Reports sign-in by invoking onLoggedIn whenever a finished page's URL contains /kindle-library,
 * which can happen more than once.
 */
package com.velrefen.draletra.ui.booksImport.kindle.presentation

import android.webkit.WebView
import android.webkit.WebViewClient
import app.dispatch5.ActionDispatcher

class KindleLoginWebViewClient(
    private val onLoggedIn: ActionDispatcher,
) : WebViewClient() {
    override fun onPageFinished(view: WebView, url: String) {
        if (url.contains("/kindle-library")) {
            onLoggedIn.invoke()
        }
    }
}
