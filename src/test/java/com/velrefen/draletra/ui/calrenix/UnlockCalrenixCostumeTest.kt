/*
 * Checks the costume reward use case against a fresh, uniquely named Realm: two saves under the
 * same id r1 leave one unlocked record, named from the id, that keeps the first save's image path
 * and icon link.
 */
package com.velrefen.draletra.ui.calrenix

import com.velrefen.draletra.models.store.StoreBlooCostumeModel
import com.velrefen.draletra.ui.calrenix.usecase.UnlockCalrenixCostumeUseCase
import io.realm.Realm
import io.realm.RealmConfiguration
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Readathons (job 45): finishing a readathon rewards its costume, stored once as unlocked. */
@RunWith(RobolectricTestRunner::class)
class UnlockCalrenixCostumeTest {
    @Test
    fun theRewardCostumeIsStoredOnceAsUnlocked() {
        // A random name gives each run an empty database, so the single() below sees only this
        // test's records.
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("costume-${UUID.randomUUID()}").build())
        val useCase = UnlockCalrenixCostumeUseCase()
        useCase.saveCostumeRecord("/files/r1.png", "http://img/r1.png", "r1")
        useCase.saveCostumeRecord("/files/other.png", "http://img/other.png", "r1")

        val costumes = Realm.getDefaultInstance().where(StoreBlooCostumeModel::class.java).findAll()
        assertEquals(listOf("r1.costume"), costumes.map { it.costumeName })
        assertEquals(true, costumes.single().isUnlocked)
        assertEquals("/files/r1.png", costumes.single().imageAbsPath)
        assertEquals("http://img/r1.png", costumes.single().costumeIcon)
    }
}
