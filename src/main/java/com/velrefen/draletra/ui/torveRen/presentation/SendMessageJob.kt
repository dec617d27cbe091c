/*
 * Sends one user message through the view model's shared messages list and uiEvents flow. run
 * checks the balance, shows the message with a searching placeholder, awaits the repository, then
 * replaces the placeholder with recommendations, a chat reply or a no-response notice. Only the
 * first two outcomes deduct diamonds.
 */
package com.velrefen.draletra.ui.torveRen.presentation

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.twodoor.draletra.R
import com.velrefen.draletra.ui.torveRen.domain.models.TorveRenResult
import com.velrefen.draletra.ui.torveRen.presentation.models.TorveRenFlatUi
import com.velrefen.draletra.ui.torveRen.presentation.models.TorveRenUi

class SendMessageJob(
    private val viewModel: TorveRenViewModel,
    private val userMessage: String,
) {
    suspend fun run() {
        val uiMapper = viewModel.uiMapper
        val uiEvents = viewModel.uiEvents
        val messages = viewModel.messages

        // An empty message sends and emits nothing.
        if (userMessage.isEmpty()) return

        // These lines sit outside runCatching, so a failing lookup or null diamonds throws out of
        // run.
        val costumes = viewModel.storeRepository.getStorePrefs()
        // Fewer than 50 diamonds stops here before anything is shown; e.g. 49 emits
        // NotEnoughDiamonds, 50 goes on.
        if (costumes.diamonds!! < 50) {
            uiEvents.emit(TorveRenViewModel.UiState.NotEnoughDiamonds)
            return
        }

        val senderMessage = TorveRenUi.SenderMessage(
            message = userMessage,
            time = uiMapper.formatCurrentTime(),
        )
        val searchingPlaceholder = TorveRenUi.SearchingPlaceholder(
            message = uiMapper.context.getString(
                uiMapper.searchingPlaceholders.random()
            )
        )
        messages.addAll(
            listOf(
                TorveRenFlatUi.SenderMessageItem(senderMessage),
                TorveRenFlatUi.SearchingItem(searchingPlaceholder),
            )
        )
        // Emitted before the network call so the message and placeholder show while waiting.
        uiEvents.emit(TorveRenViewModel.UiState.SubmitMessages(messages))

        runCatching {
            val response = viewModel.sendMessageUseCase.repository.sendMessage(userMessage)
            // Removed before branching, so each outcome takes the placeholder's place rather than
            // sitting beside it.
            messages.removeAll { it is TorveRenFlatUi.SearchingItem }

            when (response) {
                is TorveRenResult.BookRecommendations -> {
                    // The emitted count is read from the same costumes object after
                    // deductDiamonds, so it shows whatever that call leaves there.
                    viewModel.deductDiamonds(costumes)
                    uiEvents.emit(TorveRenViewModel.UiState.DiamondsChanged(costumes.diamonds!!))
                    messages.addAll(uiMapper.buildRecommendationItems(response))
                }
                is TorveRenResult.ChatResponse -> {
                    viewModel.deductDiamonds(costumes)
                    uiEvents.emit(TorveRenViewModel.UiState.DiamondsChanged(costumes.diamonds!!))
                    val bloMsg = TorveRenUi.BlooMessageResponse(
                        message = response.message,
                        time = uiMapper.formatCurrentTime(),
                    )
                    messages.add(TorveRenFlatUi.BlooMessageItem(bloMsg))
                }
                TorveRenResult.NoResponse -> {
                    val noResponse = TorveRenUi.NoResponse(
                        message = uiMapper.context.getString(R.string.bloo_chat_no_response_placeholder),
                        time = uiMapper.formatCurrentTime(),
                    )
                    messages.add(TorveRenFlatUi.NoResponseItem(noResponse))
                }
            }

            uiEvents.emit(TorveRenViewModel.UiState.SubmitMessages(messages))
        }.onFailure {
            FirebaseCrashlytics.getInstance().recordException(it)
            // Any failure, even from deductDiamonds or the mapper, still drops the placeholder and
            // re-emits the list before Error, leaving the sent message visible.
            messages.removeAll { item -> item is TorveRenFlatUi.SearchingItem }
            uiEvents.emit(TorveRenViewModel.UiState.SubmitMessages(messages))
            uiEvents.emit(TorveRenViewModel.UiState.Error())
        }
    }
}
