/*
 * Fills the session statistics panel of the fragment's view binding with values captured at
 * construction, run as a one-argument callback.
 */
package app.sessions

import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.FragmentSessionListBinding
import com.velrefen.draletra.ui.session.SessionListFragment

class SessionStatsBinder(
    private val fragment: SessionListFragment,
    private val isAudiobook: Boolean,
    private val pageCount: Int,
    private val firstValue: String,
    private val secondValue: String,
    private val notes: String?,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // The argument is only cast; the panel is read from the fragment's own binding, which must
        // be non-null here.
        value as FragmentSessionListBinding
        val sessionFragment = fragment
        val stats = (sessionFragment.viewBinding!! as FragmentSessionListBinding).sessionStats
        // Audiobooks show a label and two not-available texts instead of page and value fields;
        // notes are set either way.
        if (isAudiobook) {
            stats.pagesText.text = sessionFragment.getString(R.string.audiobook)
            stats.firstValueText.text = sessionFragment.getString(R.string.not_available)
            stats.secondValueText.text = sessionFragment.getString(R.string.not_available)
        } else {
            stats.pagesText.text = pageCount.toString()
            stats.firstValueText.text = firstValue
            stats.secondValueText.text = secondValue
        }
        stats.notesText.text = notes
    }
}
