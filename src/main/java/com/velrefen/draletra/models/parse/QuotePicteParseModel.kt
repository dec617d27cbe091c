/*
 * Links a quote id to a cover image held as a ParseFile in the "CoverModel" class; there is no ACL
 * or model conversion.
 */
package com.velrefen.draletra.models.parse

import androidx.annotation.Keep
import com.parse.ParseClassName
import com.parse.ParseFile
import com.parse.ParseObject

@ParseClassName(QuotePicteParseModel.QUOTE_PICTE_PARSE_MODEL_KEY)
@Keep
class QuotePicteParseModel : ParseObject() {
    companion object {
        const val QUOTE_PICTE_PARSE_MODEL_KEY = "CoverModel"
        const val COVER = "cover"
        const val QUOTE_ID = "quoteId"
    }

    /**
     * A null cover is stored as "", and getParseFile returns null for any value that is not a
     * file, so it reads back as null.
     */
    var cover: ParseFile?
        get() = getParseFile(COVER)
        set(value) = put(COVER, value ?: "")

    var quoteId: String?
        get() = getString(QUOTE_ID)
        set(value) = put(QUOTE_ID, value ?: "")

}
