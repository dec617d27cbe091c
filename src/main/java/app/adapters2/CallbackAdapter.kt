/*
 * Routes callbacks from many unrelated listener interfaces through one class. Each override casts
 * payload to the type its interface needs and acts on it. Methods shared by several integrations
 * (insets, completer attachment, critical sections, activity results, object construction,
 * transform) also branch on kind. Both fields are fixed at construction, but several branches
 * change fields on the payload itself. If kind and payload type do not match, the first cast
 * throws ClassCastException.
 */
package app.adapters2

import android.content.ClipData
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.AppCompatEditText
import androidx.camera.core.impl.SessionConfig
import androidx.camera.core.impl.utils.executor.CameraXExecutors
import androidx.camera.core.impl.utils.futures.AsyncFunction
import androidx.camera.video.Recorder
import androidx.camera.video.VideoCapture
import androidx.camera.video.internal.encoder.EncoderImpl
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.Insets
import androidx.core.view.ContentInfoCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.ViewModelKt
import androidx.media3.common.util.Util
import androidx.media3.extractor.BinarySearchSeeker
import androidx.media3.extractor.FlacStreamMetadata
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.InAppMessageResponseListener
import com.android.billingclient.api.InAppMessageResult
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.QueryProductDetailsResult
import com.applovin.shadow.okhttp3.Call
import com.canhub.cropper.CropImageIntentChooser
import com.google.android.datatransport.cct.internal.LogResponse
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.logging.Logging
import com.google.android.datatransport.runtime.retries.Function
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.encoders.EncodingException
import com.google.firebase.encoders.json.JsonDataEncoderBuilder
import com.google.gson.internal.ObjectConstructor
import com.google.gson.internal.UnsafeAllocator
import com.google.gson.internal.reflect.ReflectionHelper
import com.revenuecat.purchases.LogLevel
import com.revenuecat.purchases.common.Config
import com.revenuecat.purchases.common.UtilsKt
import com.revenuecat.purchases.google.ProductTypeConversionsKt
import com.revenuecat.purchases.google.StoreTransactionConversionsKt
import com.revenuecat.purchases.google.usecase.AcknowledgePurchaseUseCase
import com.revenuecat.purchases.google.usecase.BillingClientUseCase
import com.revenuecat.purchases.google.usecase.ConsumePurchaseUseCase
import com.revenuecat.purchases.google.usecase.QueryProductDetailsUseCase
import com.revenuecat.purchases.google.usecase.QueryPurchasesByTypeUseCase
import com.twodoor.draletra.R
import com.velrefen.draletra.book_discovery.presentation.book.DiscoveryBookDialogFragment
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.GoodReadsImportDialog
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.viewmodel.GoodReadsImportViewModel
import com.velrefen.draletra.ui.main.grid.adapter.MainGridRVAdapter
import com.velrefen.draletra.ui.reading.viewmodel.NoTextRecognisedLambda
import com.velrefen.draletra.ui.reading.viewmodel.ReadingSessionDialogViewModel
import com.velrefen.draletra.ui.store.StoreFragment
import com.willy.ratingbar.BaseRatingBar
import app.callbacks.DispatchLambda
import app.future.CompleterCallback
import backend.BackendRequest
import backend.TransportBackend
import billing.InAppMessagesCallback
import billing.PurchasesLogHelper
import capture.DialNodeCallback
import capture.RecorderEncodingCallback
import capture.StreamUpdateCaptureCallback
import deferred.DeferredQuote
import goodreads.importcoroutines.GoodreadsBooksLoadCoroutine
import jsonencoding.JsonEncoderContext
import lazygrid.ProductCallback
import response.BackendResponse
import transforms.VoidTransform
import v4.CropPhotoJob
import v4.InsetsListener
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import kotlinx.coroutines.BuildersKt
import okhttp3.EventListener

/**
 * One callback object serving many listener interfaces; [kind] selects the behaviour
 * and [payload] is the captured receiver it works on.
 */
class CallbackAdapter(@JvmField val payload: Any?, @JvmField val kind: Int) :
    ActivityResultCallback<Any?>, Function<Any?, BackendResponse, IOException>,
    BaseRatingBar.OnRatingChangeListener, OnSuccessListener<Any?>, OnFailureListener,
    AsyncFunction<Any?, Any?>, androidx.arch.core.util.Function<Any?, Any?>, InAppMessageResponseListener,
    CallbackToFutureAdapter.Resolver<Any?>, FragmentResultListener,
    InputConnectionCompat.OnCommitContentListener,
    BinarySearchSeeker.SeekTimestampConverter, ObjectConstructor<Any?>,
    AcknowledgePurchaseResponseListener, ConsumeResponseListener,
    ProductDetailsResponseListener, PurchasesResponseListener,
    EventListener.Factory, OnApplyWindowInsetsListener, com.applovin.shadow.okhttp3.EventListener.Factory,
    SynchronizationGuard.CriticalSection<Any?> {

    /**
     * The VideoCapture argument is discarded and only the builder becomes payload. Kind 10 sends
     * attachCompleter to its stream-update branch.
     */
    constructor(video: VideoCapture<*>, builder: SessionConfig.Builder) : this(builder, 10)

    /**
     * Kind 21 caches two Insets values on a CropPhotoJob and pushes them to its listeners; any
     * other kind offsets a grid holder's header by a top inset. Both branches return the incoming
     * insets unchanged, so nothing is consumed and later listeners still see them.
     */
    override fun K(view: View, windowInsetsCompat: WindowInsetsCompat): WindowInsetsCompat {
        when (this.kind) {
            21 -> {
                val cropPhotoJob = payload as CropPhotoJob
                val congratulationDialogs = cropPhotoJob.listeners
                // Both Insets values are built from the same pair of arguments. insets uses impl.g
                // and insets2 uses impl.h, and the two are cached separately on the job.
                val impl = windowInsetsCompat.a
                val insets = Insets.b(impl.g(519), impl.g(64))
                val insets2 = Insets.b(impl.h(519), impl.h(64))
                // Listeners are updated only when either value differs from the cached one. A
                // repeated dispatch with equal insets leaves every listener untouched.
                if (insets != cropPhotoJob.insets || insets2 != cropPhotoJob.insetsIgnoringVisibility) {
                    cropPhotoJob.insets = insets
                    cropPhotoJob.insetsIgnoringVisibility = insets2
                    // Walks the listeners by index from last to first. Every element must be an
                    // InsetsListener, or the cast in the loop body throws.
                    for (i in congratulationDialogs.size - 1 downTo 0) {
                        (congratulationDialogs[i] as InsetsListener).run {
                            this.insets = insets
                            this.insetsIgnoringVisibility = insets2
                            this.applyInsets()
                        }
                    }
                }
                return windowInsetsCompat
            }
            else -> {
                val statusHolder = payload as MainGridRVAdapter.MainBookViewHolder
                // Only the b component of the Insets returned for this argument is used; the other
                // three components are ignored.
                val topPadding = windowInsetsCompat.a.g(129).b
                val headerView = statusHolder.binding20.headerView
                val params = (headerView.layoutParams as ConstraintLayout.LayoutParams).apply {
                    // Margin is the inset plus 80 dp in pixels. At density 2.75, 80 * 2.75 = 220,
                    // so a 66 px inset gives topMargin 286. The layoutParams reassignment below
                    // makes the view pick up the mutated params.
                    topMargin = topPadding + (80 * statusHolder.context.resources.displayMetrics.density).toInt()
                }
                headerView.layoutParams = params
                return windowInsetsCompat
            }
        }
    }

    /**
     * Forwards the input to the DispatchLambda. Whatever it returns must be a ListenableFuture, or
     * the cast throws.
     */
    @Suppress("UNCHECKED_CAST")
    override fun apply(obj: Any?): ListenableFuture<Any?> =
        (payload as DispatchLambda).invoke(obj) as ListenableFuture<Any?>

    /**
     * The returned string becomes the future's debug tag. Kind 9 hooks a Recorder encoder, kind 10
     * watches a capture session for a stream update, and any other kind bridges a DeferredQuote.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any {
        return when (kind) {
            9 -> {
                val that = payload as Recorder
                // RecorderEncodingCallback receives both the recorder and the completer, so
                // completing the future is left to that callback.
                that.j.c(RecorderEncodingCallback(that, completer), null)
                "videoEncodingFuture"
            }
            10 -> {
                val builder = payload as SessionConfig.Builder
                // The completer's hashCode is stored under the stream-update key and also
                // formatted in hex into the tag. For example, a hash of 255 gives the tag
                // "androidx.camera.video.VideoCapture.streamUpdate[0xff]".
                builder.b.e.a.put("androidx.camera.video.VideoCapture.streamUpdate", completer.hashCode())
                // One AtomicBoolean instance is shared by the capture callback and the
                // DialNodeCallback, so both read and write the same flag.
                val lastReportedState = AtomicBoolean(false)
                val captureCallback = StreamUpdateCaptureCallback(lastReportedState, completer, builder)
                // The DialNodeCallback is handed to the completer together with the executor from
                // CameraXExecutors.a(), before the capture callback is added to the builder below.
                completer.a(DialNodeCallback(1, lastReportedState, builder, captureCallback), CameraXExecutors.a())
                builder.b.b(captureCallback)
                String.format("%s[0x%x]", "androidx.camera.video.VideoCapture.streamUpdate", completer.hashCode())
            }
            else -> {
                // Any kind other than 9 and 10 treats payload as a DeferredQuote;
                // CompleterCallback runs when it completes and gets both the completer and the
                // deferred.
                val deferred = payload as DeferredQuote
                deferred.invokeOnCompletion(CompleterCallback(completer, deferred))
                "Deferred.asListenableFuture"
            }
        }
    }

    /**
     * Scales microseconds by metadata.e and divides by one million, multiplying first so no
     * precision is lost. The result goes to Util.h with bounds 0 and j - 1. Example: e = 44100 and
     * timeUs = 500000 give 22050.
     */
    override fun a(timeUs: Long): Long {
        val metadata = payload as FlacStreamMetadata
        return Util.h(timeUs * metadata.e / 1_000_000L, 0L, metadata.j - 1L)
    }

    /**
     * Commits content from an input method into the payload AppCompatEditText. It returns false
     * only when the permission request throws; otherwise the result depends on ViewCompat.k at the
     * end.
     */
    override fun b(inputContentInfoCompat: InputContentInfoCompat, flags: Int, opts: Bundle?): Boolean {
        var extras = opts
        val editText = payload as AppCompatEditText
        // The permission step runs only on API 25 or later, and only when the read-URI grant flag
        // is set in flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 &&
            (flags and InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0
        ) {
            try {
                inputContentInfoCompat.a.requestPermission()
            } catch (e: Exception) {
                // A failed permission request is logged and reported as false, and no content
                // reaches the view.
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                return false
            }
            val inputContentInfo = inputContentInfoCompat.a.getInputContentInfo() as Parcelable?
            extras = if (extras == null) Bundle() else Bundle(extras)
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo)
        }
        val impl = inputContentInfoCompat.a
        // The clip holds one item with the content URI and is labelled with the content
        // description. The link URI and extras travel separately on the ContentInfoCompat builder.
        val clipData = ClipData(impl.getDescription(), ClipData.Item(impl.getContentUri()))
        val builder = ContentInfoCompat.Builder(clipData, ContentInfoCompat.SOURCE_INPUT_METHOD)
        val linkUri = impl.getLinkUri()
        val builderCompat = builder.a
        builderCompat.setLinkUri(linkUri)
        builderCompat.setExtras(extras)
        // Returns true only when ViewCompat.k returns null for the payload view and the built
        // content.
        return ViewCompat.k(editText, builderCompat.build()) == null
    }

    /**
     * POSTs a gzip-compressed JSON request and maps the outcome to a BackendResponse. Failures
     * while opening the connection or writing the body become 500 or 400 codes. An IOException
     * from reading the response code propagates to the caller instead.
     */
    @Throws(IOException::class)
    override fun c(o: Any?): BackendResponse {
        val backend = payload as TransportBackend
        val request = o as BackendRequest
        val url = request.url
        if (Log.isLoggable(Logging.c("CctTransportBackend"), 4)) {
            String.format("Making request to: %s", url)
        }
        val connection = url.openConnection() as HttpURLConnection
        // The connect timeout is fixed at 30 seconds; the read timeout comes from the backend
        // instance.
        connection.connectTimeout = 30000
        connection.readTimeout = backend.readTimeout
        connection.doOutput = true
        // Redirects are not followed automatically. The 301/302/307 branch below returns the
        // Location header to the caller instead.
        connection.instanceFollowRedirects = false
        connection.requestMethod = "POST"
        connection.setRequestProperty("User-Agent", "datatransport/3.3.0 android/")
        connection.setRequestProperty("Content-Encoding", "gzip")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("Accept-Encoding", "gzip")
        val apiKey = request.apiKey
        // The API key header is sent only when the request carries a key.
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey)
        }
        try {
            // Both streams are closed by use, so the gzip trailer is written before the response
            // is read.
            connection.outputStream.use { outputStream ->
                GZIPOutputStream(outputStream).use { stream ->
                    val dataEncoder = backend.dataEncoder
                    val requestBody = request.requestBody
                    val writer = BufferedWriter(OutputStreamWriter(stream))
                    val encoderBuilder = dataEncoder.encoderBuilder as JsonDataEncoderBuilder
                    // A new JsonEncoderContext is built for each request from the four settings of
                    // the backend's JsonDataEncoderBuilder. It is closed and its writer flushed
                    // before the streams close.
                    val encoderContext = JsonEncoderContext(
                        writer, encoderBuilder.a, encoderBuilder.b, encoderBuilder.c, encoderBuilder.d
                    )
                    encoderContext.add(requestBody)
                    encoderContext.close()
                    encoderContext.jsonWriter.flush()
                }
            }
        } catch (e: ConnectException) {
            Logging.b(e, "CctTransportBackend", "Couldn't open connection, returning with 500")
            return BackendResponse(500, null, 0L)
        } catch (e: UnknownHostException) {
            Logging.b(e, "CctTransportBackend", "Couldn't open connection, returning with 500")
            return BackendResponse(500, null, 0L)
        } catch (e: EncodingException) {
            Logging.b(e, "CctTransportBackend", "Couldn't encode request, returning with 400")
            return BackendResponse(400, null, 0L)
        } catch (e: IOException) {
            Logging.b(e, "CctTransportBackend", "Couldn't encode request, returning with 400")
            return BackendResponse(400, null, 0L)
        }
        // Reading the response code sits outside the try, so an IOException here is thrown to the
        // caller, as the @Throws annotation declares.
        val responseCode = connection.responseCode
        if (Log.isLoggable(Logging.c("CctTransportBackend"), 4)) {
            String.format("Status Code: %d", responseCode)
        }
        Logging.a("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"))
        Logging.a("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"))
        // Only 301, 302 and 307 are treated as redirects; the Location header is parsed into a URL
        // and returned with a zero wait.
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            val location = connection.getHeaderField("Location")
            return BackendResponse(responseCode, URL(location), 0L)
        }
        // Any other non-200 code is returned as is, with no redirect and a zero wait.
        if (responseCode != 200) {
            return BackendResponse(responseCode, null, 0L)
        }
        return connection.inputStream.use { inputStream ->
            val stream = if ("gzip" == connection.getHeaderField("Content-Encoding")) {
                GZIPInputStream(inputStream)
            } else {
                inputStream
            }
            stream.use {
                // The a field of the parsed LogResponse becomes the response's third value. The
                // error paths above always put 0 there.
                val nextRequestWait = LogResponse.a(BufferedReader(InputStreamReader(it))).a
                BackendResponse(responseCode, null, nextRequestWait)
            }
        }
    }

    /**
     * Each call gets a listener produced by internal Util.a from the same payload listener and
     * that call.
     */
    override fun create(call: Call): com.applovin.shadow.okhttp3.EventListener {
        val eventListener = payload as com.applovin.shadow.okhttp3.EventListener
        return com.applovin.shadow.okhttp3.internal.Util.a(eventListener, call)
    }

    /**
     * Kind 14 invokes a no-argument Constructor reflectively; any other kind allocates the payload
     * Class through UnsafeAllocator. Every failure is rethrown as RuntimeException.
     */
    override fun d(): Any? {
        return when (kind) {
            14 -> (payload as Constructor<*>).run {
                try {
                    this.newInstance()
                } catch (e: InstantiationException) {
                    throw RuntimeException("Failed to invoke constructor '${ReflectionHelper.b(this)}' with no args", e)
                } catch (e: InvocationTargetException) {
                    // The InvocationTargetException is unwrapped to its cause, so the exception
                    // thrown inside the constructor becomes the reported cause.
                    throw RuntimeException("Failed to invoke constructor '${ReflectionHelper.b(this)}' with no args", e.cause)
                } catch (e: IllegalAccessException) {
                    throw RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.13.2). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e)
                }
            }
            else -> {
                val type = payload as Class<*>
                try {
                    UnsafeAllocator.a.a(type)
                } catch (e: Exception) {
                    throw RuntimeException("Unable to create instance of $type. Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", e)
                }
            }
        }
    }

    /**
     * Runs as a critical section. Kinds 24 and 25 return the store's result, kind 26 returns null
     * after the uploader call, and any other kind returns null after scheduling.
     */
    override fun execute(): Any? {
        return when (this.kind) {
            24 -> (payload as ClientHealthMetricsStore).c()
            25 -> (payload as EventStore).h()
            26 -> { (payload as Uploader).i.a(); null }
            else -> {
                (payload as WorkInitializer).run {
                    // Each TransportContext from b.K() is passed to c.a with the argument 1, one
                    // call per context in iteration order.
                    for (transportContext in this.b.K() as Iterable<TransportContext>) {
                        this.c.a(transportContext, 1)
                    }
                    null
                }
            }
        }
    }

    /**
     * The rating is forwarded only when the dialog is not locked and the bar is enabled. Because
     * the lock is checked first, ratingBar may be null only while isRatingLocked is true.
     */
    override fun g(ratingBar: BaseRatingBar?, rating: Float) {
        with(payload as DiscoveryBookDialogFragment) {
            if (!isRatingLocked && ratingBar!!.isEnabled()) {
                viewModel.updateRating(rating)
            }
        }
    }

    /**
     * Ignores both the result bundle and the key. The pending flag is set before the scroll method
     * runs, so that method sees it.
     */
    override fun i(bundle: Bundle, string: String) {
        (payload as StoreFragment).run {
            this.pendingDiamondsScroll = true
            scrollToDiamondPackagesIfReady()
        }
    }

    /**
     * The exception is not inspected. Any failure launches NoTextRecognisedLambda in the
     * ReadingSessionDialogViewModel's scope.
     */
    override fun onFailure(exception: Exception) {
        BuildersKt.c(ViewModelKt.a(payload as ReadingSessionDialogViewModel), null, null, NoTextRecognisedLambda(payload, null), 3)
    }

    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        val useCase = payload as AcknowledgePurchaseUseCase
        // Passes the billing result to BillingClientUseCase.e along with useCase.f.a and a kind-8
        // ProductCallback.
        BillingClientUseCase.e(useCase, billingResult, useCase.f.a, ProductCallback(useCase, 8), 4)
    }

    /**
     * Kind 0 handles a crop image source pick; any other kind starts a Goodreads import from the
     * chosen file's Uri.
     */
    override fun onActivityResult(o: Any?) {
        when (this.kind) {
            0 -> {
                val dialog = payload as CropImageIntentChooser
                val activityResult = o as ActivityResult
                val cropImageActivity = dialog.b_3.a
                // -1 is Activity.RESULT_OK. On that result the Uri from the returned Intent wins,
                // and dialog.e is the fallback when the Intent or its data is null.
                if (activityResult.a == -1) {
                    val uri = (if (activityResult.b?.data != null) activityResult.b!!.data else dialog.e)
                    if (uri == null) {
                        // A missing Uri and a non-OK result both end in L0() on the crop activity.
                        cropImageActivity.L0()
                    } else {
                        // The Uri is stored before loading; the async load is skipped if d is
                        // null, but the stored Uri is kept.
                        cropImageActivity.b_3 = uri
                        cropImageActivity.d?.setImageUriAsync(uri)
                    }
                } else {
                    cropImageActivity.L0()
                }
            }
            else -> {
                val goodReadsImportDialog = payload as GoodReadsImportDialog
                val uri2 = o as Uri?
                if (uri2 != null) {
                    val viewModel: GoodReadsImportViewModel = goodReadsImportDialog.viewModel
                    // The six cover drawables are passed in this fixed order to the load
                    // coroutine.
                    val covers = listOf(
                        R.drawable.cover1, R.drawable.cover2, R.drawable.cover3,
                        R.drawable.cover4, R.drawable.cover5, R.drawable.cover6
                    )
                    // The coroutine runs in the view model's scope on its ioDispatcher, so file
                    // parsing stays off the caller's thread.
                    BuildersKt.c(ViewModelKt.a(viewModel), viewModel.ioDispatcher, null,
                        GoodreadsBooksLoadCoroutine(viewModel, uri2, covers, null), 2)
                }
            }
        }
    }

    override fun onConsumeResponse(billingResult: BillingResult, string: String) {
        val useCase = payload as ConsumePurchaseUseCase
        // The purchase token string from the consume response is forwarded with a kind-10
        // ProductCallback.
        BillingClientUseCase.e(useCase, billingResult, string, ProductCallback(useCase, 10), 4)
    }

    /**
     * Response code 0 only logs at VERBOSE. Code 1 logs at DEBUG and invokes the callback. Any
     * other code logs an error and returns without invoking it.
     */
    override fun onInAppMessageResponse(inAppMessageResult: InAppMessageResult) {
        val callback = payload as InAppMessagesCallback
        val responseCode = inAppMessageResult.responseCode
        if (responseCode != 0) {
            if (responseCode != 1) {
                Log.e("[Purchases] - ERROR", String.format("Unexpected billing code: %s", responseCode))
                return
            }
            val level = LogLevel.DEBUG
            // Logging happens only when the configured level compares at or below the message's
            // level.
            if (Config.logLevel.compareTo(level) <= 0) {
                PurchasesLogHelper.log(level, StringBuilder("[Purchases] - "), "tag")
            }
            callback.invoke()
            return
        }
        val level = LogLevel.VERBOSE
        if (Config.logLevel.compareTo(level) <= 0) {
            PurchasesLogHelper.log(level, StringBuilder("[Purchases] - "), "tag")
        }
    }

    override fun onProductDetailsResponse(billingResult: BillingResult, result: QueryProductDetailsResult) {
        // The product details result goes straight to BillingClientUseCase.e with no callback.
        BillingClientUseCase.e(payload as QueryProductDetailsUseCase, billingResult, result, null, 12)
    }

    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchasesList: List<Purchase>) {
        val purchasesByTypeUseCase = payload as QueryPurchasesByTypeUseCase
        // The product type is read once from the use case and applied to every purchase in the
        // list.
        val productType = purchasesByTypeUseCase.f.d
        // Keys are UtilsKt.c of each purchase token. associateBy keeps the last purchase when two
        // tokens map to the same key, and an empty list gives an empty map.
        val purchasesByToken = purchasesList.associateBy(
            { purchase -> UtilsKt.c(purchase.purchaseToken) },
            { purchase ->
                StoreTransactionConversionsKt.b(
                    purchase, ProductTypeConversionsKt.a(productType), null, null, null, null
                )
            }
        )
        BillingClientUseCase.e(purchasesByTypeUseCase, billingResult, purchasesByToken, null, 12)
    }

    /**
     * Forwards the success value to the DispatchLambda; its return value is dropped.
     */
    override fun onSuccess(invoke: Any?) {
        (payload as DispatchLambda).invoke(invoke)
    }

    /** Synchronous transformation: kind 6 runs a void transform, otherwise the encoder maps a timestamp. */
    fun transform(o: Any?): Any? {
        return when (kind) {
            // The result is cast to Void?, so this branch always yields null or throws.
            6 -> (payload as VoidTransform).invoke(o) as Void?
            else -> {
                val encoder = payload as EncoderImpl
                // The input must be a non-null Long, since the cast throws on null or on any other
                // type.
                encoder.q(o as Long)
            }
        }
    }
}
