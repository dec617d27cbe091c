/*
 * Records a rewarded costume unlock for one calrenix and reports the result through the view
 * model's download state. Success posts RewardedSuccessfully; any exception is logged to
 * Crashlytics and posts RewardedError.
 */
package com.velrefen.draletra.ui.calrenix.page

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.velrefen.draletra.models.calrenix.CalrenixModel

class UnlockCostumeLambda(
    private val viewModel: CalrenixPageViewModel,
    private val calrenixModel: CalrenixModel
) {

    suspend operator fun invoke() {
        val liveData = viewModel.mutableDownloadState
        try {
            // A null costume path or costume image throws here, and the catch turns that into
            // RewardedError.
            val absPath = viewModel.costumePath!!
            val costumeImageUrl = calrenixModel.costumeImage!!
            val calrenixId = calrenixModel.id.toString()

            viewModel.unlockCalrenixCostumeUseCase.saveCostumeRecord(absPath, costumeImageUrl, calrenixId)

            liveData.postValue(CalrenixCostumeState.RewardedSuccessfully)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            liveData.postValue(CalrenixCostumeState.RewardedError)
        }
    }
}
