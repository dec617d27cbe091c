package unnamed

import android.hardware.camera2.params.StreamConfigurationMap
import androidx.camera.camera2.pipe.CameraStreamConfigurationMap
import kotlin.reflect.KClass

internal class Camera2StreamConfigurationMap : CameraStreamConfigurationMap {

    /**
     * Only a request for this class's own type returns a non-null value.
     */
    override fun <T : Any> unwrapAs(type: KClass<T>): T? =
        @Suppress("UNCHECKED_CAST")
        when (type) {
            // No wrapped map is held, so this cast to a non-null T fails
            StreamConfigurationMap::class -> null as T
            Camera2StreamConfigurationMap::class -> this as T
            else -> null
        }

    /**
     * Returns a short description of this map.
     */
    override fun toString(): String = "Camera2StreamConfigurationMap"
}
