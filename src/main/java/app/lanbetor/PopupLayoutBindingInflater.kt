/*
 * Inflates the calendar day-details popup layout and builds its view binding, exposed through one
 * shared instance in the companion. The root is inflated unattached and added to the parent only
 * when the attach flag is set. Each of the eleven required children is then looked up by id in a
 * fixed order, and the binding is built only when every one is found. Otherwise a
 * NullPointerException names the resource of the first view that was not found.
 */
package app.lanbetor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.ReadingSessionCalendarDayDetailsPopupLayoutBinding

class PopupLayoutBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, ReadingSessionCalendarDayDetailsPopupLayoutBinding> {

  companion object {

    /**
     * The inflater holds no state, so this single instance can serve every call.
     */
    val inflater = PopupLayoutBindingInflater()

  }

  override fun invoke(
    p1: LayoutInflater,
    p2: ViewGroup?,
    p3: Boolean
  ): ReadingSessionCalendarDayDetailsPopupLayoutBinding {
    // Passing false keeps inflate from attaching, while the parent, when given, still supplies
    // layout params; attaching is done by hand just below.
    val root = p1.inflate(R.layout.reading_session_calendar_day_details_popup_layout, p2, false)
    if (p3) {
      // With the attach flag true and a null parent, the !! throws NullPointerException.
      p2!!.addView(root)
    }
    // Each required child is looked up in turn; the id of the first missing one is reported
    var missingId = R.id.body_container
    val bodyContainer = ViewBindings.findChildViewById<View>(root, R.id.body_container)
    if (bodyContainer != null) {
      missingId = R.id.body_tv
      val bodyTv = ViewBindings.findChildViewById<TextView>(root, R.id.body_tv)
      if (bodyTv != null) {
        missingId = R.id.close_img
        val closeImg = ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.close_img)
        if (closeImg != null) {
          missingId = R.id.cta_btn
          val ctaBtn = ViewBindings.findChildViewById<AppCompatButton>(root, R.id.cta_btn)
          if (ctaBtn != null) {
            missingId = R.id.cta_diamonds_img
            val ctaDiamondsImg = ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.cta_diamonds_img)
            if (ctaDiamondsImg != null) {
              missingId = R.id.cta_diamonds_tv
              val ctaDiamondsTv = ViewBindings.findChildViewById<TextView>(root, R.id.cta_diamonds_tv)
              if (ctaDiamondsTv != null) {
                missingId = R.id.cta_tv
                val ctaTv = ViewBindings.findChildViewById<TextView>(root, R.id.cta_tv)
                if (ctaTv != null) {
                  missingId = R.id.diamonds_tv
                  val diamondsTv = ViewBindings.findChildViewById<TextView>(root, R.id.diamonds_tv)
                  if (diamondsTv != null) {
                    missingId = R.id.header_container
                    val headerContainer = ViewBindings.findChildViewById<View>(root, R.id.header_container)
                    if (headerContainer != null) {
                      missingId = R.id.header_tv
                      val headerTv = ViewBindings.findChildViewById<TextView>(root, R.id.header_tv)
                      if (headerTv != null) {
                        missingId = R.id.icon_img
                        val iconImg = ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.icon_img)
                        if (iconImg != null) {
                          // The root must be a ConstraintLayout, or the cast throws
                          // ClassCastException.
                          return ReadingSessionCalendarDayDetailsPopupLayoutBinding(root as ConstraintLayout, bodyContainer, bodyTv, closeImg, ctaBtn, ctaDiamondsImg, ctaDiamondsTv, ctaTv, diamondsTv, headerContainer, headerTv, iconImg)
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
    // Reached only when a lookup returned null; missingId then holds the id that was being looked
    // up, so the message names that view.
    val resourceName = root.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: $resourceName")
  }

}
