/*
 * Models a shelves root element whose repeated child elements decode into shelf entries, leaving
 * an empty list by default.
 */
package com.velrefen.draletra.ui.booksImport.goodReads.data.entities

import kotlinx.serialization.Serializable
import nl.adaptivity.xmlutil.serialization.XmlElement
import nl.adaptivity.xmlutil.serialization.XmlSerialName

@Serializable
@XmlSerialName("shelves", "", "")
data class GoodreadsShelves(
    @XmlElement(true)
    val user_shelf: List<GoodreadsShelf> = emptyList(),
)
