/*
 * Builds the shelf decoration catalog by merging a fixed, pre-scaled list of decorations with the
 * store's costume records, and sells priced decorations for diamonds. Purchases are stored as
 * costume records whose names start with "bookshelf/decoration/". loadDecorations reads those same
 * records back as purchased ids. purchase checks and debits through redeemDecoration and then
 * reloads the catalog. observeCatalog reloads on every change that the Realm change observer
 * reports for the store costume table.
 */
package com.velrefen.draletra.bookshelf.data.store

import com.velrefen.draletra.bookshelf.data.library.RealmChangeObserver
import com.velrefen.draletra.bookshelf.data.library.realmChangeObserve
import com.velrefen.draletra.bookshelf.domain.model.ShelfDecoration
import com.velrefen.draletra.bookshelf.domain.model.ShelfDecorationArtworkMetrics
import com.velrefen.draletra.bookshelf.domain.model.ShelfDecorationCatalog
import com.velrefen.draletra.bookshelf.domain.model.ShelfDecorationCategory
import com.velrefen.draletra.bookshelf.domain.model.ShelfDecorationEdition
import com.velrefen.draletra.bookshelf.domain.model.ShelfFailure
import com.velrefen.draletra.bookshelf.domain.model.ShelfResult
import com.velrefen.draletra.bookshelf.domain.repository.ShelfDecorationPurchaseRepository
import com.velrefen.draletra.bookshelf.domain.repository.ShelfDecorationRepository
import com.velrefen.draletra.models.store.StoreBlooCostumeModel
import com.velrefen.draletra.repositories.store.DiamondDebitResult
import com.velrefen.draletra.repositories.store.StoreRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class ShelfDecorationRepositoryImpl(
    private val storeRepository: StoreRepository,
    private val realmChangeObserver: RealmChangeObserver,
) : ShelfDecorationRepository, ShelfDecorationPurchaseRepository {

    /**
     * Each change notification for StoreBlooCostumeModel triggers a full reload.
     * distinctUntilChanged compares catalogs with equals, so a change that produces an equal
     * catalog emits nothing.
     */
    override fun observeCatalog(): Flow<ShelfDecorationCatalog> =
        realmChangeObserve(realmChangeObserver) { StoreBlooCostumeModel::class.java }
            .map { loadDecorations() }
            .distinctUntilChanged()

    override suspend fun loadDecorations(): ShelfDecorationCatalog {
        // A null list is treated as empty. Records with a null or blank name are dropped here,
        // which is what makes the later costumeName!! calls sound.
        val allCostumes = storeRepository.getAllCostumes().orEmpty()
            .filter { !it.costumeName.isNullOrBlank() }
        // A null isUnlocked or isDefault counts as false.
        val costumes = allCostumes.filter { it.isUnlocked == true || it.isDefault == true }
        val unlockedCostumes = costumes.mapTo(HashSet()) { it.costumeName!! }

        // first throws if no "bloo" entry exists, and the companion list provides exactly one.
        val bloo = decorations.first { it.id == "bloo" }
        // Each non-default costume becomes its own bloo decoration with a fixed height.
        val bloos = allCostumes
            .filterNot { it.costumeName == "default_costume" || it.costumeName!!.startsWith("bookshelf/") }
            .distinctBy { it.costumeName }
            .map { costume ->
                bloo.copy(
                    id = "bloo:${costume.costumeName}",
                    height = 191.25,
                    requiredCostumeId = costume.costumeName
                )
            }

        // Costume bloos come before the static list, which still holds the plain "bloo". Records
        // named "default_costume" or starting with "bookshelf/" never become bloos, so purchase
        // records are not turned into bloos. distinctBy keeps the first record for each name.
        return ShelfDecorationCatalog(
            decorations = bloos + decorations,
            unlockedCostumeIds = unlockedCostumes,
            purchasedDecorationIds = allCostumes.mapNotNull { it.costumeName }.filter {
                // Any record with this prefix counts as purchased, whatever its flags. For
                // example, "bookshelf/decoration/mug" becomes "mug".
                it.startsWith("bookshelf/decoration/")
            }.mapTo(HashSet()) { it.removePrefix("bookshelf/decoration/") },
            activeCostumeId = allCostumes.firstOrNull {
                // The first active record wins, but only if it is also unlocked; otherwise the id
                // is null.
                it.isActive == true && it.costumeName in unlockedCostumes
            }?.costumeName
        )
    }

    override suspend fun purchase(id: String): ShelfResult<ShelfDecorationCatalog> {
        // Only ids from the static list are accepted. Generated ids such as "bloo:<name>" return
        // ITEM_NOT_FOUND.
        val decoration = decorations.firstOrNull { it.id == id }
            ?: return ShelfResult.Failure(ShelfFailure.ITEM_NOT_FOUND)
        // Items with a price of 0 skip the redeem step and simply return the reloaded catalog.
        if (decoration.diamondPrice != 0) {
            when (
                redeemDecoration("bookshelf/decoration/$id", decoration.diamondPrice)
            ) {
                // An item already owned counts as success without a second charge.
                DiamondDebitResult.CHARGED,
                DiamondDebitResult.ALREADY_UNLOCKED -> Unit
                DiamondDebitResult.INSUFFICIENT_DIAMONDS ->
                    return ShelfResult.Failure(ShelfFailure.INSUFFICIENT_DIAMONDS)
                DiamondDebitResult.CONFLICT ->
                    return ShelfResult.Failure(ShelfFailure.CONFLICT)
            }
        }
        // The reload picks up the record saved during redeem, so the returned catalog already
        // lists the new id as purchased.
        return ShelfResult.Success(loadDecorations())
    }

    // This version's store redeems without checking the balance or answering: a purchase already
    // held, or one the balance can't pay, is answered here before the redeem.
    private suspend fun redeemDecoration(costume: String, amount: Int): DiamondDebitResult = when {
        // The checks run in order, and the owned check comes first. A null isUnlocked counts as
        // not owned. A null balance counts as 0, so a 250-diamond mug with a balance of 200 or
        // null is refused.
        storeRepository.getCostumeByName(costume)?.isUnlocked == true -> DiamondDebitResult.ALREADY_UNLOCKED
        (storeRepository.getStorePrefs().diamonds ?: 0) < amount -> DiamondDebitResult.INSUFFICIENT_DIAMONDS
        else -> DiamondDebitResult.CHARGED.also {
            // The prefixed record is saved before the redeem call, which is what lets
            // loadDecorations report the purchase. The record carries only its name, and its other
            // fields keep their defaults.
            storeRepository.saveCostumesLocally(listOf(StoreBlooCostumeModel(costumeName = costume)))
            storeRepository.redeemCostume(costume, amount, "bookshelf_decoration")
        }
    }

    companion object {
        /**
         * Ids must be unique because both lookups take the first match. Every id needs an entry in
         * ShelfDecorationArtworkMetrics.crops. Otherwise requireNotNull throws while the companion
         * initializes, which breaks the first use of this class.
         */
        private val decorations = listOf(
            ShelfDecoration(
                id = "pumpkin",
                width = 45.0,
                height = 40.0,
                diamondPrice = 1200,
                edition = ShelfDecorationEdition.STANDARD
            ),
            ShelfDecoration(
                id = "ghost",
                width = 40.0,
                height = 45.0,
                diamondPrice = 1500,
                edition = ShelfDecorationEdition.STANDARD
            ),
            ShelfDecoration(
                id = "witch_hat",
                width = 45.0,
                height = 35.0,
                diamondPrice = 1800,
                edition = ShelfDecorationEdition.STANDARD
            ),
            ShelfDecoration(id = "lantern", width = 30.0, height = 50.0, diamondPrice = 650),
            ShelfDecoration(id = "mug", width = 35.0, height = 35.0, diamondPrice = 250),
            ShelfDecoration(id = "hourglass", width = 30.0, height = 50.0, diamondPrice = 450),
            ShelfDecoration(id = "clock", width = 45.0, height = 45.0, diamondPrice = 650),
            ShelfDecoration(id = "globe", width = 35.0, height = 50.0, diamondPrice = 850),
            ShelfDecoration(id = "telescope", width = 40.0, height = 50.0, diamondPrice = 1250),
            ShelfDecoration(id = "vase", width = 35.0, height = 65.0),
            ShelfDecoration(id = "candle", width = 25.0, height = 45.0),
            ShelfDecoration(id = "ceramic_cat", width = 35.0, height = 50.0),
            ShelfDecoration(
                id = "web_plant",
                width = 45.0,
                height = 50.0,
                category = ShelfDecorationCategory.PLANT,
                diamondPrice = 1_200,
                edition = ShelfDecorationEdition.STANDARD
            ),
            ShelfDecoration(
                id = "wilted_plant",
                width = 40.0,
                height = 50.0,
                category = ShelfDecorationCategory.PLANT,
                diamondPrice = 1_500,
                edition = ShelfDecorationEdition.STANDARD
            ),
            ShelfDecoration(
                id = "midnight_flower",
                width = 50.0,
                height = 50.0,
                category = ShelfDecorationCategory.PLANT,
                diamondPrice = 1_800,
                edition = ShelfDecorationEdition.STANDARD
            ),
            ShelfDecoration(
                id = "fern",
                width = 55.0,
                height = 50.0,
                category = ShelfDecorationCategory.PLANT,
                diamondPrice = 650
            ),
            ShelfDecoration(
                id = "succulents",
                width = 55.0,
                height = 35.0,
                category = ShelfDecorationCategory.PLANT,
                diamondPrice = 250
            ),
            ShelfDecoration(
                id = "snake_plant",
                width = 35.0,
                height = 50.0,
                category = ShelfDecorationCategory.PLANT,
                diamondPrice = 450
            ),
            ShelfDecoration(
                id = "lily",
                width = 50.0,
                height = 50.0,
                category = ShelfDecorationCategory.PLANT,
                diamondPrice = 650
            ),
            ShelfDecoration(
                id = "rubber_plant",
                width = 45.0,
                height = 50.0,
                category = ShelfDecorationCategory.PLANT,
                diamondPrice = 850
            ),
            ShelfDecoration(
                id = "bonsai",
                width = 50.0,
                height = 50.0,
                category = ShelfDecorationCategory.PLANT,
                diamondPrice = 1250
            ),
            ShelfDecoration(
                id = "leafy_plant",
                width = 50.0,
                height = 110.0,
                category = ShelfDecorationCategory.PLANT
            ),
            ShelfDecoration(
                id = "cactus",
                width = 35.0,
                height = 65.0,
                category = ShelfDecorationCategory.PLANT
            ),
            ShelfDecoration(
                id = "trailing_pothos",
                width = 50.0,
                height = 100.0,
                category = ShelfDecorationCategory.PLANT
            ),
            ShelfDecoration(
                id = "bloo",
                width = 50.0,
                height = 75.0,
                category = ShelfDecorationCategory.COSTUME
            )
        ).map { decoration ->
            // Scale to shelf size; the height follows the aspect ratio of the artwork's crop.
            val width = decoration.width * 2.55
            // The literal heights above are replaced by crop-derived ones. For example, a mug with
            // width 35 is scaled to 89.25, and a hypothetical crop 100 wide and 120 tall gives a
            // height of 120 × 89.25 / 100 = 107.1. Bloo copies later override the height with
            // 191.25.
            decoration.copy(
                width = width,
                height = requireNotNull(ShelfDecorationArtworkMetrics.crops[decoration.id]).run {
                    (bottom - top) * width / (right - left)
                }
            )
        }
    }
}
