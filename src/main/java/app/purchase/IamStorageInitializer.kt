/*
 * Builds the encrypted item storage from the API key's characters. It returns null instead of
 * throwing when the key is blank or setup raises GeneralSecurityException. The key is copied into
 * a char array and passed with a fixed name and both dispatchers to EncryptedItemStorage.a. The
 * array is then wiped.
 */
package app.purchase

import android.content.Context
import android.util.Log
import com.revenuecat.purchases.common.security.EncryptedItemStorage
import com.revenuecat.purchases.common.security.SecureItemStorage
import java.security.GeneralSecurityException
import kotlinx.coroutines.CoroutineDispatcher
import util.ArrayOps

/**
 * Creates the encrypted storage used for IAM login, with a password derived from the API key.
 */
internal class IamStorageInitializer {
    suspend operator fun invoke(
        applicationContext: Context,
        apiKey: String,
        dispatcher: CoroutineDispatcher,
        ioDispatcher: CoroutineDispatcher,
    ): SecureItemStorage? {
        // isBlank covers the empty string and whitespace-only keys, so neither reaches the storage
        // setup.
        if (apiKey.isBlank()) {
            Log.e(
                "[Purchases] - ERROR",
                "Cannot derive an IAM storage password from a blank API key. " +
                    "IAM login will be unavailable.",
            )
            return null
        }
        val passwordChars = apiKey.toCharArray()
        // The finally block clears the password array on success, on the caught error, and when
        // another exception propagates to the caller.
        return try {
            EncryptedItemStorage
                .a(
                    applicationContext,
                    passwordChars,
                    "revenuecat",
                    dispatcher,
                    ioDispatcher,
                )
        } catch (e: GeneralSecurityException) {
            Log.e(
                "[Purchases] - ERROR",
                "Failed to initialize IAM secure storage; IAM login will be unavailable.",
                e,
            )
            null
        } finally {
            // the password must not stay in memory
            ArrayOps.clear(passwordChars)
        }
    }
}
