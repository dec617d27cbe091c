/*
 * Turns staged catalog data into multipart pieces for CatalogBookApi. Image files become form-data
 * file parts, and non-blank text values become plain-text fields. An image is checked by decoding
 * only its header. A missing, empty or undecodable file fails with IllegalArgumentException, and a
 * non-image type fails with IllegalStateException, so nothing bad reaches the request.
 */
package com.velrefen.draletra.book_catalog.data

import android.graphics.BitmapFactory
import com.velrefen.draletra.book_catalog.domain.CatalogSubmission
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

object CatalogMultipartMapper {
    fun buildCoverPart(
        file: File,
        fieldName: String,
    ): MultipartBody.Part {
        // Rejects a missing or zero-length file before any decoding is attempted.
        require(file.isFile && file.length() > 0) { "Catalog artwork is missing" }
        // inJustDecodeBounds fills outWidth, outHeight and outMimeType without allocating pixel
        // memory.
        val metadata = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.absolutePath, metadata)
        // BitmapFactory sets outWidth to -1 when it cannot read the header, so this check catches
        // undecodable files.
        require(metadata.outWidth > 0 && metadata.outHeight > 0) {
            "Catalog artwork is not a decodable image"
        }
        // A null mime type throws here, while a non-image type becomes null and fails the check on
        // the next line.
        val rawMediaType = requireNotNull(metadata.outMimeType).takeIf { it.startsWith("image/") }
        checkNotNull(rawMediaType) { "Catalog artwork has an invalid media type" }
        val mediaType = rawMediaType.toMediaType()
        // The extension comes from the decoded type, not from the file name: field cover with
        // image/webp gives cover.webp, and any other image type, for example image/gif, is named
        // jpg.
        val name = when (rawMediaType) {
            "image/png" -> "png"
            "image/webp" -> "webp"
            else -> "jpg"
        }.let { "$fieldName.$it" }
        return MultipartBody.Part.createFormData(
            fieldName,
            name,
            file.asRequestBody(mediaType),
        )
    }

    /**
     * Null or blank values are left out rather than sent empty. Pages goes as its decimal string,
     * e.g. 320 becomes "320". buildMap keeps insertion order, so the fields follow the order
     * below.
     */
    fun toFormFields(submission: CatalogSubmission): Map<String, RequestBody> {
        return buildMap {

            putField(key = "title", value = submission.title)
            putField(key = "author", value = submission.author)
            putField(key = "isbn", value = submission.isbn)
            putField(key = "pages", value = submission.pages?.toString())
            putField(key = "description", value = submission.description)
            putField(key = "editor_notes", value = submission.editorNotes)
            putField(key = "genre", value = submission.genre)
        }
    }

    private fun MutableMap<String, RequestBody>.putField(key: String, value: String?) =
        value?.takeIf { it.isNotBlank() }?.let {
            put(key, it.toRequestBody("text/plain; charset=utf-8".toMediaType()))
        }
}
