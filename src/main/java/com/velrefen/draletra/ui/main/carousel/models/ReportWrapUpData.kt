/*
 * Holds a year, a show flag, a title and a subtitle for a wrap-up report. The Parcelize annotation
 * generates the Parcelable code so it can pass through a Bundle.
 */
package com.velrefen.draletra.ui.main.carousel.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ReportWrapUpData(
    val year: Int,
    val show: Boolean,
    val title: String,
    val subtitle: String,
) : Parcelable
