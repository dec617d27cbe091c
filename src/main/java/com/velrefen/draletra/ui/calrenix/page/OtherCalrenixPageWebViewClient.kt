package com.velrefen.draletra.ui.calrenix.page

// Left out of the build (README): CalrenixPageWebViewClient.onPageFinished's call to
// ReadathonPageAction (pageactions) of kind 6, which only another version's page holds.

import pageactions.ReadathonPageAction

class OtherCalrenixPageWebViewClient(val fragment: CalrenixPageFragment) {
    fun onPageFinished() {
        fragment.binding?.apply {
            ReadathonPageAction(fragment, 6).invoke(this)
        }
    }
}
