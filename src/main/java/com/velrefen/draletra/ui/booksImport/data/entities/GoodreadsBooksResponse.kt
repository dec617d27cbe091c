/*
 * Models the root GoodreadsResponse XML element, which holds the reviews as a child element.
 */
package com.velrefen.draletra.ui.booksImport.data.entities

import kotlinx.serialization.Serializable
import nl.adaptivity.xmlutil.serialization.XmlElement
import nl.adaptivity.xmlutil.serialization.XmlSerialName

/**
 * Reviews default to null when their element is absent, so callers must handle a response without
 * them.
 */
@Serializable
@XmlSerialName("GoodreadsResponse", "", "")
data class GoodreadsBooksResponse(
    @XmlElement(true)
    val goodreadsReviews: GoodreadsReviews? = null
)
