/*
 * Maps a shelves element whose user_shelf children decode into a list of GoodreadsUserShelf.
 */
package com.velrefen.draletra.ui.booksImport.data.entities

import kotlinx.serialization.Serializable
import nl.adaptivity.xmlutil.serialization.XmlElement
import nl.adaptivity.xmlutil.serialization.XmlSerialName

/**
 * If no user_shelf children are present, the default gives an empty list.
 */
@Serializable
@XmlSerialName("shelves", "", "")
data class GoodreadsShelves(
    @XmlElement(true)
    val user_shelf: List<GoodreadsUserShelf> = emptyList()
)
