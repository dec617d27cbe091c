/* Stand-in for the Panda Amazon sign-in SDK (not served): no Amazon account can sign in here, so
 * sign-in and the library fetch fail and sign-out succeeds at once. */
package com.velrefen.draletra.ui.booksImport.kindle.presentation

import android.app.Activity

sealed class UseCaseResponse<out T> {
    data class Success<T>(val value: T) : UseCaseResponse<T>()
    data class Failure(val error: Throwable) : UseCaseResponse<Nothing>()
}

class AmazonSignOutUseCase {
    enum class Status { SUCCESS, FAILURE }
}

class PandaAmazonAuthenticationHandler(private val activity: Activity) {
    suspend fun startAuthentication(): UseCaseResponse<Unit> =
        UseCaseResponse.Failure(IllegalStateException("Amazon sign-in is not available"))
}

class PandaAmazonSignOutHandler {
    suspend fun signOut(): AmazonSignOutUseCase.Status = AmazonSignOutUseCase.Status.SUCCESS
}

class PandaAmazonLibraryHandler {
    suspend fun <T> fetchLibrary(fetchAll: Boolean): UseCaseResponse<T> =
        UseCaseResponse.Failure(IllegalStateException("No Amazon account is signed in"))
}
