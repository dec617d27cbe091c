package com.velrefen.draletra.ui.pro.helpers

/**
 * Declares no members, so any two instances hold the same state.
 */
class ProDataProvider
