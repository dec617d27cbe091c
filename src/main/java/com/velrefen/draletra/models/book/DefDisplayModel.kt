/*
 * Display form of a saved word definition, carrying extra title and page fields that the stored
 * model lacks.
 */
package com.velrefen.draletra.models.book

import androidx.annotation.Keep

@Keep
class DefDisplayModel {
    var title: String? = null
    var localId: String = ""
    var definition: String? = null
    var pageNumber: String? = null
    var dateAdded: Long? = null
    var word: String? = null
    var bookId: String? = null

    /**
     * Copies five fields only; title and pageNumber are dropped, and syncDate and isDeleted keep
     * the new model's defaults.
     */
    fun toDefinitionModel(): DefinitionModel {
        val defModel = DefinitionModel()

        defModel.localId = localId
        defModel.word = word
        defModel.definition = definition
        defModel.dateAdded = dateAdded
        defModel.bookId = bookId

        return defModel
    }

    /**
     * Identity is localId alone, so two displays of one definition with different text compare
     * equal, matching hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DefDisplayModel

        if (localId != other.localId) return false

        return true
    }

    override fun hashCode(): Int {
        return localId.hashCode()
    }
}
