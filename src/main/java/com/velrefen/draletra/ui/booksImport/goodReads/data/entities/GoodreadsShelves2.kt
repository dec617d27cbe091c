/*
 * Maps the same shelves root as GoodreadsShelves, but its list of shelf children is nullable and
 * has no default value.
 */
package com.velrefen.draletra.ui.booksImport.goodReads.data.entities

import kotlinx.serialization.Serializable
import nl.adaptivity.xmlutil.serialization.XmlElement
import nl.adaptivity.xmlutil.serialization.XmlSerialName

@Serializable
@XmlSerialName("shelves", "", "")
data class GoodreadsShelves2(
    @XmlElement(true)
    val shelf: List<GoodreadsShelf>?
)
