/*
 * Keeps three secrets in an app-private file, encrypted with AES in CBC mode under a key obtained
 * from CryptoManager. saveSecrets joins them with newlines, encrypts them, and writes the IV and
 * then the ciphertext, each preceded by a length byte. getSecrets reads that layout back in the
 * same order and splits the text into lines. Both methods take the key from getOrCreateSecretKey,
 * so a different key at read time makes decryption throw or return wrong text. clearSecrets
 * deletes the file and a keystore alias and swallows any error.
 */
package com.velrefen.draletra.crypto

import android.app.Application
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.velrefen.draletra.helpers.crypto.CryptoManager
import com.velrefen.draletra.models.crypto.GoodReadsSecrets
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.UnrecoverableEntryException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec

/**
 * application supplies filesDir, the app's private storage directory; cryptoManager supplies both
 * the keystore and the secret key.
 */
class TokenManagerImpl(val application: Application, val cryptoManager: CryptoManager) : TokenManager {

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
    override fun saveSecrets(token: String, tokenSecret: String, userId: String) {
        // Each value is followed by a newline, so token "t", secret "s" and id "u" give
        // "t\ns\nu\n", which getSecrets splits back by line.
        val clearBytes = "$token\n$tokenSecret\n$userId\n".encodeToByteArray()

        val file = File(application.filesDir, "grsecrets.txt")
        if (!file.exists()) {
            file.createNewFile()
        }

        // Opening a FileOutputStream truncates the file, so earlier secrets are replaced rather
        // than appended to.
        val fileOutputStream = FileOutputStream(file)
        // Removes any entry under this alias before the key is fetched; clearSecrets removes the
        // same alias.
        if (cryptoManager.keyStore.containsAlias("GOODREADS_TOKEN")) {
            cryptoManager.keyStore.deleteEntry("GOODREADS_TOKEN")
        }

        val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
        // Initialising for encryption without an IV makes the provider generate a fresh random IV
        // (16 bytes for AES), which is read back below through cipher.iv.
        cipher.init(Cipher.ENCRYPT_MODE, cryptoManager.getOrCreateSecretKey())

        // PKCS7 padding rounds up to the next multiple of 16, so 40 clear bytes become 48
        // encrypted bytes, and an exact multiple such as 32 gains a full extra block, also giving
        // 48.
        val encryptedBytes = cipher.doFinal(clearBytes)
        // File layout: IV length, IV, ciphertext length, ciphertext (lengths written as single bytes)
        fileOutputStream.use { fos ->
            fos.write(cipher.iv.size)
            fos.write(cipher.iv)
            // OutputStream.write(Int) stores the low eight bits, which getSecrets reads back with
            // read() as a value from 0 to 255.
            fos.write(encryptedBytes.size)
            fos.write(encryptedBytes)
        }
    }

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
    override fun getSecrets(): GoodReadsSecrets? {
        val file = File(application.filesDir, "grsecrets.txt")
        // A missing file is the only case that returns null.
        if (!file.exists()) return null

        val fileInputStream = FileInputStream(file)

        val decryptedBytes = fileInputStream.use { fis ->
            val ivSize = fis.read()
            // The reads follow the write order in saveSecrets: IV length, IV, ciphertext length,
            // ciphertext.
            val iv = ByteArray(ivSize)
            fis.read(iv)

            val encryptedBytesSize = fis.read()
            val encryptedBytes = ByteArray(encryptedBytesSize)
            fis.read(encryptedBytes)

            val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")

            // CBC decryption needs the same IV that was used for encryption, so the IV stored in
            // the file is passed in explicitly.
            cipher.init(
                Cipher.DECRYPT_MODE,
                cryptoManager.getOrCreateSecretKey(),
                IvParameterSpec(iv)
            )

            cipher.doFinal(encryptedBytes)
        }

        // lines() splits "t\ns\nu\n" into ["t", "s", "u", ""], and the empty element from the
        // final newline is dropped by using only indices 0 to 2.
        val result = decryptedBytes.decodeToString().lines()
        return GoodReadsSecrets(result[0], result[1], result[2])
    }

    /**
     * Never reports failure to the caller: File.delete returns false instead of throwing when the
     * file is absent, and any thrown error is logged and recorded in Crashlytics instead of
     * propagating.
     */
    override fun clearSecrets() {
        try {
            File(application.filesDir, "grsecrets.txt").delete()
            if (cryptoManager.keyStore.containsAlias("GOODREADS_TOKEN")) {
                cryptoManager.keyStore.deleteEntry("GOODREADS_TOKEN")
            }
        } catch (e: Throwable) {
            FirebaseCrashlytics.getInstance().log("Error clearing goodreads secrets ${e.message}")
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}
