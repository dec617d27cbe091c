/*
 * Tests hashedHeight, which returns a supplied height when it is finite and positive and otherwise
 * derives a repeatable height from the seed string.
 */
package com.velrefen.draletra.bookshelf.domain.policy

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class BookDimensionPolicyTest {

    @Test
    fun suppliedHeightWinsOnlyWhenFiniteAndPositive() {
        assertEquals(150.0, hashedHeight("book-1", 150.0), 0.0)
        val hashed = hashedHeight("book-1", null)
        assertEquals(hashed, hashedHeight("book-1", -3.0), 0.0)
        assertEquals(hashed, hashedHeight("book-1", Double.NaN), 0.0)
    }

    @Test
    fun hashedHeightIsStablePerSeedAndWithinBounds() {
        val seeds = (1..200).map { "seed-$it" }
        val heights = seeds.map { hashedHeight(it, null) }
        heights.forEach { assertTrue("$it", it in 119.0..161.0) }
        assertEquals(heights, seeds.map { hashedHeight(it, null) })
        // More than 50 distinct heights among 200 seeds shows that the values spread out rather
        // than collapsing to a few.
        assertTrue(heights.toSet().size > 50)
    }
}
