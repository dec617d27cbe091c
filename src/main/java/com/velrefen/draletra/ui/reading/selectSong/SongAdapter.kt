/*
 * Shows the selectable sounds as a RecyclerView list, one row per ReadingSessionSoundData. The
 * caller supplies the identity check and sets isSubscribed and onSelect before any rows bind. Each
 * row shows the sound's display name, a play icon only while the sound is selected, and a pro
 * marker based on subscription and position. Tapping a row hands its sound to onSelect.
 */
package com.velrefen.draletra.ui.reading.selectSong

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.twodoor.draletra.R
import com.velrefen.draletra.toDisplayName
import com.velrefen.draletra.databinding.ListItemSongBinding
import com.velrefen.draletra.helpers.recyclerview.BaseRecyclerViewAdapter
import com.velrefen.draletra.ui.reading.models.ReadingSessionSoundData

class SongAdapter(areItemsTheSame: (ReadingSessionSoundData, ReadingSessionSoundData) -> Boolean) :
  BaseRecyclerViewAdapter<ReadingSessionSoundData>({ a: Any, b: Any -> areItemsTheSame(a as ReadingSessionSoundData, b as ReadingSessionSoundData) }) {
  // Read on every bind, so a change reaches only rows that are bound again afterwards.
  var isSubscribed = false
  var onSelect: ((ReadingSessionSoundData) -> Unit)? = null

  override fun createItem(parent: ViewGroup, viewType: Int): BaseItemView<ReadingSessionSoundData> {
    val itemBinding = ListItemSongBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    return SongViewHolder(itemBinding)
  }

  override fun getItemCount(): Int {
    return getCurrentListCopy().size
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    (holder as SongViewHolder).bindSound(getCurrentListCopy()[position] as ReadingSessionSoundData, position)
  }

  inner class SongViewHolder(private val itemBinding: ListItemSongBinding) :
    BaseItemView<ReadingSessionSoundData>(itemBinding) {

    override fun bind(position: Int, item: Any?) {
      bindSound(item as ReadingSessionSoundData, position)
    }

    fun bindSound(sound: ReadingSessionSoundData, position: Int) {
      with(itemBinding) {
        with(sound) {
          songName.text = soundName.toDisplayName()
          // The listener is replaced on every bind, so a recycled row reports the sound it now
          // shows.
          clickableArea.setOnClickListener {
            onSelect?.invoke(this)
          }

          if (isSelected) {
            playView.visibility = View.VISIBLE
            playView.setImageResource(R.drawable.ic_play_song)
          } else {
            // INVISIBLE rather than GONE keeps the row's layout the same whether or not the sound
            // is selected.
            playView.visibility = View.INVISIBLE
          }

          // The first sound is free; the others are marked as pro for non-subscribers
          proIcon.visibility = if (isSubscribed || position == 0) View.GONE else View.VISIBLE
        }
      }
    }
  }
}
