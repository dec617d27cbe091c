/*
 * Drives the import after sign-in: each finished page picks the next step by running the matching
 * script string held by KindleLibraryWebView, whose messages reach KindleImportBridge.
 */
package com.velrefen.draletra.ui.booksImport.kindle.presentation

import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient
import com.velrefen.draletra.ui.booksImport.kindle.presentation.events.KindleLibraryImportWebEvents
import app.pelledor.KindleImportDialogHandler

class KindleImportWebViewClient(
    private val webView: KindleLibraryWebView,
    private val completionCallback: KindleImportDialogHandler,
) : WebViewClient() {

    override fun onPageFinished(
        view: WebView,
        url: String,
    ) {
        when {
            // Checked before notebook, so a URL containing both runs only the library script.
            url.contains("/kindle-library") -> {
                view.evaluateJavascript(webView.libraryScript, null)
            }

            url.contains("notebook") -> {
                view.evaluateJavascript(webView.notebookScript, null)
            }

            else -> {
                // Any other finished page wipes every stored cookie and reports Error.
                with(CookieManager.getInstance()) {
                    removeAllCookies(null)
                    flush()
                }
                completionCallback.invoke(KindleLibraryImportWebEvents.Error)
            }
        }
    }
}
