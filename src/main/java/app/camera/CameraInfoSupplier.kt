/*
 * Builds one of three views of a camera's information from the adapter's properties, chosen by
 * mode. Every call builds a new result.
 */
package app.camera

import androidx.camera.camera2.adapter.CameraInfoAdapter
import androidx.camera.camera2.adapter.PhysicalCameraInfoAdapter
import androidx.camera.camera2.config.CameraConfig
import androidx.camera.camera2.impl.CameraPipeCameraProperties
import androidx.camera.camera2.interop.Camera2CameraInfo
import androidx.camera.camera2.pipe.CameraId
import androidx.camera.camera2.pipe.CameraMetadata

import java.util.LinkedHashSet

// mode 0: physical camera infos, 1: metadata query, otherwise: Camera2CameraInfo
class CameraInfoSupplier(val adapter: CameraInfoAdapter, val mode: Int) : () -> Any? {
    override fun invoke(): Any? {
        when(mode) {
            0 -> {
                val cameraProperties = adapter.a
                // Each id from metadata.Y() gets its own properties, built from CameraConfig(id)
                // and metadata.Q(id). The LinkedHashSet keeps iteration order and drops adapters
                // that compare equal.
                return (cameraProperties.metadata.Y() as Iterable<CameraId>).mapTo(LinkedHashSet<PhysicalCameraInfoAdapter>()) {
                    PhysicalCameraInfoAdapter(CameraPipeCameraProperties(CameraConfig(it), cameraProperties.metadata.Q(it)))
                }
            }
            1 -> {
                val metadata = adapter.a.metadata
                return CameraMetadata.Companion.c(metadata)
            }
            else -> return Camera2CameraInfo(adapter.a)
        }
    }
}
