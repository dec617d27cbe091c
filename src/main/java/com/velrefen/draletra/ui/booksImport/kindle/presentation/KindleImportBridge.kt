/*
 * Receives JSON messages from the injected scripts and pairs the books list with the annotations
 * before handing both to payloadListener.
 */
package com.velrefen.draletra.ui.booksImport.kindle.presentation

import android.webkit.JavascriptInterface
import com.velrefen.draletra.ui.booksImport.kindle.presentation.events.KindleLibraryImportWebEvents
import app.pelledor.KindleImportDialogHandler
import org.json.JSONObject

class KindleImportBridge(
    private val webView: KindleLibraryWebView,
    private val payloadListener: KindleImportDialogHandler,
) {
    @JavascriptInterface
    fun postMessage(payload: String) {
        // Malformed JSON or a missing type field throws JSONException; any type other than the two
        // below is ignored.
        val json = JSONObject(payload)
        when (json.getString("type")) {
            "books" -> {
                // Raw JSON text is kept as is, and the load below is posted because
                // JavascriptInterface calls arrive off the UI thread.
                webView.booksPayload = payload
                // books are collected; move on to the notebook page for the annotations
                webView.post { webView.loadUrl("https://read.amazon.com/notebook") }
            }

            "annotations-complete" -> {
                val bundledPayload = KindleLibraryImportWebEvents.PayloadFetched(
                    webView.booksPayload,
                    payload
                )
                payloadListener.invoke(bundledPayload)
            }
        }
    }
}
