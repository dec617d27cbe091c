/*
 * Checks GoalModel.reconcileProgress, expecting true when a call changes progress and false when
 * it brings nothing new, and expecting finishDate to be stamped from the passed now when progress
 * first reaches numberGoal.
 */
package com.velrefen.draletra.models

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class GoalModelReconcileTest {

    /**
     * Builds an unsaved yearly goal; progress may be null.
     */
    private fun yearlyGoal(target: Int, progress: Int?) = GoalModel().apply {
        setGoalType(GoalType.YEARLY)
        numberGoal = target
        this.progress = progress
    }

    @Test
    fun progressBelowTargetIsStoredWithoutFinishing() {
        val goal = yearlyGoal(target = 12, progress = 3)

        assertTrue(goal.reconcileProgress(5, now = 1_000L))
        assertEquals(5, goal.progress)
        assertNull(goal.finishDate)
        // Same progress again: nothing to save.
        assertFalse(goal.reconcileProgress(5, now = 2_000L))
    }

    @Test
    fun reachingTheTargetStampsTheFinishDateOnce() {
        val goal = yearlyGoal(target = 12, progress = 11)

        // Going from 11 to 12 reaches the target of 12, so finishDate takes now, 5000; the later
        // call at 9000 must leave it there.
        assertTrue(goal.reconcileProgress(12, now = 5_000L))
        assertEquals(5_000L, goal.finishDate)
        assertFalse(goal.reconcileProgress(12, now = 9_000L))
        assertEquals(5_000L, goal.finishDate)
    }
}
