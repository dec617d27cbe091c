/*
 * Hosts a fresh StoreFragment in a bare FragmentActivity on the app's Koin and Realm. Each test
 * starts from stored prefs of 1000 diamonds and no unlocked books, and setup waits until the
 * header shows that balance. Tests then tap views or send StoreEvents to storeViewModel, and poll
 * with waitFor until the screen or Realm reflects the change. prefs() reads back a detached copy
 * of the stored row, which some tests edit and write again. Two tests join the children of
 * viewModelScope's Job to wait out the view model's refreshes.
 */
package com.velrefen.draletra.ui.store

import com.velrefen.draletra.waitFor
import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import com.velrefen.draletra.subscription.SubscriptionManager
import com.velrefen.draletra.subscription.SubscriptionState
import java.time.Duration
import androidx.fragment.app.FragmentActivity
import com.velrefen.draletra.models.store.StorePrefsModel
import com.velrefen.draletra.ui.dialog.DraletraAlertDialog
import com.velrefen.draletra.ui.pro.LongProDialogFragment
import com.velrefen.draletra.ui.pro.ProDialogFragment
import io.realm.Realm
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.runBlocking
import com.twodoor.draletra.R
import com.velrefen.draletraapistub.RewardCodesStub
import java.net.URI
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

/** Jobs 51 and 53 from the store tab as the main screen hosts it, on the app's Koin and Realm (a free user). */
@RunWith(RobolectricTestRunner::class)
class StoreScreenTest {
    private lateinit var activity: FragmentActivity
    private lateinit var store: StoreFragment

    @Before
    fun setUp() {
        // Preferences already combined with the cloud copy are stored locally only.
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction { it.copyToRealmOrUpdate(StorePrefsModel(diamonds = 1000, unlockedBooks = 0, wasDataCombined = true)) }
        }
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        store = StoreFragment()
        // commitNow adds the fragment synchronously, so its view exists when the wait below
        // starts.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, store).commitNow()
        // Waiting for 1000 makes sure the first load has reached the screen before any test acts.
        waitFor { store.binding?.diamondsCountTv?.text.toString() == "1000" }
    }

    /**
     * copyFromRealm detaches the first prefs row, so it stays readable after the Realm closes and
     * can be edited outside a transaction; the !! fails the test if no row exists.
     */
    private fun prefs() = Realm.getDefaultInstance().use { it.copyFromRealm(it.where(StorePrefsModel::class.java).findFirst()!!) }

    /**
     * Fixes the screen at 360 by 640 dp, xhdpi, so the layout measured here does not depend on the
     * default device.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun theBuiltInThemesAreSeededAndListed() {
        // A first open seeds the themes (StoreSeedLambda) and the store lists them (LoadThemesStep).
        waitFor { store.binding?.themesRv?.adapter?.itemCount == com.velrefen.draletra.helpers.theme.ThemeManager.themes.size }
        // The list lies below the fold in the store's scroll view: scrolled down, it is on screen.
        val binding = store.binding!!
        // The scroll view must be shown and the list laid out with a height before scrolling can
        // bring the list on screen.
        waitFor { binding.storeNsc.isShown && binding.themesRv.height > 0 }
        // Scrolling by the content's full height lands at the bottom, because the scroll position
        // is clamped to its maximum.
        binding.storeNsc.scrollTo(0, binding.storeNsc.getChildAt(0).height)
        shadowOf(Looper.getMainLooper()).idle()
        // getGlobalVisibleRect returns true when any part of the list is on screen.
        assertTrue(binding.themesRv.getGlobalVisibleRect(android.graphics.Rect()))
    }

    /** The two refreshes StoreFragment starts together, with costumes stored and no prefs row, seed it once, without a clash. */
    @Test
    fun theStoresTwoRefreshesTogetherSeedThePrefsOnce() {
        val model = store.storeViewModel
        // Two hundred rounds give the two refreshes many chances to interleave.
        repeat(200) {
            // Deleting every prefs row in each round means both refreshes find none and try to
            // seed it.
            Realm.getDefaultInstance().use { realm -> realm.executeTransaction { it.delete(StorePrefsModel::class.java) } }
            model.refreshStore()
            model.refreshCostumesAndThemes()
            // Takes a snapshot of the coroutines active in viewModelScope at this point, so the
            // later join waits on a fixed set.
            val jobs = model.viewModelScope.coroutineContext[Job]!!.children.toList()
            runBlocking { jobs.joinAll() }
            // A child that threw also ends up cancelled, so this check fails on an error in either
            // refresh.
            assertTrue(jobs.none { it.isCancelled })
        }
    }

    @Test
    fun changingTheThemeMakesItTheOneActiveTheme() {
        // Waits until every built-in theme is listed before one is changed.
        waitFor { store.binding?.themesRv?.adapter?.itemCount == com.velrefen.draletra.helpers.theme.ThemeManager.themes.size }
        // The test expects theme id 3 to apply Theme_Forest.
        store.storeViewModel.onEvent(StoreEvents.ChangeTheme("3"))
        waitFor { com.velrefen.draletra.helpers.theme.ThemeManager.getCurrentThemeStyle() == R.style.Theme_Forest }
        // Collects every theme stored as active; only id 3 may be left.
        val active = Realm.getDefaultInstance().use { realm -> realm.where(com.velrefen.draletra.models.store.StoreThemeModel::class.java).equalTo("active", true).findAll().map { it.id } }
        assertEquals(listOf("3"), active)
    }

    @Test
    fun aRatingHidesTheRateTileAndTheHeaderShowsTheBalanceAfterItAndAFreeze() {
        // Rating pays 150, so 1000 becomes 1150 and the rate tile hides.
        store.storeViewModel.onEvent(StoreEvents.OnRate)
        waitFor { store.binding?.availableDiamondsTv?.text.toString() == "1150" && store.binding!!.diamondsRateApp.root.visibility == View.GONE }
        // canAffordDiamonds is true at exactly the balance.
        assertTrue(store.storeViewModel.canAffordDiamonds(1150))
        // A freeze with an empty argument costs 200 and leaves 950, so 951 can no longer be
        // afforded.
        store.storeViewModel.onEvent(StoreEvents.OnFreezeFenleTra(""))
        waitFor { store.binding?.availableDiamondsTv?.text.toString() == "950" && !store.storeViewModel.canAffordDiamonds(951) }
    }

    @Test
    fun aStoreOpenedAfterARatingShowsNoRateTile() {
        // The edited detached copy is written back with didUserRateApp set, before a new fragment
        // reads it.
        Realm.getDefaultInstance().use { realm -> realm.executeTransaction { it.copyToRealmOrUpdate(prefs().apply { didUserRateApp = true }) } }
        val reopened = StoreFragment()
        // replace swaps in a new StoreFragment, which loads the prefs again.
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, reopened).commitNow()
        waitFor { reopened.binding?.diamondsRateApp?.root?.visibility == View.GONE }
    }

    @Test
    fun dismissingTheTutorialHidesItsCard() {
        store.binding!!.storeDismissTutorialImg.performClick()
        // Checked without waiting, so the card must hide as part of the click itself.
        assertEquals(View.GONE, store.binding!!.storeCardTutorial.visibility)
    }

    @Test
    fun aProUserIsShownNoGetProCard() {
        val subscription = store.storeViewModel.subscriptionManager
        // Activates the same manager the view model holds, so the screen sees a pro user.
        SubscriptionManager.activate(subscription)
        try {
            // Detaching and then attaching the fragment rebuilds its view, which reads the
            // subscription state again.
            activity.supportFragmentManager.beginTransaction().detach(store).commitNow()
            activity.supportFragmentManager.beginTransaction().attach(store).commitNow()
            assertEquals(View.GONE, store.binding!!.storeSubscriptionCard.visibility)
        } finally {
            // The finally puts the state back to Free even when the assertion fails.
            subscription.state.value = SubscriptionState.Free
        }
    }

    @Test
    fun thePlusBesideTheBalanceScrollsToTheDiamondPacks() {
        val b = store.binding!!
        // The packs must be laid out below the top before the scroll can move toward them.
        waitFor { b.storeNsc.isShown && b.smallDiamondsPackage.root.top > 0 }
        b.addDiamondsImg.performClick()
        // A second of looper time lets the smooth scroll run, and computeScroll then applies the
        // scroller's latest position.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        b.storeNsc.computeScroll()
        assertTrue(b.storeNsc.scrollY > 0)
        // The three packs all show there and read what they credit.
        val packs = listOf(b.smallDiamondsPackage, b.bagDiamondsPackage, b.chestDiamondsPackage)
        assertEquals(listOf("1,500 diamonds", "6,000 diamonds", "20,000 diamonds"), packs.map { it.diamondsAmountTv.text.toString() })
        // Each pack's top and bottom must fall inside the visible window, which runs from scrollY
        // to scrollY plus the view's height.
        assertTrue(packs.all { it.root.top >= b.storeNsc.scrollY && it.root.bottom <= b.storeNsc.scrollY + b.storeNsc.height })
    }

    @Test
    fun theRateAndVideoTilesReadWhatTheyDoAndPay() {
        val b = store.binding!!
        // Each tile's label and amount are joined with a space and compared together.
        assertEquals(listOf("Rate the app +150 diamonds", "Watch a video +50 diamonds"),
            listOf(b.diamondsRateApp, b.diamondsVideoAd).map { "${it.storeDiamondsRectangleTv.text} ${it.storeDiamondsDiamondsTv.text}" })
    }

    @Test
    fun buyingAnExtraBookWithDiamondsIsConfirmedAndStored() {
        store.binding!!.extraBook.root.performClick()
        // The tap must open a platform AlertDialog to confirm, and its positive button completes
        // the purchase.
        val confirm = ShadowAlertDialog.getLatestDialog() as AlertDialog
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        waitFor { prefs().unlockedBooks == 1 }
        // The book costs 350, so 1000 drops to 650.
        assertEquals(650, prefs().diamonds)
    }

    @Test
    fun withTooFewDiamondsTheExtraBookIsRefusedAndNothingIsStored() {
        // 349 is one diamond short of the 350 book price.
        val poorer = prefs().apply { diamonds = 349 }
        Realm.getDefaultInstance().use { realm -> realm.executeTransaction { it.copyToRealmOrUpdate(poorer) } }
        // refreshStore reloads the edited prefs, and the wait confirms the header shows 349 before
        // the tap.
        store.storeViewModel.refreshStore()
        waitFor { store.binding?.diamondsCountTv?.text.toString() == "349" }

        store.binding!!.extraBook.root.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The latest dialog must be a DraletraAlertDialog, and neither the balance nor the book
        // count may change.
        assertTrue(ShadowDialog.getLatestDialog() is DraletraAlertDialog)
        assertEquals(349, prefs().diamonds)
        assertEquals(0, prefs().unlockedBooks)
    }

    /** The "Not enough diamonds" dialog's OK reads on the panel behind it (it has no background of its own). */
    @Test
    fun theNotEnoughDiamondsOkReadsOnItsPanel() {
        store.showNotEnoughDiamondsDialog()
        shadowOf(Looper.getMainLooper()).idle()

        val ok = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_negative)
        assertEquals("OK", ok.text.toString())
        // The OK text colour against its parent's solid colour must reach a contrast ratio of at
        // least 4.5, the usual minimum for normal text; the cast fails if that background is not a
        // ColorDrawable.
        assertTrue(ColorUtils.calculateContrast(ok.currentTextColor, ((ok.parent as View).background as ColorDrawable).color) >= 4.5)
    }

    @Test
    fun aWrongCodeIsRefusedAndACodeTheTestAddsShowsItsDiamondsInTheBalanceAtOnce() {
        // The REST stand-in at the app's draletra_api_url setting, with one code this test adds.
        val port = URI(activity.getString(R.string.draletra_api_url)).port
        val api = RewardCodesStub(port).addCode("WINTER250", "diamonds", 250).start()
        // The finally stops the server even if a check fails, so it does not outlive the test.
        try {
            fun redeem(code: String) {
                // Typed into the store's code field (the screen holds one redeem form).
                store.requireView().findViewById<android.widget.EditText>(R.id.code_input).setText(code)
                // Clicking the redeem rectangle submits whatever the code field holds.
                store.binding!!.redeemCodeView.clickableRectangleView.performClick()
            }
            // The redeem spinner shows only while a code is redeemed.
            assertEquals(android.view.View.GONE, store.binding!!.redeemCodeView.redeemProgressBar.visibility)
            redeem("NOPE")
            // An unknown code ends in an Error toast state that carries its message, and the
            // balance stays at 1000.
            waitFor { store.storeViewModel.toast.value is StoreViewModel.RedeemCodeState.Error }
            assertEquals("This code is not valid", (store.storeViewModel.toast.value as StoreViewModel.RedeemCodeState.Error).message)
            assertEquals("1000", store.binding!!.diamondsCountTv.text.toString())

            redeem("WINTER250")
            // 250 added to 1000 must show as 1250 without the screen being reopened, and Realm
            // must hold the same number.
            waitFor { store.binding?.diamondsCountTv?.text.toString() == "1250" }
            assertEquals(1250, prefs().diamonds)
        } finally {
            api.stop()
        }
    }

    @Test
    fun getProOpensThePaywallForAFreeUser() {
        store.binding!!.getProTv.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Either paywall fragment counts as opened.
        assertTrue(activity.supportFragmentManager.fragments.any { it is LongProDialogFragment || it is ProDialogFragment })
    }

    @Test
    fun theGetAheadItemsReadTheNameAndPriceOfThePurchaseEachOpens() {
        // After the stored prefs (and their unlocked books count) have reached the screen.
        waitFor { store.storeViewModel.costumes.value != null }
        // Idling runs what was posted after the costumes arrived, so the item labels are bound
        // before they are read.
        shadowOf(Looper.getMainLooper()).idle()
        val b = store.binding!!
        // The prices read 350 for a book, 250 for five days, 200 for a freeze and 400 for a
        // repair; the book and freeze prices match the deductions checked above.
        assertEquals(
            listOf("Buy an extra book 350 diamonds", "Buy five extra days for your goal 250 diamonds",
                "Freeze your reading streak 200 diamonds", "Repair your streak 400 diamonds"),
            listOf(b.extraBook, b.fiveExtraDays, b.freezeToday, b.repairStreak).map { "${it.getAheadBooksUnlocked.text} ${it.itemPriceTv.text}" },
        )
    }

    /** The balance stands after its name on one line; the diamond packs under their header's words. */
    @Test
    fun theBalanceIsNamedAndThePacksStandUnderTheirHeader() {
        val b = store.binding!!
        waitFor { b.storeNsc.isShown && b.smallDiamondsPackage.root.top > 0 }
        // Returns the view's top-left corner in screen coordinates as an x,y pair.
        fun View.at() = IntArray(2).also { getLocationOnScreen(it) }
        // single() fails unless exactly one view carries the text.
        val name = ArrayList<View>().also { b.root.findViewsWithText(it, "Your diamonds", View.FIND_VIEWS_WITH_TEXT) }.single()
        val (nx, ny) = name.at()
        val (bx, by) = b.availableDiamondsTv.at()
        // The two are on one line when the name ends at or before the balance starts and their
        // vertical ranges overlap; the message prints both positions.
        assertTrue("name $nx,$ny balance $bx,$by", nx + name.width <= bx && by < ny + name.height && ny < by + b.availableDiamondsTv.height)
        assertEquals("Buy diamonds", b.purchaseHeaderTv.text.toString())
        // The header's bottom must be at or above the small pack's top.
        assertTrue(b.purchaseHeaderTv.at()[1] + b.purchaseHeaderTv.height <= b.smallDiamondsPackage.root.at()[1])
    }

    /** Find 44: a refresh with no costumes stored yet lists the costumes it seeds. */
    @Test
    fun aFirstRefreshListsTheSeededCostumes() {
        val model = store.storeViewModel
        // First waits out the jobs from the fragment's first load, so only the refresh below runs
        // after the delete.
        runBlocking { model.viewModelScope.coroutineContext[Job]!!.children.toList().joinAll() }
        // With no costume rows left, the refresh has to seed them.
        Realm.getDefaultInstance().use { realm -> realm.executeTransaction { it.delete(com.velrefen.draletra.models.store.StoreBlooCostumeModel::class.java) } }
        model.refreshCostumesAndThemes()
        runBlocking { model.viewModelScope.coroutineContext[Job]!!.children.toList().joinAll() }
        // Idling runs the main-looper work the refresh left queued before uiState is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(model.uiState.value!!.costumes.isNotEmpty())
    }
}
