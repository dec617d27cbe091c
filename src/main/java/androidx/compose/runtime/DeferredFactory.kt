/*
 * Builds one of four kinds of result from four untyped captured values when invoked. The integer
 * kind picks the branch, and each branch casts first to fourth to the types it expects, so the
 * constructor arguments must match the kind or the first mismatching cast throws
 * ClassCastException. Kind 0 runs a nested movable-content pass on a composer and returns Unit.
 * Kind 1 hands its values to the paywall activity companion. Kind 2 builds a camera app component,
 * and any other kind creates a CameraPipe. The camera branches are both wrapped in trace sections
 * and timed with elapsed-realtime nanoseconds.
 */
package androidx.compose.runtime

import android.content.Context
import android.os.SystemClock
import android.os.Trace
import androidx.camera.camera2.adapter.CameraFactoryAdapter
import androidx.camera.camera2.adapter.CameraFactoryProvider
import androidx.camera.camera2.config.CameraAppConfig
import androidx.camera.camera2.impl.CameraInteropStateCallbackRepository
import androidx.camera.camera2.pipe.CameraPipe
import androidx.camera.camera2.pipe.CameraPipeImpl
import androidx.camera.camera2.pipe.CameraPipeKt
import androidx.camera.camera2.pipe.core.DurationNs
import androidx.camera.core.Logger
import androidx.camera.core.impl.CameraThreadConfig
import androidx.camera.core.impl.utils.ContextUtil
import androidx.compose.runtime.changelist.ChangeList
import com.dornetia.sdk.models.paywall.PaywallPresentationStyle
import com.dornetia.sdk.paywall.view.PaywallView
import com.dornetia.sdk.paywall.view.DornetiaPaywallActivity
import executors.ExecutorAdapter
import java.util.concurrent.Executor
import threading.ExecutorConfig

/**
 * Zero-argument factory whose product is selected by [kind] and built from the four captured values.
 */
class DeferredFactory(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?
) : () -> Any?
{

    override fun invoke(): Any?
    {
        when (kind)
        {
            0 -> {
                val composer = first as ComposerImpl
                val invalidations: ChangeList = second as ChangeList
                val reader: SlotReader = third as SlotReader
                val reference: MovableContentStateReference = fourth as MovableContentStateReference
                val writer = composer.changeListWriter
                // The writer's current change list is saved so invalidations from this pass are
                // recorded into the supplied list; the outer finally puts the original back even
                // if the nested call throws.
                val previousChangeList = writer.changeList
                try {
                    writer.changeList = invalidations
                    val previousReader = composer.reader
                    // The outer composition's node count overrides and provider updates are
                    // stashed and then cleared to null, so the nested call starts without them;
                    // the middle finally restores them together with the reader.
                    val previousInsertTable = composer.nodeCountOverrides
                    val previousProviderUpdates = composer.providerUpdates
                    composer.nodeCountOverrides = null
                    composer.providerUpdates = null
                    try {
                        // The nested pass reads from the supplied slot reader instead of the
                        // composer's own, and the finally blocks undo the swaps in reverse order
                        // of setting.
                        composer.reader = reader
                        val savedIsWriting = writer.implicitRootStart
                        try {
                            // implicitRootStart is forced off for the nested call and restored in
                            // the inner finally, so the outer writer keeps its original flag
                            // afterwards.
                            writer.implicitRootStart = false
                            composer.W(reference.content, reference.locals, reference.parameter)
                        } finally {
                            writer.implicitRootStart = savedIsWriting
                        }
                    } finally {
                        composer.reader = previousReader
                        composer.nodeCountOverrides = previousInsertTable
                        composer.providerUpdates = previousProviderUpdates
                    }
                } finally {
                    writer.changeList = previousChangeList
                }
                return Unit
            }

            1 -> {
                return DornetiaPaywallActivity.Companion.a(first as Context,
                second as PaywallView, third as String, fourth as PaywallPresentationStyle);
            }

            2 -> {
                val context = first as Context
                val threadConfig = second as CameraThreadConfig
                val adapter = third as CameraFactoryAdapter
                val stateCallbackRepository = fourth as CameraInteropStateCallbackRepository
                Trace.beginSection("CameraFactoryAdapter#appComponent")
                // Start time for measuring how long building the app component takes.
                val cameraFactoryAdapterAppComponentStartTime =
                    SystemClock.elapsedRealtimeNanos()

                // Create the app component from the camera configuration
                val config = CameraAppConfig(
                    context,
                    threadConfig,
                    adapter.a.value as CameraPipe,
                    stateCallbackRepository,
                    adapter.e,
                    adapter.d,
                )
                val appComponent = androidx.camera.camera2.config.a_2(config)

                if (Logger.e("CXCP")) {
                    // Dividing elapsed nanoseconds by 1_000_000.0 gives milliseconds as a double;
                    // for example 2_500_000 ns becomes 2.5, which formats as "2.500 ms".
                    val elapsedMs =
                        (SystemClock.elapsedRealtimeNanos() - cameraFactoryAdapterAppComponentStartTime) / 1_000_000.0
                    String.format(null, "%.3f ms", elapsedMs)
                }
                // Closes the trace section opened at the start of this branch, so the two calls
                // must stay paired.
                Trace.endSection()

                return appComponent
            }

            else -> {
                val cameraFactoryProvider = first as CameraFactoryProvider
                val context = second as Context
                val executorConfig = third as ExecutorConfig
                // The duration may be null and is passed unchanged into the interop config.
                val durationNs = fourth as DurationNs?
                val cameraPipeImpl: CameraPipeImpl
                // Creation runs inside try so the finally block ends the trace section even when
                // building the pipe throws; the exception then propagates and nothing is returned.
                try {
                    Trace.beginSection("Create CameraPipe")
                    val cameraPipeCreationStartTime = SystemClock.elapsedRealtimeNanos()
                    // The pipe is configured with the persistent application context derived from
                    // the given context, not with that context itself.
                    val contextCompat = ContextUtil.getPersistentApplicationContext(context)
                    val executor: Executor = executorConfig.executor
                    // The executor taken from executorConfig is wrapped in ExecutorAdapter for the
                    // pipe's thread configuration.
                    val ThreadConfig = CameraPipe.ThreadConfig(ExecutorAdapter(executor), 119)
                    val stateCallbackRepository = cameraFactoryProvider.a

                    // Interop settings combine values from the provider's state callback
                    // repository with the optional duration.
                    val CameraInteropConfigTr = CameraPipe.CameraInteropConfig(
                        stateCallbackRepository.a,
                        stateCallbackRepository.b,
                        durationNs
                    )
                    val config = CameraPipe.Config(
                        contextCompat,
                        ThreadConfig,
                        CameraInteropConfigTr
                    )
                    cameraPipeImpl = CameraPipeKt.a(config)
                    if (Logger.e("CXCP")) {
                        val elapsedMs =
                            (SystemClock.elapsedRealtimeNanos() - cameraPipeCreationStartTime) / 1_000_000.0
                        String.format(null, "%.3f ms", elapsedMs)
                    }
                } finally {
                    Trace.endSection()
                }

                // This point is reached only when creation succeeded, so cameraPipeImpl is always
                // assigned here.
                return cameraPipeImpl
            }
        }

    }


}
