package app.adapters

import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.View
import androidx.camera.camera2.adapter.PipeCameraPresenceSource
import androidx.camera.camera2.adapter.ZslControlImpl
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Logger
import androidx.camera.core.SettableImageProxy
import androidx.camera.core.impl.ImageReaderProxy
import androidx.compose.runtime.snapshots.ObserverHandle
import androidx.compose.runtime.snapshots.SnapshotKt
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentResultListener
import androidx.media3.common.TrackGroup
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.container.ReorderingBufferQueue
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.trackselection.b
import androidx.media3.extractor.CeaUtil
import androidx.media3.extractor.ts.SeiReader
import androidx.media3.extractor.ts.c_2
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewStartUpResult

import com.google.android.gms.ads.AdInspectorError
import com.google.android.gms.ads.OnAdInspectorClosedListener
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.mlkit_vision_common.zzms
import com.google.android.gms.internal.mlkit_vision_common.zzmu
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.common.collect.ImmutableList
import com.google.crypto.tink.KeyTemplate
import com.google.crypto.tink.Parameters
import com.google.crypto.tink.internal.LegacyProtoParameters
import com.google.crypto.tink.internal.MutableSerializationRegistry
import com.google.crypto.tink.internal.ParametersParser
import com.google.crypto.tink.internal.ParametersSerializer
import com.google.crypto.tink.internal.ProtoParametersSerialization
import com.google.crypto.tink.internal.SerializationRegistry
import com.google.crypto.tink.internal.TinkBugException
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite
import com.google.crypto.tink.util.Bytes
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.common.internal.ImageConvertUtils
import com.singular.sdk.SingularLinkHandler
import com.singular.sdk.SingularLinkParams
import com.velrefen.draletra.saveUserPreferences
import com.velrefen.draletra.databinding.DialogTorveRenBinding
import com.velrefen.draletra.deeplink.DeepLinkAction
import com.velrefen.draletra.deeplink.DeepLinkHandler
import com.velrefen.draletra.helpers.cameraXBarCode.CameraXBarcodeSource
import com.velrefen.draletra.models.FilterModel
import com.velrefen.draletra.models.calrenix.CalrenixModel
import com.velrefen.draletra.models.store.StoreBlooCostumeModel
import com.velrefen.draletra.models.store.StoreThemeModel
import com.velrefen.draletra.models.store.StoreThemeParse
import com.velrefen.draletra.models.user.UserPreferences
import com.velrefen.draletra.models.user.UserProperties
import com.velrefen.draletra.ui.ReferralDialog
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.GoodreadsImportResult
import com.velrefen.draletra.ui.dialog.ProDialogOrigin
import com.velrefen.draletra.ui.main.LibraryNavigationChrome
import com.velrefen.draletra.ui.onboarding_v2.presentation.screens.OnboardingGoodreadsImportFragment
import com.velrefen.draletra.ui.pro.BlackFridayDialog
import com.velrefen.draletra.ui.pro.LifetimeDialogFragment
import com.velrefen.draletra.ui.pro.ProGiftDialog
import com.velrefen.draletra.ui.pro.XmasDialog
import com.velrefen.draletra.ui.settings.developeroptions.DeveloperOptionsFragment
import app.torveren.ScrollRunnable
import app.camera.FetchPresenceCoroutine
import app.quotes.MultiFunction
import processing.OutputSurfaceHolder
import processing.SettableFutureHolder
import runnables.MultiRunnable
import serialization.ParserIndex
import serialization.SerializerIndex

import io.realm.Realm
import io.realm.RealmResults

import java.io.IOException
import java.nio.Buffer
import java.security.GeneralSecurityException
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Shared listener for many callback interfaces; [kind] selects the behaviour and
 * [target] is the object the callback acts on.
 */
class MultiListener(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : Continuation<Any?, Any?>, ReorderingBufferQueue.OutputConsumer, Realm.Transaction,
    OnAdInspectorClosedListener, CallbackToFutureAdapter.Resolver<Any?>, ImageReaderProxy.OnImageAvailableListener,
    SingularLinkHandler, ObserverHandle, SuccessContinuation<Any?, Any?>, FragmentResultListener,
    DefaultTrackSelector.TrackInfo.Factory<b>, TinkBugException.ThrowingSupplier<Any?>, OnApplyWindowInsetsListener,
    ImageAnalysis.Analyzer, OnSuccessListener<Any?>, OnCompleteListener<Any?>, WebViewCompat.WebViewStartUpCallback {

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        when (kind) {
            23 -> {
                val chrome = target as LibraryNavigationChrome
                // Fixed padding of 4dp horizontally and 3dp vertically replaces the system inset
                // values.
                view.setPadding(chrome.dpToPx(4), chrome.dpToPx(3), chrome.dpToPx(4), chrome.dpToPx(3))
                // The insets are returned unconsumed, so child views still receive them.
                return insets
            }
            else -> {
                val binding = target as DialogTorveRenBinding
                // Keyboard shown: scroll the chat once the layout has settled
                if (insets.isVisible(WindowInsetsCompat.Type.ime())) {
                    // Only showing the keyboard triggers a scroll; hiding it does nothing.
                    binding.chatList.post(ScrollRunnable(binding, 0))
                }
                return insets
            }
        }
    }

    override fun analyze(image: ImageProxy) {
        val source = target as CameraXBarcodeSource
        val mediaImage = image.image
        // The frame must be closed on every path: here when it has no media image, and otherwise
        // by the completion listener, which runs after both success and failure.
        if (mediaImage == null) {
            image.close()
            return
        }
        val rotationDegrees = image.imageInfo.rotationDegrees
        val elapsedRealtime = SystemClock.elapsedRealtime()
        Preconditions.checkNotNull(mediaImage, "Please provide a valid image")
        InputImage.b(rotationDegrees)
        // 256 and 35 are the JPEG and YUV_420_888 format codes; any other format throws before
        // conversion starts.
        Preconditions.checkArgument(mediaImage.format == 256 || mediaImage.format == 35,
            "Only JPEG and YUV_420_888 are supported now")
        val planes = mediaImage.planes
        val limit: Int
        val inputImage: InputImage
        if (mediaImage.format == 256) {
            limit = mediaImage.planes[0].buffer.limit()
            Preconditions.checkArgument(mediaImage.format == 256, "Only JPEG is supported now")
            val jpegPlanes = mediaImage.planes
            if (jpegPlanes == null || jpegPlanes.size != 1) {
                throw IllegalArgumentException("Unexpected image format, JPEG should have exactly 1 image plane")
            }
            val buffer = jpegPlanes[0].buffer
            (buffer as Buffer).rewind()
            val remaining = buffer.remaining()
            val bytes = ByteArray(remaining)
            buffer.get(bytes)
            val bitmap = BitmapFactory.decodeByteArray(bytes, 0, remaining)
            val rotatedBitmap = ImageConvertUtils.e(bitmap, rotationDegrees, bitmap.width, bitmap.height)
            inputImage = InputImage(rotatedBitmap)
        } else {
            // Rewinding makes every plane readable from position 0 even if an earlier reader
            // advanced it.
            for (plane in planes) {
                if (plane.buffer != null) {
                    (plane.buffer as Buffer).rewind()
                }
            }
            val width = mediaImage.width
            val height = mediaImage.height
            inputImage = InputImage(mediaImage, width, height, rotationDegrees)
            // The size is 1.5 times the first plane's limit, as 4:2:0 chroma adds half the luma
            // size; a first plane of 307200 bytes gives 460800.
            limit = mediaImage.planes[0].buffer.limit() * 3 / 2
        }
        val format = mediaImage.format
        val height = mediaImage.height
        val width = mediaImage.width
        zzmu.zza(zzms.zzb("vision-common"), format, 5, elapsedRealtime, height, width, limit, rotationDegrees)
        val task = source.barcodeScanner.process(inputImage)
        val onBarcodes = MultiFunction(source, 29)
        // The image is closed only from the completion listener, after detection has finished with
        // its buffers.
        task.addOnSuccessListener(MultiListener(onBarcodes, 26)).addOnCompleteListener(MultiListener(image, 27))
    }

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        when (kind) {
            7 -> {
                (target as Job).invokeOnCompletion(MultiFunction(completer, 8))
                // The returned string is only the future's debug tag; the completer is resolved
                // later when the job completes.
                return "Job.asListenableFuture"
            }
            8 -> {
                val source = target as PipeCameraPresenceSource
                source.g.launch(block = FetchPresenceCoroutine(source, completer, null))
                return "FetchData for PipeCameraPresence0"
            }
            12 -> {
                val holder = target as SettableFutureHolder
                // The holder keeps the completer so the future can be completed from outside
                // later.
                holder.completer = completer
                return "SettableFuture hashCode: " + holder.hashCode()
            }
            else -> {
                (target as OutputSurfaceHolder).closeCompleter = completer
                return "SurfaceOutputImpl close future complete"
            }
        }
    }

    override fun onImageAvailable(imageReader: ImageReaderProxy) {
        val zslControl = target as ZslControlImpl
        try {
            // A null image means nothing was acquired, and nothing is done.
            val image = imageReader.b()
            if (image != null) {
                zslControl.d.c(image)
                return
            }
        } catch (e: IllegalStateException) {
            if (Logger.f()) {
                Log.e("CXCP", "Failed to acquire latest image")
            }
        }
    }

    @Throws(GeneralSecurityException::class)
    override fun get(): Any? {
        val bytes = (target as KeyTemplate).a.toByteArray()
        val template: com.google.crypto.tink.proto.KeyTemplate
        try {
            template = com.google.crypto.tink.proto.KeyTemplate.parseFrom(bytes, ExtensionRegistryLite.getEmptyRegistry())
        } catch (e: IOException) {
            throw GeneralSecurityException("Failed to parse proto", e)
        }
        val mutableRegistry = MutableSerializationRegistry.globalInstance()
        val typeUrl = template.typeUrl
        // The type URL serves as serialization identifier and must be printable ASCII
        val typeUrlBytes = ByteArray(typeUrl.length)
        for (i in 0 until typeUrl.length) {
            val charAt = typeUrl[i]
            // The allowed range is '!' to '~', so spaces and control or non-ASCII characters are
            // rejected; every accepted character fits in one byte, so the byte array's length
            // equals the string's length.
            if (charAt < '!' || charAt > '~') {
                val message = "Not a printable ASCII character: $charAt"
                throw GeneralSecurityException(message)
            }
            typeUrlBytes[i] = charAt.code.toByte()
        }
        val identifier = Bytes.copyFrom(typeUrlBytes)
        val serialization = ProtoParametersSerialization(template, identifier)
        val registryRef = mutableRegistry.a
        val registry = registryRef.get() as SerializationRegistry
        val parserIndex = ParserIndex(ProtoParametersSerialization::class.java, identifier)
        val parameters: Parameters
        // A key type with no registered parser is wrapped as legacy parameters, and its template
        // is then returned unchanged below.
        if (!registry.d.containsKey(parserIndex)) {
            parameters = LegacyProtoParameters(serialization)
        } else {
            val currentRegistry = registryRef.get() as SerializationRegistry
            val index = ParserIndex(ProtoParametersSerialization::class.java, identifier)
            val parsers = currentRegistry.d
            if (!parsers.containsKey(index)) {
                val message = "No Parameters Parser for requested key type $index available"
                throw GeneralSecurityException(message)
            }
            @Suppress("UNCHECKED_CAST")
            parameters = (parsers[index] as ParametersParser<ProtoParametersSerialization>).parseParameters(serialization)
        }
        if (parameters is LegacyProtoParameters) {
            return parameters.serialization.keyTemplate
        }
        // A parser was found, so the parsed parameters must be turned back into a proto template,
        // which needs a matching serializer.
        val serializerRegistry = MutableSerializationRegistry.globalInstance().a.get() as SerializationRegistry
        val parametersClass = parameters.javaClass
        val serializerIndex = SerializerIndex(parametersClass, ProtoParametersSerialization::class.java)
        val serializers = serializerRegistry.c
        if (!serializers.containsKey(serializerIndex)) {
            val message = "No Key Format serializer for $serializerIndex available"
            throw GeneralSecurityException(message)
        }
        @Suppress("UNCHECKED_CAST")
        val serializer = serializers[serializerIndex] as ParametersSerializer<Parameters, *>
        return (serializer.serializeParameters(parameters) as ProtoParametersSerialization).keyTemplate
    }

    override fun dispose() {
        val observer = target as Function2<*, *, *>
        synchronized(SnapshotKt.c) {
            @Suppress("UNCHECKED_CAST")
            SnapshotKt.h = (SnapshotKt.h as Iterable<Any?>) - observer
        }
    }

    override fun create(rendererIndex: Int, trackGroup: TrackGroup, formatSupports: IntArray): List<b> {
        val parameters = target as DefaultTrackSelector.Parameters
        val builder = ImmutableList.builder<b>()
        // One entry per track; formatSupports is indexed by track, so it must have at least
        // trackGroup.length entries.
        for (trackIndex in 0 until trackGroup.length) {
            builder.add(b(rendererIndex, trackGroup, trackIndex, parameters, formatSupports[trackIndex]))
        }
        return builder.build()
    }

    override fun execute(realm: Realm) {
        when (kind) {
            5 -> {
                @Suppress("UNCHECKED_CAST")
                val readathons = target as RealmResults<CalrenixModel>
                // Every calrenix is ended and its sync date reset to 0, all inside the same
                // transaction.
                for (model in readathons) {
                    model.status = "ENDED"
                    model.syncDate = 0L
                }
            }
            11 -> realm.J(target as StoreBlooCostumeModel)
            19 -> {
                val themeParse = target as StoreThemeParse
                val query = realm.where(StoreThemeModel::class.java)
                query.f("id", themeParse.localId)
                val theme = query.findFirst()
                // Unlocking only ever moves a theme from locked to unlocked; a parsed "locked"
                // state never relocks it.
                if (theme != null && themeParse.unlocked && !theme.unlocked) {
                    theme.unlocked = true
                    // A stored unlock date is never overwritten; it is filled only when empty and
                    // the parsed date is non-empty.
                    if (theme.dateUnlocked.length == 0) {
                        val dateUnlocked = themeParse.dateUnlocked
                        if (dateUnlocked != null && dateUnlocked.length != 0) {
                            val parsedDateUnlocked = themeParse.dateUnlocked
                            if (parsedDateUnlocked != null) {
                                theme.dateUnlocked = parsedDateUnlocked
                            }
                        }
                    }
                }
            }
            20 -> realm.L(target as UserProperties)
            21 -> realm.saveUserPreferences(target as UserPreferences)
            else -> realm.L(target as FilterModel)
        }
    }

    override fun consume(presentationTimeUs: Long, seiBuffer: ParsableByteArray) {
        when (kind) {
            1 -> CeaUtil.a(presentationTimeUs, seiBuffer, (target as SeiReader).b)
            else -> CeaUtil.b(presentationTimeUs, seiBuffer, (target as c_2).b)
        }
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        val fragment = target as OnboardingGoodreadsImportFragment
        // A null preview is not forwarded to the view model.
        val preview = GoodreadsImportResult.parsePreview(result.getString("goodreads_import_preview"))
        if (preview != null) {
            fragment.viewModel.onGoodreadsImportPreview(preview)
        }
    }

    override fun onAdInspectorClosed(error: AdInspectorError?) {
        val fragment = target as DeveloperOptionsFragment
        // A null error means the inspector closed normally; the toast is skipped once the fragment
        // is detached.
        if (error != null && fragment.isAdded) {
            fragment.showToast(error.message)
        }
    }

    override fun onComplete(task: Task<Any?>) {
        (target as SettableImageProxy).close()
    }

    override fun onResolved(params: SingularLinkParams) {
        val handler = target as DeepLinkHandler
        // Set before dispatch, so it stays true for unknown links and when dispatching throws.
        handler.linkResolved = true
        val deeplink: String = params.deeplink
        val actions = handler.actions
        try {
            when (deeplink) {
                "draletra://referral_page" ->
                    actions.i(DeepLinkAction.ShowDialog(ReferralDialog.newInstance()))
                "draletra://discount_default" ->
                    actions.i(DeepLinkAction.ShowDialog(ProGiftDialog()))
                "draletra://show_xmas_offer" ->
                    actions.i(DeepLinkAction.ShowDialog(XmasDialog.newInstance(ProDialogOrigin.DEEPLINK)))
                "draletra://open_stats" ->
                    actions.i(DeepLinkAction.ShowStats)
                "draletra://show_blackFriday_offer" ->
                    actions.i(DeepLinkAction.ShowDialog(BlackFridayDialog.newInstance(ProDialogOrigin.DEEPLINK)))
                "draletra://show_lifetime_screen" ->
                    actions.i(DeepLinkAction.ShowDialog(LifetimeDialogFragment.newInstance(ProDialogOrigin.DEEPLINK)))
                else -> {}
            }
        } catch (e: Throwable) {
            // Failures while building or dispatching a dialog are printed, not rethrown.
            e.printStackTrace()
        }
    }

    override fun onSuccess(result: Any?) {
        (target as MultiFunction).invoke(result)
    }

    override fun then(task: Task<Any?>): Any? {
        when (kind) {
            0 -> {
                val latch = target as CountDownLatch
                // Counts down whatever the task's outcome, so a waiter is never left blocked by a
                // failed task.
                latch.countDown()
                return null
            }
            3 -> {
                (target as Runnable).run()
                // The runnable's result is discarded; a completed task with a null result
                // continues the chain.
                return Tasks.forResult(null)
            }
            else -> return (target as Callable<*>).call() as Task<*>
        }
    }

    override fun onSuccess(result: WebViewStartUpResult) {
        val callback = target as WebViewCompat.WebViewStartUpCallback
        // Reposted to the main looper so the callback always runs on the main thread, whatever
        // thread delivered the result.
        Handler(Looper.getMainLooper()).post(MultiRunnable(26, callback, result))
    }

    override fun then(result: Any?): Task<Any?> {
        val response = target as ConfigFetchHandler.FetchResponse
        // The incoming result is ignored; the chain continues with the held fetch response.
        return Tasks.forResult<Any?>(response)
    }
}
