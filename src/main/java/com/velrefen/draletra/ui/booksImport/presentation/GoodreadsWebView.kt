/*
 * Runs the Goodreads OAuth 1 login inside the app. loadLogin shows and focuses the view, wipes
 * cookies and cache, enables JavaScript and DOM storage, installs a client and only then loads the
 * login URL. The client watches finished pages: landing on the site's home page triggers a load of
 * the authorize page with the request token and the app callback. When navigation reaches that
 * callback URL, the client takes oauth_token from it and reports it through onAuthorized instead
 * of loading the page.
 */
package com.velrefen.draletra.ui.booksImport.presentation

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.github.scribejava.core.model.OAuth1RequestToken
import com.velrefen.draletra.showView
import java.net.URLEncoder

class GoodreadsWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : WebView(context, attrs, defStyleAttr) {

    fun loadLogin(
        loginUrl: String,
        requestToken: OAuth1RequestToken,
        onAuthorized: (String) -> Unit,
        onError: (Throwable) -> Unit,
        hideText: () -> Unit,
    ) {
        showView()
        // Focus is taken so keyboard input reaches the login form fields.
        isFocusable = true
        isFocusableInTouchMode = true
        requestFocus(View.FOCUS_DOWN)

        // Start from a clean session: drop cookies and cache before loading the login page.
        CookieManager.getInstance().run {
            setAcceptCookie(true)
            // Third-party cookies are set per WebView instance, not globally.
            setAcceptThirdPartyCookies(this@GoodreadsWebView, true)
            // Passing null skips the completion callback; flush then writes the cookie store to
            // persistent storage.
            removeAllCookies(null)
            flush()
        }
        clearCache(true)

        settings.run {
            javaScriptEnabled = true
            domStorageEnabled = true
            cacheMode = WebSettings.LOAD_DEFAULT
            userAgentString = WebSettings.getDefaultUserAgent(context)
        }

        webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                // Called for every finished page, whichever site it belongs to.
                hideText()

                if (!url.isNullOrBlank() && url.startsWith("https://www.goodreads.com/")) {
                    // Landing on the home page means the login finished; continue to the authorize page.
                    if (url == "https://www.goodreads.com/" || url == "https://www.goodreads.com/#") {
                        val callback = URLEncoder.encode("draletra://oauth-callback/goodreads", "UTF-8")
                        val manualLoginUrl = "https://www.goodreads.com/oauth/authorize" +
                            "?oauth_token=${requestToken.token}" +
                            "&oauth_callback=$callback"
                        // Posting defers the load until onPageFinished has returned, instead of
                        // starting a new navigation from inside the callback.
                        view?.post {
                            loadUrlOnView(manualLoginUrl, view)
                        }
                    }
                }
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?,
            ) {
                // This overload also fires for failed subresources, so only main-frame
                // failures are reported.
                if (request?.isForMainFrame == true) {
                    onError(Exception("Web error: ${error?.description}"))
                }
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (!url.isNullOrBlank() && url.startsWith("draletra://oauth-callback/goodreads")) {
                    val uri = Uri.parse(url)
                    val oauthToken = uri.getQueryParameter("oauth_token")
                    if (!oauthToken.isNullOrBlank()) {
                        onAuthorized(oauthToken)
                    }
                    // Returns true even without a token, so the WebView never tries to load the
                    // app callback URL itself.
                    return true
                }
                // Any other URL loads in the WebView as usual.
                return false
            }

            private fun loadUrlOnView(
                manualLoginUrl: String,
                view: WebView,
            ) {
                view.loadUrl(manualLoginUrl)
            }
        }

        // Loaded last, so the first page's events already reach the client installed above.
        loadUrl(loginUrl)
    }

}
