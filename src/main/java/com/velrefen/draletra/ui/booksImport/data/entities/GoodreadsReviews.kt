/*
 * Wraps the reviews element for xmlutil, collecting its GoodreadsReview children into a list that
 * stays empty when none are present.
 */
package com.velrefen.draletra.ui.booksImport.data.entities

import kotlinx.serialization.Serializable
import nl.adaptivity.xmlutil.serialization.XmlElement
import nl.adaptivity.xmlutil.serialization.XmlSerialName

@Serializable
@XmlSerialName("reviews", namespace = "", prefix = "")
data class GoodreadsReviews(
    @XmlElement(true)
    val goodreadsReview: List<GoodreadsReview> = emptyList()
)
