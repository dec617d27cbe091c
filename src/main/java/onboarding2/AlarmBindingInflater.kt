/*
 * Inflates the alarm onboarding layout and builds its view binding, but only after checking that
 * each required child view is present. The layout is always inflated unattached and is added to
 * the parent by hand when asked. The child IDs are then looked up one by one in a fixed order, and
 * `id` tracks the one being checked. The first lookup that fails drops out of the nested chain to
 * the final throw, which names that ID. The preview background, subtitle, title and days row are
 * checked for presence only and are not handed to the binding.
 */
package onboarding2

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.FragmentOnboardingV2AlarmBinding

/** Inlined inflater for [FragmentOnboardingV2AlarmBinding]. */
object AlarmBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentOnboardingV2AlarmBinding {
  override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentOnboardingV2AlarmBinding {
    // Passing false keeps the returned view as the inflated root rather than the parent, while a
    // non-null parent still supplies layout params. Attaching is done separately just below.
    val view: android.view.View = inflater.inflate(com.twodoor.draletra.R.layout.fragment_onboarding_v2_alarm, parent, false)
    if (attachToParent) {
      // `parent!!` makes a null parent with attachToParent true throw before any lookup runs.
      parent!!.addView(view)
    }
    // `id` must be set before each lookup, because the throw at the end reads it to name the view
    // that was missing.
    var id = R.id.alarm_preview_background
    // The result is used only as a presence test, so a missing background still fails the whole
    // inflate.
    if (ViewBindings.findChildViewById<AppCompatImageView>(view, id) != null) {
      id = R.id.alarm_subtitle_tv
      if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
        id = R.id.alarm_time_tv
        ViewBindings.findChildViewById<TextView>(view, id)?.let { alarmTimeTv ->
          id = R.id.alarm_title_tv
          if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
            id = R.id.continue_btn
            ViewBindings.findChildViewById<TextView>(view, id)?.let { continueBtn ->
              id = R.id.days_row
              if (ViewBindings.findChildViewById<LinearLayout>(view, id) != null) {
                id = R.id.friday_day_tv
                ViewBindings.findChildViewById<TextView>(view, id)?.let { fridayDayTv ->
                  id = R.id.monday_day_tv
                  ViewBindings.findChildViewById<TextView>(view, id)?.let { mondayDayTv ->
                    id = R.id.saturday_day_tv
                    ViewBindings.findChildViewById<TextView>(view, id)?.let { saturdayDayTv ->
                      id = R.id.sunday_day_tv
                      ViewBindings.findChildViewById<TextView>(view, id)?.let { sundayDayTv ->
                        id = R.id.thursday_day_tv
                        ViewBindings.findChildViewById<TextView>(view, id)?.let { thursdayDayTv ->
                          id = R.id.tuesday_day_tv
                          ViewBindings.findChildViewById<TextView>(view, id)?.let { tuesdayDayTv ->
                            id = R.id.wednesday_day_tv
                            // The binding is built only once all nine passed views and the four
                            // presence checks have succeeded, and the root is cast to
                            // ConstraintLayout.
                            ViewBindings.findChildViewById<TextView>(view, id)?.let { wednesdayDayTv ->
                              return FragmentOnboardingV2AlarmBinding(view as ConstraintLayout,
                                  alarmTimeTv, continueBtn, fridayDayTv, mondayDayTv, saturdayDayTv, sundayDayTv,
                                  thursdayDayTv, tuesdayDayTv, wednesdayDayTv)
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reached from any failed step. For example, if monday_day_tv is absent, `id` still holds its
    // ID and the message carries that resource name.
    throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(id)))
  }
}
