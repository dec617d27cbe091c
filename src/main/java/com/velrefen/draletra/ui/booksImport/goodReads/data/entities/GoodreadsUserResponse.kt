/*
 * Maps a GoodreadsResponse XML root to its user child element, which stays null when absent.
 */
package com.velrefen.draletra.ui.booksImport.goodReads.data.entities

import kotlinx.serialization.Serializable
import nl.adaptivity.xmlutil.serialization.XmlSerialName

@Serializable
@XmlSerialName("GoodreadsResponse", "", "")
data class GoodreadsUserResponse(
    val user: GoodreadsUser? = null
)
