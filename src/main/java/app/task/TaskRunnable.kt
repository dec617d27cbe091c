package app.task

import actions.LanguageSelectedAction
import android.app.Activity
import android.content.Context
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureFailure
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.TotalCaptureResult
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.camera.camera2.adapter.CameraUseCaseAdapter
import androidx.camera.core.DynamicRange
import androidx.camera.core.ImageCapture
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.processing.DefaultSurfaceProcessor
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor
import androidx.camera.view.TextureViewImpl
import androidx.compose.runtime.g_2
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.Configuration
import androidx.work.impl.Scheduler
import androidx.work.impl.Schedulers
import androidx.work.impl.WorkDatabase
import androidx.work.impl.model.WorkGenerationalId
import callbacks.RealmInsertTransaction
import com.applovin.adview.AppLovinAdView
import com.applovin.adview.AppLovinAdViewDisplayErrorCode
import com.applovin.adview.AppLovinAdViewEventListener
import com.applovin.adview.AppLovinFullscreenAdViewObserver
import com.applovin.impl.c2_2
import com.applovin.impl.d2_2
import com.applovin.impl.e1_2
import com.applovin.impl.i
import com.applovin.impl.j_2
import com.applovin.impl.k0_2
import com.applovin.impl.m2
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.impl.q1_2
import com.applovin.impl.q2_2
import com.applovin.impl.sdk.EventServiceImpl
import com.applovin.impl.sdk.k_2
import com.applovin.impl.sdk.utils.ImageViewUtils
import com.applovin.sdk.AppLovinAd
import com.facebook.FacebookSdk
import com.facebook.appevents.iap.InAppPurchaseBillingClientWrapperV2V4
import com.facebook.appevents.iap.InAppPurchaseBillingClientWrapperV5V7
import com.facebook.appevents.iap.InAppPurchaseUtils
import com.facebook.appevents.ml.ModelManager
import com.facebook.appevents.suggestedevents.FeatureExtractor
import com.facebook.appevents.suggestedevents.PredictionHistoryManager
import com.facebook.appevents.suggestedevents.ViewOnClickListener
import com.facebook.internal.Utility
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.google.android.datatransport.TransportScheduleCallback
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler
import com.google.android.ump.FormError
import com.google.firebase.crashlytics.internal.metadata.UserMetadata
import com.twodoor.draletra.R
import com.velrefen.draletra.ui.customViews.ReadingSessionsCalendarSharableView
import com.velrefen.draletra.ui.customViews.ReadingSessionsCalendarSharableViewPopulateMonthWrapUpGridLayoutManager
import com.velrefen.draletra.ui.customViews.ReadingSessionsCalendarSharableViewPopulateMonthWrapUpListener
import com.velrefen.draletra.ui.yearlyWrapUp.MonthWrapUpFragment
import com.velrefen.draletra.ui.yearlyWrapUp.adapter.MonthWrapUpSharableViewRVAdapter
import com.velrefen.draletra.ui.yearlyWrapUp.models.MonthWrapUpData
import com.velrefen.draletra.book_spine.presentation.SpinePhotoDialogFragmentTakePictureListener
import io.realm.Realm
import java.io.File
import java.lang.reflect.Proxy
import java.util.Collections
import java.util.Locale
import java.util.concurrent.Executor
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.ProducerScope
import org.json.JSONObject
import app.shelf.cover.ChannelSendListener
import transport.TransportEventContext

/**
 * Runnable that holds up to four arguments and runs the deferred task selected by [kind].
 */
class TaskRunnable(
    val kind: Int,
    val arg1: Any?,
    val arg2: Any?,
    val arg3: Any?,
    val arg4: Any?,
) : Runnable {

    /**
     * run reads the completer from arg4 for this kind, so an empty map fills arg3 to keep the slot
     * order.
     */
    constructor(
        processor: DefaultSurfaceProcessor,
        dynamicRange: DynamicRange,
        completer: CallbackToFutureAdapter.Completer<*>
    ) : this(16, processor, dynamicRange, Collections.EMPTY_MAP, completer)

    /**
     * Like the single-processor form, the completer goes to arg4 and arg3 only holds an empty map.
     */
    constructor(
        processor: DualSurfaceProcessor,
        dynamicRange: DynamicRange,
        completer: CallbackToFutureAdapter.Completer<*>
    ) : this(17, processor, dynamicRange, Collections.EMPTY_MAP, completer)

    /**
     * The slots do not follow parameter order: name goes to arg2 and adView to arg3, which is
     * where kind 3 reads them back.
     */
    constructor(
        owner: e1_2,
        adView: com.applovin.impl.adview.a_2,
        activity: Activity,
        name: String
    ) : this(3, owner, name, adView, activity)

    /**
     * first goes to arg2 and entry to arg3, matching the order kind 4 casts them in.
     */
    constructor(
        owner: j_2,
        entry: j_2.b,
        first: String,
        second: String
    ) : this(4, owner, first, entry, second)

    /**
     * Slots hold key, list, map in that order, as kind 15 reads them, not in parameter order.
     */
    constructor(
        metadata: UserMetadata,
        key: String,
        map: Map<*, *>,
        list: List<*>
    ) : this(15, metadata, key, list, map)

    /**
     * sdk is stored before source, so arg1 and arg2 are the reverse of the parameter order.
     */
    constructor(
        source: String,
        sdk: k_2,
        imageView: ImageView,
        uri: Uri
    ) : this(13, sdk, source, imageView, uri)

    /**
     * The id and configuration fill arg1 and arg2 ahead of the schedulers list, matching the casts
     * in kind 20.
     */
    constructor(
        schedulers: List<*>,
        id: WorkGenerationalId,
        configuration: Configuration,
        workDatabase: WorkDatabase
    ) : this(20, id, configuration, schedulers, workDatabase)

    /**
     * Each branch casts its slots to fixed types, so a slot filled in the wrong order fails with
     * ClassCastException here, not at construction. Any kind outside 0 to 24 runs the texture
     * surface release branch.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val thiz = arg1 as ReadingSessionsCalendarSharableView
                val monthName = arg2 as String
                val monthWrapUpList = arg3 as List<MonthWrapUpData>
                val fragment = arg4 as MonthWrapUpFragment
                val action = g_2(3, fragment, thiz)

                thiz.apply {
                    binding.apply {
                        tvMonthTitle.text = monthName
                        MonthWrapUpSharableViewRVAdapter().apply {
                            // The list is emptied before the adapter is attached, so the grid does
                            // not lay out stale items while its sizes are being set.
                            items = emptyList()
                            rvMonthContent.adapter = this
                            // The grid has 7 spans per row.
                            val gridLayoutManager = ReadingSessionsCalendarSharableViewPopulateMonthWrapUpGridLayoutManager(7)
                            rvMonthContent.layoutManager = gridLayoutManager
                            gridLayoutManager.spanSizeLookup = ReadingSessionsCalendarSharableViewPopulateMonthWrapUpListener(
                                    this,
                                    gridLayoutManager
                                )
                            // Divider count plus one; a list with 2 Divider entries gives 3.
                            val numberOfDividers = monthWrapUpList.filterIsInstance<MonthWrapUpData.Divider>().size + 1
                            val (cellWidth, cellHeight) = calculateCellSize(numberOfDividers)

                            val universalPadding = rvMonthContent.resources.getDimensionPixelSize(R.dimen.size4)

                            // Apply calculations and setup
                            this.cellWidth = cellWidth
                            this.cellHeight = cellHeight
                            cellPadding = universalPadding
                            // The list is filled only after the cell size and padding are set, so
                            // each bound item uses the new values.
                            rvMonthContent.setHasFixedSize(true)
                            items = monthWrapUpList
                            notifyDataSetChanged()
                        }
                    }
                    // UNSPECIFIED specs let the view take its own content size, since no parent
                    // constrains it here.
                    measure(
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    )
                    // The view is laid out at its measured size from the origin, so it has real
                    // bounds without being attached.
                    layout(0, 0, measuredWidth, measuredHeight)
                    // The action is posted to the main thread 300 ms after layout, not run inline.
                    Handler(Looper.getMainLooper()).postDelayed(LanguageSelectedAction(action, 5), 300L)
                }
            }

            1 -> {
                val thiz = arg1 as ImageCapture
                val outputFileOptions = arg2 as ImageCapture.OutputFileOptions
                val executor =  arg3 as Executor
                val imageCaptureCallback = arg4 as SpinePhotoDialogFragmentTakePictureListener
                // The picture is written to the file options given, and results go to the callback
                // on the given executor.
                thiz.takePicture(outputFileOptions, executor, imageCaptureCallback)
            }

            2 -> {
                val thiz = arg1 as d2_2?
                val src = arg2 as String?
                val callback = arg3 as c2_2?
                val json = arg4 as JSONObject?
                d2_2.a(thiz, src, callback, json)
            }

            3 -> {
                val thiz = arg1 as e1_2?
                val name = arg2 as String?
                val adView = arg3 as com.applovin.impl.adview.a_2?
                val activity = arg4 as Activity?
                e1_2.c(thiz, adView, activity, name)
            }

            4 -> {
                val thiz = arg1 as j_2?
                val first = arg2 as String?
                val entry = arg3 as j_2.b?
                val second = arg4 as String?
                j_2.a(thiz, entry, first, second)
            }

            5 -> {
                val thiz = arg1 as m2?
                val containerView = arg2 as ViewGroup?
                val activity = arg3 as Activity?
                val observer = arg4 as AppLovinFullscreenAdViewObserver?
                m2.e(thiz, activity, observer, containerView)
            }

            6 -> {
                val thiz = arg1 as MaxFullscreenAdImpl?
                val activity = arg2 as Activity?
                val context = arg3 as Context?
                val param = arg4 as i?
                MaxFullscreenAdImpl.p(thiz, activity, context, param)
            }

            7 -> {
                val thiz = arg1 as MaxFullscreenAdImpl?
                val placement = arg2 as String?
                val uniqueId = arg3 as String?
                val adActivity = arg4 as Activity?
                MaxFullscreenAdImpl.d(thiz, placement, uniqueId, adActivity)
            }

            8 -> {
                val thiz = arg1 as com.applovin.impl.privacy.cmp.a_2?
                val formError = arg2 as FormError?
                val info = arg3 as k0_2?
                val listener = arg4 as com.applovin.impl.privacy.cmp.a_2.a_3?
                com.applovin.impl.privacy.cmp.a_2.d(info, listener, thiz, formError)
            }

            9 -> {
                val thiz = arg1 as q1_2?
                val adUnitId = arg2 as String?
                val tag = arg3 as String?
                val throwable = arg4 as Throwable?
                q1_2.e(thiz, adUnitId, tag, throwable)
            }

            10 -> {
                val eventListener = arg1 as AppLovinAdViewEventListener?
                val ad = arg2 as AppLovinAd?
                val adView = arg3 as AppLovinAdView?
                val errorCode = arg4 as AppLovinAdViewDisplayErrorCode?
                q2_2.j(eventListener, ad, adView, errorCode)
            }

            11 -> {
                val eventService = arg1 as EventServiceImpl?
                val eventType = arg2 as String?
                val postData = arg3 as Map<*, *>?
                val queueChecks = arg4 as Map<*, *>?
                EventServiceImpl.b(eventService, eventType, postData, queueChecks)
            }

            12 -> {
                val thiz = arg1 as com.applovin.impl.sdk.c_2?
                val file = arg2 as File?
                val target = arg3 as com.applovin.impl.sdk.c_2.c_3?
                val listener = arg4 as com.applovin.impl.sdk.c_2.a_2?
                com.applovin.impl.sdk.c_2.b(thiz, file, target, listener)
            }

            13 -> {
                val sdk = arg1 as k_2?
                val source = arg2 as String?
                val imageView = arg3 as ImageView?
                val uri = arg4 as Uri?
                ImageViewUtils.e(source, sdk, imageView, uri)
            }

            14 -> {
                val thiz = arg1 as JSONObject
                val eventName = arg2 as String
                val listener = arg3 as ViewOnClickListener
                val pathID = arg4 as String
                // When CrashShieldHandler.b reports true for this class, the prediction is skipped
                // entirely.
                if (CrashShieldHandler.b(ViewOnClickListener::class.java)) return
                try {
                    // Ordinary exceptions are dropped silently; only other Throwables reach the
                    // outer handler and CrashShieldHandler.a.
                    try {
                        val languageString = Utility.n(FacebookSdk.a())
                        val lang = languageString.lowercase(Locale.getDefault())
                        val viewFeature = FeatureExtractor.a(lang, thiz)
                        val textFeature = FeatureExtractor.c(eventName, listener.d, lang)
                        // A null view feature means no prediction is made and nothing is recorded
                        // for pathID.
                        if (viewFeature != null) {
                            val predictedEvent = ModelManager.f(
                                ModelManager.Task.MTML_APP_EVENT_PREDICTION,
                                arrayOf(viewFeature),
                                arrayOf(textFeature)
                            )
                            if (predictedEvent != null) {
                                val predictedEventInput = predictedEvent[0]
                                // Every prediction is recorded for the path, including "other";
                                // only labels other than "other" go on to ViewOnClickListener.c.
                                PredictionHistoryManager.a(pathID, predictedEventInput)
                                if (predictedEventInput != "other") {
                                    ViewOnClickListener.c(predictedEventInput, eventName, viewFeature)
                                }
                            }
                        }
                    } catch (ignored: Exception) {
                    }
                } catch (t: Throwable) {
                    CrashShieldHandler.a(ViewOnClickListener::class.java, t)
                }
            }

            15 -> {
                val metadata = arg1 as UserMetadata
                val key = arg2 as String?
                val list = arg3 as MutableList<String?>
                val map = arg4 as Map<String?, String?>
                val mk = metadata.a
                (metadata.g.reference as String?)?.let { userId ->
                    mk.j(key, userId)
                }
                // Empty maps and lists are skipped, so an empty input leaves those entries
                // untouched.
                if (map.isNotEmpty()) {
                    mk.h(key, map, false)
                }
                if (list.isNotEmpty()) {
                    mk.i(key, list)
                }
            }

            16 -> {
                val processor = arg1 as DefaultSurfaceProcessor
                val dynamicRange = arg2 as DynamicRange
                val completer = arg4 as CallbackToFutureAdapter.Completer<Void?>
                // Only RuntimeException is routed to the completer; on success it is completed
                // with null.
                try {
                    processor.a.e(dynamicRange)
                    completer.set(null)
                } catch (e: RuntimeException) {
                    completer.setException(e)
                }
            }

            17 -> {
                val processor = arg1 as DualSurfaceProcessor
                val dynamicRange = arg2 as DynamicRange
                val completer = arg4 as CallbackToFutureAdapter.Completer<Void?>
                try {
                    processor.a.e(dynamicRange)
                    completer.set(null)
                } catch (e: RuntimeException) {
                    completer.setException(e)
                }
            }

            18 -> {
                val adapter = arg1 as CameraUseCaseAdapter.CaptureCallbackContainer
                val captureSession = arg2 as CameraCaptureSession
                val request = arg3 as CaptureRequest
                val totalCaptureResult = arg4 as TotalCaptureResult
                adapter.a.onCaptureCompleted(captureSession, request, totalCaptureResult)
            }

            19 -> {
                val adapter = arg1 as CameraUseCaseAdapter.CaptureCallbackContainer
                val captureSession = arg2 as CameraCaptureSession
                val request = arg3 as CaptureRequest
                val failure = arg4 as CaptureFailure
                adapter.a.onCaptureFailed(captureSession, request, failure)
            }

            20 -> {
                val schedulers = arg3 as List<Scheduler>
                val id = arg1 as WorkGenerationalId
                val params = arg2 as Configuration
                val workDatabase = arg4 as WorkDatabase
                // Every scheduler cancels the work spec by its id first, then the whole list is
                // scheduled again from the database.
                schedulers.forEach { scheduler ->
                    scheduler.cancel(id.workSpecId)
                }
                Schedulers.schedule(params, workDatabase, schedulers)
            }

            21 -> {
                val defaultScheduler = arg1 as DefaultScheduler
                val context = arg2 as TransportContext
                val transportScheduleCallback = arg3 as TransportScheduleCallback
                val event = arg4 as TransportEventContext
                val logger = DefaultScheduler.f
                try {
                    val transportBackend = defaultScheduler.c.a(context.a())
                    // With no backend registered for the context's name, nothing is stored, and
                    // the callback gets an IllegalArgumentException naming the backend.
                    if (transportBackend == null) {
                        val message = "Transport backend '" + context.a() + "' is not registered"
                        logger.warning(message)
                        transportScheduleCallback.onSchedule(IllegalArgumentException(message))
                    } else {
                        val decoratedEvent = transportBackend.a(event)
                        // The decorated event is handed to defaultScheduler.e.b wrapped as kind 5
                        // of RealmInsertTransaction, and only then is success reported.
                        defaultScheduler.e.b(
                            RealmInsertTransaction(
                                5,
                                defaultScheduler,
                                context,
                                decoratedEvent
                            )
                        )
                        transportScheduleCallback.onSchedule(null)
                    }
                } catch (e: Exception) {
                    logger.warning("Error scheduling event " + e.message)
                    transportScheduleCallback.onSchedule(e)
                }
            }

            22 -> {
                val realmRef = arg1 as Ref.ObjectRef<Any?>
                val listenerRef = arg2 as Ref.ObjectRef<Any?>
                val scope = arg3 as ProducerScope<Any?>
                val query = arg4 as (Realm) -> Any?
                try {
                    // The realm and listener are stored in the refs before any later step can
                    // throw, so whoever holds the refs can reach them even if the query fails.
                    val realm = Realm.O()
                    realmRef.element = realm
                    val listener = ChannelSendListener(scope, query)
                    listenerRef.element = listener
                    realm.o(listener)
                    // The current query result is sent once right after the listener is
                    // registered; later results come through ChannelSendListener.
                    scope.i(query.invoke(realm))
                } catch (e: Exception) {
                    // Any failure while opening, registering or querying is passed to scope.n
                    // instead of escaping the runnable.
                    scope.n(e)
                }
            }

            23 -> {
                val wrapper = arg1 as InAppPurchaseBillingClientWrapperV2V4
                val runnable = arg2 as Runnable
                val productType = arg3 as InAppPurchaseUtils.IAPProductType
                val productIds = arg4 as ArrayList<String>
                // When CrashShieldHandler.b reports true for this class, the product query is not
                // sent.
                if (CrashShieldHandler.b(InAppPurchaseBillingClientWrapperV2V4::class.java)) return
                try {
                    // Query product details on the reflected billing client, answering through a proxy listener
                    val listenerClass = wrapper.e
                    // The proxy implements the reflected listener interface and forwards callbacks
                    // to a wrapper that holds runnable.
                    val listenerObject = Proxy.newProxyInstance(
                        listenerClass.classLoader,
                        arrayOf(listenerClass),
                        wrapper.SkuDetailsResponseListenerWrapper(runnable)
                    )
                    val params = wrapper.k.a(productType, productIds)
                    val billingClientClass = wrapper.b
                    val method = wrapper.i
                    // The client stays null if CrashShieldHandler.b reports true for this wrapper
                    // or if reading it throws.
                    var billingClient: Any? = null
                    if (!CrashShieldHandler.b(wrapper)) {
                        try {
                            billingClient = wrapper.a
                        } catch (t: Throwable) {
                            CrashShieldHandler.a(wrapper, t)
                        }
                    }
                    InAppPurchaseUtils.d(billingClientClass, billingClient, method, params, listenerObject)
                } catch (t: Throwable) {
                    CrashShieldHandler.a(InAppPurchaseBillingClientWrapperV2V4::class.java, t)
                }
            }

            24 -> {
                val wrapper = arg1 as InAppPurchaseBillingClientWrapperV5V7
                val runnable = arg2 as Runnable
                val productType = arg3 as InAppPurchaseUtils.IAPProductType
                val productIds = arg4 as ArrayList<String>
                if (CrashShieldHandler.b(InAppPurchaseBillingClientWrapperV5V7::class.java)) return
                try {
                    // Query product details on the reflected billing client, answering through a proxy listener
                    val listenerClass = wrapper.p
                    val listenerObject = Proxy.newProxyInstance(
                        listenerClass.classLoader,
                        arrayOf(listenerClass),
                        wrapper.ListenerWrapper(arrayOf<Any?>(runnable))
                    )
                    val params = wrapper.f(productType, productIds)
                    // When no query parameters can be built for the product type and ids, no
                    // request is made.
                    if (params != null) {
                        val billingClientClass = wrapper.b
                        val method = wrapper.C
                        InAppPurchaseUtils.d(billingClientClass, wrapper.d(), method, params, listenerObject)
                    }
                } catch (t: Throwable) {
                    CrashShieldHandler.a(InAppPurchaseBillingClientWrapperV5V7::class.java, t)
                }
            }

            else -> {
                val textureView = arg1 as TextureViewImpl
                val surface = arg2 as Surface
                val releaseFuture = arg3 as androidx.concurrent.futures.b
                val surfaceRequest = arg4 as SurfaceRequest
                // Logs with the TextureViewImpl tag before the surface is released.
                androidx.camera.core.Logger.a("TextureViewImpl")
                // Release the surface and clear the state that still points at it
                val listener = textureView.l
                // The listener is dropped right after it is called so it cannot be called a second
                // time for the same surface.
                if (listener != null) {
                    listener.a()
                    textureView.l = null
                }
                // The surface is released even when no listener was set.
                surface.release()
                // The state is cleared only if it is still the same object this task was built
                // with (===), so a newer future set after this task was queued is kept.
                if (textureView.g === releaseFuture) {
                    textureView.g = null
                }
                // Same identity check for the request: a request installed since this task was
                // created stays in place.
                if (textureView.h === surfaceRequest) {
                    textureView.h = null
                }
            }
        }
    }
}
