/*
 * Holds one goal record that Realm stores and that Android passes between components as a
 * Parcelable. The goal's kind and unit are stored as strings and turned into enums by getter and
 * setter pairs; boolean flags pick the result when a string matches no enum. reconcileProgress
 * keeps progress in step with a computed value and stamps the finish time once the target is met.
 * Date strings and the day count are rebuilt on every read and are not stored by Realm. The parcel
 * constructor must read fields in exactly the order writeToParcel writes them.
 */
package com.velrefen.draletra.models

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.velrefen.draletra.millisToLocalDate
import com.velrefen.draletra.today

import io.realm.RealmObject
import io.realm.annotations.Ignore
import io.realm.annotations.PrimaryKey

import java.text.SimpleDateFormat
import java.util.Locale

@Keep
open class GoalModel() : RealmObject(), Parcelable {
    @PrimaryKey
    var localId: String = ""

    var numberGoal: Int? = null

    var progress: Int? = null

    var finishDate: Long? = null

    var startDate: Long? = null

    var endDate: Long? = null // date when goal ends

    var isActive: Boolean = false // true if goal is active

    var isFailed: Boolean = false

    var isMonthlyGoal: Boolean = false

    var isHourGoal: Boolean = false

    var isSaved: Boolean = false

    var syncDate: Long = 0

    var isDeleted: Boolean = false

    var didInform: Boolean = false

    var addTime: Long? = null

    var goalType: String? = null

    var yearlyGoalType: String? = null

    var monthlyGoalType: String? = null

    var dailyGoalType: String? = null

    fun targetGoal(): Int {
        // A goal with no number set counts as a target of 0.
        return this.numberGoal ?: 0
    }

    val isCompleted: Boolean
        get() = progress != null && numberGoal != null && progress!! >= numberGoal!!

    /**
     * Brings the stored progress in line with the computed [newProgress]; once the goal is
     * reached and has no finish date yet, [now] becomes its finish date. Returns true when
     * anything changed, so the caller saves the goal.
     */
    fun reconcileProgress(newProgress: Int, now: Long): Boolean {
        // Example: with numberGoal 10, progress 8 and no finishDate, a call with 10 sets progress
        // and finishDate and returns true. A second call with 10 returns false because finishDate
        // is now set.
        var changed = false
        if (progress != newProgress) {
            progress = newProgress
            changed = true
        }
        if (isCompleted && (finishDate == null || finishDate == 0L)) {
            finishDate = now
            changed = true
        }
        return changed
    }


    fun getGoalTypeEnum(): GoalType {
        // The stored string is compared with each enum's value. A null goalType with isMonthlyGoal
        // false gives YEARLY.
        return when (goalType) {
            GoalType.DAILY.value -> GoalType.DAILY
            GoalType.MONTHLY.value -> GoalType.MONTHLY
            GoalType.YEARLY.value -> GoalType.YEARLY
            else -> {
                // Unknown type: decided by the isMonthlyGoal flag
                if (this.isMonthlyGoal) GoalType.MONTHLY else GoalType.YEARLY
            }
        }
    }

    fun getMonthlyGoalTypeEnum(): MonthlyGoalType {
        return when (monthlyGoalType) {
            MonthlyGoalType.PAGES.value -> MonthlyGoalType.PAGES
            MonthlyGoalType.HOURS.value -> MonthlyGoalType.HOURS
            else -> {
                // Unknown type: decided by the isHourGoal flag
                if (this.isHourGoal) MonthlyGoalType.HOURS else MonthlyGoalType.PAGES
            }
        }
    }

    fun getYearlyGoalTypeEnum(): YearlyGoalType {
        // Always BOOKS, whatever yearlyGoalType holds.
        return YearlyGoalType.BOOKS
    }

    fun getDailyGoalTypeEnum(): DailyGoalType {
        // A null or unrecognised string gives MINUTES. Unlike the monthly case, no flag is
        // checked.
        return when (dailyGoalType) {
            DailyGoalType.PAGES.value -> DailyGoalType.PAGES
            DailyGoalType.MINUTES.value -> DailyGoalType.MINUTES
            else -> DailyGoalType.MINUTES
        }
    }

    fun setGoalType(goalType: GoalType) {
        // Stores the enum's value string, which getGoalTypeEnum matches back to the same enum. The
        // other setters pair with their getters in the same way.
        this.goalType = goalType.value
    }

    fun setMonthlyGoalType(monthlyGoalType: MonthlyGoalType) {
        this.monthlyGoalType = monthlyGoalType.value
    }

    fun setYearlyGoalType(yearlyGoalType: YearlyGoalType) {
        this.yearlyGoalType = yearlyGoalType.value
    }

    fun setDailyGoalType(dailyGoalType: DailyGoalType) {
        this.dailyGoalType = dailyGoalType.value
    }

    @Ignore
    var startDateStringYMD: String? = null
        get() {
            val simpleFormat = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
            return simpleFormat.format(startDate ?: 0L)
        }

    @Ignore
    var endDateStringYMD: String? = null
        get() {
            val simpleFormat = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
            return simpleFormat.format(endDate ?: 0L)
        }

    @Ignore
    var daysRead: String? = null
        get() {
            // A finishDate of 0 falls back to endDate; missing dates fall back to today
            val finish =
                if (finishDate == 0L) endDate else finishDate
            // Local names hide the endDate and startDate properties, so only LocalDate values are
            // used below.
            val endDate = finish?.let { millisToLocalDate(it) } ?: today()
            val startDate = startDate?.let { millisToLocalDate(it) } ?: today()
            // Both days are counted. Start epoch day 100 and finish day 109 give 109 - 100 + 1 =
            // 10.
            val period = endDate.toEpochDays() - startDate.toEpochDays() + 1
            // A period of 0, where finish is the day before start, is shown as "1".
            return if (period == 0L) "1" else period.toString()
        }

    constructor(parcel: Parcel) : this() {
        localId = parcel.readString().toString()
        // readValue returns a boxed object, and as? turns a written null back into null.
        numberGoal = parcel.readValue(Int::class.java.classLoader) as? Int
        progress = parcel.readValue(Int::class.java.classLoader) as? Int
        finishDate = parcel.readValue(Long::class.java.classLoader) as? Long
        startDate = parcel.readValue(Long::class.java.classLoader) as? Long
        endDate = parcel.readValue(Long::class.java.classLoader) as? Long
        isActive = parcel.readByte() != 0.toByte()
        isFailed = parcel.readByte() != 0.toByte()
        isMonthlyGoal = parcel.readByte() != 0.toByte()
        isHourGoal = parcel.readByte() != 0.toByte()
        isSaved = parcel.readByte() != 0.toByte()
        // syncDate is non-null, so it is written and read as a raw long rather than through
        // readValue.
        syncDate = parcel.readLong()
        isDeleted = parcel.readByte() != 0.toByte()
        didInform = parcel.readByte() != 0.toByte()
        goalType = parcel.readString()
        yearlyGoalType = parcel.readString()
        monthlyGoalType = parcel.readString()
        dailyGoalType = parcel.readString()
        // addTime is written last by writeToParcel, so it must be read last here.
        addTime = parcel.readValue(Long::class.java.classLoader) as? Long
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(localId)
        parcel.writeValue(numberGoal)
        parcel.writeValue(progress)
        parcel.writeValue(finishDate)
        parcel.writeValue(startDate)
        parcel.writeValue(endDate)
        parcel.writeByte(if (isActive) 1 else 0)
        parcel.writeByte(if (isFailed) 1 else 0)
        parcel.writeByte(if (isMonthlyGoal) 1 else 0)
        parcel.writeByte(if (isHourGoal) 1 else 0)
        parcel.writeByte(if (isSaved) 1 else 0)
        parcel.writeLong(syncDate)
        parcel.writeByte(if (isDeleted) 1 else 0)
        parcel.writeByte(if (didInform) 1 else 0)
        parcel.writeString(goalType)
        parcel.writeString(yearlyGoalType)
        parcel.writeString(monthlyGoalType)
        parcel.writeString(dailyGoalType)
        parcel.writeValue(addTime)
    }

    override fun describeContents(): Int {
        // No file descriptors are written, so no special content flags apply.
        return 0
    }

    /**
     * Android looks up a static field named CREATOR to rebuild parcels, and naming the companion
     * CREATOR provides it.
     */
    companion object CREATOR : Parcelable.Creator<GoalModel> {
        override fun createFromParcel(parcel: Parcel): GoalModel {
            return GoalModel(parcel)
        }

        override fun newArray(size: Int): Array<GoalModel?> {
            return arrayOfNulls(size)
        }
    }

}
