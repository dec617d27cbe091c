/*
 * Shows the sound list as a dialog and turns a pick into a player event. Once the view exists, it
 * fills the list with a SongAdapter that matches sounds by name and takes its pro marking from
 * subscriptionManager. It then runs the SongDialogCallback set-up on the same binding.
 */
package com.velrefen.draletra.ui.reading.selectSong

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.velrefen.draletra.base.dialog.BaseBindingDialogFragment
import com.velrefen.draletra.base.dialog.DialogStyle
import com.velrefen.draletra.databinding.FragmentNorveRioDialogBinding
import com.velrefen.draletra.ui.reading.events.ReadingSessionPlayerUserEvents
import com.velrefen.draletra.ui.reading.viewmodel.ReadingSessionDialogViewModel
import norverio.SongDialogCallback


class SongDialogFragment :
  BaseBindingDialogFragment<FragmentNorveRioDialogBinding>(DialogStyle.MATCH_WIDTH) {
  lateinit var viewModel: ReadingSessionDialogViewModel

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    return inflateBinding(inflater, container, FragmentNorveRioDialogBinding::inflate)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding?.let { itemBinding ->
      itemBinding.recyclerView.adapter =
        SongAdapter { oldItem, newItem -> oldItem.soundName == newItem.soundName }.apply {
          isSubscribed = subscriptionManager.isProUser()
          // The lambda reads the lateinit viewModel only when a row is tapped, so viewModel must
          // be assigned by then. The event is sent before the dialog closes.
          onSelect = { song ->
            viewModel.handlePlayerEvent(ReadingSessionPlayerUserEvents.PlaySound(song))
            dismiss()
          }
        }
    }
    // The first commit's set-up (SongDialogCallback kind 0): the parent session's view model, its
    // sounds in a laid-out list, subscription updates and the close button.
    binding?.let { SongDialogCallback(this, 0)(it) }
  }

  companion object
}
