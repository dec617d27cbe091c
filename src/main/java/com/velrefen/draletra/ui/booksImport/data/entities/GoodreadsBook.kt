/*
 * Maps one XML book element with no namespace through kotlinx serialization. Each field is read
 * from the child element of the same name, and most values stay nullable strings, so page counts
 * are not parsed as numbers.
 */
package com.velrefen.draletra.ui.booksImport.data.entities

import kotlinx.serialization.Serializable
import nl.adaptivity.xmlutil.serialization.XmlElement
import nl.adaptivity.xmlutil.serialization.XmlSerialName

/**
 * num_pages is the only field with no default, so code that builds this class must pass it.
 */
@Serializable
@XmlSerialName("book", "", "")
data class GoodreadsBook(
    @XmlElement val id: String? = null,
    @XmlElement val title: String? = null,
    @XmlElement val image_url: String? = null,
    @XmlElement val small_image_url: String? = null,
    @XmlElement val authors: GoodreadsBookAuthors? = null,
    @XmlElement val num_pages: String?,
    @XmlElement val isbn13: String? = null,
    @XmlElement val format: String? = null,
    @XmlElement val publisher: String? = null,
    )
