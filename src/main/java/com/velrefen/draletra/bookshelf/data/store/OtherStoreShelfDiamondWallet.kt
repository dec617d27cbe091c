package com.velrefen.draletra.bookshelf.data.store

// Left out of the build (README): StoreShelfDiamondWallet's debit and refund, written against another
// version's StoreRepository (redeemCostume(source, diamondCost, costumeNameToEquip): Result<Unit>,
// refundRedemption), found nowhere in the tree.

private class OtherStoreShelfDiamondWallet(private val repository: StoreRepository) {
    /**
     * Every redemption costs a flat 10 diamonds, whichever costume is chosen.
     */
    override suspend fun debitDiamonds(shelfId: String, costumeName: String): Result<Unit> {
        // Each shelf has its own redemption source.
        return repository.redeemCostume(
            source = "bookshelf/tbr/$shelfId",
            diamondCost = 10,
            costumeNameToEquip = costumeName,
        )
    }

    /**
     * Builds the same source string as debitDiamonds, so the refund targets that shelf's
     * redemption.
     */
    override suspend fun refundDiamonds(shelfId: String, costumeName: String): Result<Unit> {
        return repository.refundRedemption("bookshelf/tbr/$shelfId", costumeName)
    }
}
