/*
 * Holds one Goodreads user read from a user XML element, where both the id and the name may be
 * absent.
 */
package com.velrefen.draletra.ui.booksImport.goodReads.data.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import nl.adaptivity.xmlutil.serialization.XmlElement
import nl.adaptivity.xmlutil.serialization.XmlSerialName

@Serializable
@XmlSerialName("user", "", "")
data class GoodreadsUser(
    @SerialName("id")
    val userId: String? = null,

    @SerialName("name")
    @XmlElement(true)
    val userName: String? = null
) {
    override fun toString(): String {
        return "GoodreadsUser(id=$userId, name=$userName)"
    }
}
