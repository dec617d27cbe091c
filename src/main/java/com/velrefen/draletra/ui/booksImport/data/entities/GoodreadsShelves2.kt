/*
 * Also maps a shelves element, collecting its shelf children as GoodreadsShelf objects.
 */
package com.velrefen.draletra.ui.booksImport.data.entities

import kotlinx.serialization.Serializable
import nl.adaptivity.xmlutil.serialization.XmlElement
import nl.adaptivity.xmlutil.serialization.XmlSerialName

/**
 * Unlike GoodreadsShelves, this list is nullable and has no default value.
 */
@Serializable
@XmlSerialName("shelves", "", "")
data class GoodreadsShelves2(
    @XmlElement(true)
    val shelf: List<GoodreadsShelf>?,
)
