/*
 * Shows calrenix entries in a RecyclerView, grouped under status headers, using one active-tile
 * layout and one shared dynamic-tile layout for featured, ended and upcoming entries. The
 * ListAdapter holds the current list. getItemViewType maps each entry to a view type,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder fills it, with
 * bindDynamicItem and loadImage shared across tile kinds. Headers carry a CalrenixStatus enum
 * while models carry a status string, so both are funneled through enum ordinals to pick layouts.
 * Tapping a tile passes the model id to itemClickListener, and DIFF_CALLBACK lets submitted lists
 * be diffed by header status and model id.
 */
package com.velrefen.draletra.ui.calrenix.main.adapter

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Typeface.BOLD
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.twodoor.draletra.R
import com.velrefen.draletra.loadBase64Image
import com.velrefen.draletra.databinding.CalrenixActiveItemBinding
import com.velrefen.draletra.databinding.CalrenixDynamicItemBinding
import com.velrefen.draletra.databinding.CalrenixHeaderItemBinding
import com.velrefen.draletra.helpers.StringHelper
import com.velrefen.draletra.models.calrenix.CalrenixModel
import com.velrefen.draletra.models.calrenix.CalrenixStatus
import com.velrefen.draletra.ui.calrenix.main.CalrenixListItem
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * context resolves strings, colors and most Glide requests; itemClickListener receives the id of
 * the tapped model, which is nullable.
 */
class CalrenixMainAdapter(
    private val context: Context,
    private val itemClickListener: (Int?) -> Unit,
    val onDelete: (Int?) -> Unit
) : ListAdapter<CalrenixListItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * The upcoming, featured and ended holders wrap the same dynamic layout but are separate
     * classes, so the is checks in onBindViewHolder can tell which view type a holder was created
     * for.
     */
    inner class UpcomingTileHolder(val binding: CalrenixDynamicItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class FeaturedTileHolder(val binding: CalrenixDynamicItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class StartedTileHolder(val binding: CalrenixActiveItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class EndedTileHolder(val binding: CalrenixDynamicItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    class HeaderViewHolder(val binding: CalrenixHeaderItemBinding)
        : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = currentList.size

    /**
     * View types are the CalrenixStatus ordinals plus HEADER, so adding or reordering enum
     * entries changes these ids. The status strings here must stay in step with the ones in
     * onBindViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val item = currentList[position]) {
            is CalrenixListItem.Header -> HEADER
            is CalrenixListItem.Item -> {
                // Any status value other than the three listed falls to UPCOMING, so an
                // unrecognised status still gets an upcoming tile rather than no view type.
                when (item.model.status) {
                    "ACTIVE" -> CalrenixStatus.ACTIVE.ordinal
                    "FEATURED" -> CalrenixStatus.FEATURED.ordinal
                    "ENDED" -> CalrenixStatus.ENDED.ordinal
                    else -> CalrenixStatus.UPCOMING.ordinal
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            HEADER -> {
                // attachToParent is false because RecyclerView adds the holder view to the list
                // itself.
                val binding = CalrenixHeaderItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                HeaderViewHolder(binding)
            }
            CalrenixStatus.ACTIVE.ordinal -> {
                val binding = CalrenixActiveItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                StartedTileHolder(binding)
            }
            CalrenixStatus.FEATURED.ordinal -> {
                val binding = CalrenixDynamicItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                FeaturedTileHolder(binding)
            }
            CalrenixStatus.ENDED.ordinal -> {
                val binding = CalrenixDynamicItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                EndedTileHolder(binding)
            }
            else -> {
                // Any view type not matched above gets the upcoming holder, mirroring the else
                // branch in getItemViewType.
                val binding = CalrenixDynamicItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                UpcomingTileHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = currentList[position]

        when (item) {
            is CalrenixListItem.Header -> {
                // When holder and item kind disagree the bind is skipped and the view keeps its
                // old content; the shared status mapping keeps them matched in normal use.
                if (holder is HeaderViewHolder) {
                    // Exhaustive over CalrenixStatus, so a new enum entry must get a header
                    // string here.
                    val headerText = when (item.status) {
                        CalrenixStatus.ACTIVE -> holder.binding.root.context.getString(R.string.active)
                        CalrenixStatus.FEATURED -> holder.binding.root.context.getString(R.string.featured)
                        CalrenixStatus.UPCOMING -> holder.binding.root.context.getString(R.string.upcoming)
                        CalrenixStatus.ENDED -> holder.binding.root.context.getString(R.string.ended)
                    }

                    holder.binding.calrenixActiveHeader.text = headerText
                }
            }

            is CalrenixListItem.Item -> {
                val calrenix = item.model

                when (calrenix.status) {
                    "ACTIVE" -> {
                        if (holder is StartedTileHolder) {
                            val startedTileBinding = holder.binding

                            // The body shows only whether the user is registered, not the goal
                            // shown on the other tiles.
                            val tileBody = if (calrenix.registered) context.getString(R.string.user_registered) else context.getString(R.string.user_not_registered)
                            startedTileBinding.calrenixActiveTileBody.text = tileBody
                            startedTileBinding.calrenixActiveTileHeader.text = calrenix.calrenixName

                            loadImage(startedTileBinding.calrenixActiveImg, calrenix)

                            val subtitleString = SpannableStringBuilder().apply {
                                append(context.getString(R.string.ends_in))
                                append(" ")
                                append(StringHelper().formatCountdown(calrenix.endDate, true))

                                // offset skips the ends_in prefix plus the single space appended
                                // after it, so both spans cover only the countdown; for example, a
                                // 7-character prefix gives offset 8, and bold black runs from
                                // index 8 to the end.
                                val offset = context.getString(R.string.ends_in).length + 1
                                setSpan(StyleSpan(BOLD), offset, this.length, SPAN_EXCLUSIVE_EXCLUSIVE)
                                setSpan(
                                    ForegroundColorSpan(context.getColor(R.color.black)),
                                    offset,
                                    this.length,
                                    SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            }
                            startedTileBinding.calrenixActiveTileSubTitle.text = subtitleString

                            // The listener is set on every bind, so a recycled view reports the id
                            // of the calrenix now bound to it.
                            startedTileBinding.root.setOnClickListener {
                                itemClickListener.invoke(calrenix.id)
                            }
                        }
                    }

                    "FEATURED" -> {
                        if (holder is FeaturedTileHolder) {
                            // Featured, ended and upcoming tiles differ only in holder class; all
                            // three are filled by bindDynamicItem.
                            bindDynamicItem(holder.binding, calrenix)
                        }
                    }

                    "ENDED" -> {
                        if (holder is EndedTileHolder) {
                            val upcomingTileBinding = holder.binding

                            bindDynamicItem(upcomingTileBinding, calrenix)
                        }
                    }

                    else -> {
                        if (holder is UpcomingTileHolder) {
                            val upcomingTileBinding = holder.binding

                            bindDynamicItem(upcomingTileBinding, calrenix)
                        }
                    }
                }
            }
        }
    }

    private fun bindDynamicItem(
        dynamicItemBinding: CalrenixDynamicItemBinding,
        calrenix: CalrenixModel
    ) {
        // A null date reaches format and makes it throw, and the catch turns that, like any other
        // formatting failure, into an empty string instead of failing the bind.
        val startDate = calrenix.startDate?.let { Date(it) }
        val startDateString = try {
            // A new SimpleDateFormat is built on each call, giving a two-digit day and short month
            // name in the device's current locale.
            SimpleDateFormat("dd MMM", Locale.getDefault()).format(startDate)
        } catch (e: Exception) {
            ""
        }

        val endDate = calrenix.endDate?.let { Date(it) }
        val endDateString = try {
            SimpleDateFormat("dd MMM", Locale.getDefault()).format(endDate)
        } catch (e: Exception) {
            ""
        }

        loadImage(dynamicItemBinding.upcomingImg, calrenix)

        dynamicItemBinding.upcomingTileHeader.text = calrenix.calrenixName

        // The first positive goal wins, in the order books, hours, pages; for example, bookGoal 0
        // and timeGoal 5 skip the books branch and show 5 followed by the hours string, while null
        // or non-positive values in all three give the undefined-goal text.
        val goal = if (calrenix.bookGoal != null && calrenix.bookGoal!! > 0) {
            "${calrenix.bookGoal} ${context.getString(R.string.books)}"
        } else if (calrenix.timeGoal != null && calrenix.timeGoal!! > 0) {
            "${calrenix.timeGoal} ${context.getString(R.string.hours)}"
        } else if (calrenix.pagesGoal != null && calrenix.pagesGoal!! > 0) {
            "${calrenix.pagesGoal} ${context.getString(R.string.pages)}"
        } else {
            context.getString(R.string.undefined_goal)
        }

        dynamicItemBinding.upcomingTileBody.text = goal

        // With a missing start date the text begins with a space and dash before the end date;
        // with both missing it is just " - ".
        dynamicItemBinding.upcomingTileDates.text = "$startDateString - $endDateString"

        dynamicItemBinding.root.setOnClickListener {
            itemClickListener.invoke(calrenix.id)
        }
    }


    // Image sources are tried in order: remote name, local file, parse URL, raw image bytes.
    private fun loadImage(imageView: ImageView, calrenix: CalrenixModel) {
        if (!calrenix.imageName.isNullOrBlank()) {
            Glide.with(context).load(calrenix.imageName).into(imageView)
        } else if (!calrenix.localImageName.isNullOrBlank()) {
            // openFileInput reads from the app's private files directory and use closes the stream
            // after decoding; an IOException, such as a missing file, is logged and leaves bitmap
            // null, which is still passed to Glide.
            val bitmap = try {
                imageView.context.openFileInput(calrenix.localImageName!!).use {
                    BitmapFactory.decodeStream(it)
                }
            } catch (e: IOException) {
                e.printStackTrace()
                null
            }
            Glide.with(imageView.context).load(bitmap).into(imageView)
        } else if (!calrenix.parseImageUrl.isNullOrBlank()) {
            Glide.with(context).load(calrenix.parseImageUrl).into(imageView)
        } else if (!calrenix.imageBytes.isNullOrBlank()) {
            // imageBytes holds the image as a string that loadBase64Image decodes onto the view.
            imageView.loadBase64Image(calrenix.imageBytes, false)
        } else {
            // Clearing both the Glide request and the drawable keeps a recycled view from showing
            // the previous entry's image or having a late load from it land afterwards.
            Glide.with(context).clear(imageView)
            imageView.setImageDrawable(null)
        }
    }


    companion object {
        /**
         * Int.MIN_VALUE cannot equal any enum ordinal, since ordinals start at zero, so header
         * rows never share a view type with tiles.
         */
        const val HEADER = Int.MIN_VALUE

        /**
         * areItemsTheSame matches headers by status and items by model id, and a header never
         * matches an item; for example, an item whose name changed but whose id stayed 12 counts
         * as the same item and is then checked by areContentsTheSame, so it is rebound in place
         * rather than removed and reinserted.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<CalrenixListItem>() {
            override fun areItemsTheSame(
                oldItem: CalrenixListItem,
                newItem: CalrenixListItem
            ): Boolean {
                return when {
                    oldItem is CalrenixListItem.Header && newItem is CalrenixListItem.Header -> {
                        oldItem.status == newItem.status
                    }

                    oldItem is CalrenixListItem.Item && newItem is CalrenixListItem.Item -> {
                        oldItem.model.id == newItem.model.id
                    }

                    else -> false
                }
            }

            // Contents are compared with ==, so whether a changed field triggers a rebind depends
            // on the equality of CalrenixListItem and its model.
            override fun areContentsTheSame(
                oldItem: CalrenixListItem,
                newItem: CalrenixListItem
            ): Boolean {
                return when {
                    oldItem is CalrenixListItem.Header && newItem is CalrenixListItem.Header -> {
                        oldItem == newItem
                    }

                    oldItem is CalrenixListItem.Item && newItem is CalrenixListItem.Item -> {
                        oldItem == newItem
                    }

                    else -> false
                }
            }
        }
    }
}
