/*
 * Maps a GoodreadsResponse XML root to its shelves child element, leaving shelves null when that
 * element is missing.
 */
package com.velrefen.draletra.ui.booksImport.goodReads.data.entities

import kotlinx.serialization.Serializable
import nl.adaptivity.xmlutil.serialization.XmlElement
import nl.adaptivity.xmlutil.serialization.XmlSerialName

@Serializable
@XmlSerialName("GoodreadsResponse", "", "")
data class GoodreadsShelvesResponse(
    @XmlElement(true)
    val shelves: GoodreadsShelves? = null
)
