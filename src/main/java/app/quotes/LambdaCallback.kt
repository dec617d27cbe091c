/*
 * Routes one Function1 call to one of several UI or concurrency actions, chosen by the integer
 * kind given at construction. Each branch casts the stored target, and sometimes the incoming
 * value, to the types it needs. It then fills dialog fields, opens or closes dialogs, settles a
 * future completer, wires the views and listeners of several dialogs, or filters barcode scans.
 * The caller must pair each kind with a target of the matching type, or the cast throws
 * ClassCastException. Any kind without its own branch, such as 1, 3 or 24, falls through to the
 * barcode branch.
 */
package app.quotes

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
import com.twodoor.draletra.R
import com.velrefen.draletra.hide
import com.velrefen.draletra.readAssetText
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
import com.velrefen.draletra.ui.settings.faq.models.FAQModel
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import br.CheckedChangeListener
import onboarding2.ClickDispatcher

/**
 * Single function object that dispatches to one of several callbacks, selected by [kind],
 * each working on [target].
 */
class LambdaCallback(val target: Any?, val kind: Int) : Function1<Any?, Any?> {
    /**
     * What value holds depends on kind: a String for 0 and 2, a BookModel for 6, a nullable
     * Throwable for 8, a barcode list for the fallback branch, and it is ignored elsewhere. Kinds
     * 0, 2 and 10 return the result of their last call, and the other branches return Unit.
     */
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            // The value must be a non-null String, or the cast throws before any text is set.
            0 -> {
                (target as DialogAddQuoteBinding).quoteText.setText(value as String)
            }
            2 -> {
                (target as DialogAddThoughtBinding).thoughtText.setText(value as String)
            }
            6 -> {
                val fragment = target as InfographicListFragment
                val book = value as BookModel
                // Uses the fragment's child fragment manager, so the infographic dialog for the
                // book's localId is tied to this fragment rather than to the activity.
                fragment.childFragmentManager.showDialog(
                    InfographicsDialogFragment.newInstance(book.localId, null)
                )
                Unit
            }
            7 -> {
                val fragment = target as AchievementUnlockedDialogFragment
                val b = fragment.binding
                val endSessionFlowModel =
                    fragment.arguments?.getParcelable<EndSessionFlowModel>(
                        "END_SESSION_FLOW_MODEL_ARG"
                    )
                val achievementId: String? = fragment.arguments?.getString("ACHIEVEMENT_ID")

                // Both arguments present means unlock and then continue, only the model present
                // means go straight to end-of-session handling, and no model means the dialog has
                // nothing to show and is dismissed.
                if (endSessionFlowModel != null && achievementId != null) {
                    // Throws NumberFormatException if the stored string is not an integer, for
                    // example "12" gives 12 but "a1" fails.
                    val id = achievementId.toInt()
                    // Runs in the view lifecycle scope, so the unlock coroutine is cancelled when
                    // the dialog's view is destroyed.
                    fragment.viewLifecycleOwner.lifecycleScope.launch {
                        fragment.unlockAchievement(id, b, endSessionFlowModel)
                    }
                } else if (endSessionFlowModel != null) {
                    fragment.processEndSessionModel(endSessionFlowModel)
                } else {
                    // The state-loss variant avoids an exception when this runs after the host has
                    // saved its state.
                    fragment.dismissAllowingStateLoss()
                }
                Unit
            }
            8 -> {
                val completer = target as CallbackToFutureAdapter.Completer<Any?>
                // A null throwable means success and completes with null. A CancellationException,
                // which includes coroutine cancellation, marks the future cancelled. Any other
                // throwable fails the future with it.
                when (val throwable = value as Throwable?) {
                    null -> completer.set(null)
                    is CancellationException -> completer.setCancelled()
                    else -> completer.setException(throwable)
                }
                Unit
            }
            10 -> {
                val fragment = target as InfographicsDialogFragment
                fragment.dismiss()
            }
            // Sets up the end-reading dialog from its arguments. Missing arguments default to
            // false or 0.
            23 -> {
                val fragment = target as EndReadingDialogFragment
                val binding = fragment.binding
                val pagesLabel = binding.pagesLabel
                val saveButton = binding.saveButton
                val modeButton = binding.modeButton
                val pageInput = binding.pageInput
                val audioBook = fragment.arguments?.getBoolean("IS_AUDIOBOOK") ?: false
                val isPercentage = fragment.arguments?.getBoolean("IS_PERCENTAGE") ?: false
                val totalPagesArg = fragment.arguments?.getInt("TOTAL_PAGES") ?: 0
                val currentPageArg = fragment.arguments?.getInt("CURRENT_PAGE") ?: 0
                // A boxed flag that starts true and is shared by the mode-button callback and the
                // save listener, so a change made by one is seen by the other.
                val readingPercentage = Ref.BooleanRef().also {
                    it.element = true
                }
                // This is the same view as saveButton. It starts unclickable and grey, and nothing
                // in this branch turns it back on.
                val btnEndSession = fragment.binding.saveButton
                btnEndSession.isClickable = false
                btnEndSession.setButtonColor(R.color.true_gray_03)
                saveButton.text = fragment.requireContext().getString(R.string.save)
                setOnClick(
                    DispatchingCallback(26, readingPercentage, binding),
                    modeButton
                )
                // The watcher is attached before the audiobook text is set below, so that setText
                // also passes through the watcher.
                pageInput.addTextChangedListener(EndReadingTextWatcher(fragment))
                // Audiobook takes precedence: if both flags are true, only this block runs, and
                // the page input is locked showing the audiobook label.
                if (audioBook) {
                    modeButton.hide()
                    pageInput.setText(fragment.context?.getString(R.string.audiobook))
                    pagesLabel.hide()
                    pageInput.isEnabled = false
                } else if (isPercentage) {
                    modeButton.hide()
                    pageInput.setHint(fragment.context?.getString(R.string.perc))
                    pagesLabel.setText(fragment.context?.getString(R.string.enter_perc))
                }
                // The save listener receives every argument plus the shared flag, so it can read
                // the mode chosen by the toggle at click time.
                saveButton.setOnButtonClickListener(
                    EndReadingClickListener(
                        audioBook,
                        fragment,
                        binding,
                        isPercentage,
                        totalPagesArg,
                        readingPercentage,
                        currentPageArg
                    )
                )
                // Cancel and close share one listener class and differ only in the trailing 0 or
                // 1.
                binding.cancelButton.setOnClickListener(EndReadingViewClickListener(fragment, binding, 0))
                binding.closeButton.setOnClickListener(EndReadingViewClickListener(fragment, binding, 1))
                Unit
            }
            25 -> {
                val faqDialogFragment = target as FAQDialogFragment

                val binding = faqDialogFragment.binding
                // The back button is wired before the asset is read, so it still works if loading
                // the list fails.
                binding.backButton.setOnClickListener(ClickDispatcher(faqDialogFragment, 7))

                val rvFAQ = binding.faqList
                try {
                    val json = rvFAQ.context.assets.readAssetText("json/faq.json")
                    // The type token supplies the generic list type that Gson cannot infer from a
                    // class literal.
                    val items = Gson()
                        .fromJson<List<FAQModel>?>(
                            json,
                            FAQItemsTypeToken().type
                        )

                    // A null parse result fails here with NullPointerException inside the try, so
                    // it takes the same logging and back-navigation path as a read or parse error.
                    rvFAQ.setAdapter(FAQRVAdapter(items!!))
                    rvFAQ.setLayoutManager(LinearLayoutManager(rvFAQ.context))
                } catch (e: Exception) {
                    // Any failure is logged with its exception, and the dialog then navigates back
                    // instead of showing an empty list.
                    FirebaseCrashlytics.getInstance().apply {
                        log("ERROR READING ASSET FILE faq.json")
                        recordException(e)
                    }
                    faqDialogFragment.navigateBack()
                }
                Unit
            }
            27 -> {
                val fragment = target as PickStreakDialogFragment
                val binding = fragment.binding
                val moduleItems =
                    listOf(
                        binding.threeDaysItem.checkbox,
                        binding.sevenDaysItem.checkbox,
                        binding.fourteenDaysItem.checkbox,
                        binding.thirtyDaysItem.checkbox
                    )
                // Each of the four checkboxes gets its own listener that also holds a reference to
                // that checkbox.
                moduleItems.forEach { checkbox ->
                    checkbox.setOnCheckedChangeListener(CheckedChangeListener(1, fragment, checkbox))
                }

                with(binding) {
                    // Each option shows its day count, 3, 7, 14 or 30, formatted into the same
                    // string resource, plus its own caption.
                    threeDaysItem.streakDays.text =
                        fragment.getString(R.string.pick_streak_days, 3)
                    threeDaysItem.streakBody.text =
                        fragment.getString(R.string.dipping_your_toes)
                    sevenDaysItem.streakDays.text =
                        fragment.getString(R.string.pick_streak_days, 7)
                    sevenDaysItem.streakBody.text =
                        fragment.getString(R.string.just_getting_started)
                    fourteenDaysItem.streakDays.text =
                        fragment.getString(R.string.pick_streak_days, 14)
                    fourteenDaysItem.streakBody.text =
                        fragment.getString(R.string.not_too_shabby)
                    thirtyDaysItem.streakDays.text =
                        fragment.getString(R.string.pick_streak_days, 30)
                    thirtyDaysItem.streakBody.text =
                        fragment.getString(R.string.reading_habit_secured)
                }

                binding.saveButton.setOnClickListener(ClickDispatcher(fragment, 8))
                Unit
            }
            else -> {
                // Reports the first non-blank barcode, skipping repeats within the scan interval.
                val barcodeSource = target as CameraXBarcodeSource
                // Picks the first entry whose rawValue is non-null and non-blank. It yields null
                // for an empty list or when every entry is blank.
                val barcode =
                    (value as List<com.google.mlkit.vision.barcode.common.Barcode>).find {
                        val code = it.rawValue
                        code != null && !code.isBlank()
                    }
                val candidateValue = barcode?.rawValue
                if (candidateValue != null && !candidateValue.isBlank()) {
                    val currentValue = candidateValue
                    val currentTime = android.os.SystemClock.uptimeMillis()
                    // A new value is reported at once. The same value is reported again only once
                    // the interval has passed. For example, with lastScanMillis 1000 and an
                    // interval of 2000, a repeat at 2500 is skipped (1500) but a repeat at 3500 is
                    // reported (2500). The clock is uptime, which does not advance during deep
                    // sleep.
                    if (currentValue != barcodeSource.lastBarcodeValue || (currentTime - barcodeSource.lastScanMillis) > barcodeSource.scanIntervalMillis) {
                        // The stored value keeps its original case and is what later scans are
                        // compared against, while the callback receives it uppercased.
                        barcodeSource.lastBarcodeValue = currentValue
                        barcodeSource.lastScanMillis = currentTime
                        barcodeSource.onBarcodeDetected(currentValue.uppercase())
                    }
                }
                Unit
            }
        }
    }
}
