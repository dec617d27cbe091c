/*
 * Holds the persisted settings for one reminder as a Realm object, with helpers that move data
 * between the model and views. updateDaysFromViews rebuilds the day list from seven toggles in
 * Monday-to-Sunday order. updateSwitch mirrors the enabled flag on a switch and uses bindSummary
 * for its text when enabled. The day strings written by updateDaysFromViews are the same ones
 * bindSummary matches to choose its weekend and weekday wording.
 */
package com.velrefen.draletra.ui.goals.reminders.models

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import com.google.android.material.color.MaterialColors
import com.google.android.material.materialswitch.MaterialSwitch
import com.twodoor.draletra.R
import com.velrefen.draletra.ui.customViews.ToggableTextView
import io.realm.RealmList
import io.realm.RealmObject

/**
 * Open, with every constructor parameter defaulted, because Realm subclasses model classes and
 * needs a no-argument constructor.
 */
open class ReminderSettings(
  var id: Int? = null,
  var enabled: Boolean? = null,
  var time: Long? = null,
  var days: RealmList<String>? = null,
  var timeLabel: String? = null,
  var pendingIntentReceiverCode: Int? = null
) : RealmObject() {

  fun updateDaysFromViews(
    mon: ToggableTextView,
    tue: ToggableTextView,
    wed: ToggableTextView,
    thu: ToggableTextView,
    fri: ToggableTextView,
    sat: ToggableTextView,
    sun: ToggableTextView
  ) {
    // Each call builds a fresh list, so earlier selections never carry over. The list is non-null
    // from here on, so the check below only ever meets the empty case.
    days = RealmList<String>()
    if (mon.isSelected) {
      days?.add("Mon")
    }
    if (tue.isSelected) {
      days?.add("Tue")
    }
    if (wed.isSelected) {
      days?.add("Wed")
    }
    if (thu.isSelected) {
      days?.add("Thu")
    }
    if (fri.isSelected) {
      days?.add("Fri")
    }
    if (sat.isSelected) {
      days?.add("Sat")
    }
    if (sun.isSelected) {
      days?.add("Sun")
    }
    // No day selected means every day
    if (days == null || days!!.isEmpty()) {
      // Example: with no toggle selected, all seven days are stored, and bindSummary later shows
      // them as every day.
      days?.add("Mon")
      days?.add("Tue")
      days?.add("Wed")
      days?.add("Thu")
      days?.add("Fri")
      days?.add("Sat")
      days?.add("Sun")
    }
  }

  fun updateSwitch(mswitch: MaterialSwitch) {
    // A null enabled value is treated as off.
    if (enabled == true) {
      mswitch.isChecked = true
      bindSummary(mswitch)
    } else {
      mswitch.isChecked = false
      // The id fills the string's format argument and is passed as-is even when null.
      mswitch.text = mswitch.context.getString(R.string.reminder_not_set, id)
    }
  }

  fun bindSummary(textView: TextView) {
    val context = textView.context
    val sb = StringBuilder()
    val reminderSetForText = context.getString(R.string.reminder_set_for)
    sb.append(reminderSetForText)
    val currentDays: List<String> = this.days ?: emptyList()
    // Matches by count first: any seven entries read as every day. Example: ["Sat","Sun"] gives
    // the weekends text, and ["Mon","Wed"] gives "Mon, Wed".
    if (currentDays.size == 7) {
      sb.append(context.getString(R.string.everyday))
    } else if (currentDays.size == 2 && currentDays.contains("Sat") && currentDays.contains("Sun")) {
      sb.append(context.getString(R.string.weekends))
    } else if (currentDays.size == 5 && currentDays.contains("Mon") && currentDays.contains("Tue") && currentDays.contains(
          "Wed"
        ) && currentDays.contains("Thu") && currentDays.contains("Fri")
    ) {
      sb.append(context.getString(R.string.weekdays))
    } else {
      for (day in currentDays) {
        sb.append(day)
        // Compares ignoring case and stops at the first entry equal to the last one, so no
        // separator follows the final day.
        if (currentDays.last().equals(day, true)) {
          break
        }
        sb.append(", ")
      }
    }
    // The first highlight spans only the day wording, from the end of the prefix to the current
    // end of the text.
    val highlightedTextFirstLimit = reminderSetForText.length
    val highlightedTextFirstUpperLimit = sb.length

    val highlightedTextSecondText = context.getString(R.string._at_)
    sb.append(highlightedTextSecondText)

    // A null label becomes empty, so the second range has zero length and the check below skips
    // its span.
    val durationText = this.timeLabel ?: ""
    val highlightedTextSecondLimit = sb.length
    sb.append(durationText)
    val highlightedTextSecondUpperLimit = sb.length

    // Uses the theme's colorPrimary, or transparent when the attribute cannot be resolved.
    val highlightColor = MaterialColors.getColor(textView.context, R.attr.colorPrimary, Color.TRANSPARENT)
    val s = SpannableStringBuilder(sb)
    // Skips zero-length spans, as happens with an empty day list, where nothing is appended after
    // the prefix.
    if (highlightedTextFirstUpperLimit > highlightedTextFirstLimit) {
      s.setSpan(
        ForegroundColorSpan(highlightColor),
        highlightedTextFirstLimit,
        highlightedTextFirstUpperLimit,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
      )
    }
    if (highlightedTextSecondUpperLimit > highlightedTextSecondLimit){
      s.setSpan(
        ForegroundColorSpan(highlightColor),
        highlightedTextSecondLimit,
        highlightedTextSecondUpperLimit,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
      )
    }
    textView.text = s
  }
}
