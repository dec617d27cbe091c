/*
 * Holds the resources and dialogs for a promotional banner, and all fields have defaults, so
 * ProBannerData() gives the standard offer banner. The dialogs and secondaryPopup are var, so they
 * can be set after construction.
 */
package com.velrefen.draletra.ui.mainActivity.models

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment

import com.twodoor.draletra.R

/**
 * The showBanner flag is a val, so hiding the banner needs a new instance or copy().
 */
data class ProBannerData(
    @StringRes val title: Int = R.string.special_offer_available,
    @StringRes val subtitle: Int = R.string.unlock_features_limited_time,
    @ColorRes val subtitleColor: Int = R.color.draletra_blue,
    @DrawableRes val bannerOffer: Int =  R.drawable.bf_bg_gradient_horizontal,
    @DrawableRes val offerImageRes: Int = R.drawable.mascot_space_normal,
    var proDialogToShowOnClick: DialogFragment? = null,
    var proDialogAutoShow: DialogFragment? = null,
    val showBanner: Boolean = true,
    var secondaryPopup: MainSecondaryPopup? = null,
)
