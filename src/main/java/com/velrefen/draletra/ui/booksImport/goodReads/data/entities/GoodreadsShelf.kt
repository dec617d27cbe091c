/*
 * Maps one Goodreads shelf XML element, reading its id, name and exclusive flag as attributes
 * rather than child elements, each null when absent.
 */
package com.velrefen.draletra.ui.booksImport.goodReads.data.entities

import kotlinx.serialization.Serializable
import nl.adaptivity.xmlutil.serialization.XmlElement
import nl.adaptivity.xmlutil.serialization.XmlSerialName

@Serializable
@XmlSerialName("shelf", "", "")
data class GoodreadsShelf(
    @XmlElement(false)
    val id: String? = null,

    @XmlElement(false)
    val name: String? = null,

    @XmlElement(false)
    val exclusive: Boolean? = null
)
