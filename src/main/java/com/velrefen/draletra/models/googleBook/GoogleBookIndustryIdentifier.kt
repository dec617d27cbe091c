package com.velrefen.draletra.models.googleBook

import androidx.annotation.Keep

/**
 * One entry of a Google Books volume's industryIdentifiers, e.g. type "ISBN_13" with its number.
 */
@Keep
class GoogleBookIndustryIdentifier(
        var type: String? = null,
        var identifier: String? = null
)
