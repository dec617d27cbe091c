/*
 * Models one shelf XML element for xmlutil decoding, with every field optional.
 */
package com.velrefen.draletra.ui.booksImport.data.entities

import kotlinx.serialization.Serializable
import nl.adaptivity.xmlutil.serialization.XmlElement
import nl.adaptivity.xmlutil.serialization.XmlSerialName

/**
 * XmlElement(false) reads each property from an attribute, and a missing attribute leaves it null.
 */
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
