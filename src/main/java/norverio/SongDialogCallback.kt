package norverio

import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.LinearLayoutManager
import com.velrefen.draletra.databinding.FragmentNorveRioDialogBinding
import com.velrefen.draletra.subscription.observeSubscriptionChanges
import com.velrefen.draletra.ui.reading.events.ReadingSessionPlayerUserEvents
import com.velrefen.draletra.ui.reading.models.ReadingSessionSoundData
import com.velrefen.draletra.ui.reading.selectSong.SongAdapter
import com.velrefen.draletra.ui.reading.selectSong.SongDialogFragment
import com.velrefen.draletra.ui.reading.ReadingSessionDialogFragment
import onboarding2.ClickDispatcher

/*
 * Callbacks of SongDialogFragment: kind 0 sets up the song list once the binding exists,
 * any other kind plays the selected sound and dismisses the dialog.
 */
class SongDialogCallback(
    val fragment: SongDialogFragment,
    val kind: Int,
) : (Any?) -> kotlin.Unit {
    override fun invoke(p: Any?) {
        when (kind) {
            0 -> {
                // p is only type-checked and must be a FragmentNorveRioDialogBinding. The views
                // used come from fragment.viewBinding, which must be set.
                p as FragmentNorveRioDialogBinding
                var binding = fragment.viewBinding
                // Throws if the dialog has no parent fragment; the parent is the reading session,
                // whose view model the picker shares.
                var viewModel = (fragment.requireParentFragment() as ReadingSessionDialogFragment).viewModel
                fragment.viewModel = viewModel
                var sounds = fragment.viewModel.sounds
                var paywallManager = fragment.subscriptionManager
                // Read once for the first render. Later changes arrive through the observer below.
                var isActive = paywallManager.isActive()
                var songAdapter = SongAdapter { oldItem, newItem -> oldItem.soundName == newItem.soundName }
                songAdapter.isSubscribed = isActive
                // Kind-1 callbacks are created only here, after viewModel is assigned, so the else
                // branch can use it.
                songAdapter.onSelect = SongDialogCallback(fragment, 1)
                // Set before submitList below.
                songAdapter.differ = AsyncListDiffer(songAdapter, songAdapter.differCallback)
                var rvSongs = binding.recyclerView
                var context = fragment.context
                var layoutManager = LinearLayoutManager(context)
                rvSongs.layoutManager = layoutManager
                rvSongs.adapter = songAdapter
                songAdapter.submitList(sounds)
                var viewLifecycleOwner2 = fragment.viewLifecycleOwner
                var paywallManager2 = fragment.subscriptionManager
                // Bound to the view lifecycle, so updates stop when the dialog's view is
                // destroyed.
                viewLifecycleOwner2.observeSubscriptionChanges(paywallManager2, true) { songAdapter.isSubscribed = it; songAdapter.notifyDataSetChanged() }
                binding.closeBtn.setOnClickListener(ClickDispatcher(fragment, 15))
            }
            else -> {
                // p must be a ReadingSessionSoundData. The sound is sent to the shared view model
                // before the dialog is dismissed.
                p as ReadingSessionSoundData
                fragment.viewModel.handlePlayerEvent(ReadingSessionPlayerUserEvents.PlaySound(p))
                fragment.dismiss()
            }
        }
    }
}
