/*
 * Defines a plain Exception subclass that carries only a message.
 */
package com.velrefen.draletra.book_catalog.data

class CatalogSubmissionException(message: String) : Exception(message)
