package com.velrefen.draletra.ui.endSessionNewFlow.achievement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.achievement.dialog.AchievementBindingInflater
import app.achievement.dialog.EndSessionLaunchCoroutine
import app.quotes.LambdaCallback
import com.velrefen.draletra.base.dialog.BaseBindingDialogFragment
import com.velrefen.draletra.base.dialog.DialogStyle
import com.velrefen.draletra.databinding.DialogAchievementUnlockedBinding
import com.velrefen.draletra.helpers.EndSessionFlowHelper
import com.velrefen.draletra.helpers.RewardedAdsHelper
import com.velrefen.draletra.repositories.AchievementsRepository
import com.velrefen.draletra.repositories.store.StoreRepository
import com.velrefen.draletra.ui.endSessionNewFlow.EndSessionFlowModel
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class AchievementUnlockedDialogFragment : BaseBindingDialogFragment<DialogAchievementUnlockedBinding>(DialogStyle.FULLSCREEN) {

    /**
     * Koin resolves each injected dependency lazily, on first access, not when the fragment is
     * created.
     */
    val endSessionFlowHelper: EndSessionFlowHelper by inject()
    val storeRepository: StoreRepository by inject()
    val rewardedAdsHelper: RewardedAdsHelper by inject()
    private val achievementsRepository: AchievementsRepository by inject()

    fun processEndSessionModel(model: EndSessionFlowModel) {
        // Runs in the fragment's lifecycleScope, so the work is cancelled when the fragment is
        // destroyed.
        lifecycleScope.launch { EndSessionLaunchCoroutine.launchEndSession(this@AchievementUnlockedDialogFragment, model) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflateBinding(inflater, container, AchievementBindingInflater::inflate)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back press and outside taps cannot dismiss this dialog. It only closes through its own
        // controls.
        isCancelable = false

        // Skipped entirely when no binding was inflated.
        binding?.let { LambdaCallback(this, 7).invoke(it) }
    }

    companion object
}
