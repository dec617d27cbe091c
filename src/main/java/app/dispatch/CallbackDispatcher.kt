/*
 * Adapts one object to over twenty callback interfaces from CameraX, Media3, Guava, Glide,
 * Material, billing, fragment and ad libraries, so each registration needs only a target and a
 * kind. Most overrides cast target to the one type their interface expects and forward to it.
 * accept and invoke serve more than one purpose and switch on kind to choose both the target's
 * type and the call. A kind and target that do not match fail with ClassCastException at the cast
 * when the callback fires, not at construction. Both fields are fixed at construction, so an
 * instance keeps one kind for its whole life.
 */
package app.dispatch

import android.os.Bundle
import android.view.View
import androidx.arch.core.util.Function
import androidx.camera.core.CameraX
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.MetadataImageReader
import androidx.camera.core.RotationProvider
import androidx.camera.core.SettableImageProxy
import androidx.camera.core.UseCase
import androidx.camera.core.impl.ImageReaderProxy
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.fragment.app.FragmentResultListener
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Metadata
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.common.text.CueGroup
import androidx.media3.common.util.ListenerSet
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.container.ReorderingBufferQueue
import androidx.media3.exoplayer.audio.AudioCapabilitiesReceiver
import androidx.media3.exoplayer.drm.DrmSessionEventListener
import androidx.media3.exoplayer.drm.KeyRequestInfo
import androidx.media3.extractor.CeaUtil
import androidx.media3.extractor.mp4.FragmentedMp4Extractor
import androidx.media3.extractor.text.CueEncoder
import androidx.media3.extractor.text.CuesWithTiming
import androidx.media3.extractor.text.SubtitleExtractor
import androidx.navigationevent.OnBackCompletedFallback
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.QueryProductDetailsResult
import com.applovin.impl.f5
import com.bumptech.glide.Glide
import com.bumptech.glide.util.GlideSuppliers
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.button.MaterialButton
import com.google.android.material.internal.StaticLayoutBuilderConfigurer
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.common.collect.ImmutableList
import com.google.common.collect.Lists
import com.google.common.collect.Maps
import com.dornetia.sdk.billing.ConsumePurchaseUseCase
import com.dornetia.sdk.billing.QueryProductDetailsUseCase
import com.dornetia.sdk.customercenter.CustomerCenterActivity
import com.velrefen.draletra.ui.onboarding_v2.domain.model.OnboardingStep
import com.velrefen.draletra.ui.onboarding_v2.presentation.OnboardingNavigationState
import com.velrefen.draletra.ui.onboarding_v2.presentation.OnboardingV2Fragment
import app.adapters.MultiListener
import app.callbacks.DispatchLambda
import collections.CollectionsKt2
import app.startup.CallbackAdapter
import app.subtitle.SettableSubtitle
import io.reactivex.functions.Consumer

// One callback object for many listener types; kind picks the branch where a method is shared.
class CallbackDispatcher(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : ListenerSet.Event<Any?>,
    ReorderingBufferQueue.OutputConsumer,
    Maps.EntryTransformer<Any?, Any?, Any?>,
    OnSuccessListener<Any?>,
    Consumer<Any?>,
    OnBackCompletedFallback,
    CallbackToFutureAdapter.Resolver<Any?>,
    ImageAnalysis.Analyzer,
    ImageReaderProxy.OnImageAvailableListener,
    RotationProvider.Listener,
    AudioCapabilitiesReceiver.Listener,
    AccessibilityViewCommand,
    Function<Any?, Any?>,
    com.applovin.impl.sdk.c_2.b,
    GlideSuppliers.GlideSupplier<Any?>,
    MaterialShapeDrawable.OnCornerSizeChangeListener,
    StaticLayoutBuilderConfigurer,
    ConsumeResponseListener,
    ProductDetailsResponseListener,
    OnApplyWindowInsetsListener,
    FragmentResultListener,
    androidx.media3.common.util.Consumer<Any?> {

    /**
     * Inset handling is left to the activity's static helper, and whatever insets it returns are
     * passed back unchanged, so that helper decides what is consumed.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        return CustomerCenterActivity.O0(target as CustomerCenterActivity, v, insets)
    }

    /**
     * The handler received from AppLovin goes to a static method together with the target
     * instance.
     */
    override fun a(handler: com.applovin.impl.sdk.c_2.a_2) {
        com.applovin.impl.sdk.d.b(target as com.applovin.impl.sdk.d, handler)
    }

    /**
     * Kinds 9 and 10 do the same thing. Any kind not listed falls through to appending o to an
     * ImmutableList builder of CuesWithTiming.
     */
    override fun accept(o: Any?) {
        when (kind) {
            9 -> (target as CallbackAdapter).invoke(o)
            10 -> (target as CallbackAdapter).invoke(o)
            27 -> {
                val keyRequestInfo = target as KeyRequestInfo
                (o as DrmSessionEventListener.EventDispatcher).a(keyRequestInfo)
            }
            // A decoded cue batch is always stored in the extractor's c list. It also goes to g
            // when no seek time is set or when its d is at or after the seek time. For example,
            // with a seek time of 5_000_000 a batch with d 4_000_000 is stored but not passed to
            // g.
            28 -> {
                val extractor = target as SubtitleExtractor
                val cuesWithTiming = o as CuesWithTiming
                val generation = SettableSubtitle(cuesWithTiming.b, CueEncoder.a(cuesWithTiming.a, cuesWithTiming.c))
                extractor.c.add(generation)
                val seekTime = extractor.j
                // -9223372036854775807L means no seek time is set
                if (seekTime == -9223372036854775807L || cuesWithTiming.d >= seekTime) extractor.g(generation)
            }
            else -> (target as ImmutableList.Builder<CuesWithTiming>).c(o as CuesWithTiming)
        }
    }

    /**
     * Casts input to f5 and returns whatever the static transform produces for the target.
     */
    override fun apply(input: Any?): Any? = com.applovin.impl.sdk.ad.b.I(target as com.applovin.impl.sdk.ad.e_2, input as f5)

    /**
     * Resolver for the CameraX shutdown future. It first calls n.g(), then resets the rotation
     * provider if one exists, and finally attaches completion to a.g()'s future.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any {
        val cameraX = target as CameraX
        cameraX.n.g()
        // Checking isInitialized first keeps the lazy rotation provider from being created only to
        // be torn down.
        if (cameraX.o.isInitialized()) {
            with(cameraX.o.value as RotationProvider) {
                synchronized(a) {
                    b.disable()
                    c.clear()
                    // All three resets happen while holding lock a, so code that locks the same
                    // object sees them together or not at all.
                    d = -1
                }
            }
        }
        // The completer is not completed here. A RoutingEventRunnable of kind 15 receives it and
        // runs on executor d once a.g()'s future finishes.
        cameraX.a.g().addListener(
            RoutingEventRunnable(15, cameraX, completer), cameraX.d
        )
        // CallbackToFutureAdapter uses this returned string only as the future's debug tag.
        return "CameraX shutdownInternal"
    }

    /**
     * The count is raised under reader.a's lock before j runs, so other code that locks the same
     * object sees the increment.
     */
    override fun onImageAvailable(imageReader: ImageReaderProxy) {
        val reader = target as MetadataImageReader
        synchronized(reader.a) {
            reader.c++
        }
        reader.j(imageReader)
    }

    /**
     * Each entry's value list is passed to Lists.b with an object built from the target's f and
     * the entry key; the result replaces the value.
     */
    override fun transformEntry(key: Any?, value: Any?): Any? = Lists.b(value as List<Any?>, com.google.common.collect.y((target as com.google.common.collect.e0_2).f, key))

    /**
     * The result of c() is returned as this accessibility action's handled flag.
     */
    override fun d(view: View): Boolean = (target as BottomSheetDragHandleView).c()

    override fun onRotationChanged(rotation: Int) {
        (target as UseCase).y(rotation)
    }

    /**
     * The new size is the corner value times 0.11, truncated toward zero. For example, 40.5f gives
     * 4.455, which becomes 4. j() and invalidate() run only when this differs from x.
     */
    override fun onCornerSizeChange(p0: Float) {
        val button = target as MaterialButton
        val size = (p0 * 0.11f).toInt()
        if (button.x != size) {
            button.x = size
            button.j()
            button.invalidate()
        }
    }

    /**
     * The time and buffer of each output from the reordering queue go to CeaUtil together with the
     * extractor's I.
     */
    override fun g(index: Long, buffer: ParsableByteArray) {
        CeaUtil.a(index, buffer, (target as FragmentedMp4Extractor).I)
    }

    /**
     * Each get builds its result from the Glide target; nothing is cached in this class.
     */
    override fun get(): Any? = com.bumptech.glide.b(target as Glide)

    /**
     * Moves past the paywall only when the result's index equals the current step and that step is
     * a Paywall. For example, current 3, result 3 and steps[3] a Paywall leads to goToStep(4). A
     * result of 2, or an index past the end (getOrNull gives null), changes nothing.
     */
    override fun i(result: Bundle, requestKey: String) {
        val fragment = target as OnboardingV2Fragment
        val viewModel = fragment.viewModel
        val stepIndex = result.getInt("onboarding_paywall_request_id")
        if (viewModel.currentStepIndex == stepIndex && (CollectionsKt2.getOrNull(viewModel.currentStepIndex, viewModel.steps) is OnboardingStep.Paywall)) {
            viewModel.goToStep(viewModel.currentStepIndex + 1)
        }
        // Re-rendering runs whether or not the step moved, using the navigation state's current
        // value.
        fragment.renderNavigationState(fragment.viewModel.navigationState.a.value as OnboardingNavigationState)
    }

    /**
     * As a ListenerSet.Event, target holds the payload and o is each Player.Listener in turn.
     * Kinds 0 to 3 pick the payload, and any other kind is treated as VideoSize.
     */
    override fun invoke(o: Any?) {
        when (kind) {
            0 -> {
                val mediaMetadata = target as MediaMetadata
                (o as Player.Listener).w(mediaMetadata)
            }
            1 -> {
                val cueGroup = target as CueGroup
                (o as Player.Listener).d0(cueGroup)
            }
            2 -> {
                // Uses the same w callback as kind 0, but reads its argument from the player's a.Q
                // each time a listener is invoked rather than at construction.
                val player = target as androidx.media3.exoplayer.e_2
                (o as Player.Listener).w(player.a.Q)
            }
            3 -> {
                val metadata = target as Metadata
                (o as Player.Listener).e0(metadata)
            }
            else -> {
                val videoSize = target as VideoSize
                (o as Player.Listener).a(videoSize)
            }
        }
    }

    /**
     * The billing result and purchase token go unchanged to the use case's static handler.
     */
    override fun onConsumeResponse(p0: BillingResult, p1: String) {
        ConsumePurchaseUseCase.b(target as ConsumePurchaseUseCase, p0, p1)
    }

    /**
     * Both the billing result and the product details result go to the use case's static handler.
     */
    override fun onProductDetailsResponse(p0: BillingResult, p1: QueryProductDetailsResult) {
        QueryProductDetailsUseCase.e(target as QueryProductDetailsUseCase, p0, p1)
    }

    override fun onSuccess(result: Any?) {
        (target as DispatchLambda).invoke(result)
    }

    /**
     * Each SettableImageProxy goes straight to MultiListener.analyze; nothing is closed or changed
     * here.
     */
    override fun a(proxy: SettableImageProxy) {
        (target as MultiListener).analyze(proxy)
    }
}
