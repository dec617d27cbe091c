package com.velrefen.draletra.ui.mainActivity.usecase

class SignUserAnonymouslyUseCase
