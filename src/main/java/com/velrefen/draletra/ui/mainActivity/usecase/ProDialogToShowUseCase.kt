/*
 * Maps a ProDialogToShowType to a newly created dialog or fragment shown from the home screen, or
 * to null. A new instance is made on each call, and a type without a case of its own falls to the
 * else branch. Callers must therefore handle a null result. Most cases pass HOME_SCREEN as the
 * action origin.
 */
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
	fun createProDialog(proDialogToShowType: ProDialogToShowType) = when (proDialogToShowType) {
		ProDialogToShowType.BLACK_FRIDAY -> BlackFridayDialog.newInstance(ProDialogOrigin.HOME_SCREEN)
		ProDialogToShowType.CHRISTMAS -> XmasDialog.newInstance(ProDialogOrigin.HOME_SCREEN)
		// Both new-year types share one dialog, and lowPrice picks the special (low price) or the regular variant.
		ProDialogToShowType.NEW_YEAR -> NewYearDialog.newInstance(
			lowPrice = false,
			actionOrigin = ProDialogOrigin.HOME_SCREEN
		)

		ProDialogToShowType.NEW_YEAR_SPECIAL -> NewYearDialog.newInstance(
			lowPrice = true,
			actionOrigin = ProDialogOrigin.HOME_SCREEN
		)

		// DISCOUNTED and GIFT are built with plain constructors, so no origin is passed to them.
		ProDialogToShowType.DISCOUNTED -> ProLimitedFragment()
		ProDialogToShowType.LIFETIME -> LifetimeDialogFragment.newInstance(ProDialogOrigin.HOME_SCREEN)
		ProDialogToShowType.GIFT -> ProGiftDialog()
		else -> null
	}
}
