/*
 * Turns a user-picked CSV Uri into an upload. The content is copied into a temporary file in the
 * cache directory, wrapped as a multipart part, and passed with the drawables to the import use
 * case, whose result is returned. The temporary file is removed whether the import call returns or
 * throws.
 */
package com.velrefen.draletra.ui.booksImport.presentation.viewmodel

import android.app.Application
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import com.velrefen.draletra.R
import com.velrefen.draletra.ui.booksImport.domain.usecase.ImportGoodReadsBooksUseCase
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.io.FileOutputStream

open class BaseGoodReadsImportViewModel(
    private val applicationContext: Application,
    private val importGoodReadsBooksUseCase: ImportGoodReadsBooksUseCase
) : AndroidViewModel(applicationContext) {

    suspend fun importBooksFromCsv(
        uri: Uri?,
        drawables: List<Drawable?>
    ): List<Any?> {

        // A null Uri fails fast with the localized exception_message text, which callers can show
        // as the error message.
        if (uri == null) {
            throw IllegalStateException(applicationContext.getString(R.string.exception_message))
        }

        val file = File.createTempFile("temp_csv", ".csv", applicationContext.cacheDir)
        val inputStream = applicationContext.contentResolver.openInputStream(uri)
        inputStream?.use { input ->
            FileOutputStream(file).use { output ->
                input.copyTo(output)
            }
        }

        val requestFile = file.asRequestBody("multipart/form-data".toMediaType())
        // The form field is named "file", and the uploaded filename is always "temp_csv", not the
        // generated temp name.
        val filePart = MultipartBody.Part.createFormData("file", "temp_csv", requestFile)

        val books = try {
            importGoodReadsBooksUseCase.importBooks(filePart, drawables)
        } finally {
            file.delete()
        }
        return books
    }
}
