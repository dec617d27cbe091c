/*
 * Deserializes an XML authors element, in no namespace, into a list of author entries.
 */
package com.velrefen.draletra.ui.booksImport.data.entities

import kotlinx.serialization.Serializable
import nl.adaptivity.xmlutil.serialization.XmlElement
import nl.adaptivity.xmlutil.serialization.XmlSerialName

/**
 * Each author is read as a child element, and a missing list becomes empty rather than failing.
 */
@Serializable
@XmlSerialName("authors", "", "")
data class GoodreadsBookAuthors(
    @XmlElement(true)
    val goodreadsBookAuthor: List<GoodreadsBookAuthor> = emptyList()
)
