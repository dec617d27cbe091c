/*
 * Turns a view click into one of several actions chosen by kind, with target and the slots first,
 * second and third carrying what that action needs. Each branch casts the slots to its own types,
 * so a slot's meaning changes with kind, and a wrong type fails with ClassCastException only when
 * the view is clicked. The branches share ratings in a coroutine, load a month, hand a survey
 * option on, pass a shelf item up, or load a page into a web view. Others check and submit a page
 * number, or pick a purchases package and press the buy button.
 */
package app.callbacks

import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dornetia.sdk.customercenter.CustomerCenterActivity
import com.dornetia.sdk.customercenter.CustomerCenterConfiguration
import com.twodoor.draletra.R
import com.velrefen.draletra.bookshelf.domain.layout.ShelfSceneGroup
import com.velrefen.draletra.bookshelf.domain.layout.ShelfSceneItem
import com.velrefen.draletra.bookshelf.presentation.ShelfRowUi
import com.velrefen.draletra.bookshelf.presentation.views.ShelfRowView
import com.velrefen.draletra.databinding.BookRatingsFragmentBinding
import com.velrefen.draletra.databinding.CalrenixPageFragmentBinding
import com.velrefen.draletra.ui.customViews.ProPlanItemView
import com.velrefen.draletra.ui.pro.BaseProDialog
import com.velrefen.draletra.ui.pro.LongProDialogFragment
import com.velrefen.draletra.ui.ratings.fragment.BookRatingsFragment
import com.velrefen.draletra.ui.ratings.models.RatingModel
import com.velrefen.draletra.ui.calrenix.page.CalrenixPageFragment
import com.velrefen.draletra.ui.calrenix.page.CalrenixPageWebViewClient
import com.velrefen.draletra.ui.reading.SetPageDialog
import com.velrefen.draletra.ui.yearlyWrapUp.MonthWrapUpFragment
import java.io.Serializable
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import kotlinx.datetime.Month
import kotlinx.datetime.number

class MultiClickListener(
    val kind: Int,
    val target: Any?,
    val first: Any?,
    val second: Any?,
    val third: Any?
) : View.OnClickListener{
    /**
     * Takes the same values in another order; for example MultiClickListener(t, "x", m, p, 1)
     * stores kind 1, target t, first m, second p and third "x".
     */
    constructor(target: Any?, third: String?, first: Serializable?, second: Any?, kind: Int) : this(
        kind,target, first, second, third
    )

    /**
     * The clicked view v is read only by kind 2, which passes it on.
     */
    override fun onClick(v: View?) {
        when (kind) {
            // Nothing happens if the fragment has no context; otherwise the share runs in the
            // fragment's lifecycleScope, so it is cancelled if that lifecycle is destroyed first.
            0 -> run {
                val fragment = target as BookRatingsFragment
                val fragmentBinding = first as BookRatingsFragmentBinding
                // This cast checks only that second is a List; a wrong element type fails later,
                // when an element is read as RatingModel.
                val ratingList = second as List<RatingModel>
                val shareText = third as String?
                fragment.context?.let {
                    fragment.lifecycleScope.launch {
                        shareRatingsJob(
                            fragmentBinding,
                            fragment,
                            ratingList,
                            it,
                            shareText
                        )
                    }
                }
            }
            1 -> run {
                val fragment = target as MonthWrapUpFragment
                val paywall = third as String?
                val selectedMonth = first as Month?
                val pages = second as ArrayList<*>?
                fragment.showLoading()
                // Loading is shown before the request; a null month passes null, otherwise its
                // month number, so March gives 3.
                fragment.viewModel.loadMonth(selectedMonth?.number, paywall, pages)
            }
            2 -> run {
                val survey = first as BottomSheetDialog
                val option = third as CustomerCenterConfiguration.FeedbackSurvey.Option
                // All four slots and v go straight to CustomerCenterActivity.M0, in the order
                // target, first, second, third, v.
                CustomerCenterActivity.M0(
                    target as Ref.BooleanRef, survey, second as CustomerCenterActivity,
                    option, v
                )
            }
            3 -> run {
                val ui = target as ShelfRowUi
                val rowView = first as ShelfRowView
                val item = second as ShelfSceneItem
                val group = third as ShelfSceneGroup
                // While ui.editing is true the click is ignored; otherwise onItem receives the
                // item and its group's id.
                if (!ui.editing) {
                    rowView.onItem.invoke(item, group.id)
                }
            }
            4 -> run {
                val fragment = target as CalrenixPageFragmentBinding
                val link = third as String?
                val isLoaded = first as Ref.BooleanRef
                val fragment2 = second as CalrenixPageFragment
                val webView = fragment.webView
                // Visibility, settings and the client holding isLoaded and the fragment are all
                // set before loadUrl, so they apply to this load; a null link loads the fixed
                // fallback address instead.
                webView.visibility = View.VISIBLE
                webView.settings.setSupportZoom(true)
                webView.settings.javaScriptEnabled = true
                webView.webViewClient = CalrenixPageWebViewClient(isLoaded, fragment2)
                webView.loadUrl(link ?: "https://links.example/e/calrenix")
            }
            5 -> run {
                val view = target as SetPageDialog.Builder
                val layoutPage = first as EditText?
                val incrementPage = second as Ref.BooleanRef
                val dialog = third as SetPageDialog
                // The page limit is read from title.
                val totalPages = view.title
                val context = view.context
                // Blank input skips this check, and an entered value above the limit
                // only shows a toast and keeps the dialog open.
                if (totalPages != null && layoutPage?.text?.toString()?.isNotBlank() == true && layoutPage.text.toString()
                        .toInt() > totalPages
                ) {
                    // For example, with title 300 an input of 350 shows this toast, while 300
                    // passes because the check is strictly greater.
                    Toast.makeText(
                        context,
                        context?.getString(R.string.current_page_greater_than_total_pages),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    if (layoutPage?.text?.toString()?.isNotBlank() == true) {
                        val newValue = layoutPage.text.toString().toInt()
                        // The number is sent as entered when incrementPage.element is true and
                        // negated otherwise: input 120 with element false sends -120.
                        view.positiveButton?.invoke(if (incrementPage.element) newValue else -newValue)

                        // These steps run even when positiveButton is null, so the dialog can
                        // close without reporting a value.
                        view.hideKeyboard(layoutPage)
                        dialog.dismiss()
                    } else {
                        // A blank entry only shows this toast and leaves the dialog open.
                        Toast.makeText(
                            context,

                            context?.getString(R.string.enter_pager),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
            // The package is stored and the billed text shown before getProBtn.performClick, so
            // that button's listener runs with selectedPackage already holding this plan's
            // package.
            6 -> run {
                val dialog = target as BaseProDialog<*>
                val planView = first as ProPlanItemView
                val revenueCatPackage = second as com.revenuecat.purchases.Package
                val billed = third as String?
                dialog.selectPlan(planView)
                dialog.selectedPackage = revenueCatPackage
                planView.select()
                dialog.billedText?.text = billed
                dialog.getProBtn.performClick()
            }
            else -> {
                // Any kind other than 0 to 6 repeats the kind 6 steps on a LongProDialogFragment,
                // writing billed into monthlyCostTv and then clicking continueBtn.
                val dialog = target as LongProDialogFragment
                val planView = first as ProPlanItemView
                val revenueCatPackage = second as com.revenuecat.purchases.Package
                val billed = third as String?
                dialog.highlightPlan(planView)
                dialog.selectedPackage = revenueCatPackage
                planView.select()
                dialog.binding.monthlyCostTv.text = billed
                dialog.binding.continueBtn.performClick()
            }
        }
    }
}
