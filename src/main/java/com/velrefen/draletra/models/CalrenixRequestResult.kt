package com.velrefen.draletra.models

sealed class CalrenixRequestResult : RequestResult() {
    /**
     * Singleton result returned when no active calrenix could be found.
     */
    object NoCalrenixFound : CalrenixRequestResult()
}
