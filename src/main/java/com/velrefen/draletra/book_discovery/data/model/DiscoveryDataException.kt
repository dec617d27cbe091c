/*
 * Wraps a DiscoveryDataError so it can be thrown, using the error kind's name as the message.
 */
package com.velrefen.draletra.book_discovery.data.model

class DiscoveryDataException(
    val error: DiscoveryDataError,
    cause: Exception? = null
) : Exception(error.kind.name, cause)
