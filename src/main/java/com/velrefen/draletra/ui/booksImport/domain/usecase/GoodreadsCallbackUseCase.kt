/*
 * Passes a token from the authorization callback to the repository for saving, and declares each
 * checked exception that path may raise.
 */
package com.velrefen.draletra.ui.booksImport.domain.usecase

import com.velrefen.draletra.ui.booksImport.data.GoodReadsRepository
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.UnrecoverableEntryException
import java.util.concurrent.ExecutionException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

class GoodreadsCallbackUseCase(private val goodReadsRepository: GoodReadsRepository) {
    /**
     * Kotlin has no checked exceptions, so this list matters only to Java callers, who must catch
     * or declare these keystore, cipher and I/O failures.
     */
    @Throws(
        IOException::class, InterruptedException::class, InvalidAlgorithmParameterException::class,
        InvalidKeyException::class, KeyStoreException::class, NoSuchAlgorithmException::class,
        UnrecoverableEntryException::class, ExecutionException::class, BadPaddingException::class,
        IllegalBlockSizeException::class, NoSuchPaddingException::class
    )
    /**
     * Returns Unit, not the repository's result. With no try/catch, any exception from saveToken
     * reaches the caller.
     */
    suspend fun handleCallback(token: String) {
        goodReadsRepository.saveToken(token)
    }
}
