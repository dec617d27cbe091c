/*
 * An IOException subtype that carries only a message, thrown by ConfiguredHostInterceptor.
 */
package com.velrefen.draletra.book_discovery.data.remote

import java.io.IOException

class CatalogConfigurationException(message: String) : IOException(message)
