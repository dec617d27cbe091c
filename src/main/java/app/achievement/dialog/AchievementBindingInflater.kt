/*
 * Builds the view binding for the achievement-unlocked dialog by hand. It inflates the layout,
 * attaches it to the parent only when asked, then looks up each required child by id and passes
 * the kept ones to the binding constructor. Any missing id fails at once with the resource name,
 * so a layout that no longer matches shows up at inflation rather than at first use.
 */
package app.achievement.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.DialogAchievementUnlockedBinding
import com.velrefen.draletra.ui.customViews.HeaderInsetsPaddingTextView

object AchievementBindingInflater {

    fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): DialogAchievementUnlockedBinding {
        // Inflating with attachToRoot false makes the return value the layout's own root rather
        // than the parent, which the binding needs as its root.
        val root = inflater.inflate(R.layout.dialog_achievement_unlocked, parent, false)
        // Attaching by hand keeps that root as the returned view.
        if (attach) parent!!.addView(root)

        // Searches the root's descendants for the id and throws if none matches, so every lookup
        // below is non-null and typed by the caller.
        fun <T : View> v(id: Int): T = ViewBindings.findChildViewById<T>(root, id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        val achievementBodyTv = v<TextView>(R.id.achievement_body_tv)
        val achievementImg = v<AppCompatImageView>(R.id.achievement_img)
        val achievementNameTv = v<TextView>(R.id.achievement_name_tv)
        val buttonsContainer = v<LinearLayout>(R.id.buttons_container)
        val continueActionBtn = v<FrameLayout>(R.id.continue_action_btn)
        val continueBtn = v<TextView>(R.id.continue_btn)
        val diamondsCotainer = v<ConstraintLayout>(R.id.diamonds_cotainer)
        val diamondsEarned = v<TextView>(R.id.diamonds_earned)
        // Required in the layout but not kept in the binding
        v<AppCompatImageView>(R.id.diamonds_img)
        v<HeaderInsetsPaddingTextView>(R.id.header_tv)
        val noThanksTv = v<TextView>(R.id.no_thanks_tv)

        // The layout root must be a NestedScrollView, or this cast throws; the argument order has
        // to match the binding constructor's.
        return DialogAchievementUnlockedBinding(
            root as NestedScrollView,
            achievementBodyTv,
            achievementImg,
            achievementNameTv,
            buttonsContainer,
            continueActionBtn,
            continueBtn,
            diamondsCotainer,
            diamondsEarned,
            noThanksTv
        )
    }
}
