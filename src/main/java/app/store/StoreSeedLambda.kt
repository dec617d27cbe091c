/*
 * Seeds an empty local store on the default Realm. Themes, costumes and a preferences row are each
 * checked and filled in their own transaction, so a step whose data already exists is skipped
 * without affecting the others.
 */
package app.store

import com.velrefen.draletra.models.store.StoreBlooCostumeModel
import com.velrefen.draletra.models.store.StorePrefsModel
import com.velrefen.draletra.models.store.StoreThemeModel
import app.debug.RealmUpdateTransaction
import app.sync.ObbeRenTransaction
import io.realm.Realm
import kotlin.io.use

internal class StoreSeedLambda(private val costumes: List<StoreBlooCostumeModel>?) {
    fun run() {
        Realm.getDefaultInstance().use { realm ->
            val existingThemes = realm.where(StoreThemeModel::class.java).findAll()
            if (existingThemes.isEmpty()) {
                realm.executeTransaction(RealmUpdateTransaction(realm, 1))
            }

            val existingCostumes = realm.where(StoreBlooCostumeModel::class.java).findAll()
            if (existingCostumes.isEmpty()) {
                // Costumes with null or blank names are dropped, and a null list or one with no
                // named entries writes nothing.
                val seedCostumes =
                    buildList {
                        costumes?.forEach { costume ->
                            val name = costume.costumeName
                            if (!name.isNullOrBlank()) {
                                add(costume)
                            }
                        }
                    }
                if (seedCostumes.isNotEmpty()) {
                    realm.executeTransaction(ObbeRenTransaction(realm, seedCostumes, 1))
                }
            }

            val prefs = realm.where(StorePrefsModel::class.java).findFirst()
            if (prefs == null) {
                // The query is repeated inside the transaction so that a preferences row written
                // after the first check is not duplicated.
                realm.executeTransaction { if (it.where(StorePrefsModel::class.java).findFirst() == null) it.insert(StorePrefsModel()) }
            }
        }
    }
}
