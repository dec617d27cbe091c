/*
 * Packs a deferred call into a Runnable so it can be posted and run later. kind selects the branch
 * in run, and first, second and requestCode carry its arguments. Depending on the branch,
 * requestCode holds a window index, a request code, an ad-placer value, a callback argument or an
 * optional flag. The fields are read only inside run, so each must already have the type its
 * kind's branch casts to.
 */
package app.dispatch

import android.content.Intent
import android.content.IntentSender
import android.util.Pair
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import androidx.camera.camera2.impl.CameraCallbackMap
import androidx.camera.camera2.pipe.RequestMetadata
import androidx.camera.core.impl.CameraCaptureCallback
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.drm.DrmSessionEventListener
import androidx.media3.exoplayer.source.MediaSource
import androidx.profileinstaller.DeviceProfileWriter
import app.result.CallbackRegistration
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.dornetia.sdk.paywall.view.InWindowPaywallHost
import java.util.concurrent.CopyOnWriteArraySet

// A posted task; kind picks which deferred call it makes.
class DispatchTask : Runnable {
    /**
     * Values 0 through 7 select named cases. Any other value runs the listener-set broadcast.
     */
    @JvmField val kind: Int
    @JvmField val first: Any?
    @JvmField val second: Any?
    @JvmField val requestCode: Int

    /**
     * Always creates a kind 7 task: the callback becomes first, the metadata becomes second, and
     * the code is kept as requestCode.
     */
    constructor(callback: CameraCaptureCallback, map: CameraCallbackMap, metadata: RequestMetadata, requestCode: Int) {
        kind = 7
        first = callback
        second = metadata
        this.requestCode = requestCode
    }

    override fun run() {
        when (kind) {
            0 -> {
                val host = first as EventHost
                // second must be a Pair of an Int window index and a period id that may be null.
                val pair = second as Pair<*, *>
                val windowIndex = pair.first as Int
                val mediaPeriodId = pair.second as MediaSource.MediaPeriodId?
                host.owner.eventListener.K(windowIndex, mediaPeriodId, requestCode)
            }
            1 -> {
                val streamer = first as DeviceProfileWriter
                streamer.b.a(requestCode, second)
            }
            2 -> {
                val registry = first as ActivityResultRegistry
                val result = (second as ActivityResultContract.SynchronousResult<*>).a
                // With no key registered for this request code, the result is dropped without any
                // call.
                val key = registry.a[requestCode] as String?
                if (key != null) {
                    val registration = registry.e[key] as CallbackRegistration?
                    if (registration?.callback == null) {
                        // With no callback attached, the key is removed from g and the result is
                        // stored in f under that key.
                        registry.g.remove(key)
                        registry.f.put(key, result)
                    } else {
                        val callback = registration.callback as ActivityResultCallback<Any?>
                        // The callback gets the result only if the key was still in d_2, so
                        // removing it makes delivery happen at most once per pending key.
                        if (registry.d_2.remove(key)) callback.onActivityResult(result)
                    }
                }
            }
            3 -> {
                val dispatcher = first as ActivityResultRegistry
                val requestId = second as IntentSender.SendIntentException
                // The exception is wrapped in a result Intent under the intent-sender contract's
                // extra and passed to a with result code 0, which is Activity.RESULT_CANCELED.
                val intentSender = Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", requestId)
                dispatcher.a(requestCode, 0, intentSender)
            }
            4 -> {
                // The collection is cast unchecked to Int elements; a wrong element type shows up
                // only when it is read.
                MaxAdPlacer.b(first as MaxAdPlacer, requestCode, second as Collection<Int>)
            }
            5 -> {
                val emit = first as InWindowPaywallHost
                val id = second as BottomSheetBehavior<*>
                InWindowPaywallHost.v(emit, id, requestCode)
            }
            6 -> {
                val arg = first as DrmSessionEventListener.EventDispatcher
                val argument = second as DrmSessionEventListener
                val windowIndex = arg.a
                val mediaPeriodId = arg.b
                // The window index and period id come from the dispatcher's a and b fields at run
                // time, not when the task is built.
                argument.K(windowIndex, mediaPeriodId, requestCode)
            }
            7 -> {
                val camera = first as CameraCaptureCallback
                val info = second as RequestMetadata
                // CameraCallbackMap.i turns the metadata into the first argument of d, and
                // requestCode is passed as the second.
                val sessionCapture = CameraCallbackMap.i(info)
                camera.d(sessionCapture, requestCode)
            }
            else -> {
                val listeners = first as CopyOnWriteArraySet<androidx.media3.common.util.a_2<*>>
                val event = second as ListenerSet.Event<Any?>

                // Iterating a CopyOnWriteArraySet walks a snapshot, so holders added or removed
                // during dispatch do not affect this loop.
                for (listenerHolder in listeners) {
                    if (!listenerHolder.d) {
                        // -1 means no value: b.a is skipped. Any other requestCode is passed to
                        // b.a before the event runs.
                        if (requestCode != -1) {
                            listenerHolder.b.a(requestCode)
                        }
                        // c is set to true before the event runs on the holder's a, so it is
                        // already set during the listener call.
                        listenerHolder.c = true
                        event.invoke(listenerHolder.a)
                    }
                }
            }
        }
    }

    /**
     * Differs from the other generic constructor only in parameter order: requestCode comes second
     * here.
     */
    constructor(first: Any?, requestCode: Int, second: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.requestCode = requestCode
        this.second = second
    }

    constructor(first: Any?, second: Any?, requestCode: Int, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.requestCode = requestCode
    }
}
