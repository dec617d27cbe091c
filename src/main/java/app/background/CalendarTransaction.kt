/*
 * Implements four callback interfaces in one class whose five untyped fields are cast differently
 * by each method, with kind picking the branch inside execute. As a Realm transaction it either
 * saves ratings above zero, deletes the rest and reads back a book's ratings, or splits stored
 * FenleTraRepairFreeze rows into repair and purchase lists. As an RxJava Function it turns a
 * campaign fetch response into a Maybe pipeline. As a billing listener it forwards only the first
 * purchases query result, after recording diagnostics. As a Play services Continuation it turns
 * installation results into a remote config fetch whose configs are passed through the cache
 * client.
 */
package app.background

import android.util.Log

import androidx.compose.runtime.k_2

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.facebook.g_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.inappmessaging.internal.InAppMessageStreamManager
import com.google.firebase.installations.InstallationTokenResult
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.firebase.remoteconfig.internal.ConfigCacheClient
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.internal.firebase.inappmessaging.v1.sdkserving.FetchEligibleCampaignsResponse
import com.revenuecat.purchases.LogLevel
import com.revenuecat.purchases.common.Config
import com.revenuecat.purchases.common.LogIntent
import com.revenuecat.purchases.common.a
import com.revenuecat.purchases.common.diagnostics.DiagnosticsEntryName
import com.revenuecat.purchases.google.usecase.QueryPurchasesByTypeUseCase
import com.velrefen.draletra.repositories.deleteRemoteObject
import com.velrefen.draletra.ui.ratings.models.RatingModel
import com.velrefen.draletra.ui.ratings.models.RatingParse
import com.velrefen.draletra.ui.ratings.usecase.SaveRatingsForBookUseCase
import com.velrefen.draletra.ui.fenleTra.models.FenleTraRepairFreeze

import campaigns.DiscoveryHideAction
import campaigns.StreamFilter
import campaigns.StreamMapper

import app.sessions.CallbackRouter
import app.adapters.MultiListener
import app.adapters2.CallbackAdapter
import app.core.appendLevelName
import rewardedads.MenuCallback

import io.reactivex.Flowable
import io.reactivex.functions.Function
import io.reactivex.internal.functions.ObjectHelper
import io.reactivex.internal.operators.flowable.FlowableElementAtMaybe
import io.reactivex.internal.operators.flowable.FlowableFilter
import io.reactivex.internal.operators.flowable.FlowableFlattenIterable
import io.reactivex.internal.operators.flowable.FlowableFromIterable
import io.reactivex.internal.operators.flowable.FlowableMap
import io.reactivex.internal.operators.flowable.FlowableToListSingle
import io.reactivex.internal.operators.maybe.MaybeFlatten
import io.realm.Realm

import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.jvm.internal.Ref
import kotlin.time.Duration

import kotlinx.datetime.LocalDate

/**
 * Callback shared by several call sites; [kind] selects the Realm transaction that [execute] runs.
 */
class CalendarTransaction(val first: Any,
                          val second: Any,
                          val third: Any,
                          val fourth: Any,
                          val fifth: Any,
                          val kind: Int) : Realm.Transaction, Function<Any, Any>,
    Continuation<Any?, Task<ConfigFetchHandler.FetchResponse>>, PurchasesResponseListener {

    /**
     * Secondary constructors reorder their arguments into the fields the matching method casts:
     * here impressionStoreClient lands in second and appInstanceId in fourth, as apply expects. A
     * mismatch would only show up as a ClassCastException when that method runs.
     */
    constructor(campaignCacheClient: InAppMessageStreamManager,
                appInstanceId: String,
                impressionStoreClient: StreamFilter,
                limitConfigClient: StreamMapper,
                studyGroupDecider: DiscoveryHideAction) :
            this(campaignCacheClient, impressionStoreClient, limitConfigClient, appInstanceId,
                studyGroupDecider, 1)

    /**
     * Places queryStartTimeMillis in third and productType in fourth to match the casts in
     * onQueryPurchasesResponse.
     */
    constructor(hasResponded: AtomicBoolean,
                purchasesUseCase: QueryPurchasesByTypeUseCase,
                productType: String,
                queryStartTimeMillis: Date,
                callback: CallbackAdapter) :
            this(hasResponded, purchasesUseCase, queryStartTimeMillis, productType, callback, 3)

    /**
     * Puts repairedStreaks first and realm second, the order the non-zero branch of execute reads,
     * and passes kind 4 so that branch is taken.
     */
    constructor(realm: Realm,
                repairedStreaks: Ref.ObjectRef<List<FenleTraRepairFreeze>?>,
                purchasedStreaks: Ref.ObjectRef<List<FenleTraRepairFreeze>?>,
                lastStart: LocalDate,
                firstDay: LocalDate) :
            this(repairedStreaks, realm, purchasedStreaks, lastStart, firstDay, 4)

    /**
     * Kind 0 runs the ratings branch, and every other kind falls into the streak branch. Both
     * branches read their Realm from second, not from the realm argument, so the caller must store
     * the same instance that runs the transaction, as SaveRatingsForBook does.
     */
    override fun execute(realm: Realm) {
        when(kind){
            0 -> {
                val ratings = first as List<RatingModel>
                val repository = second as Realm
                val result = third as ArrayList<RatingModel>
                val bookId = fourth as String
                val saveRatingsUseCase = fifth as SaveRatingsForBookUseCase

                // Only ratings above zero are kept. For input ratings 3, 0 and 5, the models rated
                // 3 and 5 are saved and the one rated 0 goes to the delete list, as would a
                // negative value.
                val filteredRatings = ratings.filter { rating ->
                    rating.rating > 0
                }

                // Membership is decided by equals against the kept list, not by identity.
                val deletedRatings = ratings.filterNot { it in filteredRatings }

                // Inserts new rows and overwrites rows that share a primary key, so saving an
                // existing rating again updates it in place.
                repository.copyToRealmOrUpdate(filteredRatings)

                // Deleted models without a localId are skipped entirely: nothing is removed
                // locally and deleteRemoteObject is not called for them.
                deletedRatings.forEach { model ->
                    model.localId?.let { localId ->
                        val deletedRating =
                            repository.where(RatingModel::class.java)
                                .equalTo("localId", localId)
                                .findAll()
                        // Local rows with this localId are removed first, and then
                        // deleteRemoteObject is called with the same localId, all while the
                        // transaction is open.
                        deletedRating.deleteAllFromRealm()
                        deleteRemoteObject(RatingParse::class.java, localId)
                    }
                }

                // The query runs after the writes in the same transaction, so it sees the saved
                // ratings and no longer sees the deleted ones.
                val updatedRatings =
                    repository.where(RatingModel::class.java)
                        .equalTo("bookId", bookId)
                        .findAll()
                // copyFromRealm detaches the results, so result stays usable after the caller's
                // use block closes the Realm.
                result.addAll(repository.copyFromRealm(updatedRatings))
            }
            else -> {
                val repository = second as Realm
                val repairedStreaks = first as Ref.ObjectRef<List<FenleTraRepairFreeze>?>
                val purchasedStreaks = third as Ref.ObjectRef<List<FenleTraRepairFreeze>?>
                val lastStart = fourth as LocalDate
                val firstDay = fifth as LocalDate

                // Detaches every stored freeze and drops those whose localDate() is null, so the
                // later !! cannot throw. It then keeps only freezes whose date is contained in
                // lastStart.d(firstDay).
                val streakFreezes = repository.copyFromRealm(
                    repository.where(FenleTraRepairFreeze::class.java).findAll())
                    .filter { it.localDate() != null }
                    .filter { freeze ->
                        lastStart.d(firstDay).contains(freeze.localDate()!!)
                    }

                // isRepair is compared to true and to false explicitly, so a freeze whose isRepair
                // is null lands in neither list. Results leave through the ObjectRef holders
                // because execute returns nothing.
                repairedStreaks.element = streakFreezes.filter { it.isRepair == true }
                purchasedStreaks.element = streakFreezes.filter { it.isRepair == false }
            }
        }
    }

    /**
     * Builds and returns an RxJava chain without subscribing to it, so no filtering or mapping
     * happens until the returned Maybe is subscribed.
     */
    override fun apply(t: Any): Any {
        val campaignCacheClient = first as InAppMessageStreamManager
        val impressionStoreClient = second as StreamFilter
        val limitConfigClient = third as StreamMapper
        val appInstanceId = fourth as String
        val studyGroupDecider = fifth as DiscoveryHideAction
        val response = t as FetchEligibleCampaignsResponse

        val messages = response.A()
        // Throws NullPointerException with the given message if the response carries no message
        // list, before any operator is created.
        ObjectHelper.requireNonNull(messages, "source is null")
        val campaigns = FlowableFromIterable(messages)
        // Campaigns pass two filters in order and then three flatMapMaybe steps. Any step that
        // completes empty drops that campaign from the stream.
        val enabledCampaigns = FlowableFilter(campaigns, StreamFilter(campaignCacheClient, 2))
        val eligibleCampaigns = FlowableFilter(enabledCampaigns, g_2(appInstanceId, 1))
            .flatMapMaybe(impressionStoreClient)
            .flatMapMaybe(limitConfigClient)
            .flatMapMaybe(studyGroupDecider)
        val comparator = k_2(3)
        // The surviving campaigns are gathered into a single list, mapped with a MenuCallback
        // built from comparator, and then flattened back into individual items.
        val campaignList = FlowableToListSingle(eligibleCampaigns).d()
        val mappedCampaigns = FlowableMap(campaignList, MenuCallback(comparator, 14))
        val bufferSize = Flowable.bufferSize()
        // Throws IllegalArgumentException if the configured buffer size is zero or negative.
        ObjectHelper.verifyPositive(bufferSize, "bufferSize")
        val flattenedCampaigns = FlowableFlattenIterable(mappedCampaigns, bufferSize)
        val firstCampaign = FlowableElementAtMaybe(flattenedCampaigns)
        // Takes one element of the flattened stream and flattens the Maybe that StreamMapper
        // produces for it. An empty stream leaves the result empty.
        return MaybeFlatten(firstCampaign, StreamMapper(campaignCacheClient, appInstanceId, 0))
    }

    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchasesList: List<Purchase>) {
        val hasResponded = first as AtomicBoolean
        val purchasesUseCase = second as QueryPurchasesByTypeUseCase
        val queryStartTimeMillis = third as Date
        val productType = fourth as String
        val callback = fifth as CallbackAdapter

        // getAndSet makes delivery happen once, even if the listener fires repeatedly or from
        // several threads. The first call flips the flag and proceeds, and later calls only log
        // and return.
        if (hasResponded.getAndSet(true)) {
            // A response was already delivered, so this one is only logged.
            val intent = LogIntent.GOOGLE_ERROR
            val message = {
                "Skipping onQueryPurchases from the Google Play Store b/c the result has been received already. $billingResult"
            }
            // With intent fixed to GOOGLE_ERROR, the branch taken logs through Log.e under the
            // ERROR tag, with no level check.
            when (intent) {
                LogIntent.DEBUG -> {
                    val level = LogLevel.DEBUG
                    if (Config.a <= level) {
                        appendLevelName(level, StringBuilder("[Purchases] - "))
                        message()
                    }
                }
                LogIntent.GOOGLE_ERROR -> {
                    Log.e("[Purchases] - ERROR", message())
                }
                LogIntent.GOOGLE_WARNING -> {
                    val level = LogLevel.WARN
                    if (Config.a <= level) {
                        val tag = appendLevelName(level, StringBuilder("[Purchases] - "))
                        Log.w(tag, message())
                    }
                }
                LogIntent.INFO -> {
                    val level = LogLevel.INFO
                    if (Config.a <= level) {
                        appendLevelName(level, StringBuilder("[Purchases] - "))
                        message()
                    }
                }
                LogIntent.PURCHASE -> {
                    val level = LogLevel.DEBUG
                    if (Config.a <= level) {
                        appendLevelName(level, StringBuilder("[Purchases] - "))
                        message()
                    }
                }
                LogIntent.RC_ERROR -> {
                    Log.e("[Purchases] - ERROR", message())
                }
                LogIntent.RC_PURCHASE_SUCCESS -> {
                    val level = LogLevel.INFO
                    if (Config.a <= level) {
                        appendLevelName(level, StringBuilder("[Purchases] - "))
                        message()
                    }
                }
                LogIntent.RC_SUCCESS -> {
                    val level = LogLevel.DEBUG
                    if (Config.a <= level) {
                        appendLevelName(level, StringBuilder("[Purchases] - "))
                        message()
                    }
                }
                LogIntent.USER -> {
                    val level = LogLevel.DEBUG
                    if (Config.a <= level) {
                        appendLevelName(level, StringBuilder("[Purchases] - "))
                        message()
                    }
                }
                LogIntent.WARNING -> {
                    val level = LogLevel.WARN
                    if (Config.a <= level) {
                        val tag = appendLevelName(level, StringBuilder("[Purchases] - "))
                        Log.w(tag, message())
                    }
                }
                LogIntent.AMAZON_WARNING -> {
                    val level = LogLevel.WARN
                    if (Config.a <= level) {
                        val tag = appendLevelName(level, StringBuilder("[Purchases] - "))
                        Log.w(tag, message())
                    }
                }
                LogIntent.AMAZON_ERROR -> {
                    Log.e("[Purchases] - ERROR", message())
                }
                LogIntent.GALAXY_WARNING -> {
                    val level = LogLevel.WARN
                    if (Config.a <= level) {
                        val tag = appendLevelName(level, StringBuilder("[Purchases] - "))
                        Log.w(tag, message())
                    }
                }
                LogIntent.GALAXY_ERROR -> {
                    Log.e("[Purchases] - ERROR", message())
                }
                else -> {
                }
            }
            return
        }

        // Collects product ids across all purchases, so an empty purchasesList yields an empty
        // list.
        val foundProductIds = purchasesList.flatMap { it.products }
        val useCaseParams = purchasesUseCase.f
        val diagnosticsTracker = useCaseParams.b
        // Diagnostics are recorded only when a tracker is present, and always before the callback
        // is invoked.
        if (diagnosticsTracker != null) {
            val responseCode = billingResult.responseCode
            val debugMessage = billingResult.debugMessage
            // Elapsed time between queryStartTimeMillis and the current time, reported below in
            // whole milliseconds.
            val responseTime = Duration.a(queryStartTimeMillis, useCaseParams.a.now)
            diagnosticsTracker.d(
                DiagnosticsEntryName.GOOGLE_QUERY_PURCHASES_REQUEST,
                mapOf(
                    "product_type_queried" to productType,
                    "billing_response_code" to responseCode,
                    "billing_debug_message" to debugMessage,
                    "response_time_millis" to responseTime.inWholeMilliseconds,
                    "found_product_ids" to foundProductIds
                )
            )
        }
        // The callback is reached on the first response whatever its response code, so handling of
        // errors is left to the callback.
        callback.onQueryPurchasesResponse(billingResult, purchasesList)
    }

    /**
     * Both installation tasks must have succeeded; the ID task is checked before the token task.
     * Each failure becomes a failed Task whose cause is the original exception.
     */
    override fun then(task: Task<Any?>): Task<ConfigFetchHandler.FetchResponse> {
        val mainHandler = first as ConfigFetchHandler
        val fetchHandler = second as Task<String>
        val installationTokenTask = third as Task<InstallationTokenResult>
        val fetchTime = fourth as Date
        val customHeaders = fifth as HashMap<String, String>

        if (!fetchHandler.isSuccessful) {
            return Tasks.forException(FirebaseRemoteConfigClientException(
                "Firebase Installations failed to get installation ID for fetch.",
                fetchHandler.exception))
        }

        if (!installationTokenTask.isSuccessful) {
            return Tasks.forException(FirebaseRemoteConfigClientException(
                "Firebase Installations failed to get installation auth token for fetch.",
                installationTokenTask.exception))
        }

        val installationId = fetchHandler.result
        val installationAuthToken = installationTokenTask.result.a()
        try {
            val fetchResponse =
                mainHandler.a(installationId, installationAuthToken, fetchTime, customHeaders)
            // Any nonzero fetchResponse.a returns the response as it is and skips the cache steps.
            if (fetchResponse.a != 0) {
                return Tasks.forResult(fetchResponse)
            }
            val cacheClient: ConfigCacheClient = mainHandler.f
            val fetchedConfigs: ConfigContainer = fetchResponse.b
            val executor = cacheClient.a
            // Each onSuccessTask step runs only if the previous one succeeded. The first two run
            // on the cache client's executor and the last on mainHandler.c, and any failure passes
            // straight through to the returned Task.
            return Tasks.call(executor, com.airbnb.lottie.b(5, cacheClient, fetchedConfigs))
                .onSuccessTask(executor, CallbackRouter(15, cacheClient, fetchedConfigs))
                .onSuccessTask(mainHandler.c, MultiListener(fetchResponse, 15))
        } catch (firebaseRemoteConfigException: FirebaseRemoteConfigException) {
            // A fetch exception thrown synchronously is returned as a failed Task rather than
            // propagated, so callers only see failures through the Task.
            return Tasks.forException(firebaseRemoteConfigException)
        }
    }
}
