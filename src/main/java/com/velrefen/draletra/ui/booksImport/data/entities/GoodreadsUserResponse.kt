/*
 * Maps a GoodreadsResponse XML root to an optional nested user element, which is null when absent.
 */
package com.velrefen.draletra.ui.booksImport.data.entities

import kotlinx.serialization.Serializable
import nl.adaptivity.xmlutil.serialization.XmlSerialName

@Serializable
@XmlSerialName(value = "GoodreadsResponse", namespace = "", prefix = "")
data class GoodreadsUserResponse(val user: GoodreadsUser? = null)
