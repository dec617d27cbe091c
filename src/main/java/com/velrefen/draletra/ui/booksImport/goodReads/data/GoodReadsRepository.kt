/*
 * Declares the Goodreads data operations the import relies on: reading stored credentials, the two
 * OAuth 1.0a sign-in steps built on scribejava request tokens, loading a user's access token, and
 * fetching the signed-in user and their shelved books. Going by the KDoc, requestAuthorization
 * comes before saveToken, which needs the request token the user has authorized.
 */
package com.velrefen.draletra.ui.booksImport.goodReads.data

import com.github.scribejava.core.model.OAuth1RequestToken
import com.velrefen.draletra.ui.booksImport.goodReads.data.entities.GoodreadsUser
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.models.ImportedGoodReadsBook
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

interface GoodReadsRepository {
    suspend fun getStoredCredentials(): IGoodReadsCredentials?

    /** Starts the OAuth sign-in: the authorization URL and the request token. */
    suspend fun requestAuthorization(): Pair<String, OAuth1RequestToken>

    /** Trades the authorized request token for the access token and keeps it with the user's id. */
    suspend fun saveToken(token: String)

    /** The books on the signed-in user's shelves. */
    suspend fun fetchBooks(): List<ImportedGoodReadsBook>

    @Throws(IOException::class, InterruptedException::class, ExecutionException::class)
    suspend fun fetchCurrentUser(): GoodreadsUser?

    @Throws(
        IOException::class,
        InterruptedException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        KeyStoreException::class,
        NoSuchAlgorithmException::class,
        UnrecoverableEntryException::class,
        ExecutionException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class,
    )
    /**
     * The declared exceptions here include key store and cipher failures as well as network and
     * interruption ones.
     */
    suspend fun loadAccessToken(userId: String): IGoodReadsCredentials?
}
