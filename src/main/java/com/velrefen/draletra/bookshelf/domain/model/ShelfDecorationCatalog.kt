/*
 * Combines the decoration list with unlocked costume ids and purchased decoration ids to decide
 * which decorations are available.
 */
package com.velrefen.draletra.bookshelf.domain.model

data class ShelfDecorationCatalog(
    val decorations: List<ShelfDecoration>,
    val unlockedCostumeIds: Set<String>,
    val purchasedDecorationIds: Set<String>,
    val activeCostumeId: String?,
) {
    init {
        // Duplicate decoration ids throw, because the id set would then be smaller than the list.
        require(decorations.map { it.id }.toSet().size == decorations.size)
    }

    /**
     * Both gates must pass: no costume required or it is unlocked, and free or purchased; e.g.
     * price 50 with an unpurchased id returns false.
     */
    fun isAvailable(decoration: ShelfDecoration): Boolean {
        return (
            decoration.requiredCostumeId == null ||
                decoration.requiredCostumeId in unlockedCostumeIds
        ) &&
            (
                decoration.diamondPrice == 0 ||
                    decoration.id in purchasedDecorationIds
            )
    }
}
