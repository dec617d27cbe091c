/*
 * Holds a banner's drawable and string resource ids plus a page number.
 */
package com.velrefen.draletra.ui.reading.models

import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import androidx.annotation.StringRes

@Keep
data class ReadingSessionProBannerData(
  @DrawableRes val icon: Int,
  @StringRes val text: Int,
  val page: Int
)
