/*
 * Declares how three secret strings are saved, read back as a GoodReadsSecrets or null, and
 * cleared. Saving and reading may fail with I/O, keystore or cipher exceptions, while clearing
 * declares none.
 */
package com.velrefen.draletra.crypto

import com.velrefen.draletra.models.crypto.GoodReadsSecrets
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.UnrecoverableEntryException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

interface TokenManager {
    /**
     * Kotlin has no checked exceptions, so this list only adds them to the JVM signature, which
     * makes Java callers catch or declare each one.
     */
    @Throws(
        IOException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        KeyStoreException::class,
        NoSuchAlgorithmException::class,
        UnrecoverableEntryException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun saveSecrets(
        token: String,
        tokenSecret: String,
        userId: String
    )

    @Throws(
        IOException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        KeyStoreException::class,
        NoSuchAlgorithmException::class,
        UnrecoverableEntryException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    /**
     * The nullable return lets an implementation report that nothing is stored, apart from the
     * declared failures.
     */
    fun getSecrets(): GoodReadsSecrets?

    fun clearSecrets()
}
