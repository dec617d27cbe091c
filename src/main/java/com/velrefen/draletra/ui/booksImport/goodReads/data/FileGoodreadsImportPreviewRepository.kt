/*
 * Keeps each Goodreads import preview as one JSON file in snapshotDir, named after its snapshot
 * id, and writes and reads it through AtomicFile on the given dispatcher. Each id must be a
 * canonical UUID string before any file is touched. The preview's own snapshotId names the file on
 * save, so that same id later loads or deletes it.
 */
package com.velrefen.draletra.ui.booksImport.goodReads.data

import android.util.AtomicFile
import android.util.Log
import androidx.core.util.writeBytes
import com.google.gson.Gson
import com.velrefen.draletra.ui.booksImport.goodReads.domain.models.GoodreadsImportPreview
import com.velrefen.draletra.ui.booksImport.goodReads.domain.repository.GoodreadsImportPreviewRepository
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.util.UUID
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

class FileGoodreadsImportPreviewRepository(
    val snapshotDir: File,
    private val dispatcher: CoroutineDispatcher,
) : GoodreadsImportPreviewRepository {

    private val gson = Gson()

    override suspend fun savePreview(preview: GoodreadsImportPreview) = withContext<Unit>(dispatcher) {
        // Throws NullPointerException when the preview has no snapshotId, and
        // IllegalArgumentException when the id is not a canonical UUID.
        val atomicFile = snapshotFile(preview.snapshotId!!)

        val json = gson.toJson(preview)

        try {
            // An IOException here is only logged, and the call still returns normally.
            atomicFile.writeBytes(json.toByteArray())
        } catch (exception: IOException) {
            Log.e(
                "FileImportSnapshotRepository",
                "loadSnapshot: failed to write snapshot file: $exception",
            )
        }
    }

    override suspend fun loadPreview(id: String): GoodreadsImportPreview? = withContext(dispatcher) {
        val atomicFile = snapshotFile(id)
        try {
            val json = String(atomicFile.readFully())
            // A missing file or a read error gives null, but a Gson parse error is not caught here
            // and reaches the caller.
            gson.fromJson(json, GoodreadsImportPreview::class.java)
        } catch (exception: FileNotFoundException) {
            Log.i(
                "FileImportSnapshotRepository",
                "loadSnapshot: failed to load snapshot file: $exception",
            )
            null
        } catch (exception: IOException) {
            Log.e(
                "FileImportSnapshotRepository",
                "loadSnapshot: failed to read snapshot: $exception",
            )
            null
        }
    }

    /**
     * Deletes the snapshot file; NonCancellable lets the delete finish even if the calling
     * coroutine is cancelled.
     */
    override suspend fun fetchImportStatus(id: String) = withContext<Unit>(dispatcher + NonCancellable) {
        val atomicFile = snapshotFile(id)
        atomicFile.delete()
    }

    companion object {
        private fun FileGoodreadsImportPreviewRepository.snapshotFile(
            id: String,
        ): AtomicFile {
            // Round-tripping through UUID refuses any id not already in lowercase canonical form:
            // "1-1-1-1-1" parses but prints as "00000001-0001-0001-0001-000000000001", so it is
            // rejected, and no path characters can enter the file name.
            val canonicalId = UUID.fromString(id).toString()
            if (canonicalId != id) throw IllegalArgumentException("Invalid imported cover snapshot ID")
            return AtomicFile(File(snapshotDir, "$id.json"))
        }
    }
}
