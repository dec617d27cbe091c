/*
 * Checks that ThoughtModel equality and hashing ignore the thought text and dateAdded, so two
 * objects sharing localId t1 collapse to one set entry.
 */
package com.velrefen.draletra.models.book

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ThoughtModelTest {
    @Test
    fun anEditedThoughtIsTheSameThoughtInASet() {
        val stored = ThoughtModel().apply { localId = "t1"; thought = "A first idea" }
        val edited = ThoughtModel().apply { localId = "t1"; thought = "A better idea"; dateAdded = 86_400_000L }
        assertEquals(1, hashSetOf(stored, edited).size)
    }
}
