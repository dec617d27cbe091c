/*
 * Base view model that turns a CSV document picked by the user into a multipart upload and passes
 * it to the import use case, returning the books it yields. The data goes from the content URI
 * into a temporary file in the cache directory, then into a request body that reads from that
 * file. The file therefore has to outlive the use case call and is deleted only afterwards.
 */
package com.velrefen.draletra.ui.booksImport.goodReads.presentation.viewmodel

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import com.twodoor.draletra.R
import com.velrefen.draletra.ui.booksImport.goodReads.domain.usecase.ImportGoodReadsBooksUseCase
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.models.ImportedGoodReadsBook
import java.io.File
import java.io.FileOutputStream
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

open class BaseGoodReadsImportViewModel(
    private val application: Application,
    private val importUseCase: ImportGoodReadsBooksUseCase,
) : AndroidViewModel(application) {

    suspend fun uploadBooksCsv(
        uri: Uri?,
        fillerCovers: List<Int>,
    ): List<ImportedGoodReadsBook> {
        // A null uri does no work and throws IllegalStateException carrying the localized generic
        // error text.
        uri?.let { safeUri ->
            val tempFile = File.createTempFile("temp_csv", ".csv", application.cacheDir)
            // If the resolver returns no stream, nothing is copied and the empty temp file is
            // still uploaded.
            application.contentResolver.openInputStream(safeUri)?.use { input ->
                FileOutputStream(tempFile).use { output ->
                    input.copyTo(output)
                }
            }
            val requestFile = tempFile.asRequestBody("multipart/form-data".toMediaTypeOrNull())
            // The part is sent under the form field "file" with the file name "temp_csv".
            val body = MultipartBody.Part.createFormData("file", "temp_csv", requestFile)

            val result = try {
                importUseCase(body, fillerCovers)
            } finally {
                // Removed only after importUseCase finishes, because the request body reads from this
                // file.
                tempFile.delete()
            }
            return result
        }
        ?: throw IllegalStateException(application.getString(R.string.generic_error_message))
    }
}
