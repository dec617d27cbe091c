/*
 * Inflates the dialog_level_up layout into a DialogLevelUpBinding, usable as a three-argument
 * function of inflater, optional parent and attach flag. For each required id in turn, the root
 * and id go to ViewBindings.a, and the result is cast to the expected widget type. A null result
 * throws a NullPointerException naming the resource. The binding is built from the root and the
 * views it takes only after all 21 ids pass, so any single missing view makes the whole call fail.
 */
package app.draletra.tasks

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBindings

object DialogLevelUpInflater : Function3<LayoutInflater, ViewGroup?, Boolean, com.velrefen.draletra.databinding.DialogLevelUpBinding> {
    /**
     * When p3 is true, p2 must be non-null, since the attach step uses p2!! and a null parent
     * throws there. With p3 false, the parent is only passed to inflate and the root stays
     * detached.
     */
    override fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): com.velrefen.draletra.databinding.DialogLevelUpBinding {
        // Inflating with attach set to false and then calling addView by hand keeps the inflated
        // root as the returned view either way. Inflating with true would return the parent
        // instead.
        val root = p1.inflate(com.twodoor.draletra.R.layout.dialog_level_up, p2, false)
        if (p3) {
            p2!!.addView(root)
        }
        // The single id variable is overwritten before every lookup so the throw reports the id
        // that failed. Checks run top to bottom and stop at the first missing view.
        var id: Int
        id = com.twodoor.draletra.R.id.assistant
        // The as ImageView? cast allows null but still throws ClassCastException if the view under
        // this id is some other widget type. The same holds for every lookup below.
        val broAssistant = ViewBindings.a(id,root)
        as android.widget.ImageView?
        if (broAssistant == null) {
            throw missingView(root, id)
        }

        id = com.twodoor.draletra.R.id.bgView
        val bgView = ViewBindings.a(id,root)
        as android.widget.ImageView?
        if (bgView == null) {
            throw missingView(root, id)
        }

        id = com.twodoor.draletra.R.id.draletraLogo
        val draletraLogo = ViewBindings.a(id,root)
        as android.widget.ImageView?
        if (draletraLogo == null) {
            throw missingView(root, id)
        }

        id = com.twodoor.draletra.R.id.circusView
        val circusView = ViewBindings.a(id,root)
        as android.widget.ImageView?
        if (circusView == null) {
            throw missingView(root, id)
        }

        id = com.twodoor.draletra.R.id.closeBtn
        val closeBtn = ViewBindings.a(id,root)
        as android.widget.ImageView?
        if (closeBtn == null) {
            throw missingView(root, id)
        }

        id = com.twodoor.draletra.R.id.hoursReadView
        val hoursReadView = ViewBindings.a(id,root)
        as android.widget.TextView?
        if (hoursReadView == null) {
            throw missingView(root, id)
        }

        id = com.twodoor.draletra.R.id.levelShareView
        val levelShareView = ViewBindings.a(id,root)
        as android.widget.TextView?
        if (levelShareView == null) {
            throw missingView(root, id)
        }

        id = com.twodoor.draletra.R.id.levelView
        val levelView = ViewBindings.a(id,root)
        as android.widget.TextView?
        if (levelView == null) {
            throw missingView(root, id)
        }

        id = com.twodoor.draletra.R.id.ribbonView
        val ribbonView = ViewBindings.a(id,root)
        as android.widget.ImageView?
        if (ribbonView == null) {
            throw missingView(root, id)
        }

        id = com.twodoor.draletra.R.id.shareBtn
        val shareBtn = ViewBindings.a(id,root)
        as android.widget.Button?
        if (shareBtn == null) {
            throw missingView(root, id)
        }

        id = com.twodoor.draletra.R.id.star
        val star = ViewBindings.a(id,root)
        as android.widget.ImageView?
        if (star == null) {
            throw missingView(root, id)
        }

        id = com.twodoor.draletra.R.id.timeReadShareView
        val timeReadShareView = ViewBindings.a(id,root)
        as android.widget.TextView?
        if (timeReadShareView == null) {
            throw missingView(root, id)
        }

        id = com.twodoor.draletra.R.id.timeReadView
        val timeReadView = ViewBindings.a(id,root)
        as android.widget.TextView?
        if (timeReadView == null) {
            throw missingView(root, id)
        }

        // This id comes from com.parse.R rather than the app's own R class, so the layout must
        // carry that same id for the check to pass.
        id = com.parse.R.id.title
        val title = ViewBindings.a(id,root)
        as android.widget.TextView?
        if (title == null) {
            throw missingView(root, id)
        }

        // Unlike the other children, this one is cast to ConstraintLayout, so the element with
        // this id must be a ConstraintLayout or a subclass of it.
        id = com.twodoor.draletra.R.id.toShareView
        val toShareView = ViewBindings.a(id,root)
        as androidx.constraintlayout.widget.ConstraintLayout?
        if (toShareView == null) {
            throw missingView(root, id)
        }

        id = com.twodoor.draletra.R.id.twinkleFive
        val twinkleFive = ViewBindings.a(id,root)
        as android.widget.ImageView?
        if (twinkleFive == null) {
            throw missingView(root, id)
        }

        id = com.twodoor.draletra.R.id.twinkleFour
        val twinkleFour = ViewBindings.a(id,root)
        as android.widget.ImageView?
        if (twinkleFour == null) {
            throw missingView(root, id)
        }

        id = com.twodoor.draletra.R.id.twinkleOne
        val twinkleOne = ViewBindings.a(id,root)
        as android.widget.ImageView?
        if (twinkleOne == null) {
            throw missingView(root, id)
        }

        id = com.twodoor.draletra.R.id.twinkleSix
        val twinkleSix = ViewBindings.a(id,root)
        as android.widget.ImageView?
        if (twinkleSix == null) {
            throw missingView(root, id)
        }

        id = com.twodoor.draletra.R.id.twinkleThree
        val twinkleThree = ViewBindings.a(id,root)
        as android.widget.ImageView?
        if (twinkleThree == null) {
            throw missingView(root, id)
        }

        id = com.twodoor.draletra.R.id.twinkleTwo
        val twinkleTwo = ViewBindings.a(id,root)
        as android.widget.ImageView?
        if (twinkleTwo == null) {
            throw missingView(root, id)
        }

        // Arguments are positional and must follow the binding constructor's order. The root is
        // cast to ConstraintLayout, so a layout whose top element is another type fails here with
        // ClassCastException.
        return com.velrefen.draletra.databinding.DialogLevelUpBinding(
                root as androidx.constraintlayout.widget.ConstraintLayout,
                circusView,
                closeBtn,
                levelShareView,
                levelView,
                shareBtn,
                timeReadShareView,
                timeReadView,
                toShareView,
                twinkleFive,
                twinkleFour,
                twinkleOne,
                twinkleSix,
                twinkleThree,
                twinkleTwo
        )
    }

    // Error raised when a required child view is absent from the inflated layout.
    private fun missingView(root: View, id: Int): NullPointerException =
            NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
}
