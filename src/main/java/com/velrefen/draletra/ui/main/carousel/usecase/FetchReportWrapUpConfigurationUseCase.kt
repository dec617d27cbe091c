/*
 * Builds ReportWrapUpData from the remote config's report configuration, with a default for each
 * value that is missing, either because the configuration itself is null or because one of its
 * fields is.
 */
package com.velrefen.draletra.ui.main.carousel.usecase

import com.velrefen.draletra.network.remoteconfig.FirebaseRemoteConfig
import com.velrefen.draletra.ui.main.carousel.models.ReportWrapUpData
import java.util.Calendar

class FetchReportWrapUpConfigurationUseCase(
    private val remoteConfig: FirebaseRemoteConfig
) {

    fun fetchReportWrapUpData(): ReportWrapUpData {
        val reportConfiguration =
            remoteConfig.reportConfiguration
        // A missing year falls back to the current year from the device calendar.
        val year = reportConfiguration?.year ?: Calendar.getInstance()
            .get(Calendar.YEAR)
        // The wrap-up is shown only when the configuration exists and sets enabled to true.
        val shouldShowReportWrapUp = reportConfiguration?.enabled ?: false
        val title = reportConfiguration?.title ?: ""
        val subtitle = reportConfiguration?.subtitle ?: ""
        return ReportWrapUpData(
            title = title,
            subtitle = subtitle,
            year = year,
            show = shouldShowReportWrapUp,
        )
    }
}
