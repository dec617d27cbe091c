/*
 * Runs one of several callbacks chosen by kind against target, casting target to the class each
 * branch expects and value to what that branch reads. Most branches serve onboarding question
 * screens: single-answer screens wrap list.first() in a_2 with a per-screen number, multi-answer
 * screens pass the whole list to OnboardingFilterLambda, and both hand the result to the screen's
 * view model through updateState. Other branches wire up the name and timer dialogs or show a
 * dialog from a fragment. A target of the wrong class fails with ClassCastException at the first
 * cast, before any side effect.
 */
package app.quotes

// Left out of the build (README): the kinds of LambdaCallback that nothing in this version constructs
// (1, 4, 12-22, 24), written against another version's classes (ViewClickCallback, paywall-SDK debug
// localizations and identity internals, OnboardingV2ViewModel.updateState, the timer dialog's spinners).

import android.widget.ArrayAdapter
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.lambdas2.EndReadingClickListener
import app.lambdas2.EndReadingViewClickListener
import app.calrenix.DispatchingCallback
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.dornetia.sdk.debug.localizations.SWLocalizationActivity
import com.dornetia.sdk.identity.a_2
import com.twodoor.draletra.R
import com.velrefen.draletra.hide
import com.velrefen.draletra.hostActivity
import com.velrefen.draletra.onTextChanged
import com.velrefen.draletra.readAsset
import com.velrefen.draletra.setOnClick
import com.velrefen.draletra.showDialog
import com.velrefen.draletra.databinding.DialogAchievementUnlockedBinding
import com.velrefen.draletra.databinding.DialogAddQuoteBinding
import com.velrefen.draletra.databinding.DialogAddThoughtBinding
import com.velrefen.draletra.databinding.DialogAskNameBinding
import com.velrefen.draletra.databinding.DialogEndReadingBinding
import com.velrefen.draletra.databinding.DialogFaqBinding
import com.velrefen.draletra.databinding.DialogPickStreakBinding
import com.velrefen.draletra.databinding.DialogTimerBinding
import com.velrefen.draletra.helpers.cameraXBarCode.CameraXBarcodeSource
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.ReferralDialog
import com.velrefen.draletra.ui.dialog.AskNameDialog
import com.velrefen.draletra.ui.endSessionNewFlow.EndSessionFlowModel
import com.velrefen.draletra.ui.endSessionNewFlow.achievement.AchievementUnlockedDialogFragment
import com.velrefen.draletra.ui.endSessionNewFlow.pickStreak.PickStreakDialogFragment
import com.velrefen.draletra.ui.infographic.InfographicListFragment
import com.velrefen.draletra.ui.infographic.infographicsDetail.InfographicsDialogFragment
import com.velrefen.draletra.ui.main.carousel.viewmodel.ImportViewModel
import com.velrefen.draletra.ui.onboarding_v2.presentation.OnboardingFilterLambda
import com.velrefen.draletra.ui.onboarding_v2.presentation.OnboardingV2ViewModel
import com.velrefen.draletra.ui.onboarding_v2.presentation.screens.OnboardingAchieveFragment
import com.velrefen.draletra.ui.onboarding_v2.presentation.screens.OnboardingAgeFragment
import com.velrefen.draletra.ui.onboarding_v2.presentation.screens.OnboardingBiggestObstacleFragment
import com.velrefen.draletra.ui.onboarding_v2.presentation.screens.OnboardingFriendsFragment
import com.velrefen.draletra.ui.onboarding_v2.presentation.screens.OnboardingGoodreadsImportFragment
import com.velrefen.draletra.ui.onboarding_v2.presentation.screens.OnboardingMotivationFragment
import com.velrefen.draletra.ui.onboarding_v2.presentation.screens.OnboardingReadingChallengesFragment
import com.velrefen.draletra.ui.onboarding_v2.presentation.screens.OnboardingReadingFeelingFragment
import com.velrefen.draletra.ui.onboarding_v2.presentation.screens.OnboardingReadingRelationshipFragment
import com.velrefen.draletra.ui.onboarding_v2.presentation.screens.OnboardingTrafficSourceFragment
import com.velrefen.draletra.ui.onboarding_v2.presentation.screens.OnboardingTroublingHabitsFragment
import com.velrefen.draletra.ui.reading.EndReadingDialogFragment
import com.velrefen.draletra.ui.reading.EndReadingTextWatcher
import com.velrefen.draletra.ui.reading.TimerDialog
import com.velrefen.draletra.ui.settings.faq.FAQDialogFragment
import com.velrefen.draletra.ui.settings.faq.FAQItemsTypeToken
import com.velrefen.draletra.ui.settings.faq.adapter.FAQRVAdapter
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import br.CheckedChangeListener
import onboarding2.ClickDispatcher

/**
 * target and kind are fixed at construction, so one instance always runs the same branch against
 * the same object; only value changes between calls.
 */
class OtherLambdaCallback(val target: Any?, val kind: Int) {
    /**
     * What value must hold depends on kind: the onboarding kinds read it as the list of selected
     * answers, kind 4 as a String, and kinds 1, 15, 16 and 24 ignore it.
     */
    fun invoke(value: Any?): Any? {
        // Kinds not listed, such as 2, 3 or 23, fall to the else branch and return Unit without
        // reading target or value.
        return when (kind) {
            1 -> {
                val ad = target as AskNameDialog
                // Each binding requires the dialog's view binding to already exist, or it
                // throws NullPointerException.
                val binding = ad.binding as DialogAskNameBinding
                // The confirm button and the text watcher both receive the binding and the dialog,
                // so each handler acts on the same views the dialog holds.
                binding.confirmButton.setOnClickListener(ViewClickCallback(2, binding, ad))
                binding.nameInput.onTextChanged(DispatchingCallback(9, binding, ad))
                Unit
            }
            4 -> {
                // Kind 4 is the only branch that returns the result of its call instead of Unit.
                SWLocalizationActivity.J0(target as SWLocalizationActivity, value as String)
            }
            12 -> {
                val fragment = target as OnboardingAchieveFragment
                // The full selection is kept, not just its first entry; the number handed to
                // OnboardingFilterLambda is 1 here and 2, 3 and 4 in kinds 18, 17 and 22.
                val list = value as List<String>
                (fragment.viewModel as Lazy<OnboardingV2ViewModel>).value.updateState(
                    OnboardingFilterLambda(
                        list,
                        1
                    )
                )
                Unit
            }
            13 -> {
                val fragment = target as OnboardingAgeFragment
                // list.first() throws NoSuchElementException when the list is empty, so this
                // branch needs at least one selected answer.
                val list = value as List<String>
                (fragment.viewModel as Lazy<OnboardingV2ViewModel>).value.updateState(
                    a_2(
                        list.first(),
                        11
                    )
                )
                Unit
            }
            14 -> {
                val fragment = target as OnboardingBiggestObstacleFragment
                // Same shape as kind 13 with 7 as the a_2 number; kinds 19, 20 and 21 use 6, 9 and
                // 12.
                val list = value as List<String>
                (fragment.viewModel as Lazy<OnboardingV2ViewModel>).value.updateState(
                    a_2(
                        list.first(),
                        7
                    )
                )
                Unit
            }
            15 -> {
                val fragment = target as OnboardingFriendsFragment
                // The dialog is shown through the fragment's child manager, so it is tied to that
                // fragment's lifecycle rather than the activity's.
                fragment.childFragmentManager.showDialog(ReferralDialog.newInstance())
                Unit
            }
            16 -> {
                val fragment = target as OnboardingGoodreadsImportFragment
                // When the child manager has already saved its state, the call does nothing at
                // all; the import is dropped, not queued for later.
                if (!fragment.childFragmentManager.isStateSaved) {
                    // Only start the import when no dialog is currently shown.
                    val topDialogShown = fragment.childFragmentManager
                        .fragments
                        .any {
                            // Any DialogFragment among the child fragments counts, whether or not
                            // it is visible, so an open referral dialog from kind 15 also holds
                            // back the import.
                            it is DialogFragment
                        }
                    if (!topDialogShown) {
                        (fragment.importViewModel as Lazy<ImportViewModel>).value.importBooks()
                    }
                }
                Unit
            }
            17 -> {
                val fragment = target as OnboardingMotivationFragment
                val list = value as List<String>
                (fragment.viewModel as Lazy<OnboardingV2ViewModel>).value.updateState(
                    OnboardingFilterLambda(
                        list,
                        3
                    )
                )
                Unit
            }
            18 -> {
                val fragment = target as OnboardingReadingChallengesFragment
                val list = value as List<String>
                (fragment.viewModel as Lazy<OnboardingV2ViewModel>).value.updateState(
                    OnboardingFilterLambda(
                        list,
                        2
                    )
                )
                Unit
            }
            19 -> {
                val fragment = target as OnboardingReadingFeelingFragment
                val list = value as List<String>
                (fragment.viewModel as Lazy<OnboardingV2ViewModel>).value.updateState(
                    a_2(
                        list.first(),
                        6
                    )
                )
                Unit
            }
            20 -> {
                val fragment = target as OnboardingReadingRelationshipFragment
                val list = value as List<String>
                (fragment.viewModel as Lazy<OnboardingV2ViewModel>).value.updateState(
                    a_2(
                        list.first(),
                        9
                    )
                )
                Unit
            }
            21 -> {
                val fragment = target as OnboardingTrafficSourceFragment
                val list = value as List<String>
                // Only the first selected id is used; an empty list throws before the view model
                // is updated.
                val id = list.first()
                // Unlike the other onboarding kinds, viewModel is used directly here without the
                // Lazy cast.
                fragment.viewModel.updateState(a_2(id, 12))
                // The comparison is exact and case-sensitive: ["Other"] makes the extra input
                // visible, while ["other"] or any other id hides it.
                fragment.setOtherInputVisible(id.equals("Other"), true)
                Unit
            }
            22 -> {
                val fragment = target as OnboardingTroublingHabitsFragment
                val list = value as List<String>
                (fragment.viewModel as Lazy<OnboardingV2ViewModel>).value.updateState(
                    OnboardingFilterLambda(
                        list,
                        4
                    )
                )
                Unit
            }
            24 -> {
                val dialog = target as TimerDialog
                // The binding must already exist, so this branch can run only after the dialog's
                // view has been inflated.
                val binding = dialog.binding as DialogTimerBinding
                val hours = mutableListOf<String>()
                for (i in 0..23) {
                    // Single digits are zero-padded so every entry has two characters: 7 becomes
                    // "07", 15 stays "15", giving "00" through "23".
                    hours.add(if (i < 10) "0$i" else "$i")
                }
                binding.hourSpinner.adapter =
                    ArrayAdapter(
                        dialog.context ?: throw IllegalArgumentException(
                            "Required value was null."
                        ),
                        R.layout.spinner_item,
                        hours
                    )
                val mins = mutableListOf<String>()
                // Minutes are padded the same way, so 5 becomes "05", and the upper bound of the
                // range is inclusive.
                for (i in 0..60) {
                    mins.add(if (i < 10) "0$i" else "$i")
                }
                binding.minuteSpinner.adapter =
                    ArrayAdapter(
                        dialog.context ?: throw IllegalArgumentException(
                            "Required value was null."
                        ),
                        R.layout.spinner_item,
                        mins
                    )

                // The confirm handler gets both binding and dialog, while the close handler below
                // gets only the dialog.
                binding.confirmButton.setOnClickListener(ViewClickCallback(17, binding, dialog))

                binding.closeButton.setOnClickListener(ClickDispatcher(dialog, 6))
                Unit
            }
            else -> Unit
        }
    }
}
