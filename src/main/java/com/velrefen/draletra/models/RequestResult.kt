/*
 * Outcome of a request: Success with possibly null data, or a single Error.
 */
package com.velrefen.draletra.models

sealed class RequestResult {
    data class Success<T>(val data: T?) : RequestResult()
    object Error : RequestResult()
}
