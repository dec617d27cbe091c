/*
 * Closed set of actions sent to the main activity: fixed singleton actions, plus two that carry a
 * dialog or a shared URL.
 */
package com.velrefen.draletra.deeplink

import com.velrefen.draletra.base.dialog.BaseBindingDialogFragment

sealed class DeepLinkAction {
    object ShowStats : DeepLinkAction()
    object SharePreviousMonthReport : DeepLinkAction()
    object SharePreviousMonthCalendar : DeepLinkAction()
    object NoDeepLink : DeepLinkAction()
    data class ShowDialog(val dialog: BaseBindingDialogFragment<*>) : DeepLinkAction()
    data class ShowVideoExtractor(val url: String) : DeepLinkAction()
}
