/*
 * Root of a GoodreadsResponse XML document, with no namespace or prefix, holding its reviews as a
 * child element.
 */
package com.velrefen.draletra.ui.booksImport.goodReads.data.entities

import kotlinx.serialization.Serializable
import nl.adaptivity.xmlutil.serialization.XmlElement
import nl.adaptivity.xmlutil.serialization.XmlSerialName

@Serializable
@XmlSerialName("GoodreadsResponse", "", "")
data class GoodreadsBooksResponse(
    @XmlElement
    val goodreadsReviews: GoodreadsReviews? = null
)
