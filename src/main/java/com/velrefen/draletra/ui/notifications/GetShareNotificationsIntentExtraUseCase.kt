/*
 * Turns an intent's data string into a share action key and a flag; only the two
 * share-notification URIs set the flag, and any other value, null included, gets the report key
 * with false.
 */
package com.velrefen.draletra.ui.notifications

import android.content.Intent

class GetShareNotificationsIntentExtraUseCase {

    operator fun invoke(intent: Intent): Pair<String, Boolean> {
        val isFromCalendarNotification = intent.dataString == "stats://share_calendar"
        val isFromReportNotification = intent.dataString == "assistant://share_report"

        return when {
            isFromCalendarNotification -> "SHARE_PREVIOUS_MONTH_CALENDAR" to true
            isFromReportNotification -> "SHARE_PREVIOUS_MONTH_REPORT" to true
            else -> "SHARE_PREVIOUS_MONTH_REPORT" to false
        }
    }
}
