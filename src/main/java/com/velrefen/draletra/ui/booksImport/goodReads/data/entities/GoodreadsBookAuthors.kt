/*
 * Decodes an authors XML element, with empty namespace and prefix, into GoodreadsBookAuthor child
 * elements.
 */
package com.velrefen.draletra.ui.booksImport.goodReads.data.entities

import kotlinx.serialization.Serializable
import nl.adaptivity.xmlutil.serialization.XmlElement
import nl.adaptivity.xmlutil.serialization.XmlSerialName

@Serializable
@XmlSerialName("authors", "", "")
data class GoodreadsBookAuthors(
    @XmlElement
    val goodreadsBookAuthor: List<GoodreadsBookAuthor> = emptyList()
)
