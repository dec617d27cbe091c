/*
 * Supplies on demand either the camera graph or a map from deferrable surfaces to stream ids,
 * chosen by selector, reading both from the UseCaseGraphContext given at construction.
 */
package camera

import androidx.camera.camera2.config.UseCaseGraphContext
import androidx.camera.camera2.pipe.CameraGraph
import androidx.camera.camera2.pipe.StreamId
import androidx.camera.core.impl.DeferrableSurface
import java.util.LinkedHashMap
import kotlin.jvm.functions.Function0

class CameraGraphSupplier(val context: UseCaseGraphContext, val selector: Int) : Function0<Any?> {
	override fun invoke(): Any? {

		when (selector) {
			0 -> return context.a.get() as CameraGraph
			else -> {
				// A LinkedHashMap keeps entries in the order the source map iterates them; if two
				// configs carry the same surface, the later put replaces the earlier id.
				val deferrableSurfaceStreamIdMap = LinkedHashMap<DeferrableSurface, StreamId>()
				val surfaceToStreamMap = context.d.get()

				for ((cameraStreamConfig, deferrableSurface) in surfaceToStreamMap) {
					val cameraStream = context.a().r().e(cameraStreamConfig)

					// Streams that the graph does not know are left out
					if (cameraStream != null) {
						deferrableSurfaceStreamIdMap.put(deferrableSurface, StreamId(cameraStream.a))
					}
				}
				// toMap returns a read-only copy; when every config is unknown to the graph the
				// result is empty.
				return deferrableSurfaceStreamIdMap.toMap()
			}
		}
	}
}
