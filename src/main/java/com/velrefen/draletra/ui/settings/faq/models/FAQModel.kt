/*
 * Immutable question-and-answer pair; @Keep stops code shrinking from removing or renaming it.
 */
package com.velrefen.draletra.ui.settings.faq.models

import androidx.annotation.Keep

@Keep
data class FAQModel(
    val question: String,
    val answer: String
)
