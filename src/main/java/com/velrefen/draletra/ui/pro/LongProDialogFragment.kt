/*
 * Shows a full-screen paywall dialog that offers three purchase plans, runs decorative animations
 * and an auto-scrolling slider, and starts a purchase for the chosen plan. The billing packages
 * and remote screen model are fetched lazily on first use. onViewCreated sets the header text,
 * then calls bindPlans, which labels the plans, picks a default, wires the clicks and starts every
 * animation and list. Selecting a plan stores its package in selectedPackage and immediately
 * triggers the continue button, which hands that package to AppBillingApi.launchPurchase. The
 * listener callback runs when the dialog is closed by back key or close button.
 */
package com.velrefen.draletra.ui.pro

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.revenuecat.purchases.Package
import com.velrefen.draletra.R
import com.velrefen.draletra.base.dialog.BaseBindingDialogFragment
import com.velrefen.draletra.base.dialog.DialogStyle
import com.velrefen.draletra.blinkRandomly
import com.velrefen.draletra.databinding.LongProDialogBinding
import com.velrefen.draletra.formatMicrosRatio
import com.velrefen.draletra.getAmountMicros
import com.velrefen.draletra.getCurrencyCode
import com.velrefen.draletra.getFormattedPrice
import com.velrefen.draletra.helpers.SliderAdapter
import com.velrefen.draletra.helpers.billingclient.AppBillingApi
import com.velrefen.draletra.helpers.loggers.ProDialogsAnalytics
import com.velrefen.draletra.highlightWord
import com.velrefen.draletra.network.remoteconfig.FirebaseRemoteConfigClient
import com.velrefen.draletra.network.remoteconfig.models.LongProScreenFirebaseModel
import com.velrefen.draletra.ui.addBook.usecase.HasBooksLimitUseCase
import com.velrefen.draletra.ui.customViews.ProPlanItemView
import com.velrefen.draletra.ui.dialog.ProDialogOrigin
import com.velrefen.draletra.ui.dialog.ProDialogType
import com.velrefen.draletra.ui.pro.adapters.ProFeaturesRVAdapter
import com.velrefen.draletra.ui.pro.adapters.UserFeedbackRVAdapter
import com.velrefen.draletra.ui.pro.helpers.ProDataProvider
import com.velrefen.draletra.ui.pro.usecase.GetProFeaturesUseCase
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class LongProDialogFragment :
    BaseBindingDialogFragment<LongProDialogBinding>(style = DialogStyle.FULLSCREEN) {

    private val appBillingApi: AppBillingApi by inject()
    private val remoteConfigClient: FirebaseRemoteConfigClient by inject()
    private val booksLimitUseCase: HasBooksLimitUseCase by inject()

    /**
     * Each lazy value below is resolved on first access and then reused for the fragment's
     * lifetime, so billing packages and the remote model are read once per instance.
     */
    private val proFeaturesUseCase: GetProFeaturesUseCase by lazy { createProFeaturesUseCase() }
    private val analytics: ProDialogsAnalytics by lazy { createAnalytics() }
    private val firstPackage: Package? by lazy { createFirstPackage() }
    private val secondPackage: Package? by lazy { createSecondPackage() }
    private val thirdPackage: Package? by lazy { createThirdPackage() }
    private val remoteScreenModel: LongProScreenFirebaseModel? by lazy { createRemoteScreenModel() }

    /**
     * Held so onDestroyView can cancel the endless animation started in startPriceAnimation.
     */
    private var priceAnimator: ObjectAnimator? = null
    /**
     * Stays null until bindPlans picks a default or a plan is clicked; if a caller sets it before
     * the view is bound, the default selection in bindPlans is skipped.
     */
    internal var selectedPackage: Package? = null
    /**
     * Called when the dialog is left by the back key or the close button, not after a purchase.
     */
    internal var listener: (() -> Unit)? = null

    private fun createProFeaturesUseCase(): GetProFeaturesUseCase {
        return GetProFeaturesUseCase()
    }

    private fun createAnalytics(): ProDialogsAnalytics {
        return ProDialogsAnalytics()
    }

    private fun createFirstPackage(): Package? {
        return appBillingApi.getOnboardingPackage()
    }

    private fun createSecondPackage(): Package? {
        return appBillingApi.getLifetimePackage()
    }

    private fun createThirdPackage(): Package? {
        return appBillingApi.getCurrentPackage()
    }

    private fun createRemoteScreenModel(): LongProScreenFirebaseModel? {
        return remoteConfigClient.getLongProScreenModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflateBinding(inflater, container, LongProDialogBinding::inflate)
    }

    override fun onDestroyView() {
        // The animator repeats forever and targets binding.draletraDude, so it is cancelled here to keep it
        // from running after the view is gone.
        priceAnimator?.cancel()
        priceAnimator = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // bindPlans is called at the end of this coroutine, so plan wiring, animations and lists
        // start only after the header and highlighted text are set.
        lifecycleScope.launch {
            // saveBookList() reads the stored username.
            val userName = dataStoreManager.saveBookList() as String?
            binding.headerTv.text =
                remoteScreenModel?.header ?: requireContext().getString(R.string.get_pro_now)
            // With a username of "reader1" and a header of "Get Pro", the result is "reader1, Get
            // Pro"; a null or blank name leaves the header unchanged.
            if (!userName.isNullOrBlank()) binding.headerTv.text =
                "$userName, ${binding.headerTv.text}"
            // Colours the words "tbr" and "pro" inside the existing text of binding.finishTbrTv.
            val spannableString = SpannableString(binding.finishTbrTv.text)
            val boldColor = ContextCompat.getColor(
                this@LongProDialogFragment.requireContext(),
                R.color.clr_25E4DA
            )
            // Both calls search the same plain text and add spans to one SpannableString, so both
            // words keep their colour once it is assigned back.
            spannableString.highlightWord(
                binding.finishTbrTv.text.toString(),
                "tbr",
                boldColor
            )
            spannableString.highlightWord(
                binding.finishTbrTv.text.toString(),
                "pro",
                boldColor
            )
            binding.finishTbrTv.text = spannableString
            bindPlans()
        }
    }

    private fun bindPlans() {
        binding.apply {
            // Falls back to UNKNOWN when the argument is missing or is not a ProDialogOrigin.
            val actionOrigin =
                arguments?.getSerializable("ACTION_ORIGIN") as? ProDialogOrigin
                    ?: ProDialogOrigin.UNKNOWN

            planOne.setPlanText(
                bigTextString = "${firstPackage?.product?.getFormattedPrice() ?: "4.99 USD"} / mo",
                smallTextString = getString(R.string.unlock_features_limited_time),
                priceString = ""
            )

            // The big label puts the currency code before the micros-based amount, while
            // priceString shows the package's own formatted price.
            planThree.setPlanText(
                bigTextString = "${secondPackage?.product?.getCurrencyCode()}${secondPackage?.product?.getAmountMicros()?.formatMicrosRatio()} / mo",
                smallTextString = getString(R.string.unlock_all_features),
                priceString = secondPackage?.product?.getFormattedPrice() ?: "29.99 USD"
            )

            planTwo.setPlanText(
                bigTextString = thirdPackage?.product?.getFormattedPrice() ?: "74.99 USD",
                smallTextString = getString(R.string.save_up_to),
                priceString = getString(R.string.discount)
            )

            // Amount comes before the currency code here, the reverse of the planThree label; this
            // string fills the purchase warning footer.
            val fullPrice =
                "${secondPackage?.product?.getAmountMicros()?.formatMicrosRatio()}${secondPackage?.product?.getCurrencyCode()}"
            val footerText = getString(R.string.purchase_warning, fullPrice)


            // Default selection is planThree backed by secondPackage, with its footer shown and
            // the other two plans deselected.
            if (selectedPackage == null) {
                selectedPackage = secondPackage
                planThree.select()
                setFooterText(footerText)
                highlightPlan(planThree)

            }

            // Each plan gets its own footer text; planThree reuses the warning built from
            // fullPrice so its footer matches the default state.
            bindPlanClick(
                planView = planOne,
                planPackage = firstPackage,
                footerText = requireContext().getString(R.string.recurring_billing_cancel_anytime)
            )

            bindPlanClick(
                planView = planTwo,
                planPackage = thirdPackage,
                footerText = requireContext().getString(R.string.recurring_billing_12_months)
            )

            bindPlanClick(
                planView = planThree,
                planPackage = secondPackage,
                footerText = footerText
            )

            continueBtn.setOnClickListener {
                onPurchaseClick(actionOrigin, it)
            }
        }

        // These calls run only after the binding block above.
        setBackKeyListener()
        startPriceAnimation()
        animateCovers()
        startSlider()
        setupReviews()
        setupFeatures()
        bindClickListeners()
    }

    /**
     * The click is logged before the check; with no selected package or no attached activity the
     * dialog closes and a failure event is logged instead of a purchase.
     */
    private fun onPurchaseClick(
        actionOrigin: ProDialogOrigin,
        it: View
    ) {
        analytics.logEvent("subscription_default_buy_clicked", actionOrigin.screenName)
        if (selectedPackage != null && activity != null) {
            appBillingApi.launchPurchase(
                activity = requireActivity(),
                pkg = selectedPackage!!,
                proDialogOrigin = actionOrigin,
                dialogType = ProDialogType.DEFAULT_PRO_DIALOG
            )
        } else {
            dismissAllowingStateLoss()
            analytics.logEvent("subscription_default_purchase_failed", actionOrigin.screenName)
        }
    }

    /**
     * A click deselects the other plans, stores this plan's package, marks it selected, updates
     * the footer and then fires the continue button, so tapping a plan also starts the purchase.
     */
    private fun bindPlanClick(
        planView: ProPlanItemView,
        planPackage: Package?,
        footerText: String
    ) {
        planView.setOnClickListener {
            highlightPlan(planView)
            selectedPackage = planPackage
            planView.select()
            setFooterText(footerText)
            binding.continueBtn.performClick()
        }
    }

    private fun setFooterText(footerText: String) {
        binding.monthlyCostTv.text = footerText
    }

    /**
     * Only deselects the other plans; callers must call select() on the chosen plan themselves.
     */
    internal fun highlightPlan(selected: ProPlanItemView) {
        listOf(binding.planOne, binding.planTwo, binding.planThree)
            .filter { it != selected }
            .forEach { it.deselect() }
    }

    private fun startPriceAnimation() {
        // Only the end value is given, so the view moves from its current translationY to 35 and
        // back; with REVERSE and 1500 ms, one full up-and-down cycle takes 3 seconds.
        val translationYHolder = PropertyValuesHolder.ofFloat(
            "translationY",
            35f
        )
        priceAnimator = ObjectAnimator.ofPropertyValuesHolder(
            binding.draletraDude,
            translationYHolder
        ).apply {
            duration = 1500
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.REVERSE
            start()
        }
    }

    private fun animateCovers() {
        // Each cover blinks within this coroutine's scope, so the blinking stops when
        // lifecycleScope is cancelled.
        lifecycleScope.launch {
            getCoverImageViews().forEach { imageView ->
                imageView.blinkRandomly(this)
            }
        }
    }

    private fun getCoverImageViews(): List<ImageView> =
        with(binding) {
            listOf(
                twinkleOne,
                twinkleTwo,
                twinkleThree,
                twinkleFour,
                twinkleFive
            )
        }

    private fun setBackKeyListener() {
        // The handler returns true for every key, so all key events reach this dialog and none are
        // passed on.
        dialog?.setOnKeyListener { dialog, keyCode, _ ->
            if ((keyCode == KeyEvent.KEYCODE_BACK)) {
                listener?.invoke()
                dismissAllowingStateLoss()
            }
            true
        }
    }

    private fun bindClickListeners() {
        binding.termsBtn2.setOnClickListener {
            openUrl("https://app.example/terms-of-use/")
        }
        binding.privacyBtn2.setOnClickListener {
            openUrl("https://app.example/privacy-policy/")
        }
        // Here the dialog is dismissed before the listener runs, the reverse of the back-key
        // order.
        binding.closeBtn.setOnClickListener {
            dismiss()
            listener?.invoke()
        }
    }

    private fun openUrl(url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        startActivity(intent)
    }

    // Moves the pager to the next page every 5 seconds, wrapping around to the first page.
    private suspend fun autoScrollPages(pagerCount: Int) {
        val pager = binding.viewPager
        delay(5000)
        // With pagerCount 7 and currentItem 6, nextPage becomes 0; from item 2 it becomes 3.
        val nextPage = if (pager.currentItem + 1 == pagerCount) 0 else pager.currentItem + 1
        pager.setCurrentItem(nextPage, true)
        // The loop only ends when the coroutine is cancelled, which happens in startSlider's
        // view-lifecycle scope when the view is destroyed.
        autoScrollPages(pagerCount)
    }

    private fun startSlider() {
        val pager = binding.viewPager
        // Uses the view's lifecycle scope so the slider and its endless auto-scroll stop with the
        // view.
        viewLifecycleOwner.lifecycleScope.launch {
            val hasBookLimit = booksLimitUseCase.checkBooksLimit().hasBooksLimit
            // The page count passed to the adapter is 7 when the user has a book limit and 6
            // otherwise.
            val adapter = SliderAdapter(
                childFragmentManager,
                arguments?.getSerializable("BOOKS_COVERS") as? ArrayList<String>,
                if (hasBookLimit) 7 else 6
            )
            pager.adapter = adapter
            binding.dotsIndicator.setViewPager(pager)
            // The short delay lets the adapter and indicator settle before jumping to the
            // requested start page.
            delay(200)
            pager.currentItem = arguments?.getInt("PAGE", 0) ?: 0
            delay(1500)
            // The auto-scroll wraps at the adapter's reported count, not the 6 or 7 passed in.
            val dataSetSize = adapter.count
            autoScrollPages(dataSetSize)

        }
    }

    private fun setupReviews() {
        val reviewsRV = binding.userFeedbackLayout.userFeedbackRv
        reviewsRV.context?.let {
            // Defaults are used only when the remote model or its review list is null; an empty
            // remote list gives an empty adapter.
            val reviews =
                remoteScreenModel?.reviews?.map { review -> review.review }
                    ?: ProDataProvider().getDefaultReviews()
            reviewsRV.adapter = UserFeedbackRVAdapter(reviews)
            reviewsRV.layoutManager = LinearLayoutManager(requireContext())
        }
    }

    private fun setupFeatures() {
        with(binding.featuresRv) {
            adapter = ProFeaturesRVAdapter(context, proFeaturesUseCase.getFeatures(context))
            layoutManager = LinearLayoutManager(context)
        }
    }

    /**
     * Same effect as assigning the internal listener property directly.
     */
    fun setListener(listener: () -> Unit) {
        this.listener = listener
    }

    companion object {
        fun newInstance(
            page: Int,
            actionOrigin: ProDialogOrigin,
            booksCovers: ArrayList<String>?
        ) =
            LongProDialogFragment().apply {
                // These keys must match the ones read in bindPlans and startSlider; a missing PAGE
                // reads as 0 and a missing origin as UNKNOWN.
                arguments = bundleOf().apply {
                    putInt("PAGE", page)
                    putSerializable("ACTION_ORIGIN", actionOrigin)
                    putSerializable("BOOKS_COVERS", booksCovers)
                }
            }
    }
}
