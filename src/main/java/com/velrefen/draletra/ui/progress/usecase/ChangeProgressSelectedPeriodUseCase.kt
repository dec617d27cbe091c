package com.velrefen.draletra.ui.progress.usecase

class ChangeProgressSelectedPeriodUseCase {

}
