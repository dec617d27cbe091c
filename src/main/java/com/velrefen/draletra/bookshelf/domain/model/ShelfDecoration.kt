/*
 * Describes one decoration's size, required costume, category, price and edition.
 */
package com.velrefen.draletra.bookshelf.domain.model

data class ShelfDecoration(
    val id: String,
    val width: Double,
    val height: Double,
    val requiredCostumeId: String? = null,
    val category: ShelfDecorationCategory = ShelfDecorationCategory.OBJECT,
    val diamondPrice: Int = 0,
    val edition: ShelfDecorationEdition = ShelfDecorationEdition.STANDARD,
) {
    /**
     * Construction throws on a blank id, a non-finite or non-positive width or height, or a
     * negative price.
     */
    init {
        require(id.isNotBlank())
        require(width.isFinite() && width > 0.0 && height.isFinite() && height > 0.0)
        // A price of zero counts as free in the catalog's availability check.
        require(diamondPrice >= 0)
    }

}
