/*
 * Mode 0 drops the file's absolute path from FileStorage.d while holding FileStorage.e and returns
 * Unit. Any other mode opens a new FileInputStream, which the caller must close.
 */
package app.draletra.updates

import androidx.datastore.core.FileStorage
import java.io.File
import java.io.FileInputStream

class OffsetSpec(
    val file: File,
    val mode: Int,
) : () -> Any {
    override fun invoke(): Any {
        when (mode) {
            0 -> {
                // Forget the file once its storage is released
                synchronized(FileStorage.e) {
                    FileStorage.d.remove(file.absolutePath)
                }
                return Unit
            }
            else -> return FileInputStream(file)
        }
    }
}
