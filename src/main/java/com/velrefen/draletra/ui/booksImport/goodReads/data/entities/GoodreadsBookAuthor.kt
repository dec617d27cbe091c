/*
 * Maps an author XML element with no namespace or prefix to its id, name and link, each read from
 * a child element as nullable text.
 */
package com.velrefen.draletra.ui.booksImport.goodReads.data.entities

import kotlinx.serialization.Serializable
import nl.adaptivity.xmlutil.serialization.XmlElement
import nl.adaptivity.xmlutil.serialization.XmlSerialName

/**
 * The null defaults let decoding go on when a child element is absent.
 */
@Serializable
@XmlSerialName("author", "", "")
data class GoodreadsBookAuthor(
   @XmlElement(true)
    val id: String? = null,

    @XmlElement(true)
    val name: String? = null,

    @XmlElement(true)
    val link: String? = null,

)
