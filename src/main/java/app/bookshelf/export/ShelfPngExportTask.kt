/*
 * Renders a shelf scene to a bitmap and writes it as a PNG file in a cache subdirectory, returning
 * its path with the PNG MIME type. The bitmap is recycled whether or not compression succeeds. On
 * cancellation the partial file is deleted and the error is rethrown. Any other exception also
 * deletes the file and is returned as a STORAGE failure.
 */
package app.bookshelf.export

import android.graphics.Bitmap
import com.velrefen.draletra.bookshelf.data.export.ShelfExportRepositoryImpl
import com.velrefen.draletra.bookshelf.domain.layout.ShelfScene
import com.velrefen.draletra.bookshelf.domain.model.LibraryShelfAppearance
import com.velrefen.draletra.bookshelf.domain.model.ShelfExportAsset
import com.velrefen.draletra.bookshelf.domain.model.ShelfFailure
import com.velrefen.draletra.bookshelf.domain.model.ShelfResult
import java.io.File
import java.util.UUID
import java.util.concurrent.CancellationException

internal class ShelfPngExportTask(
    private val repository: ShelfExportRepositoryImpl,
    private val scene: ShelfScene,
    private val appearance: LibraryShelfAppearance,
) {
    suspend fun export(): ShelfResult<ShelfExportAsset> {
        var outputFile: File? = null
        return try {
            val directory = File(repository.context.cacheDir, "bookshelf-exports")
            // check throws IllegalStateException if the directory neither exists nor can be
            // created, and the generic catch turns that into STORAGE.
            check(directory.isDirectory || directory.mkdirs())
            val file = File(directory, "bookshelf-${ UUID.randomUUID()}.png")
            outputFile = file
            val bitmap = repository.bitmapRenderer.renderSceneBitmap(scene, appearance)
            val compressed = try {
                file.outputStream().use { output -> bitmap.compress(
                    Bitmap.CompressFormat.PNG,
                    100,
                    output
                ) }
            } finally {
                bitmap.recycle()
            }
            check(compressed)
            ShelfResult.Success(ShelfExportAsset(file.absolutePath, "image/png"))
        } catch (error: CancellationException) {
            // Remove the partially written file before propagating cancellation.
            outputFile?.delete()
            throw error
        } catch (error: Exception) {
            outputFile?.delete()
            ShelfResult.Failure(ShelfFailure.STORAGE)
        }
    }
}
