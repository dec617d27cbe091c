package com.velrefen.draletra.ui.booksImport.goodReads.domain.usecase

import com.velrefen.draletra.events.GoodreadsAuthenticated
import com.velrefen.draletra.ui.booksImport.goodReads.data.GoodReadsRepository
import org.greenrobot.eventbus.EventBus

/**
 * Finishes the sign-in with the token the web view's callback URL carries (written from its caller,
 * goodreadsCallbackCoroutine): the token is stored, then the import dialog is told the account is
 * signed in (GoodreadsAuthenticated).
 */
class GoodreadsCallbackUseCase(
    private val goodReadsRepository: GoodReadsRepository
) {
    suspend operator fun invoke(code: String?) {
        goodReadsRepository.saveToken(requireNotNull(code))
        EventBus.getDefault().post(GoodreadsAuthenticated())
    }
}
