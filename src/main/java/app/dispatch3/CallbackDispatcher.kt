package app.dispatch3

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.util.Log
import android.view.View
import android.widget.FrameLayout

import androidx.camera.core.DynamicRange
import androidx.camera.core.processing.DefaultSurfaceProcessor
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.os.CancellationSignal
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.media3.common.TrackGroup
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.trackselection.c_2
import androidx.transition.Transition

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.QueryProductDetailsResult
import com.applovin.impl.i2_2
import com.applovin.impl.i8
import com.applovin.impl.n
import com.applovin.impl.o2
import com.applovin.impl.p2_2
import com.applovin.impl.p_2
import com.applovin.impl.q4_2
import com.applovin.impl.q_2
import com.applovin.impl.privacy.cmp.a_2
import com.applovin.impl.sdk.k_2
import com.applovin.sdk.AppLovinPostbackListener
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.google.common.collect.ImmutableList
import com.google.common.collect.Ordering
import com.google.common.collect.l0
import com.google.firebase.analytics.connector.AnalyticsConnector
import com.google.firebase.inappmessaging.CampaignAnalytics
import com.google.firebase.inappmessaging.DismissType
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks
import com.google.firebase.inappmessaging.RenderErrorReason
import com.google.firebase.inappmessaging.internal.MetricsLoggerClient
import com.google.firebase.inappmessaging.model.InAppMessage
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.installations.InstallationTokenResult
import com.google.firebase.messaging.FcmBroadcastProcessor
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient
import com.parse.ParseFile
import com.dornetia.sdk.billing.QueryProductDetailsUseCase
import com.velrefen.draletra.saveToRealm
import transactions.RealmWriteTransaction
import com.velrefen.draletra.bookshelf.presentation.ShelfSpineDialog
import com.velrefen.draletra.models.EarnedAchiModel
import com.velrefen.draletra.models.book.AchiModel
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.book.DefinitionModel
import com.velrefen.draletra.models.book.QuoteModel
import com.velrefen.draletra.models.book.ReadingSessionModel
import com.velrefen.draletra.models.book.ThoughtModel
import com.velrefen.draletra.models.book.readagain.ReadAgainBook
import com.velrefen.draletra.models.parse.BookUploadSnapshot
import com.velrefen.draletra.models.calrenix.CalrenixModel
import com.velrefen.draletra.models.user.UserProperties
import com.velrefen.draletra.ui.booksImport.goodReads.data.converter.KotlinxXmlConverterFactory
import com.velrefen.draletra.ui.mainActivity.models.SpecialOfferType
import com.velrefen.draletra.ui.mainActivity.usecase.OfferToShowUseCase

import analytics.AnalyticsHolder

import app.sessions.CallbackRouter

import app.task.TaskRunnable
import common.CodedRunnable

import app.audio.utils.ReportingHelpers

import messaging.TokenEntry

import remoteconfig.ActivationContinuation

import io.realm.Realm
import io.realm.RealmObject
import io.realm.RealmResults

import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.jvm.internal.Ref

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy

import okhttp3.MediaType
import okhttp3.RequestBody

import retrofit2.Converter

/**
 * Shared callback object; [kind] selects which behaviour a callback runs,
 * the other three values hold the captured arguments.
 */
class CallbackDispatcher(
    val kind: Int,
    val primary: Any?,
    val secondary: Any?,
    val tertiary: Any?,
) : Realm.Transaction, ListenerSet.Event<Any>, q4_2.b, p2_2.a_2, ConsentInformation.OnConsentInfoUpdateSuccessListener,
    UserMessagingPlatform.OnConsentFormLoadFailureListener,
    ProductDetailsResponseListener, OnSuccessListener<Any?>, Deferred.DeferredHandler<Any>,
    OnApplyWindowInsetsListener, SuccessContinuation<Any?, Any?>, Continuation<Any?, Any?>,
    CancellationSignal.OnCancelListener, CallbackToFutureAdapter.Resolver<Any>, Converter<Any, Any>,
    DefaultTrackSelector.TrackInfo.Factory<c_2> {

    /**
     * Both constructors put the Realm in primary whatever position the caller passes it in; the
     * other two arguments keep their order.
     */
    constructor(secondary: Any?, realm: Realm, tertiary: Any?, kind: Int) : this(kind, realm, secondary, tertiary)

    constructor(secondary: Any?, tertiary: Any?, realm: Realm, kind: Int) : this(kind, realm, secondary, tertiary)

    override fun onApplyWindowInsets(
        view: View,
        compat: WindowInsetsCompat
    ): WindowInsetsCompat {
        val sheet = primary as View
        val dialog = secondary as ShelfSpineDialog
        val container = tertiary as FrameLayout
        val placeholder = ShelfSpineDialog.placeholderIndex
        // Adjusts only once the sheet has been laid out. The insets are returned as received, so
        // they are not consumed here.
        if (sheet.height > 0) {
            dialog.adjustSheetHeight(container, sheet, compat)
        }
        return compat
    }

    override fun a(first: i2_2, second: o2) {
        // Kind 4 routes to p_2; every other kind routes to q_2 with a list in secondary.
        when (kind) {
            4 -> p_2.c(primary as p_2, secondary as k_2, tertiary as n, first, second)
            else -> q_2.d(primary as q_2, secondary as List<*>, tertiary as k_2, first, second)
        }
    }

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any>): Any {
        // Only kind 25 uses DefaultSurfaceProcessor. Every other kind, including 28 from the
        // DualSurfaceProcessor constructor, casts primary to DualSurfaceProcessor. The returned
        // string is the future's debug label.
        when (kind) {
            25 -> {
                val processor = primary as DefaultSurfaceProcessor
                val dynamicRange = secondary as DynamicRange
                val map = emptyMap<Any, Any>()
                processor.e(TaskRunnable(processor, dynamicRange, completer), CodedRunnable(16))
                return "Init GlRenderer"
            }

            else -> {
                val processor = primary as DualSurfaceProcessor
                val dynamicRange = secondary as DynamicRange
                val map = emptyMap<Any, Any>()
                processor.e(TaskRunnable(processor, dynamicRange, completer), CodedRunnable(16))
                return "Init GlRenderer"
            }
        }
    }

    override fun onCancel() {
        val cancelRunnable = primary as Runnable?
        val transition = secondary as Transition
        val completeRunnable = tertiary as Runnable
        // Without a cancel runnable the transition is cancelled and then the completion runnable
        // runs. A supplied runnable replaces both steps.
        if (cancelRunnable == null) {
            transition.cancel()
            completeRunnable.run()
        } else {
            cancelRunnable.run()
        }
    }

    override fun convert(value: Any): Any {
        val factory = primary as KotlinxXmlConverterFactory
        val serializer = secondary as KSerializer<*>
        val mediaType = tertiary as MediaType
        // The value is written as XML text with the captured serializer and sent with the captured
        // media type.
        val xmlText = factory.xml.b(serializer as SerializationStrategy<Any>, value)
        return RequestBody.Companion.b(xmlText, mediaType)
    }

    override fun handle(provider: Provider<Any>) {
        val holder = primary as AnalyticsHolder
        val connectorName = secondary as String
        val listener = tertiary as AnalyticsConnector.AnalyticsConnectorListener
        // Runs once the provider is available. A holder already set to EMPTY_HANDLE is left as it
        // is, and no listener is registered.
        if (holder.handle === AnalyticsHolder.EMPTY_HANDLE) {
            return
        }
        val handle = (provider.get() as AnalyticsConnector).h(connectorName, listener)
        holder.handle = handle
        // Event names collected before the provider arrived are sent once. The set is then
        // replaced under the holder's lock, so names added later start in a fresh set.
        synchronized(holder) {
            if (!holder.pendingEventNames.isEmpty()) {
                handle.a(holder.pendingEventNames)
                holder.pendingEventNames = HashSet()
            }
        }
    }

    override fun create(
        rendererIndex: Int,
        group: TrackGroup,
        tracks: IntArray
    ): l0 {
        val parameters = primary as DefaultTrackSelector.Parameters
        val firstString = secondary as String
        val secondString = tertiary as String
        val ordering: Ordering<*> = DefaultTrackSelector.k
        val builder = ImmutableList.n<c_2>()
        // Builds one entry per track in the group. tracks needs at least group.a entries, in the
        // same order as the tracks.
        for (trackIndex in 0 until group.a) {
            builder.c(
                c_2(
                    rendererIndex,
                    group,
                    trackIndex,
                    parameters,
                    tracks[trackIndex],
                    firstString,
                    secondString
                )
            )
        }
        return builder.g()
    }

    override fun execute(realm: Realm) {
        when (kind) {
            0 -> {
                val boundRealm = primary as Realm
                val dialogRef = secondary as Ref.ObjectRef<String>
                val offerUseCase = tertiary as OfferToShowUseCase
                val properties = boundRealm.Y(UserProperties::class.java).h() as UserProperties?
                val dialogToShow = (if (properties == null) null else properties.getDialogToShow()) ?: dialogRef.element
                dialogRef.element = dialogToShow
                if (properties != null) {
                    // This depends on the declaration order of SpecialOfferType, so reordering its
                    // constants changes what is stored. valueOf throws IllegalArgumentException
                    // when the name is not one of its constants.
                    val ordinal = SpecialOfferType.valueOf(dialogToShow).ordinal
                    properties.setDialogToShow(
                        when (ordinal) {
                            4 -> "DISCOUNTED_WITH_BANNER"
                            5 -> "LIFETIME"
                            8 -> "DISCOUNTED"
                            else -> "NO_OFFER"
                        }
                    )
                }
            }

            1 -> {
                val offerType = secondary as SpecialOfferType
                val properties = tertiary as UserProperties
                val boundRealm = primary as Realm
                // Only ordinals 0 to 3 set a flag; any other offer type saves the properties
                // unchanged. Like case 0, this follows the enum's declaration order.
                when (offerType.ordinal) {
                    0 -> properties.setShowedBfDialog(true)
                    1 -> properties.setShowedXmasDialog(true)
                    2 -> properties.setShowedNyeDialog(true)
                    3 -> properties.setShowedNyeSpecialDialog(true)
                }
                boundRealm.L(properties)
            }

            // Writes through the transaction's own realm, not a captured one; the function decides
            // which objects are written.
            12 -> realm.M(
                (primary as Function2<RealmResults<*>, ArrayList<*>, Iterable<RealmObject>>).invoke(
                    secondary as RealmResults<*>,
                    tertiary as ArrayList<*>
                )
            )

            13 -> {
                val calrenix = secondary as CalrenixModel
                val imageFile = tertiary as ParseFile
                val boundRealm = primary as Realm
                calrenix.setParseImageUrl(imageFile.url)
                boundRealm.L(calrenix)
            }

            // The achievement, book and note writes live in RealmWriteTransaction.
            14, 15, 16, 17, 18 -> RealmWriteTransaction(kind, primary, secondary, tertiary).execute(realm)

            else -> {
                val boundRealm = primary as Realm
                val calrenixId = secondary as Int?
                val registeredRef = tertiary as Ref.BooleanRef
                val query = boundRealm.Y(CalrenixModel::class.java)
                query.e("id", calrenixId)
                val stored = query.h() as CalrenixModel?
                val detached = if (stored != null) realm.B(stored) as CalrenixModel? else null
                // registeredRef ends false when no calrenix has this id or when the lookup yields
                // null.
                registeredRef.element = detached?.getRegistered() ?: false
            }
        }
    }


    override fun invoke(listener: Any) {
        val eventTime = primary as AnalyticsListener.EventTime
        val mediaLoadData = secondary as MediaLoadData
        val error = tertiary as IOException
        (listener as AnalyticsListener).n(eventTime, mediaLoadData, error)
    }

    override fun onConsentFormLoadFailure(e: FormError) {
        a_2.c(
            primary as a_2,
            secondary as a_2.a_3,
            tertiary as FormError,
            e
        )
    }

    override fun onConsentInfoUpdateSuccess() {
        a_2.b(
            primary as a_2,
            secondary as Activity,
            tertiary as a_2.a_3
        )
    }

    override fun onProductDetailsResponse(result: BillingResult, result1: QueryProductDetailsResult) {
        QueryProductDetailsUseCase.b(
            primary as AtomicBoolean,
            secondary as QueryProductDetailsUseCase,
            tertiary as ProductDetailsResponseListener,
            result,
            result1
        )
    }

    override fun onSuccess(value: Any?) {
        // value is the installation id. Kind 9 logs a render error and every other kind logs a
        // dismissal.
        when (kind) {
            9 -> {
                val loggerClient = primary as MetricsLoggerClient
                val message = secondary as InAppMessage
                val errorReason = tertiary as FirebaseInAppMessagingDisplayCallbacks.InAppMessagingErrorReason
                val installationId = value as String
                val metricsLogger = loggerClient.a
                val reason = MetricsLoggerClient.h.get(errorReason) as RenderErrorReason
                val builder = loggerClient.a(message, installationId)
                builder.l()
                CampaignAnalytics.A(builder.b as CampaignAnalytics, reason)
                metricsLogger.e((builder.j() as CampaignAnalytics).m())
            }
            else -> {
                val loggerClient = primary as MetricsLoggerClient
                val message = secondary as InAppMessage
                val dismissType = tertiary as FirebaseInAppMessagingDisplayCallbacks.InAppMessagingDismissType
                val installationId = value as String
                val metricsLogger = loggerClient.a
                val type = MetricsLoggerClient.i.get(dismissType) as DismissType
                val builder = loggerClient.a(message, installationId)
                builder.l()
                CampaignAnalytics.z(builder.b as CampaignAnalytics, type)
                metricsLogger.e((builder.j() as CampaignAnalytics).m())
            }
        }
    }

    override fun then(task: Task<Any?>): Any? {
        val third = tertiary
        val second = secondary
        val first = primary
        when (kind) {
            22 -> {
                val resultSource = first as TaskCompletionSource<Any?>
                val finishedFlag = second as AtomicBoolean
                val cancellationSource = third as CancellationTokenSource
                // Whichever task finishes first settles resultSource, because trySetResult and
                // trySetException ignore later outcomes. The returned task is always a completed
                // null, so this continuation itself never fails.
                if (task.isSuccessful) {
                    resultSource.trySetResult(task.getResult())
                } else if (task.getException() != null) {
                    resultSource.trySetException(task.getException()!!)
                } else if (finishedFlag.getAndSet(true)) {
                    cancellationSource.cancel()
                }
                return Tasks.forResult(null)
            }
            24 -> {
                val config = first as FirebaseRemoteConfig
                val fetchedTask = second as Task<ConfigContainer>
                val activeTask = third as Task<ConfigContainer>
                // A failed fetch or an empty result resolves to false without writing anything.
                if (fetchedTask.isSuccessful && fetchedTask.getResult() != null) {
                    val fetched = fetchedTask.getResult() as ConfigContainer
                    // A failed read of the active container does not block activation; only equal
                    // c fields on both containers skip it.
                    if (activeTask.isSuccessful) {
                        val active = activeTask.getResult() as ConfigContainer?
                        if (active != null && fetched.c == active.c) {
                            return Tasks.forResult(false)
                        }
                    }
                    // The write and its follow-up run on the cache client's executor; only the
                    // final continuation runs on config.b.
                    val cacheClient = config.d
                    val executor: Executor = cacheClient.a
                    return Tasks.call(
                        executor,
                        com.airbnb.lottie.b(5, cacheClient, fetched)
                    ).onSuccessTask(
                        executor,
                        CallbackRouter(15, cacheClient, fetched)
                    ).continueWith(
                        config.b,
                        ActivationContinuation(config)
                    )
                }
                return Tasks.forResult(false)
            }
            else -> {
                val client = first as ConfigRealtimeHttpClient
                val tokenTask = second as Task<InstallationTokenResult>
                val idTask = third as Task<String>
                val values = ConfigRealtimeHttpClient.r
                // Each failure keeps the original exception as its cause. The token is checked
                // first, so when both tasks failed only the token error is reported.
                if (!tokenTask.isSuccessful) {
                    return Tasks.forException(
                        FirebaseRemoteConfigClientException(
                            "Firebase Installations failed to get installation auth token for config update listener connection.",
                            tokenTask.getException()
                        )
                    )
                }
                if (!idTask.isSuccessful) {
                    return Tasks.forException(
                        FirebaseRemoteConfigClientException(
                            "Firebase Installations failed to get installation ID for config update listener connection.",
                            idTask.getException()
                        )
                    )
                }
                val httpURLConnection: HttpURLConnection
                var url: URL? = null
                // An IOException from opening or preparing the connection is returned as a failed
                // task instead of being thrown.
                try {
                    try {
                        url = URL(client.c(client.m))
                    } catch (e: MalformedURLException) {
                        Log.e("FirebaseRemoteConfig", "URL is malformed")
                    }
                    httpURLConnection = url!!.openConnection() as HttpURLConnection
                    val token = (tokenTask.getResult() as InstallationTokenResult).a()
                    client.l(httpURLConnection, idTask.getResult() as String, token)
                } catch (e: IOException) {
                    return Tasks.forException(
                        FirebaseRemoteConfigClientException(
                            "Failed to open HTTP stream connection",
                            e
                        )
                    )
                }
                return Tasks.forResult(httpURLConnection)
            }
        }
    }

    /**
     * Kind 25 selects the DefaultSurfaceProcessor branch in attachCompleter; tertiary holds only
     * an empty map.
     */
    constructor(primary: DefaultSurfaceProcessor, secondary: DynamicRange) : this(
        25,
        primary,
        secondary,
        emptyMap<Any, Any>()
    )

    override fun a(flag: Boolean, first: Any?, second: Any?) {
        i8.a(
            primary as i8,
            secondary as AppLovinPostbackListener,
            tertiary as String,
            flag,
            first as String?,
            second as String?
        )
    }

    /**
     * Kind 28 falls into attachCompleter's DualSurfaceProcessor branch.
     */
    constructor(primary: DualSurfaceProcessor, secondary: DynamicRange) : this(
        28,
        primary,
        secondary,
        emptyMap<Any, Any>()
    )

    /**
     * LoadEventInfo and flag are dropped, so listeners get only the event time, media data and
     * error.
     */
    constructor(
        primary: AnalyticsListener.EventTime,
        info: LoadEventInfo,
        secondary: MediaLoadData,
        tertiary: IOException,
        flag: Boolean
    ) : this(2, primary, secondary, tertiary)

    override fun then(value: Any?): Task<Any?> {
        val messaging = primary as FirebaseMessaging
        val tokenKeyPart = secondary as String
        val storedEntry = tertiary as TokenEntry?
        val token = value as String
        val store = FirebaseMessaging.c(messaging.c)
        val app = messaging.a
        app.a()
        // Only the default app gets an empty prefix. For the default app and tokenKeyPart "abc"
        // the key is "|T|abc|*"; any other app has app.f() in front.
        val keyPrefix = if ("[DEFAULT]" == app.b) "" else app.f()
        val extraValue = messaging.i.a()
        // The write holds the store's lock, and commit() finishes the write before the broadcast
        // below.
        synchronized(store) {
            val encoded = TokenEntry.encode(System.currentTimeMillis(), token, extraValue)
            // When encoding yields null nothing is stored, but the token is still returned and can
            // still be broadcast.
            if (encoded != null) {
                val editor = (store.preferences as SharedPreferences).edit()
                editor.putString(keyPrefix + "|T|" + tokenKeyPart + "|*", encoded)
                editor.commit()
            }
        }
        // Announce a token that differs from the stored one
        if (storedEntry == null || token != storedEntry.token) {
            val currentApp = messaging.a
            currentApp.a()
            // The NEW_TOKEN broadcast goes out only for the default app; other apps only get the
            // stored entry.
            if ("[DEFAULT]" == currentApp.b) {
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    currentApp.a()
                }
                val intent = Intent("com.google.firebase.messaging.NEW_TOKEN").apply {
                    putExtra("token", token)
                }
                FcmBroadcastProcessor(messaging.c).b(intent)
            }
        }
        return Tasks.forResult<Any?>(token)
    }
}
