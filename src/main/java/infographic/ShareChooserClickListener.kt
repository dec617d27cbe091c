package infographic

import android.view.View

import com.velrefen.draletra.ui.infographic.ShareChooserDialogFragment

class ShareChooserClickListener(fragment: ShareChooserDialogFragment, private val normalOrInstagram: Int): View.OnClickListener {

    /**
     * Forwards the clicked view to listener; normalOrInstagram is stored but never read here.
     */
    override fun onClick(v: View) {
        listener(v)
    }

    // Never assigned, so every click fails with an uninitialized property error.
    private lateinit var listener: (View) -> Unit
}
