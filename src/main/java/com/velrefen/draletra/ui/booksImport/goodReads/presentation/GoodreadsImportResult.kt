/*
 * Turns converted books into a cover preview, sends it as JSON through a fragment result, and
 * reads such JSON back. deliverImportPreview builds the covers, lets the use case resolve the
 * preview, then serializes it with toTrimmedJson, while parsePreview restores a preview from a
 * string of that shape.
 */
package com.velrefen.draletra.ui.booksImport.goodReads.presentation

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.booksImport.goodReads.domain.models.GoodreadsImportPreview
import com.velrefen.draletra.ui.booksImport.goodReads.domain.models.GoodreadsImportedBookCover
import com.velrefen.draletra.ui.booksImport.goodReads.domain.usecase.ManageGoodreadsImportPreviewUseCase
import java.util.concurrent.CancellationException
import kotlin.math.max

object GoodreadsImportResult {

    private val gson = Gson()

    fun parsePreview(json: String?): GoodreadsImportPreview? {
        if (json == null) return null

        // Any Gson failure gives null. totalCount is raised to at least the book count, so a
        // preview with a count of 0 and 3 books reports 3, and one with 0 of both is discarded.
        return runCatching {
            gson.fromJson(
                json,
                TypeToken.get(GoodreadsImportPreview::class.java),
            )?.let { preview ->
                preview.copy(totalCount = max(preview.totalCount, preview.books.size))
            }?.takeIf { it.totalCount > 0 }
        }.getOrNull()
    }

    fun toTrimmedJson(preview: GoodreadsImportPreview): String {
        // At most 24 books are kept, but totalCount keeps the full size, so 30 books become 24
        // shown with a count of 30.
        var trimmed = preview.copy(
            books = preview.books.take(24),
            totalCount = maxOf(preview.totalCount, preview.books.size),
        )

        // Drop books from the end until the serialized preview fits the size limit.
        while (gson.toJson(trimmed).length > 16_000) {
            trimmed = trimmed.copy(books = trimmed.books.dropLast(1))
        }

        return gson.toJson(trimmed)
    }

    suspend fun deliverImportPreview(
        fragmentManager: FragmentManager,
        resultKey: String?,
        convertedBooks: List<BookModel>,
        useCase: ManageGoodreadsImportPreviewUseCase,
    ) {
        if (resultKey == null || convertedBooks.isEmpty()) return

        val books = convertedBooks.mapIndexed { index, book ->
            val stableId = book.localId?.takeIf(String::isNotBlank) ?: "imported-$index"
            val localImageName = book.localImageName
            // imageUrl is preferred, then coverUrl. parseImageUrl is used only when there is no
            // local image name.
            val remoteUrl = listOf(book.imageUrl, book.coverUrl)
                .firstOrNull { !it.isNullOrBlank() }
                ?: book.parseImageUrl?.takeIf { localImageName.isNullOrBlank() }

            GoodreadsImportedBookCover(
                stableId,
                book.name.orEmpty(),
                remoteUrl,
                localImageName,
                book.localPlaceHolderResource,
            )
        }.distinctBy(GoodreadsImportedBookCover::id)

        val preview = try {
            useCase.resolvePreview(GoodreadsImportPreview(books))
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            FirebaseCrashlytics.getInstance().recordException(error)
            GoodreadsImportPreview(books)
        }

        fragmentManager.setFragmentResult(
            resultKey,
            bundleOf("goodreads_import_preview" to toTrimmedJson(preview)),
        )
    }
}
