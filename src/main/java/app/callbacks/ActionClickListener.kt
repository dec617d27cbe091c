/*
 * Turns a view click into one fixed screen action chosen by kind, with target supplying the object
 * that action works on. onClick casts target to the type its branch expects. It then does one of
 * these: leaves a screen through its tab container's back stack, dismisses a dialog, forwards the
 * click to another view, opens a dialog, launches a permission request or invokes a stored
 * callback. Nothing is kept between clicks apart from the two constructor values, so each click
 * repeats the same action. Kinds 4, 6 to 12 and 26 have no branch of their own and also reach the
 * final branch.
 */
package app.callbacks

import android.Manifest
import android.view.View
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.FragmentBookDetailBinding
import com.velrefen.draletra.databinding.FragmentGoalsPeriodBinding
import com.velrefen.draletra.findTabContainer
import com.velrefen.draletra.ui.ReferralDialog
import com.velrefen.draletra.ui.addBook.multiple.ScanISBNFragment
import com.velrefen.draletra.ui.addBook.multiple.viewpager.AddMultipleBooksFragmentContainer
import com.velrefen.draletra.ui.bookDetails.BookDetailFragment
import com.velrefen.draletra.ui.bookDetails.BorrowLendDialog
import com.velrefen.draletra.ui.bookDetails.definitionList.AddDefinitionDialog
import com.velrefen.draletra.ui.bookDetails.definitionList.DefinitionListFragment
import com.velrefen.draletra.ui.collection.galdaVan.GaldaVanAdapter
import com.velrefen.draletra.ui.collection.galdaVan.GaldaVanDialogFragment
import com.velrefen.draletra.ui.covers.CoverListDialogFragment
import com.velrefen.draletra.ui.goals.dialogs.NewGoalDialog
import com.velrefen.draletra.ui.myBooks.bookFilters.BookFiltersDialogFragment
import com.velrefen.draletra.ui.onboarding.OnboardingFragment
import com.velrefen.draletra.ui.onboarding.OnboardingMeetBlooFragment
import com.velrefen.draletra.ui.onboarding.OnboardingNotificationsPermission
import com.velrefen.draletra.ui.ratings.fragment.BookRatingsFragment
import com.velrefen.draletra.ui.session.SessionListAdapter
import com.velrefen.draletra.ui.session.models.SessionListUserEvents
import com.velrefen.draletra.ui.yearlyWrapUp.MonthWrapUpFragment
import com.velrefen.draletra.ui.yearlyWrapUp.YearlyWrapUpFragment

/**
 * The kind value picks the branch and the type target must have; a mismatch throws
 * ClassCastException. Any kind outside 0 to 25 and 27 uses the last branch, which needs a
 * FragmentGoalsPeriodBinding.
 */
class ActionClickListener(val target: Any?, val kind: Int) : View.OnClickListener {
    /**
     * The clicked view v is never read; the action depends only on target and kind.
     */
    override fun onClick(v: View?) {
        when (kind) {
            // Kinds 0, 2, 3, 16, 19 and 21 all close their screen the same way, by popping the
            // back stack of the tab container found from the fragment.
            0 -> {
                (target as BookRatingsFragment).findTabContainer().popBackStack(true);
            }
            // The safe call means a fragment whose dialog is null ignores the click instead of
            // failing.
            1 -> {
                (target as BookFiltersDialogFragment).dialog?.dismiss()
            }
            2 -> {
                (target as MonthWrapUpFragment).findTabContainer().popBackStack(true);
            }
            3 -> {
                (target as YearlyWrapUpFragment).findTabContainer().popBackStack(true);
            }
            // scanEnabled is cleared before requestCameraPermission runs, so that call already
            // sees scanning switched off.
            5 -> {
                val fragment = target as ScanISBNFragment
                fragment.scanEnabled = false
                fragment.requestCameraPermission()
            }
            // Null is passed as the selection through the adapter's selectListener; with no
            // listener set the click does nothing.
            13 -> {
                (target as GaldaVanAdapter).selectListener?.invoke(null)
            }
            14 -> {
                (target as GaldaVanDialogFragment).dismiss()
            }
            15 -> {
                val dialog = (target as NewGoalDialog).dialog
                dialog?.dismiss()
            }
            16 -> {
                (target as BookDetailFragment).findTabContainer().popBackStack(true)
            }
            17 -> {
                (target as BorrowLendDialog).dismiss()
            }
            // Kind 18, like the final branch, forwards the click to another view so that view's
            // own click listener does the work.
            18 -> {
                (target as FragmentBookDetailBinding).readingSessionBottomBg.performClick()
            }
            19 -> {
                (target as AddMultipleBooksFragmentContainer).findTabContainer().popBackStack(true)
            }
            // dismissListener runs before dismiss, so it is called while the dialog is still
            // showing.
            20 -> {
                with(target as AddDefinitionDialog) {
                    dismissListener.invoke()
                    dismiss()
                }
            }
            21 -> {
                (target as DefinitionListFragment).findTabContainer().popBackStack(true)
            }
            // dismissAllowingStateLoss lets the dismissal go ahead even after the fragment's state
            // has been saved.
            22 -> {
                (target as CoverListDialogFragment).dismissAllowingStateLoss()
            }
            23 -> {
                // A new ReferralDialog is created on every click and shown in the onboarding
                // fragment's child fragment manager, tagged ReferralDialog.
                val dialog = ReferralDialog.newInstance()
                dialog.show(
                    (target as OnboardingFragment).childFragmentManager,
                    "ReferralDialog"
                )
            }
            24 -> {
                val fragment = target as OnboardingMeetBlooFragment
                // The keyboard is hidden before onContinueListener runs, and a null one only hides
                // it.
                fragment.hideKeyboard(target.binding.inputView)

                fragment.onContinueListener?.invoke()
            }
            // The permission result goes to whatever callback permissionLauncher was registered
            // with.
            25 -> {
                (target as OnboardingNotificationsPermission).permissionLauncher.launch(
                    Manifest.permission.POST_NOTIFICATIONS
                )
            }
            27 -> {
                (target as SessionListAdapter).listener.invoke(SessionListUserEvents.ShowPro)
            }
            else -> {
                (target as FragmentGoalsPeriodBinding).confirmButton.performClick()

            }
        }
    }
}
