/*
 * Drives the splash screen. On attach it records first-launch user properties. startSplashFlow
 * waits for billing to restore purchases, then checks for an app update, rolls over the daily
 * goal, schedules share notifications and merges bundled achievements into storage. readyDeferred
 * is the shared gate: it completes only after restorePurchases returns, and both startSplashFlow
 * and checkAppUpdate await it. Background work runs in fresh CoroutineScopes on ioDispatcher, and
 * view calls switch to mainDispatcher. The remaining methods pass intents to the deep-link handler
 * and the share-notification use cases.
 */
package com.velrefen.draletra.ui.splash

import android.app.Application
import android.content.Intent
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velrefen.draletra.DraletraApp
import com.velrefen.draletra.base.BasePresenter
import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.deeplink.DeepLinkHandlerApi
import com.velrefen.draletra.formatDate
import com.velrefen.draletra.helpers.billingclient.AppBillingApi
import com.velrefen.draletra.helpers.loggers.FirebaseUserProperties
import com.velrefen.draletra.millisToLocalDate
import com.velrefen.draletra.models.GoalModel
import com.velrefen.draletra.models.GoalType
import com.velrefen.draletra.models.book.AchiModel
import com.velrefen.draletra.models.user.UserPreferences
import com.velrefen.draletra.network.remoteconfig.FirebaseRemoteConfig
import com.velrefen.draletra.repositories.AchievementsRepository
import com.velrefen.draletra.repositories.CollectionRepository
import com.velrefen.draletra.repositories.GoalRepository
import com.velrefen.draletra.repositories.store.StoreRepository
import com.velrefen.draletra.setStartOfDay
import com.velrefen.draletra.subscription.SubscriptionManager
import com.velrefen.draletra.toDate
import com.velrefen.draletra.ui.notifications.GetShareNotificationsIntentExtraUseCase
import com.velrefen.draletra.ui.notifications.ScheduleShareNotificationsUseCase
import io.realm.Realm
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.Calendar
import java.util.UUID
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.datetime.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

class SplashPresenter<V : SplashContract.View>(
    private val achiRepository: AchievementsRepository,
    private val collectionRepository: CollectionRepository,
    val goalRepository: GoalRepository,
    private val dataStoreManager: DataStoreManager,
    private val storeRepository: StoreRepository,
    private val scheduleShareNotificationsUseCase: ScheduleShareNotificationsUseCase,
    private val getShareNotificationsIntentExtraUseCase: GetShareNotificationsIntentExtraUseCase,
    private val firebaseRemoteConfig: FirebaseRemoteConfig,
    private val deepLinkHandlerApi: DeepLinkHandlerApi,
    private val billingApi: AppBillingApi,
    private val application: Application,
    private val ioDispatcher: CoroutineDispatcher,
    private val mainDispatcher: CoroutineDispatcher,
    private val defaultDispatcher: CoroutineDispatcher,
    private val subscriptionManager: SubscriptionManager,
) : BasePresenter<V>(), SplashContract.Presenter<V> {

    /**
     * Completed once, after purchases are restored, and never reset here, so any await after that
     * returns at once.
     */
    private val readyDeferred = CompletableDeferred<Unit>()

    override fun attachView(mvpView: V) {
        super.attachView(mvpView)
        // This scope has its own job and is not cancelled anywhere in this class, so tracking goes
        // on even if the view detaches.
        CoroutineScope(ioDispatcher).launch {
            if (dataStoreManager.isFirstLaunch()) {
                val firstLaunchTracker = FirebaseUserProperties()
                // When toDate yields null no date is tracked, but trackFirstLaunch(false) still
                // runs.
                System.currentTimeMillis().toDate()?.let { it1 ->
                    it1.formatDate()
                }?.let {
                    firstLaunchTracker.trackFirstLaunchDate(it)
                }
                firstLaunchTracker.trackFirstLaunch(false)
            }
        }
    }

    override fun handleNewIntent(intent: Intent) {
        deepLinkHandlerApi.onNewIntent(intent)
    }
    override fun scheduleShareNotifications() {
        scheduleShareNotificationsUseCase()
    }
    override suspend fun isFirstLaunch() = dataStoreManager.isFirstLaunch()

    override suspend fun clearUserPreferences() {
        withContext(defaultDispatcher) {
            Realm.getDefaultInstance().use { realm ->
                realm.executeTransaction {
                    // Replaces any stored UserPreferences that has the same primary key with this
                    // default instance.
                    realm.copyToRealmOrUpdate(UserPreferences(0, null, null, null, null, true))
                }
            }
        }
    }

    override fun setInAppMessagesSuppressed(suppressed: Boolean) {
        FirebaseInAppMessaging.getInstance().setMessagesSuppressed(suppressed)
    }

    override suspend fun isPremiumPurchased(): Boolean {
        return billingApi.hasActiveSubscription()
    }

    fun startSplashFlow() {
        CoroutineScope(ioDispatcher).launch {
            launch {
                billingApi.runWhenReady {
                    // restorePurchases is the paywall SDK's suspend call, so it runs in a coroutine.
                    launch {
                        billingApi.restorePurchases()
                        // The gate opens only after restorePurchases returns normally.
                        readyDeferred.complete(Unit)
                    }
                }
            }
            // After the gate, the steps below are started in order. checkAppUpdate suspends until
            // routing is decided, while checkDailyGoal and mapAchievements only launch their own
            // coroutines and return.
            readyDeferred.await()
            checkAppUpdate()
            checkDailyGoal()
            scheduleShareNotifications()
            mapAchievements()
        }
    }

    suspend fun checkAppUpdate() {
        // If the theme, remote config, Dornetia and billing waits take more than 30 s in total,
        // withTimeout throws TimeoutCancellationException and nothing below it runs.
        withTimeout(SPLASH_TIMEOUT_MS) {
            val appClass = application as DraletraApp
            appClass.awaitThemeReady()
            appClass.awaitRemoteConfig()
            appClass.awaitDornetia()
            readyDeferred.await()
        }

        // By this point readyDeferred was already awaited inside the timeout, so billing is ready.
        val updateInfo = firebaseRemoteConfig.appUpdateInfo

        // With no update info the user is routed on at once, with no dialog.
        if (updateInfo == null) {
            withContext(mainDispatcher) {
                getView()?.routeAfterSplash()
            }
            return
        }

        val storeVersion = updateInfo.versionCode
        // Prompt only for a version newer than 503, and never on first launch
        val shouldShow = storeVersion > 503 && !dataStoreManager.isFirstLaunch()
        withContext(mainDispatcher) {
            // Branches are tried in order. For example, versionCode 504 on a repeat launch shows
            // the exit dialog if mandatory, else the update dialog, while 503 or a first launch
            // routes on.
            when {
                !shouldShow -> getView()?.routeAfterSplash()
                updateInfo.mandatory -> getView()?.showExitDialog()
                else -> getView()?.showUpdateDialog()
            }
        }
    }

    fun mapAchievements() {
        CoroutineScope(ioDispatcher).launch {
            val storedAchievements = achiRepository.loadAchievements()
            // Achievement "51" serves as a marker. If it is already stored, the bundled badges are
            // not reloaded or merged again.
            if (storedAchievements.none { it.id == "51" }) {
                val listType = object : TypeToken<ArrayList<AchiModel>>() {}.type
                val achievements = withContext(defaultDispatcher) {
                    val gson = Gson()
                    // The asset is copied one byte at a time. On an IOException the trace is
                    // printed and the bytes read so far are still parsed.
                    val inputStream: InputStream = application.getAssets().open("json/badges.json")
                    val byteArrayOutputStream = ByteArrayOutputStream()
                    try {
                        var ctr: Int
                        ctr = inputStream.read()
                        while (ctr != -1) {
                            byteArrayOutputStream.write(ctr)
                            ctr = inputStream.read()
                        }
                        inputStream.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                    // ByteArrayOutputStream.toString decodes with the platform default charset.
                    gson.fromJson<ArrayList<AchiModel>>(byteArrayOutputStream.toString(), listType)
                }

                val storePrefs = storeRepository.getStorePrefs()
                val rateAppUnlocked = storePrefs.didUserRateApp == true
                val premiumUnlocked = subscriptionManager.isSubscribed()

                if (rateAppUnlocked) {
                    // first throws NoSuchElementException if badges.json has no entry with id
                    // "50". The same holds for "51" below.
                    achievements.first { it.id == "50" }.apply {
                        setUnlocked(true)
                        unlockedDate = System.currentTimeMillis()
                    }
                }
                if (premiumUnlocked) {
                    achievements.first { it.id == "51" }.apply {
                        setUnlocked(true)
                        unlockedDate = System.currentTimeMillis()
                    }
                }

                // distinctBy keeps the first item for each id, so stored achievements win over
                // bundled ones. For example, a stored unlocked "12" is kept over a locked bundled
                // "12", which keeps earlier unlocks.
                val mergedAchievements = (storedAchievements + achievements).distinctBy { it.id }
                val mergedAchievementsMap = mergedAchievements.associateBy { it.id!! }

                // Copies each bundled order onto the kept entry, so stored achievements take the
                // bundled ordering. Every id must be non-null, or the !! throws.
                achievements.forEach {
                    mergedAchievementsMap[it.id!!]!!.order = it.order
                }
                achiRepository.saveAchievements(mergedAchievementsMap.values.toList())
            }
            // Runs whether or not the merge above took place.
            if (dataStoreManager.shouldSyncCollections()) {
                collectionRepository.syncCollections()
            }
        }
    }

    private fun createDailyGoal(numberGoal: Int?, dailyGoalType: String?) {
        // The goal window runs from local start of today to 23:59:59.999 today, both read from the
        // device's default calendar.
        val endCalendar = Calendar.getInstance()
        endCalendar[Calendar.HOUR_OF_DAY] = 23
        endCalendar[Calendar.MINUTE] = 59
        endCalendar[Calendar.SECOND] = 59
        endCalendar[Calendar.MILLISECOND] = 999
        val dailyGoal = GoalModel().apply {
            localId = UUID.randomUUID().toString()
            goalType = GoalType.DAILY.value
            this.dailyGoalType = dailyGoalType
            this.numberGoal = numberGoal
            startDate = Calendar.getInstance().apply {
                setStartOfDay()
            }.timeInMillis
            endDate = endCalendar.timeInMillis
            isActive = true
            isFailed = false
        }
        // The goal is saved in a separate coroutine, so createDailyGoal returns before persistence
        // finishes.
        CoroutineScope(ioDispatcher).launch {
            goalRepository.persistGoal(dailyGoal)
        }
    }

    fun checkDailyGoal() {
        CoroutineScope(ioDispatcher).launch {
            goalRepository.getActiveDailyGoal()?.let {
                // A missing start date is treated as 0 ms, which makes it fall before today and
                // triggers a rollover.
                val startDate = millisToLocalDate(it.startDate ?: 0L)
                val today = Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()).date
                // For example, a goal that started yesterday has its progress fetched and an
                // update launched. Then a new goal with the same target and type is created for
                // today. A goal that started today is left alone.
                if (startDate < today) {
                    goalRepository.fetchGoalProgress(it)?.let { goal ->
                        GoalRepository.launchGoalUpdate(goalRepository, it, goal)
                    }
                    createDailyGoal(it.numberGoal, it.dailyGoalType)
                }
            } ?: run {
                // With no active daily goal, a fresh one is created with a target of 30.
                createDailyGoal(30, GoalType.DAILY.value)
            }
        }
    }

    /**
     * Reading share-notification extras is delegated entirely to the use case.
     */
    override fun parseShareIntent(intent: Intent) = getShareNotificationsIntentExtraUseCase(intent)
    /**
     * Both this and handleNewIntent forward to deepLinkHandlerApi.onNewIntent.
     */
    override fun handleDeepLink(intent: Intent) {
        deepLinkHandlerApi.onNewIntent(intent)
    }

    companion object {
        /**
         * Total budget for the theme, remote config, Dornetia and billing waits in checkAppUpdate.
         */
        private const val SPLASH_TIMEOUT_MS = 30_000L
    }
}
