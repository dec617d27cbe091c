/*
 * Models one review element of a Goodreads XML export, decoded with xmlutil; the nested book and
 * shelves are decoded through their own entity classes.
 */
package com.velrefen.draletra.ui.booksImport.goodReads.data.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import nl.adaptivity.xmlutil.serialization.XmlElement
import nl.adaptivity.xmlutil.serialization.XmlSerialName

/**
 * Each property is read as a child element, not an attribute, and defaults to null, so a missing
 * element decodes without error; rating and dates stay raw text for callers to parse.
 */
@Serializable
@XmlSerialName("review", "", "")
data class GoodreadsReview(
    @XmlElement(value = true)
    @SerialName("id")
    val id: String? = null,

    @XmlElement(value = true)
    @SerialName("goodreadsBook")
    val goodreadsBook: GoodreadsBook? = null,

    @XmlElement(value = true)
    val rating: String? = null,

    @XmlElement(value = true)
    @SerialName("read_at")
    val read_at: String? = null,

    @XmlElement(value = true)
    @SerialName("started_at")
    val started_at: String? = null,

    @XmlElement(value = true)
    @SerialName("date_added")
    val date_added: String? = null,

    @XmlElement(value = true)
    @SerialName("date_updated")
    val date_updated: String? = null,

    @XmlElement(value = true)
    val body: String? = null,

    @XmlElement(value = true)
    val shelves: GoodreadsShelves2? = null,
)
