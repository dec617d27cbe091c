/*
 * Maps one XML author element with no namespace; id, name and link each come from the child
 * element of the same name as nullable strings.
 */
package com.velrefen.draletra.ui.booksImport.data.entities

import kotlinx.serialization.Serializable
import nl.adaptivity.xmlutil.serialization.XmlElement
import nl.adaptivity.xmlutil.serialization.XmlSerialName

@Serializable
@XmlSerialName("author", "", "")
data class GoodreadsBookAuthor(
    @XmlElement val id: String? = null,
    @XmlElement val name: String? = null,
    @XmlElement val link: String? = null,
)
