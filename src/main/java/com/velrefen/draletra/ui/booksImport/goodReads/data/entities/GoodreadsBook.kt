/*
 * Models one book element of an XML document for kotlinx.serialization with xmlutil, so it can be
 * decoded into plain values: text fields, including id and page count, stay as nullable strings,
 * and authors nest as their own object.
 */
package com.velrefen.draletra.ui.booksImport.goodReads.data.entities

import kotlinx.serialization.Serializable
import nl.adaptivity.xmlutil.serialization.XmlElement
import nl.adaptivity.xmlutil.serialization.XmlSerialName

/**
 * Each property is read from a child element of the same name, not an attribute, inside a book
 * element with no namespace or prefix.
 */
@Serializable
@XmlSerialName("book", "", "")
data class GoodreadsBook(
    @XmlElement(true)
    val id: String? = null,

    @XmlElement(true)
    val title : String? = null,

    @XmlElement(true)
    val image_url : String? = null,

    @XmlElement(true)
    val small_image_url : String? = null,

    @XmlElement(true)
    val authors: GoodreadsBookAuthors? = null,

    @XmlElement(true)
    val num_pages: String?,

    @XmlElement(true)
    val isbn13: String? = null,

    @XmlElement(true)
    val format: String? = null,

    @XmlElement(true)
    val publisher: String? = null,

    @XmlElement(true)
    val description: String? = null,

)
