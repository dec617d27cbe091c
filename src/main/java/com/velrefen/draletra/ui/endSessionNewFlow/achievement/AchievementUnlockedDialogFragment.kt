/*
 * Runs a fullscreen end-of-session dialog that announces an unlocked achievement and cannot be
 * dismissed by back or an outside tap. Once the view exists, onViewCreated passes the binding to
 * LambdaCallback. unlockAchievement looks the achievement up by id, fills the badge, texts and
 * diamond count, and attaches one click listener type to both buttons. processEndSessionModel
 * hands the flow model to EndSessionLaunchCoroutine on the fragment's lifecycle scope, so that
 * work is cancelled with the fragment.
 */
package com.velrefen.draletra.ui.endSessionNewFlow.achievement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.achievement.dialog.AchievementBindingInflater
import app.achievement.dialog.AchievementDialogClickListener
import app.achievement.dialog.EndSessionLaunchCoroutine
import app.quotes.LambdaCallback
import com.twodoor.draletra.R
import com.velrefen.draletra.base.dialog.BaseBindingDialogFragment
import com.velrefen.draletra.base.dialog.DialogStyle
import com.velrefen.draletra.databinding.DialogAchievementUnlockedBinding
import com.velrefen.draletra.helpers.EndSessionFlowHelper
import com.velrefen.draletra.helpers.RewardedAdsHelper
import com.velrefen.draletra.loadDrawableByName
import com.velrefen.draletra.repositories.AchievementsRepository
import com.velrefen.draletra.repositories.store.StoreRepository
import com.velrefen.draletra.ui.endSessionNewFlow.EndSessionFlowModel
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class AchievementUnlockedDialogFragment : BaseBindingDialogFragment<DialogAchievementUnlockedBinding>(DialogStyle.FULLSCREEN) {

    val endSessionFlowHelper: EndSessionFlowHelper by inject()
    val storeRepository: StoreRepository by inject()
    val rewardedAdsHelper: RewardedAdsHelper by inject()
    private val achievementsRepository: AchievementsRepository by inject()

    fun processEndSessionModel(model: EndSessionFlowModel) {
        lifecycleScope.launch { EndSessionLaunchCoroutine.dismissAfterEndSession(this@AchievementUnlockedDialogFragment, model) }
    }

    /** Shows the unlocked achievement (badge, name, description, the 50 diamonds) and wires the ad's 3x and no thanks. */
    suspend fun unlockAchievement(id: Int, b: DialogAchievementUnlockedBinding, model: EndSessionFlowModel) {
        // Achievement ids are stored as strings, so the int id is converted before comparing.
        // firstOrNull yields null when nothing matches, and the name and description are then set
        // to null.
        val achi = achievementsRepository.loadAchievements().firstOrNull { it.id == id.toString() }
        val store = storeRepository.getStorePrefs()
        // The drawable name is the achievement's imageName with a "c" suffix appended.
        b.achievementImg.loadDrawableByName("${achi?.imageName}c")
        b.achievementNameTv.text = achi?.name
        b.achievementBodyTv.text = achi?.description
        // The diamond count is fixed at 50 here and is not read from the achievement.
        b.diamondsEarned.text = getString(R.string.goal_diamonds_earned, 50)
        // Both buttons share AchievementDialogClickListener with the same store prefs and model.
        // The last argument, 0 here and 1 for the no-thanks text, is all that tells the two
        // actions apart.
        b.continueActionBtn.setOnClickListener(AchievementDialogClickListener(this, store, model, 0))
        b.noThanksTv.setOnClickListener(AchievementDialogClickListener(this, store, model, 1))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflateBinding(inflater, container, AchievementBindingInflater::inflate)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With cancel disabled, the dialog closes only through the code behind its buttons or the
        // end-session handling.
        isCancelable = false

        // binding is nullable, so the callback is skipped if no binding is present.
        binding?.let { LambdaCallback(this, 7).invoke(it) }
    }

    companion object
}
