/*
 * Maps a reading goal between the local GoalModel and a Parse object in the "Goal" class.
 * convertToParse copies the model's fields in and restricts the ACL to the signed-in user.
 * convertToRealm builds a model flagged isSaved from the stored fields. Each property is backed by
 * one Parse key. Because the setters turn null into "", 0 or false, a value written as null reads
 * back as that default rather than null.
 */
package com.velrefen.draletra.models.parse

import androidx.annotation.Keep
import com.parse.ParseACL
import com.parse.ParseClassName
import com.parse.ParseObject
import com.parse.ParseUser
import com.velrefen.draletra.models.GoalModel
import java.util.Date

@ParseClassName(GoalParse.GOAL_PARSE_KEY)
@Keep
open class GoalParse : ParseObject() {
    companion object {
        const val GOAL_PARSE_KEY = "Goal"
        const val ADD_TIME = "addTime"
        const val DAILY_GOAL_TYPE = "dailyGoalType"
        const val END_DATE = "endDate"
        const val FINISH_DATE = "finishDate"
        const val GOAL_TYPE = "goalType"
        const val IS_ACTIVE = "isActive"
        const val IS_DELETED = "isDeleted"
        const val IS_FAILED = "isFailed"
        const val IS_HOUR_GOAL = "isHourGoal"
        const val IS_MONTHLY_GOAL = "isMonthlyGoal"
        const val LOCAL_ID = "localId"
        const val MONTHLY_GOAL_TYPE = "monthlyGoalType"
        const val NUMBER_GOAL = "numberGoal"
        const val PROGRESS = "progress"
        const val START_DATE = "startDate"
        const val SYNC_DATE = "syncDate"
        const val YEARLY_GOAL_TYPE = "yearlyGoalType"
    }

    /**
     * syncDate is not written here, so it keeps whatever value this object already holds.
     */
    fun convertToParse(it: GoalModel) {
        localId = it.localId
        numberGoal = it.numberGoal
        progress = it.progress
        finishDate = it.finishDate
        startDate = it.startDate
        endDate = it.endDate
        isActive = it.isActive
        isDeleted = it.isDeleted
        isFailed = it.isFailed
        goalType = it.goalType
        yearlyGoalType = it.yearlyGoalType
        monthlyGoalType = it.monthlyGoalType
        dailyGoalType = it.dailyGoalType
        addTime = it.addTime

        ParseUser.getCurrentUser()?.let { user ->
            setACL(ParseACL(user))
        }
    }

    fun convertToRealm(): GoalModel {
        return GoalModel().apply {
            // Only an absent or non-string key reaches this fallback, because a null localId was
            // stored as ""; the new id is just the current time in milliseconds as text.
            localId = this@GoalParse.localId ?: Date().time.toString()
            numberGoal = this@GoalParse.numberGoal
            progress = this@GoalParse.progress
            finishDate = this@GoalParse.finishDate
            startDate = this@GoalParse.startDate
            endDate = this@GoalParse.endDate
            isActive = this@GoalParse.isActive ?: false
            isFailed = this@GoalParse.isFailed
            // Every model built here gets isSaved = true, whatever the fetched fields hold.
            isSaved = true
            syncDate = this@GoalParse.syncDate
            isDeleted = this@GoalParse.isDeleted ?: false
            goalType = this@GoalParse.goalType
            yearlyGoalType = this@GoalParse.yearlyGoalType
            monthlyGoalType = this@GoalParse.monthlyGoalType
            dailyGoalType = this@GoalParse.dailyGoalType
            addTime = this@GoalParse.addTime
        }
    }

    /**
     * The getLong getters give 0 for an absent key, so addTime and the other Long? dates read as
     * 0, never null, once fetched.
     */
    var addTime: Long?
        get() = getLong(ADD_TIME)
        set(value) = put(ADD_TIME, value ?: 0L)

    /**
     * The getString getters return null only when the key is absent or holds a non-string value; a
     * null that was written comes back as "".
     */
    var dailyGoalType: String?
        get() = getString(DAILY_GOAL_TYPE)
        set(value) = put(DAILY_GOAL_TYPE, value ?: "")

    var endDate: Long?
        get() = getLong(END_DATE)
        set(value) = put(END_DATE, value ?: 0L)

    var finishDate: Long?
        get() = getLong(FINISH_DATE)
        set(value) = put(FINISH_DATE, value ?: 0L)

    var goalType: String?
        get() = getString(GOAL_TYPE)
        set(value) = put(GOAL_TYPE, value ?: "")

    var isActive: Boolean?
        get() = getBoolean(IS_ACTIVE)
        set(value) = put(IS_ACTIVE, value ?: false)

    var isDeleted: Boolean?
        get() = getBoolean(IS_DELETED)
        set(value) = put(IS_DELETED, value ?: false)

    /**
     * This property is non-null on both sides, so it is stored exactly as given.
     */
    var isFailed: Boolean
        get() = getBoolean(IS_FAILED)
        set(value) = put(IS_FAILED, value)

    var isHourGoal: Boolean
        get() = getBoolean(IS_HOUR_GOAL)
        set(value) = put(IS_HOUR_GOAL, value)

    var isMonthlyGoal: Boolean?
        get() = getBoolean(IS_MONTHLY_GOAL)
        set(value) = put(IS_MONTHLY_GOAL, value ?: false)

    var localId: String?
        get() = getString(LOCAL_ID)
        set(value) = put(LOCAL_ID, value ?: "")

    var monthlyGoalType: String?
        get() = getString(MONTHLY_GOAL_TYPE)
        set(value) = put(MONTHLY_GOAL_TYPE, value ?: "")

    /**
     * A null goal is stored as 0 and getInt also yields 0 for an absent key, so both cases read
     * back as 0.
     */
    var numberGoal: Int?
        get() = getInt(NUMBER_GOAL)
        set(value) = put(NUMBER_GOAL, value ?: 0)

    var progress: Int?
        get() = getInt(PROGRESS)
        set(value) = put(PROGRESS, value ?: 0)

    var startDate: Long?
        get() = getLong(START_DATE)
        set(value) = put(START_DATE, value ?: 0L)

    /**
     * syncDate is only read into the model by convertToRealm; convertToParse never sets it.
     */
    var syncDate: Long
        get() = getLong(SYNC_DATE)
        set(value) = put(SYNC_DATE, value)

    var yearlyGoalType: String?
        get() = getString(YEARLY_GOAL_TYPE)
        set(value) = put(YEARLY_GOAL_TYPE, value ?: "")
}
