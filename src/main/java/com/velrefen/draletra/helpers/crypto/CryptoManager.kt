/*
 * Opens the Android keystore and returns the AES secret key held under a fixed alias. When no
 * secret key entry is found, it builds a new key for that alias with CBC block mode, PKCS7
 * padding, randomized encryption and no user authentication.
 */
package com.velrefen.draletra.helpers.crypto

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.security.KeyStore
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

/**
 * Provides the AES key kept in the Android keystore under the Goodreads token alias.
 * */
class CryptoManager {
    val keyStore = KeyStore.getInstance("AndroidKeyStore").apply {
        load(null)
    }

    companion object {
        // Creates an instance once when the class is loaded
        init {
            synchronized(this) {
                CryptoManager()
            }
        }
    }

    /**
     * A missing entry, or an entry under the alias that is not a SecretKeyEntry, casts to null
     * here and leads to generating a key.
     */
    fun getOrCreateSecretKey(): SecretKey {
        (keyStore.getEntry("GOODREADS_TOKEN", null) as? KeyStore.SecretKeyEntry)?.secretKey?.let {
            return it
        }
        val keyGenerator =
            KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES)
        // The spec limits the key to encrypting and decrypting with CBC and PKCS7, and the same
        // alias is used as in the lookup above.
        val parameterSpec = KeyGenParameterSpec.Builder(
            "GOODREADS_TOKEN",
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        ).setBlockModes(KeyProperties.BLOCK_MODE_CBC)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
            .setUserAuthenticationRequired(false)
            .setRandomizedEncryptionRequired(true).build()

        return keyGenerator.apply {
            init(parameterSpec)
        }.generateKey()
    }
}
