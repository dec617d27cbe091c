/*
 * Describes one review element of a Goodreads XML export for xmlutil decoding, with rating and
 * dates kept as raw optional strings and the book and shelves held as nested entities.
 */
package com.velrefen.draletra.ui.booksImport.data.entities

import kotlinx.serialization.Serializable
import nl.adaptivity.xmlutil.serialization.XmlElement
import nl.adaptivity.xmlutil.serialization.XmlSerialName

/**
 * Each property is read from a child element rather than an attribute, and an element that is
 * absent leaves its property null through the defaults.
 */
@Serializable
@XmlSerialName("review", namespace = "", prefix = "")
data class GoodreadsReview(
    @XmlElement(true)
    val id: String? = null,

    @XmlElement(true)
    val goodreadsBook: GoodreadsBook? = null,

    @XmlElement(true)
    val rating: String? = null,

    @XmlElement(true)
    val read_at: String? = null,

    @XmlElement(true)
    val started_at: String? = null,

    @XmlElement(true)
    val date_added: String? = null,

    @XmlElement(true)
    val date_updated: String? = null,

    @XmlElement(true)
    val body: String? = null,

    @XmlElement(true)
    val shelves: GoodreadsShelves2? = null
)
