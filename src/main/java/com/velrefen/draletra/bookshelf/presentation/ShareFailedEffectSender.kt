/*
 * Sends one ShareFailed effect on the bookshelf view model's effect channel.
 */
package com.velrefen.draletra.bookshelf.presentation

internal class ShareFailedEffectSender(
    private val viewModel: BookshelfViewModel,
) {
    suspend operator fun invoke() {
        viewModel.effectChannel.send(ShelfEffect.ShareFailed)
    }
}
