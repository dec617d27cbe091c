/*
 * Defines the row models for the stat editing list: a header marker, compact single stats, and big
 * stats with a header, an optional icon and a description. Both stat kinds carry a mutable added
 * flag that selects the minus or plus button.
 */
package com.velrefen.draletra.ui.progress.editStats.models

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

sealed class ObbeRenItemView {

    object SingleStatHeader : ObbeRenItemView()

    data class SingleStat(
        val type: ObbeRenItem,
        @DrawableRes val icon: Int,
        @StringRes val name: Int,
        var added: Boolean,
    ) : ObbeRenItemView()

    data class BigStat(
        val type: ObbeRenItem,
        @StringRes val header: Int,
        @DrawableRes val icon: Int?,
        @StringRes val name: Int,
        @StringRes val description: Int,
        var added: Boolean,
    ) : ObbeRenItemView()
}
