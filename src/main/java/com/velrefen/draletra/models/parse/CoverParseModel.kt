/*
 * Parse object of class "CoverModel" that pairs a bookId with an uploaded cover file; a null
 * bookId is stored as "".
 */
package com.velrefen.draletra.models.parse

import androidx.annotation.Keep
import com.parse.ParseClassName
import com.parse.ParseFile
import com.parse.ParseObject

@ParseClassName("CoverModel")
@Keep
class CoverParseModel : ParseObject() {

    var bookId: String?
        get() = getString("bookId")
        set(value) {
            put("bookId", value ?: "")
        }

    var cover: ParseFile?
        get() = getParseFile("cover")
        set(value) {
            put("cover", value ?: "")
        }
}
