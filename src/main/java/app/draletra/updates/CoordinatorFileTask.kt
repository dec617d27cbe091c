/*
 * Resolves a file from coordinator.b's absolute path plus a suffix field and passes it to
 * MultiProcessCoordinator.f. Mode 0 returns that file. Any other mode opens a descriptor on it and
 * returns what SharedCounter.Factory.a builds from that descriptor.
 */
package app.draletra.updates

import android.os.ParcelFileDescriptor
import androidx.datastore.core.MultiProcessCoordinator
import androidx.datastore.core.SharedCounter
import java.io.File

class CoordinatorFileTask(
    val coordinator: MultiProcessCoordinator,
    val mode: Int,
) : () -> Any {
    override fun invoke(): Any {
        when (mode) {
            0 -> {
                // Plain concatenation inserts no separator between the directory path and the
                // suffix.
                val file = File("${this.coordinator.b.absolutePath}${this.coordinator.d_2}")
                MultiProcessCoordinator.f(file)
                return file
            }
            else -> {
                val file: File = File("${this.coordinator.b.absolutePath}${this.coordinator.e}")
                MultiProcessCoordinator.f(file)
                var it: ParcelFileDescriptor? = null
                try {
                    // Read-write descriptor, created if missing
                    it = ParcelFileDescriptor.open(file, 939524096)
                    return SharedCounter.Factory.a(it)
                } finally {
                    // The descriptor is closed whether SharedCounter.Factory.a returns or throws.
                    it?.close()
                }
            }
        }
    }
}
