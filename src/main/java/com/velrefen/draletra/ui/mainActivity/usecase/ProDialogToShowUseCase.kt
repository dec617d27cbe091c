package com.velrefen.draletra.ui.mainActivity.usecase

import com.velrefen.draletra.ui.dialog.ProDialogOrigin
import com.velrefen.draletra.ui.mainActivity.models.ProDialogToShowType
import com.velrefen.draletra.ui.pro.BlackFridayDialog
import com.velrefen.draletra.ui.pro.LifetimeDialogFragment
import com.velrefen.draletra.ui.pro.NewYearDialog
import com.velrefen.draletra.ui.pro.ProGiftDialog
import com.velrefen.draletra.ui.pro.ProLimitedFragment
import com.velrefen.draletra.ui.pro.XmasDialog

class ProDialogToShowUseCase {
	/**
	 * Each dialog opens with the home screen as its origin. Any type not listed yields null, so
	 * callers must handle null.
	 */
	fun createProDialog(proDialogToShowType: ProDialogToShowType) = when (proDialogToShowType) {
		ProDialogToShowType.BLACK_FRIDAY -> BlackFridayDialog.newInstance(ProDialogOrigin.HOME_SCREEN)
		ProDialogToShowType.DISCOUNT_XMAS -> XmasDialog.newInstance(ProDialogOrigin.HOME_SCREEN)
		// Both new-year types share one dialog, and isFree picks the free or discounted variant.
		ProDialogToShowType.DISCOUNT_NEW_YEAR -> NewYearDialog.newInstance(
			isFree = false,
			origin = ProDialogOrigin.HOME_SCREEN
		)

		ProDialogToShowType.FREE_NEW_YEAR -> NewYearDialog.newInstance(
			isFree = true,
			origin = ProDialogOrigin.HOME_SCREEN
		)

		ProDialogToShowType.PRO_LIMITED_FRAME -> ProLimitedFragment()
		ProDialogToShowType.PRO_LIFETIME_FRAME -> LifetimeDialogFragment.newInstance(ProDialogOrigin.HOME_SCREEN)
		ProDialogToShowType.PRO_GIFT_FRAME -> ProGiftDialog()
		else -> null
	}
}
