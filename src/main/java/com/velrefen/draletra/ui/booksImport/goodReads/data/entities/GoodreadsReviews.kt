/*
 * Wraps the reviews element, collecting each nested review into a list of GoodreadsReview.
 */
package com.velrefen.draletra.ui.booksImport.goodReads.data.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import nl.adaptivity.xmlutil.serialization.XmlElement
import nl.adaptivity.xmlutil.serialization.XmlSerialName

/**
 * The empty default lets a container with no reviews decode to an empty list.
 */
@Serializable
@XmlSerialName("reviews", "", "")
data class GoodreadsReviews(
    @XmlElement(value = true)
    @SerialName("goodreadsReview")
    val goodreadsReview: List<GoodreadsReview> = emptyList(),
)
