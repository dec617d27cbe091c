/*
 * Maps a user XML element: id is read from an attribute and name from a child element, and each
 * stays null when missing.
 */
package com.velrefen.draletra.ui.booksImport.data.entities

import kotlinx.serialization.Serializable
import nl.adaptivity.xmlutil.serialization.XmlElement
import nl.adaptivity.xmlutil.serialization.XmlSerialName

@Serializable
@XmlSerialName(value = "user", namespace = "", prefix = "")
data class GoodreadsUser(
    val id: String? = null,
    @XmlElement(true)
    val name: String? = null,
)
