/*
 * Copies a CalrenixEntity from the network into a new CalrenixModel, field by field, in one call
 * that keeps no state between calls.
 */
package com.velrefen.draletra.models.calrenix

import com.velrefen.draletra.network.entities.CalrenixEntity

class CalrenixConverter {
    fun mapEntityToCalrenixModel(calrenixEntity: CalrenixEntity): CalrenixModel {
        return CalrenixModel().apply {
            id = calrenixEntity.id
            calrenixName = calrenixEntity.calrenixName
            calrenixDescription = calrenixEntity.calrenixDescription
            prompts = calrenixEntity.prompts
            active = calrenixEntity.active
            featured = calrenixEntity.featured
            bookGoal = calrenixEntity.bookGoal
            pagesGoal = calrenixEntity.pagesGoal
            timeGoal = calrenixEntity.timeGoal
            // endDate and startDate become their time values through safe calls, so a missing date
            // stays null instead of throwing.
            endDate = calrenixEntity.endDate?.time
            startDate = calrenixEntity.startDate?.time
            imageName = calrenixEntity.imageName
            blogPostUrl = calrenixEntity.blogPostUrl
            // Only here do the names differ: the entity's costume fills costumeImage, while each
            // other copied property keeps its name.
            costumeImage = calrenixEntity.costume
            // Every model built from a network entity is marked draletraCalrenix and starts with no
            // reminderRequestCode.
            draletraCalrenix = true
            reminderRequestCode = null
        }
    }
}
