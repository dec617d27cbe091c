/*
 * A full-screen paywall dialog base for subclasses, which must assign the lateinit views before
 * calling bindPlans. bindPlans fills three plan rows with store prices or fallback text and
 * preselects the yearly plan. It also wires clicks, starts a bobbing animation and a cover slider
 * that auto-scrolls, and loads reviews from remote config. A collector on the subscription state
 * dismisses the dialog once it turns Active. onDestroyView cancels the animators and that
 * collector, and every dismissal hands a result to OnboardingPaywallResult.
 */
package com.velrefen.draletra.ui.pro

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.ViewPager
import app.paywall.callbacks.DismissCallback
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.reflect.TypeToken
import com.revenuecat.purchases.Package
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator
import com.twodoor.draletra.R
import com.velrefen.draletra.base.dialog.BaseBindingDialogFragment
import com.velrefen.draletra.base.dialog.DialogStyle
import com.velrefen.draletra.databinding.ProUsersFeedbackLayoutBinding
import com.velrefen.draletra.formatMicrosRatio
import com.velrefen.draletra.getAmountMicros
import com.velrefen.draletra.getFormattedPrice
import com.velrefen.draletra.helpers.SliderAdapter
import com.velrefen.draletra.helpers.billingclient.AppBillingApi
import com.velrefen.draletra.helpers.loggers.ProDialogsAnalytics
import com.velrefen.draletra.network.remoteconfig.FirebaseRemoteConfigClient
import com.velrefen.draletra.network.remoteconfig.models.UserReviewsFirebaseModel
import com.velrefen.draletra.subscription.SubscriptionManager
import com.velrefen.draletra.subscription.SubscriptionState
import com.velrefen.draletra.ui.customViews.HeaderInsetsPaddingTextView
import com.velrefen.draletra.ui.customViews.ProPlanItemView
import com.velrefen.draletra.ui.dialog.ProDialogOrigin
import com.velrefen.draletra.ui.pro.adapters.UserFeedbackRVAdapter
import com.velrefen.draletra.ui.pro.helpers.OnboardingPaywallResult
import com.velrefen.draletra.ui.pro.helpers.ProDataProvider
import ui.callbacks.DialogKeyListener
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import app.callbacks.MultiClickListener
import org.koin.android.ext.android.get
import app.paywall.ProDialogClickListener
import app.support.DslHelper

/**
 * Generic over the subclass's view binding and always built with the FULLSCREEN dialog style.
 */
abstract class BaseProDialog<T: ViewBinding>: BaseBindingDialogFragment<T>(DialogStyle.FULLSCREEN) {

    lateinit var planOne: ProPlanItemView
    lateinit var planTwo: ProPlanItemView
    lateinit var planThree: ProPlanItemView
    lateinit var getProBtn: TextView
    lateinit var viewPager: ViewPager
    lateinit var dotsIndicator: WormDotsIndicator
    /**
     * Optional view; when it is null, bindPlans wires neither this button nor privacyBtn2.
     */
    var contactButton: TextView? = null
    lateinit var privacyBtn: TextView
    lateinit var privacyBtn2: TextView
    lateinit var termsBtn: TextView
    lateinit var closeBtn: ImageView
    lateinit var userFeedbackLayout: ProUsersFeedbackLayoutBinding
    lateinit var draletraDude: ImageView
    var headerText: HeaderInsetsPaddingTextView? = null
    var dudeAnimator: ObjectAnimator? = null
    /**
     * onDestroyView cancels any ObjectAnimator a subclass stores in each returned image's tag.
     */
    abstract fun getAnimatedImages(): List<ImageView>
    internal val lazyCoverCount = lazy { ProDialogsAnalytics() }
    /**
     * Resolved from Koin on first access, so the billing API is not looked up until prices are
     * read.
     */
    val billingApi = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<AppBillingApi>() }
    val remoteConfigClient by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<FirebaseRemoteConfigClient>() }
    /**
     * Each package lazy is evaluated once; a null result makes bindPlans show the fallback price
     * text.
     */
    val monthlyPackage = lazy { billingApi.value.getMonthlyIncreasedPackage() }
    private val lifetimePackage = lazy { billingApi.value.getLifetimePackage() }
    private val yearlyPackage = lazy { billingApi.value.getOneYearPackage() }
    /**
     * bindPlans preselects yearly only while this is null, so a value set beforehand keeps its
     * plan and skips the preselection.
     */
    var selectedPackage: Package? = null
    var billedText: TextView? = null
    /**
     * Held so onDestroyView can cancel the subscription collector.
     */
    var collectJob: Job? = null
    /**
     * Cleared in onDestroy so the dialog stops referencing the callback.
     */
    var dialogStateHolder: DismissCallback? = null
    var origin: ProDialogOrigin? = null

    fun bindPlans() {
        // Monthly: falls back to a default price when the package is missing.
        val m = monthlyPackage.value?.product
        planOne.setPlanText("${m?.getFormattedPrice() ?: "4.99 USD"} / mo", getString(R.string.monthly_plan), "")

        // Yearly: display price together with its monthly equivalent.
        val y = getYearlyPackage()?.product
        val yPrice = y?.getFormattedPrice()
        // The yearly product's micros amount is turned into a per-month figure for the " / mo"
        // text.
        val yMonth = y?.getAmountMicros()?.formatMicrosRatio()
        planThree.setPlanText(
            DslHelper.formatPlanPrice(yPrice, yMonth, " / mo"),
            getString(R.string.yearly_plan),
            y?.getFormattedPrice() ?: "29.99 USD"
        )

        // Lifetime: single price.
        planTwo.setPlanText(
            lifetimePackage.value?.product?.getFormattedPrice() ?: "74.99 USD",
            getString(R.string.lifetime_plan),
            getString(R.string.one_time_payment)
        )

        // Billed-annually text mirrors the yearly plan's display price and monthly equivalent.
        val yAmount = DslHelper.formatBilledPrice(yMonth, yPrice)
        val billedAnnuallyText = getString(R.string.billed_anually_ammount_2, yAmount)

        // Besides storing the yearly package, this marks planThree selected, sets the billed text,
        // and deselects the other two rows.
        if (selectedPackage == null) {
            selectedPackage = getYearlyPackage()
            planThree.select()
            billedText?.text = billedAnnuallyText
            selectPlan(planThree)
        }

        // Each row's listener carries its own package and footer text, so a tap can switch both
        // selectedPackage and the billed line.
        planOne.setOnClickListener(MultiClickListener(
            6, this,
            planOne, monthlyPackage.value,
            requireContext().getString(R.string.billed_monthly)
        ))
        planTwo.setOnClickListener(MultiClickListener(
            6, this,
            planTwo, lifetimePackage.value,
            requireContext().getString(R.string.lifetime_footer)
        ))
        planThree.setOnClickListener(MultiClickListener(
            6, this,
            planThree, getYearlyPackage(),
            billedAnnuallyText
        ))

        // The numeric argument tells the shared click listener which action to run; codes 0 to 5
        // are used across these buttons.
        getProBtn.setOnClickListener(ProDialogClickListener(this, 0))

        // dialog is null until the Dialog is created, in which case no key listener is set.
        dialog?.setOnKeyListener(DialogKeyListener(this, 1))

        // Moves the image 35 px down over 1500 ms and then back again, repeating until
        // onDestroyView cancels it.
        dudeAnimator = ObjectAnimator.ofPropertyValuesHolder(
            draletraDude,
            PropertyValuesHolder.ofFloat("translationY", 35f)
        ).apply {
            duration = 1500
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.REVERSE
            start()
        }

        // Close the paywall once the subscription becomes active
        lifecycleScope.launch {
            // The job is launched in the fragment's scope rather than the view's, so it is kept
            // here and cancelled explicitly in onDestroyView.
            collectJob = launch { collectPurchaseComplete() }
        }


        // The slider shows 7 covers when the remote showBooksLimit flag is true, otherwise 6.
        val coverCount = if (remoteConfigClient.proFeatures?.showBooksLimit == true)
            7
        else
            6
        // This is null when the argument is absent or is not an ArrayList, and the adapter
        // receives that null.
        val booksCovers = arguments?.getSerializable("BOOKS_COVERS") as? ArrayList<String>
        val adapter = SliderAdapter(childFragmentManager, booksCovers, coverCount)
        viewPager.adapter = adapter
        dotsIndicator.setViewPager(viewPager)


        // The view lifecycle scope stops the endless scroll loop when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            autoScrollPages(adapter.count)
        }

        // Setup user feedback
        val feedbacks = try {
            val json = remoteConfigClient.remoteConfig.getString("user_reviews")
            val listType = object : TypeToken<List<UserReviewsFirebaseModel>>() {}.type
            remoteConfigClient.gson.fromJson<List<UserReviewsFirebaseModel>>(json, listType)
        } catch (e: Throwable) {
            FirebaseCrashlytics.getInstance()
                .log("Error fetching user reviews json ${e.message} + ${e.localizedMessage}")
            FirebaseCrashlytics.getInstance().recordException(e)
            null
        }
        val rv = userFeedbackLayout.userFeedbackRv
        if (rv.context != null) {
            rv.adapter = UserFeedbackRVAdapter(feedbacks?.map { it.review } ?: ProDataProvider().getDefaultReviews())
            rv.layoutManager = LinearLayoutManager(requireContext())
        }

        termsBtn.setOnClickListener(ProDialogClickListener(this, 1))
        privacyBtn.setOnClickListener(ProDialogClickListener(this, 2))
        if (contactButton != null) {
            contactButton?.setOnClickListener(ProDialogClickListener(this, 3))
            privacyBtn2.setOnClickListener(ProDialogClickListener(this, 4))
        }
        closeBtn.setOnClickListener(ProDialogClickListener(this, 5))
    }

    fun getYearlyPackage(): Package? = yearlyPackage.value

    /**
     * The collect never ends on its own, so this suspends until cancelled.
     * dismissAllowingStateLoss avoids the exception a plain dismiss throws after the state has
     * been saved.
     */
    suspend fun collectPurchaseComplete() = subscriptionManager.subscriptionState
        .filter { it is SubscriptionState.Active }
        .collect { dismissAllowingStateLoss() }

    fun openUrl(url: String) {
        val i = Intent(Intent.ACTION_VIEW)
        i.data = Uri.parse(url)
        startActivity(i)
    }

    // Advances the slider every 5 seconds, wrapping back to the first page.
    suspend fun autoScrollPages(coverCount: Int) {
        while (true) {
            val pager = viewPager
            delay(5000)
            pager.currentItem = if (pager.currentItem + 1 != coverCount) pager.currentItem + 1 else 0
        }
    }

    /**
     * This deselects every row except the given one but does not select it; callers select the row
     * themselves, as bindPlans does with planThree.
     */
    fun selectPlan(plan: ProPlanItemView) {
        listOf(planOne, planTwo, planThree).forEach { if (it != plan) it.deselect() }
    }


    override fun onDestroy() {
        dialogStateHolder = null
        super.onDestroy()
    }

    /**
     * Animators and the collector are cancelled before super so they stop touching views that are
     * being torn down.
     */
    override fun onDestroyView() {
        // Cancel per-image animators
        getAnimatedImages().forEach { imageView ->
            (imageView.tag as? ObjectAnimator)?.cancel()
        }
        dudeAnimator?.cancel()
        dudeAnimator = null

        // Cancel the subscription collector
        collectJob?.cancel()
        collectJob = null

        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // This runs after every dismissal, including the one triggered by an Active subscription.
        OnboardingPaywallResult.deliverResult(this)
    }

    companion object

}
