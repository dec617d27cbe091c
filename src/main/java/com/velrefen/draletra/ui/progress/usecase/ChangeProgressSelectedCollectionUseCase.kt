package com.velrefen.draletra.ui.progress.usecase

import kotlinx.coroutines.CoroutineDispatcher

class ChangeProgressSelectedCollectionUseCase(private val dispatcher: CoroutineDispatcher) {



}
