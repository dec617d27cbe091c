/*
 * Holds a character's full form state, with text fields as strings and choices as separate flags.
 */
package com.velrefen.draletra.ui.lansaLix.presentation.models

import androidx.annotation.Keep

@Keep
data class BookCharacterDetailsUi(
    val name: String,
    val alias: String,
    val mainTypeSelected: Boolean,
    val secondaryTypeSelected: Boolean,
    val maleSelected: Boolean,
    val femaleSelected: Boolean,
    val otherSelected: Boolean,
    val age: String,
    val description: String,
    val importance: String,
    val death: String,
    val appearance: String,
    val traits: String,
    val flaws: String,
    val changeOverTime: String,
    val challenges: String,
    val interactWithMain: String,
)
