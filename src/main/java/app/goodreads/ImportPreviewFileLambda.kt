/*
 * Coroutine body whose behaviour depends on mode. With mode 0 it deletes the snapshot file for
 * fileName; with any other value it reads that file as UTF-8 JSON and parses it into a
 * GoodreadsImportPreview using the repository's Gson. Each call gets a fresh instance, and the
 * work finishes in one step without suspending.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.goodreads

import com.google.gson.reflect.TypeToken
import com.velrefen.draletra.ui.booksImport.goodReads.data.FileGoodreadsImportPreviewRepository
import com.velrefen.draletra.ui.booksImport.goodReads.domain.models.GoodreadsImportPreview
import java.io.BufferedReader
import java.io.FileNotFoundException
import java.io.InputStreamReader
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

class ImportPreviewFileLambda(
    val repository: FileGoodreadsImportPreviewRepository,
    val fileName: String,
    completion: Continuation<Any?>?,
    val mode: Int,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        when (mode) {
            // Any nonzero mode becomes 1, which behaves the same because only 0 is tested: mode 3
            // gives a copy with mode 1 that still reads the file.
            0 -> ImportPreviewFileLambda(repository, fileName, completion as Continuation<Any?>, 0)
            else -> ImportPreviewFileLambda(repository, fileName, completion as Continuation<Any?>, 1)
        }

    override fun invoke(scope: Any?, completion: Any?): Any? {
        val lambda = create(scope, completion as Continuation<*>) as ImportPreviewFileLambda
        return when (mode) {
            0 -> {
                lambda.invokeSuspend(Result.success(Unit))
                // Mode 0 discards the body's return value and reports Unit.
                Unit
            }
            else -> lambda.invokeSuspend(Result.success(Unit))
        }
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (mode) {
            0 -> {
                // snapshotFile is reached through the companion scope, and the outcome of delete
                // is not checked.
                with(FileGoodreadsImportPreviewRepository) { repository.snapshotFile(fileName) }.delete()
                return Unit
            }
            else -> {
                // use closes the reader and its stream even if parsing throws. Only a missing file
                // turns into null; other read or parse errors propagate.
                return try {
                    BufferedReader(
                        InputStreamReader(
                            with(FileGoodreadsImportPreviewRepository) { repository.snapshotFile(fileName) }.openRead(),
                            Charsets.UTF_8,
                        ),
                        DEFAULT_BUFFER_SIZE,
                    ).use { reader ->
                        repository.gson.fromJson(reader, TypeToken.get(GoodreadsImportPreview::class.java))
                    }
                } catch (_: FileNotFoundException) {
                    null
                }
            }
        }
    }
}
