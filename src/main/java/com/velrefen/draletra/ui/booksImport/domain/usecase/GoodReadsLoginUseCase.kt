/*
 * Wraps the repository's requestAuthorization in a suspend login call. The @Throws annotation
 * lists its checked exceptions for Java callers.
 */
package com.velrefen.draletra.ui.booksImport.domain.usecase

import com.velrefen.draletra.ui.booksImport.data.GoodReadsRepository
import java.io.IOException
import java.util.concurrent.ExecutionException

class GoodReadsLoginUseCase(private val goodReadsRepository: GoodReadsRepository){
    @Throws(IOException::class, InterruptedException::class, ExecutionException::class)
    suspend fun login() = goodReadsRepository.requestAuthorization()
}
