/*
 * Acts as a Dagger provider that assembles the use case camera graph, one binding per index: get()
 * switches on index and constructs the matching object from dependencies pulled out of component,
 * graphComponent and module. Most dependencies are resolved at once with get() and cast to their
 * concrete types, but several are handed over as Provider objects, so this call does not build
 * them. Four bindings pick a workaround implementation from camera quirks when they are
 * constructed. Two bindings build nothing and return existing fields of
 * graphComponent.useCaseCameraConfig.
 */
package camera

import androidx.camera.camera2.adapter.CameraStateAdapter
import androidx.camera.camera2.adapter.CaptureConfigAdapter
import androidx.camera.camera2.adapter.SessionConfigAdapter
import androidx.camera.camera2.adapter.ZslControl
import androidx.camera.camera2.compat.quirk.CameraQuirks
import androidx.camera.camera2.compat.quirk.CaptureIntentPreviewQuirk
import androidx.camera.camera2.compat.quirk.ConfigureSurfaceToSecondarySessionFailQuirk
import androidx.camera.camera2.compat.quirk.ImageCaptureFailedForVideoSnapshotQuirk
import androidx.camera.camera2.compat.quirk.PreviewOrientationIncorrectQuirk
import androidx.camera.camera2.compat.quirk.TextureViewIsClosedQuirk
import androidx.camera.camera2.compat.quirk.UseTorchAsFlashQuirk
import androidx.camera.camera2.compat.workaround.CapturePipelineTorchCorrection
import androidx.camera.camera2.compat.workaround.InactiveSurfaceCloserImpl
import androidx.camera.camera2.compat.workaround.NoOpInactiveSurfaceCloser
import androidx.camera.camera2.compat.workaround.NoOpTemplateParamsOverride
import androidx.camera.camera2.compat.workaround.NotUseTorchAsFlash
import androidx.camera.camera2.compat.workaround.TemplateParamsQuirkOverride
import androidx.camera.camera2.compat.workaround.UseTorchAsFlashImpl
import androidx.camera.camera2.config.UseCaseCameraModule_Companion_ProvideCapturePipelineFactory
import androidx.camera.camera2.config.UseCaseGraphContext
import androidx.camera.camera2.config.a_2
import androidx.camera.camera2.impl.CameraProperties
import androidx.camera.camera2.impl.CapturePipelineImpl
import androidx.camera.camera2.impl.ComboRequestListener
import androidx.camera.camera2.impl.DeferredUseCaseCameraRequestControl
import androidx.camera.camera2.impl.FlashControl
import androidx.camera.camera2.impl.TorchControl
import androidx.camera.camera2.impl.UseCaseCameraImpl
import androidx.camera.camera2.impl.UseCaseCameraRequestControl
import androidx.camera.camera2.impl.UseCaseCameraRequestControlImpl
import androidx.camera.camera2.impl.UseCaseCameraState
import androidx.camera.camera2.impl.UseCaseSurfaceManager
import androidx.camera.camera2.impl.UseCaseThreads
import androidx.camera.camera2.impl.VideoUsageControl
import androidx.camera.camera2.internal.IntrinsicZoomCalculator
import androidx.camera.core.Logger
import androidx.camera.core.impl.SessionProcessor
import dagger.internal.Preconditions
import dagger.internal.Provider

/**
 * One instance serves one binding: index is fixed at construction and never changes, so get() on a
 * given instance always yields the same kind of object.
 */
class CameraComponentProvider(val module: a_2, val component: ListSerializerFactory, val graphComponent: MenuCallback, val index: Int) : Provider<Any> {
	// Each index builds one binding of the use case camera graph.
	override fun get(): Any? {
		// Indices 0 through 11 are handled, and any other value throws an AssertionError carrying
		// the index, so a provider built with a bad index fails only when get() is first called.
		return when (index) {
			0 -> {
				// The surface manager, session config adapter and capture pipeline are passed as
				// providers rather than instances, so building the camera does not build them
				// here; the other four arguments are resolved now.
				UseCaseCameraImpl(graphComponent.useCaseGraphContextProvider.get() as UseCaseGraphContext,
					component.threadsProvider.get() as UseCaseThreads,
					graphComponent.sessionProcessorProvider.get() as SessionProcessor,
					graphComponent.requestControlProvider.get() as UseCaseCameraRequestControl,
					graphComponent.surfaceManagerProvider,
					graphComponent.sessionConfigAdapterProvider,
					graphComponent.capturePipelineProvider)
			}
			1 -> {
				val graphProcessor = graphComponent.useCaseCameraConfig
				val cameraStateAdapter = component.cameraStateAdapterProvider.get() as CameraStateAdapter
				Logger.e("CXCP")
				// Two LoadSharablePagesAction objects are built over the same config, one with 0
				// and one with 1, and they fill the first and last argument slots. The camera
				// state adapter is resolved before the context is constructed.
				UseCaseGraphContext(LoadSharablePagesAction(graphProcessor, 0),
					cameraStateAdapter,
				graphProcessor.b,
				LoadSharablePagesAction(graphProcessor, 1))
			}
			// No object is built here: the field is returned as is, so each call yields whatever
			// useCaseCameraConfig holds at that moment; index 11 does the same with another field.
			2 -> graphComponent.useCaseCameraConfig.d
			// The underlying request control arrives as a provider and is not resolved here, while
			// the threads are resolved at once.
			3 -> DeferredUseCaseCameraRequestControl(graphComponent.requestControlImplProvider,
				component.threadsProvider.get() as UseCaseThreads)
			// The capture pipeline, camera state and surface manager stay providers; the graph
			// context and threads are resolved before construction.
			4 -> UseCaseCameraRequestControlImpl(graphComponent.capturePipelineProvider,
				graphComponent.useCaseCameraStateProvider,
				graphComponent.useCaseGraphContextProvider.get() as UseCaseGraphContext,
				graphComponent.surfaceManagerProvider,
				component.threadsProvider.get() as UseCaseThreads,
				module.a.f)
			// The factory method receives two unresolved providers, so which object comes back is
			// decided inside that method.
			5 -> UseCaseCameraModule_Companion_ProvideCapturePipelineFactory.a(
				graphComponent.capturePipelineImplProvider,
				graphComponent.torchCorrectionProvider)
			6 -> CapturePipelineImpl(graphComponent.captureConfigAdapterProvider.get() as CaptureConfigAdapter,
				component.flashControlProvider.get() as FlashControl,
				component.torchControlProvider.get() as TorchControl,
				component.videoUsageControlProvider.get() as VideoUsageControl,
				component.threadsProvider.get() as UseCaseThreads,
				component.comboRequestListenerProvider.get() as ComboRequestListener,
				run {
					// The flash strategy is fixed when the pipeline is built: if the
					// UseTorchAsFlashQuirk check passes, a UseTorchAsFlashImpl over the quirks,
					// devices and zoom calculator is used, otherwise the shared
					// NotUseTorchAsFlash.a. Devices and the calculator are resolved even when the
					// check fails.
					val quirks = component.cameraQuirksProvider.get() as CameraQuirks
					val cameraDevices = component.cameraDevicesSource.cameraDevices()
					val intrinsicZoomCalculator = component.intrinsicZoomCalculatorProvider.get() as IntrinsicZoomCalculator
					if (quirks.a().a(UseTorchAsFlashQuirk::class.java))
					UseTorchAsFlashImpl(quirks, cameraDevices, intrinsicZoomCalculator)
					else
					NotUseTorchAsFlash.a
				},
				component.cameraPropertiesProvider.get() as CameraProperties,
				graphComponent.useCaseCameraStateProvider,
				graphComponent.useCaseGraphContextProvider.get() as UseCaseGraphContext)
			7 -> CaptureConfigAdapter(component.cameraPropertiesProvider.get() as CameraProperties,
				graphComponent.useCaseGraphContextProvider.get() as UseCaseGraphContext,
				component.zslControlProvider.get() as ZslControl,
				component.threadsProvider.get() as UseCaseThreads,
				run {
					// The quirk-aware override is used when either CaptureIntentPreviewQuirk.a or
					// the ImageCaptureFailedForVideoSnapshotQuirk check passes; with neither, the
					// no-op object is used.
					val quirks = (component.cameraQuirksProvider.get() as CameraQuirks).a()
					if (CaptureIntentPreviewQuirk.a(quirks) || quirks.a(ImageCaptureFailedForVideoSnapshotQuirk::class.java))
					TemplateParamsQuirkOverride(quirks)
					else
					NoOpTemplateParamsOverride.a
				})
			// Repeats index 7's override selection on its own, so this method never hands the two
			// bindings one shared TemplateParamsQuirkOverride.
			8 -> UseCaseCameraState(graphComponent.useCaseGraphContextProvider.get() as UseCaseGraphContext,
				run {
					val quirks = (component.cameraQuirksProvider.get() as CameraQuirks).a()
					if (CaptureIntentPreviewQuirk.a(quirks) || quirks.a(ImageCaptureFailedForVideoSnapshotQuirk::class.java))
					TemplateParamsQuirkOverride(quirks)
					else
					NoOpTemplateParamsOverride.a
				})
			// The pipeline implementation is passed as a provider rather than resolved, while
			// properties, threads and torch control are resolved now.
			9 -> CapturePipelineTorchCorrection(component.cameraPropertiesProvider.get() as CameraProperties,
				graphComponent.capturePipelineImplProvider,
				component.threadsProvider.get() as UseCaseThreads,
				component.torchControlProvider.get() as TorchControl)
			10 -> UseCaseSurfaceManager(component.threadsProvider.get() as UseCaseThreads,
				module.a.c.also { Preconditions.b(it) },
				run {
					val quirks = (component.cameraQuirksProvider.get() as CameraQuirks).a()
					// The double negation means any of the three quirk checks passing selects
					// InactiveSurfaceCloserImpl. With only TextureViewIsClosedQuirk present:
					// !(true && true && false) = true, so the real closer is built; with none
					// present it is the no-op closer.
					if (!(!quirks.a(ConfigureSurfaceToSecondarySessionFailQuirk::class.java) &&
					!quirks.a(PreviewOrientationIncorrectQuirk::class.java) &&
					!quirks.a(TextureViewIsClosedQuirk::class.java)))
					InactiveSurfaceCloserImpl()
					else
					NoOpInactiveSurfaceCloser.a
				},
				graphComponent.sessionConfigAdapterProvider.get() as SessionConfigAdapter)
			11 -> graphComponent.useCaseCameraConfig.c
			else -> throw AssertionError(index)
		}
	}
}
