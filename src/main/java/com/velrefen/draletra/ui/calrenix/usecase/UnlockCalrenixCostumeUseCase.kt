package com.velrefen.draletra.ui.calrenix.usecase

import com.velrefen.draletra.models.store.StoreBlooCostumeModel
import io.realm.Realm

class UnlockCalrenixCostumeUseCase {

    fun saveCostumeRecord(
        absPath: String,
        costumeImage: String,
        calrenixId: String
    ) {
        Realm.getDefaultInstance().use { realm ->

            val costumeName = "$calrenixId.costume"
            // Every costume is loaded and matched in memory, so repeating an unlock for one
            // calrenix inserts nothing.
            val exists = realm.where(StoreBlooCostumeModel::class.java).findAll()
                .any { it.costumeName == costumeName }

            if (!exists) {
                val costume = StoreBlooCostumeModel(
                    costumeName = costumeName,
                    isUnlocked = true,
                    imageAbsPath = absPath,
                    costumeIcon = costumeImage
                )

                // The record is flagged as unlocked (a reward, not a purchase), and written in its
                // own transaction.
                realm.executeTransaction { it.insert(costume) }
            }
        }
    }
}
