/*
 * Orders thoughts newest first by swapping the arguments to compareValues, so a null dateAdded
 * counts as oldest and sorts last.
 */
package com.velrefen.draletra.ui.bookDetails.thoughtList

import com.velrefen.draletra.models.book.ThoughtModel
import java.util.Comparator

class ThoughtDateComparator : Comparator<ThoughtModel> {
    override fun compare(o1: ThoughtModel, o2: ThoughtModel): Int {
        return compareValues(o2.dateAdded, o1.dateAdded)
    }
}
