/*
 * Watches the Goodreads WebView during an OAuth flow. When a page finishes on the Goodreads home
 * page, it loads the authorize URL for the request token. When navigation reaches the app callback
 * URL, it passes the returned oauth_token to onOAuthToken. Main-frame load errors go to onFailure.
 * Each callback first checks that its view and requestId are still the current session.
 */
package com.velrefen.draletra.ui.booksImport.goodReads.presentation

import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.github.scribejava.core.model.OAuth1RequestToken
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.net.URLEncoder

class GoodreadsWebViewClient(
    private val webView: GoodreadsWebView,
    private val requestId: Int,
    private val onOAuthToken: (String) -> Unit,
    private val onPageLoaded: () -> Unit,
    private val requestToken: OAuth1RequestToken,
    private val onFailure: (Exception) -> Unit,
) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        if (!GoodreadsWebView.isCurrentSession(webView, requestId)) return
        // onPageLoaded fires for every finished page of the current session, including pages
        // outside Goodreads, before the URL is checked.
        onPageLoaded.invoke()
        if (url == null || !url.startsWith("https://www.goodreads.com/")) return

        // Landing on the bare home page, with or without a trailing #, is taken as the point to
        // send the user to the authorize page.
        val isMobileRedirect = url == "https://www.goodreads.com/" || url == "https://www.goodreads.com/#"
        if (isMobileRedirect) {
            val encodedCallback = URLEncoder.encode("draletra://oauth-callback/goodreads", "UTF-8")
            val finalAuthUrl =
                "https://www.goodreads.com/oauth/authorize?oauth_token=${requestToken.token}&oauth_callback=$encodedCallback"

            view?.post {
                // A load queued before the view was released is dropped.
                if (GoodreadsWebView.isCurrentSession(webView, requestId)) view.loadUrl(finalAuthUrl)
            }
        }
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?,
    ) {
        // This overload also fires for subresource failures, which are ignored here.
        if (!GoodreadsWebView.isCurrentSession(webView, requestId)) return
        if (request?.isForMainFrame != true) return

        FirebaseCrashlytics.getInstance()
            .log("GR import webview error: ${error?.errorCode} / ${error?.description}")
        FirebaseCrashlytics.getInstance()
            .recordException(Throwable())
        onFailure(Exception("Web error: ${error?.description}"))
    }

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        url: String?,
    ): Boolean {
        // A stale client consumes every navigation, so the old view loads nothing more. URLs other
        // than the callback load normally.
        if (!GoodreadsWebView.isCurrentSession(webView, requestId)) return true
        if (url.isNullOrBlank() || !url.startsWith("draletra://oauth-callback/goodreads")) return false

        // A callback without a non-blank oauth_token is still consumed but reports nothing.
        Uri.parse(url)
            .getQueryParameter("oauth_token")
            ?.takeIf(String::isNotBlank)
            ?.let(onOAuthToken::invoke)

        return true
    }
}
