package com.velrefen.draletra.ui.ratings.models

import com.parse.ParseObject

/**
 * A new Parse object holding this rating's values, ready to upload.
 */
fun RatingModel.convertRatingModelToParse(): RatingParse =
    ParseObject.create(RatingParse::class.java).also { it.convertRatingModelToParse(this) }
