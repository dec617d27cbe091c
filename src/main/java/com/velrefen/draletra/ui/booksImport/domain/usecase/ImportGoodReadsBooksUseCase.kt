/*
 * Uploads a CSV file part through BookRepository, then passes the response and the drawable list
 * to the converter. The untyped result goes back to the caller.
 */
package com.velrefen.draletra.ui.booksImport.domain.usecase

import com.velrefen.draletra.network.entities.DraletraCSVBooksResponse
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.ui.booksImport.converters.CSVBooksConverter
import okhttp3.MultipartBody

class ImportGoodReadsBooksUseCase(private val booksConverter: CSVBooksConverter) {
    suspend fun importBooks(file: MultipartBody.Part, drawables: List<DrawablesIdEntity>): Any? {
        // If the upload throws, the converter never runs.
        val response: DraletraCSVBooksResponse = BookRepository.uploadCsvBooks(file)
        return booksConverter.convert(response, drawables)
    }
}
