/*
 * Maps a GoodreadsResponse XML root to its optional shelves child element, which stays null when
 * the element is absent.
 */
package com.velrefen.draletra.ui.booksImport.data.entities

import kotlinx.serialization.Serializable
import nl.adaptivity.xmlutil.serialization.XmlElement
import nl.adaptivity.xmlutil.serialization.XmlSerialName

@Serializable
@XmlSerialName(value = "GoodreadsResponse", namespace = "", prefix = "")
data class GoodreadsShelvesResponse(
    @XmlElement(true)
    val shelves: GoodreadsShelves? = null,
)
