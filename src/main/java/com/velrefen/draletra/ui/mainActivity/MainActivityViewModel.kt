/*
 * Holds the main screen's state and its one-shot events, and starts background work as soon as it
 * is created. Creation attaches a purchase listener, signs the user in anonymously, watches the
 * subscription state to award daily subscriber diamonds, and starts genre setup, all as coroutines
 * in viewModelScope that end when the view model is cleared. Each purchase callback reloads the
 * bundled costume JSON, passes it to the SyncCoordinator and reports progress as PurchasesState
 * values on purchasesStateEvent. The activity observes the SingleLiveEvent properties, and calls
 * selectTab and updateState to drive navigation and the banner.
 */
package com.velrefen.draletra.ui.mainActivity

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.main.startupGenres
import app.main.startupOffers

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.twodoor.draletra.R
import com.velrefen.draletra.bookshelf.domain.usecase.OpenBeldeZaUseCase
import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.deeplink.DeepLinkHandlerApi
import com.velrefen.draletra.helpers.billingclient.AppBillingApi
import com.velrefen.draletra.helpers.livedata.SingleLiveEvent
import com.velrefen.draletra.helpers.workers.FetchUserInfoWorker
import com.velrefen.draletra.library.domain.usecase.ObserveLibraryViewUseCase
import com.velrefen.draletra.models.store.StoreBlooCostumeModel
import com.velrefen.draletra.network.datasource.LibraryUploadRequest
import com.velrefen.draletra.network.datasource.SyncCoordinator
import com.velrefen.draletra.repositories.AchievementsRepository
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.repositories.store.StoreRepository
import com.velrefen.draletra.subscription.SubscriptionManager
import com.velrefen.draletra.subscription.SubscriptionState
import com.velrefen.draletra.ui.main.grid.usecase.FetchUserPreferencesUseCase
import com.velrefen.draletra.ui.mainActivity.models.ProBannerData
import com.velrefen.draletra.ui.mainActivity.models.SessionDetailsData
import com.velrefen.draletra.ui.mainActivity.usecase.AwardDailySubscriberDiamondsUseCase
import com.velrefen.draletra.ui.mainActivity.usecase.CertificateProviderUseCase
import com.velrefen.draletra.ui.mainActivity.usecase.OfferToShowUseCase
import com.velrefen.draletra.ui.mainActivity.usecase.ProDialogToShowUseCase
import com.velrefen.draletra.ui.mainActivity.usecase.SaveDefaultGenresUseCase
import com.velrefen.draletra.ui.mainActivity.usecase.SecondaryPopupToShowUseCase
import com.velrefen.draletra.ui.mainActivity.usecase.SignUserAnonymouslyUseCase
import com.velrefen.draletra.ui.mainActivity.usecase.SnowStormStateUseCase

import java.io.ByteArrayOutputStream
import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Dependencies declared with val can be read by the activity as properties, while
 * fetchUserPreferencesUseCase is only a constructor parameter and is not kept.
 */
class MainActivityViewModel(
    val offerToShowUseCase: OfferToShowUseCase,
    val proDialogToShowUseCase: ProDialogToShowUseCase,
    val snowStormStateUseCase: SnowStormStateUseCase,
    private val certificateProviderUseCase: CertificateProviderUseCase,
    val achievementsRepository: AchievementsRepository,
    private val fetchUserInfoWorker: FetchUserInfoWorker,
    private val secondaryPopupToShowUseCase: SecondaryPopupToShowUseCase,
    val deepLinkHandlerApi: DeepLinkHandlerApi,
    val storeRepository: StoreRepository,
    private val syncCoordinator: SyncCoordinator,
    val dataStoreManager: DataStoreManager,
    val appBillingApi: AppBillingApi,
    private val bottomNavigationTabsProvider: BottomNavigationTabsProvider,
    fetchUserPreferencesUseCase: FetchUserPreferencesUseCase,
    private val signUserAnonymouslyUseCase: SignUserAnonymouslyUseCase,
    val bookRepository: BookRepository,
    private val application: Application,
    val subscriptionManager: SubscriptionManager,
    val saveDefaultGenresUseCase: SaveDefaultGenresUseCase,
    val awardDailySubscriberDiamondsUseCase: AwardDailySubscriberDiamondsUseCase,
    val observeLibraryViewUseCase: ObserveLibraryViewUseCase,
    val openBeldeZaUseCase: OpenBeldeZaUseCase,
) : AndroidViewModel(application) {

    var currentTabPosition = 1

    var proDialogShown = false

    /** Set once the first tabs are shown, so the main-screen startup tasks run once per view model. */
    var startupTasksLaunched = false

    /** Counts the popup checks; the rate popup is offered on every eighth one. */
    var startupStep = 0

    /**
     * Each event keeps a private backing field and is exposed as a public property that points to
     * the same object.
     */
    private val _offerEvent = SingleLiveEvent<Any?>()
    val offerEvent: SingleLiveEvent<Any?> = _offerEvent

    private val _purchasesStateEvent = SingleLiveEvent<PurchasesState>()
    val purchasesStateEvent: SingleLiveEvent<PurchasesState> = _purchasesStateEvent

    private val _proDialogEvent = SingleLiveEvent<Any?>()
    val proDialogEvent: SingleLiveEvent<Any?> = _proDialogEvent

    private val _popupEvent = SingleLiveEvent<Any?>()
    val popupEvent: SingleLiveEvent<Any?> = _popupEvent

    private val _navigationEvent = SingleLiveEvent<Any?>()
    val navigationEvent: SingleLiveEvent<Any?> = _navigationEvent

    /**
     * Unlike the other events, this one has no private backing field, so outside code posts to it
     * directly.
     */
    val showPopupMessageEvent = SingleLiveEvent<Boolean>()

    private val _sessionDetails = MutableLiveData<Any?>()
    /**
     * The MutableLiveData itself is exposed, so observers can also set the session details through
     * this property.
     */
    val sessionDetailsState: MutableLiveData<Any?> = _sessionDetails

    /**
     * A plain field kept apart from sessionDetailsState. Changing it does not notify anyone who
     * observes that LiveData.
     */
    var sessionDetails = SessionDetailsData().apply {
        proBannerShowed = false
    }

    /**
     * Three of these calls launch coroutines right away, so sign-in, subscription observation and
     * genre setup run concurrently with no set order. The purchase listener only runs its work
     * when a purchase arrives.
     */
    init {
        attachPurchasesListener()
        viewModelScope.launch { signUserAnonymously() }
        observeSubscriptionState()
        defaultGenrePreferencesSaved()
    }

    private fun attachPurchasesListener() {
        // Both callback arguments are ignored, so every purchase callback runs the same reload and
        // sync.
        appBillingApi.setOnPurchaseListener { _, _ ->
            viewModelScope.launch(Dispatchers.IO) {
                // Load the bundled costume list and hand it to the sync coordinator
                val gson = Gson()
                // Read on Dispatchers.IO, because opening and reading an asset is blocking I/O.
                val inputStream = application.assets.open("json/bloo_costumes.json")
                val outputStream = ByteArrayOutputStream()
                try {
                    // Copies one byte at a time until read() returns -1, which marks the end of
                    // the stream.
                    var byte = inputStream.read()
                    while (byte != -1) {
                        outputStream.write(byte)
                        byte = inputStream.read()
                    }
                    inputStream.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                // The anonymous TypeToken subclass keeps the generic type
                // List<StoreBlooCostumeModel>, so Gson builds elements of that class instead of
                // maps.
                val type = object : TypeToken<List<StoreBlooCostumeModel>>() {}.type
                // ByteArrayOutputStream.toString() decodes the bytes with the platform's default
                // charset.
                val data: List<StoreBlooCostumeModel> = gson.fromJson(outputStream.toString(), type)
                @Suppress("UNCHECKED_CAST")
                syncCoordinator.syncLibrary(0L, data as List<LibraryUploadRequest>) {
                    // CloudSyncDone is posted only from the sync callback. postValue is used
                    // because this code is not on the main thread.
                    _purchasesStateEvent.postValue(PurchasesState.CloudSyncDone)
                }
                // ShowMessage is posted as soon as syncLibrary returns, not from the callback, and
                // it carries the default restoring_data string.
                _purchasesStateEvent.postValue(PurchasesState.ShowMessage())
            }
        }
    }

    private fun observeSubscriptionState() {
        viewModelScope.launch {
            subscriptionManager.subscriptionState
                .map { it is SubscriptionState.Active }
                .collect { isActive ->
                    if (isActive) {
                        // The use case gets the current epoch milliseconds as an argument, not a
                        // time it reads on its own.
                        awardDailySubscriberDiamondsUseCase.invoke(System.currentTimeMillis())
                    }
                }
        }
    }

    private fun defaultGenrePreferencesSaved() {
        viewModelScope.launch {
            startupGenres()
        }
    }

    /**
     * The startup offer check, run once no deep link is pending (DeepLinkActionCollector); coming
     * from onboarding counts as a claimed gift offer.
     */
    suspend fun setupViewModelListeners(fromOnboarding: Boolean) = startupOffers(fromOnboarding)

    /**
     * Any failure is recorded to Crashlytics and not rethrown, so the init coroutine finishes
     * normally and callers never see the error.
     */
    @Suppress("TooGenericExceptionCaught")
    suspend fun signUserAnonymously() {
        try {
            signUserAnonymouslyUseCase.invoke()
        } catch (e: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Of these states, this class posts only CloudSyncDone and ShowMessage.
     */
    sealed class PurchasesState {
        data object PurchasedPro : PurchasesState()
        data object CloudSyncDone : PurchasesState()
        data object SaveAllBooks : PurchasesState()
        data object ShowCalrenixReport : PurchasesState()
        data class ShowMessage(val message: Int = R.string.restoring_data) : PurchasesState()
    }

    /**
     * A new subscription state: a subscriber gets an empty banner (which hides it); the tabs stay.
     */
    fun updateState(subscribed: Boolean) {
        if (subscribed) {
            // offerEvent is the same object as _offerEvent, so this posts on the private event.
            // The empty ProBannerData uses its default values.
            offerEvent.postValue(ProBannerData())
        }
        selectTab(null)
    }

    fun selectTab(id: Int?) {
        viewModelScope.launch {
            // A null id returns before any post, so selectTab(null) sends no navigation event.
            if (id == null) {
                return@launch
            }
            // Any non-null id is posted as-is. Because it is posted from inside viewModelScope,
            // nothing is sent once the view model has been cleared.
            _navigationEvent.postValue(id)
        }
    }
}
