/*
 * Forwards a tap to the dialog fragment's selectShareType. The share type is chosen from the
 * integer fixed at construction, so one instance serves the normal button and another the
 * Instagram button.
 */
package infographic

import android.view.View

import com.velrefen.draletra.ui.infographic.ShareChooserDialogFragment
import com.velrefen.draletra.ui.infographic.ShareInfographicType

class ShareChooserClickListener(private val fragment: ShareChooserDialogFragment, private val normalOrInstagram: Int): View.OnClickListener {

    /**
     * 0 is the normal share, any other value the Instagram story.
     */
    override fun onClick(v: View) {
        fragment.selectShareType(if (normalOrInstagram == 0) ShareInfographicType.NORMAL else ShareInfographicType.INSTAGRAM)
    }
}
