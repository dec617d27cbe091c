package com.velrefen.draletra.ui.mainActivity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.view.ViewCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.dispatch7.DispatchingCallback
import app.draletra.coroutines2.DraletraCoroutineLambda
import app.main.MainActivityActions
import app.main.MainPurchaseObserver
import app.main.observeDeepLinks
import app.main.repeatOnStarted
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.velrefen.draletra.base.BaseActivity
import com.velrefen.draletra.databinding.ActivityMainBinding
import com.velrefen.draletra.helpers.RewardedAdsHelper
import com.velrefen.draletra.helpers.googleads.GoogleAdsConsentManager
import com.velrefen.draletra.helpers.googleads.GoogleAdsHelper
import com.velrefen.draletra.ui.galdeFen.analytics.GaldeFenAnalytics
import com.velrefen.draletra.ui.galdeFen.models.GaldeFenType
import com.velrefen.draletra.hide
import com.velrefen.draletra.show
import com.velrefen.draletra.ui.main.LibraryNavigationChrome
import com.velrefen.draletra.ui.main.LibraryNavigationSurface
import com.velrefen.draletra.bookshelf.domain.model.ShelfStyle
import com.velrefen.draletra.ui.mainActivity.models.BottomNavigationTabsData
import com.velrefen.draletra.ui.mainActivity.tabs.TabContainerFragment
import com.velrefen.draletra.ui.sharedViewModel.SharedAddMultipleBooksViewModel
import draletra.suspend.MultiTaskSuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The main screen: a ViewPager2 of [TabContainerFragment]s (one per bottom-navigation tab, swipe
 * disabled) under the bottom navigation. The tabs come from the view model's navigation event
 * ([BottomNavigationTabsData], handled by [MainActivityActions] mode 3); an Int on the same event
 * selects a tab by menu id.
 */
class MainActivity : BaseActivity() {

    lateinit var binding: ActivityMainBinding

    val viewModel: MainActivityViewModel by viewModel()
    val sharedAddMultipleBooksViewModel: SharedAddMultipleBooksViewModel by viewModel()

    val rewardedAdsHelper: RewardedAdsHelper by inject()
    val googleAdsHelper: GoogleAdsHelper by inject()
    val googleAdsConsentManagerDelegate: Lazy<GoogleAdsConsentManager> = inject()
    private val galdeFenAnalytics: GaldeFenAnalytics by inject()

    internal var libraryNavigationChrome: LibraryNavigationChrome? = null
    internal val navigationChrome: LibraryNavigationChrome?
        get() = libraryNavigationChrome

    /** Forces the next tabs emission to rebuild the pager and select the first tab. */
    var resetToFirstTab = false
    var currentTabIds: List<Int> = emptyList()
    var currentMenuRes = 0
    var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null
    var isLastTabCarousel = false
    var tabsLoaded = false

    /** How far the side borders move out on each roll of the tutorial. */
    var behindDelta = 0f

    /** Loads the tabs; deep links are handled once it has finished. */
    lateinit var initJob: Job

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initCustomPopup(binding.root)
        libraryNavigationChrome = LibraryNavigationChrome(binding, window)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, DispatchingCallback(0, this, binding))
        behindDelta = resources.displayMetrics.density * BORDER_STEP_DP

        binding.bottomNavigation.setOnItemSelectedListener { item ->
            val index = currentTabIds.indexOf(item.itemId)
            if (index >= 0) binding.viewPager.setCurrentItem(index, false)
            index >= 0
        }
        // Selecting the tab already shown takes it back to its root screen.
        binding.bottomNavigation.setOnItemReselectedListener { currentFragment()?.resetToRoot() }

        viewModel.navigationEvent.observe(this) { event ->
            when (event) {
                is BottomNavigationTabsData -> MainActivityActions(this, 3)(event)
                is Int -> binding.bottomNavigation.selectedItemId = event
            }
        }
        viewModel.sessionDetailsState.observe(this) { if (it is Boolean) MainActivityActions(this, 0)(it) }
        viewModel.showPopupMessageEvent.observe(this) { MainActivityActions(this, 2)(it) }
        viewModel.offerEvent.observe(this, MainPurchaseObserver(this, viewModel, 0))
        viewModel.purchasesStateEvent.observe(this, MainPurchaseObserver(this, viewModel, 1))

        initJob = lifecycleScope.launch { loadTabs() }
        lifecycleScope.launch { observeDeepLinks(this@MainActivity, viewModel) }
        lifecycleScope.launch { repeatOnStarted(this@MainActivity) }
        @Suppress("UNCHECKED_CAST")
        lifecycleScope.launch(block = MultiTaskSuspendLambda(this, null, 20) as suspend CoroutineScope.() -> Unit)

        trackOpenedFromNotification(intent)

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // The current tab pops its own screens first; at a tab's root, back leaves the app.
                if (currentFragment()?.popBackStack(true) == true) return
                isEnabled = false
                onBackPressedDispatcher.onBackPressed()
                isEnabled = true
            }
        })
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        trackOpenedFromNotification(intent)
    }

    /** Posts the tabs for the current library view (and opens the shelf collection of a widget tap). */
    private suspend fun loadTabs() {
        val widgetId = intent.getIntExtra(EXTRA_WIDGET_ID, -1).takeIf { it != -1 }
        intent.removeExtra(EXTRA_WIDGET_ID)
        DraletraCoroutineLambda(widgetId, viewModel, 6).invoke(null)
    }

    private fun trackOpenedFromNotification(intent: Intent) {
        val type = intent.getStringExtra(EXTRA_GALDE_FEN_TYPE) ?: return
        val campaignId = intent.getStringExtra(EXTRA_CAMPAIGN_ID) ?: return
        galdeFenAnalytics.trackOpened(GaldeFenType.valueOf(type), campaignId)
        intent.removeExtra(EXTRA_GALDE_FEN_TYPE)
    }

    /** The container of the selected tab (ViewPager2 tags its pages "f" + item id). */
    fun currentFragment(): TabContainerFragment? =
        supportFragmentManager.findFragmentByTag("f${binding.viewPager.currentItem}") as? TabContainerFragment

    fun onTabsReady() {
        libraryNavigationChrome?.moveIndicator(binding.bottomNavigation.selectedItemId, false)
    }

    fun setBottomNavigationVisible(visible: Boolean) {
        binding.bottomNavigation.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** The library view or the tab set changed: load the tabs again, keeping the current tab. */
    fun reloadBottomNavigation() {
        lifecycleScope.launch { loadTabs() }
    }

    /** The library view changed: rebuild the tabs and show the (new) library tab. */
    fun onLibraryViewChanged() {
        resetToFirstTab = true
        reloadBottomNavigation()
    }

    /** Applies the night mode the settings just set (AppCompat recreates the activity when it changed). */
    fun applyTheme() {
        delegate.applyDayNight()
    }

    /** The bookshelf's storage is ready: the library tab can be shown. */
    fun handleStorageReady() {
        binding.loadingView.hide()
        binding.viewPager.show()
    }

    fun onCloudSyncDone() {
        hideLoading()
        reloadBottomNavigation()
    }

    fun showMessage(resId: Int) = showMessageRes(resId)

    fun openDialog(dialog: DialogFragment) = showDialogFragment(dialog)

    /** The main grid tells whether it is the visible library screen; the navigation chrome follows it. */
    fun W0(fragment: Fragment, visible: Boolean) {
        val chrome = libraryNavigationChrome ?: return
        if (visible) {
            chrome.fragment = fragment
        } else if (chrome.fragment === fragment) {
            X0(fragment, null)
        }
    }

    /** Applies the library surface of [fragment] to the navigation chrome (null: the default look). */
    fun X0(fragment: Fragment, surface: LibraryNavigationSurface?) {
        val chrome = libraryNavigationChrome ?: return
        if (chrome.fragment === fragment || surface == null) {
            if (surface == null && chrome.fragment === fragment) chrome.fragment = null
            chrome.applySurface(surface)
        }
    }

    /** The shown bookshelf restyles the navigation chrome with its shelf style's colours. */
    fun applyStyle(fragment: Fragment, style: ShelfStyle) {
        libraryNavigationChrome?.fragment = fragment
        X0(fragment, when (style) {
            ShelfStyle.DRALETRA -> LibraryNavigationSurface.LIBRARY
            ShelfStyle.WOOD -> LibraryNavigationSurface.WOOD
            ShelfStyle.COSY -> LibraryNavigationSurface.COSY
            ShelfStyle.WHITE -> LibraryNavigationSurface.WHITE
            else -> LibraryNavigationSurface.NEUTRAL
        })
    }

    /** Starts a flexible Play in-app update when one is available. */
    fun updateCollectorActivity(): FlowCollector<AppUpdateInfo> = FlowCollector { info ->
        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
            info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
        ) {
            AppUpdateManagerFactory.create(this).startUpdateFlow(
                info, this, AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE)
            )
        }
    }

    companion object {
        private const val BORDER_STEP_DP = 8f
        const val EXTRA_WIDGET_ID = "EXTRA_WIDGET_ID"
        const val EXTRA_GALDE_FEN_TYPE = "EXTRA_GALDE_FEN_TYPE"
        const val EXTRA_CAMPAIGN_ID = "EXTRA_CAMPAIGN_ID"
        const val EXTRA_BOOK_ID = "EXTRA_BOOK_ID"

        @JvmStatic
        // As the root of a cleared task (as after onboarding), so the splash that opens it is not left under it.
        fun createIntent(ctx: Context?): Intent = Intent(ctx, MainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)

        @JvmStatic
        fun newIntent(activity: Context): Intent =
            Intent(activity, MainActivity::class.java).putExtra("KEY_FROM_ONBOARDING", true)

        /** Opens the main screen from a re-engagement notification (win-back, streak guard). */
        @JvmStatic
        fun buildIntent(ctx: Context, type: GaldeFenType, campaignId: String, bookId: String?): Intent =
            Intent(ctx, MainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                putExtra(EXTRA_GALDE_FEN_TYPE, type.name)
                putExtra(EXTRA_CAMPAIGN_ID, campaignId)
                if (bookId != null) putExtra(EXTRA_BOOK_ID, bookId)
            }
    }
}

/** The pager's page-change callback: keeps the bottom navigation and the view model on the shown tab. */
class `MainActivity$initViewPager$1$1$2`(
    private val activity: MainActivity,
    private val binding: ActivityMainBinding,
    private val viewPager: ViewPager2,
) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        val menu = binding.bottomNavigation.menu
        if (position < menu.size()) {
            menu.getItem(position).isChecked = true
            activity.libraryNavigationChrome?.moveIndicator(menu.getItem(position).itemId, true)
        }
        activity.viewModel.currentTabPosition = position
        viewPager.post { activity.currentFragment()?.view?.requestApplyInsets() }
    }
}
