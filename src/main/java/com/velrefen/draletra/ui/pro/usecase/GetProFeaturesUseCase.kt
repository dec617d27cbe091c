package com.velrefen.draletra.ui.pro.usecase

/**
 * Declares no members or constructor parameters.
 */
class GetProFeaturesUseCase
