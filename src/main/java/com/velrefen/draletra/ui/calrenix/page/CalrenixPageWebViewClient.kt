/*
 * WebView client that shows the fragment's progress bar while resources load and hides it when a
 * page finishes. A shared BooleanRef marks the first finished page, and after that, resource loads
 * no longer show the bar. Both callbacks change the binding only while the fragment is added and
 * not being removed.
 */
package com.velrefen.draletra.ui.calrenix.page

import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import kotlin.jvm.internal.Ref

class CalrenixPageWebViewClient constructor(
    private val pageLoadedRef: Ref.BooleanRef,
    private val fragment: CalrenixPageFragment
): WebViewClient() {
    override fun onLoadResource(view: WebView?, url: String?) {
        super.onLoadResource(view, url)

        if (!pageLoadedRef.element) fragment
            .takeIf(CalrenixPageFragment::isAdded)
            ?.takeIf { !fragment.isRemoving }
            ?.let { it.binding.calrenixPageProgressBar.visibility = View.VISIBLE }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        fragment
            .takeIf(CalrenixPageFragment::isAdded)
            ?.takeIf { !fragment.isRemoving }
            ?.let { it.binding?.calrenixPageProgressBar?.visibility = View.GONE }


        pageLoadedRef.element = true
    }
}
