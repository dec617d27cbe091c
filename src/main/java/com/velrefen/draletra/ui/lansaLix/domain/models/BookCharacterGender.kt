/*
 * Three character genders. Other is the value for anything that is neither Male nor Female.
 */
package com.velrefen.draletra.ui.lansaLix.domain.models

enum class BookCharacterGender {
    Male, Female, Other
}
