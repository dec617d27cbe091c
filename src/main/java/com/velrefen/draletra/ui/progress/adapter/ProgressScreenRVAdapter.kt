/*
 * Renders the progress screen as a RecyclerView of mixed stat cards. Each ProgressScreenItemView
 * subtype maps to a numeric view type, which selects a binding-backed inner holder that binds
 * itself from the shared items list. The items list and the editMode flag are state shared between
 * the adapter and its holders. updateData replaces both and rebinds every card, while holders also
 * change items themselves, removing cards or moving the reading stats card, and notify the adapter
 * of each change. Drag-and-drop reordering comes from the base adapter through onAttach, and user
 * actions are reported outward as ProgressScreenEvents through the listener lambda.
 */
package com.velrefen.draletra.ui.progress.adapter

import android.content.Context
import android.content.res.Configuration
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.twodoor.draletra.R
import com.velrefen.draletra.epochMillisToLocalDate
import com.velrefen.draletra.formatDate
import com.velrefen.draletra.gone
import com.velrefen.draletra.loadCalrenixImage
import com.velrefen.draletra.onClickListener
import com.velrefen.draletra.visible
import com.velrefen.draletra.databinding.BooksAnnotationsContainerBinding
import com.velrefen.draletra.databinding.HiddenStatsItemLayoutBinding
import com.velrefen.draletra.databinding.ProgressAchievementsItemBinding
import com.velrefen.draletra.databinding.ProgressBestDayItemBinding
import com.velrefen.draletra.databinding.ProgressBookGenresItemBinding
import com.velrefen.draletra.databinding.ProgressBookTypesItemBinding
import com.velrefen.draletra.databinding.ProgressReadBooksItemBinding
import com.velrefen.draletra.databinding.ProgressReadathonsItemBinding
import com.velrefen.draletra.databinding.ProgressScreenButtonsContainerBinding
import com.velrefen.draletra.databinding.ProgressScreenReadingStatsItemBinding
import com.velrefen.draletra.databinding.ProgressSingleStatsItemBinding
import com.velrefen.draletra.databinding.ReadingSessions7daysCalendarLayoutBinding
import com.velrefen.draletra.databinding.ReadingStatsDatesContainerBinding
import com.velrefen.draletra.databinding.StatsCalrenixCardHolderBinding
import com.velrefen.draletra.helpers.datePickers.DateRangePicker
import com.velrefen.draletra.helpers.recyclerview.DragAndDropRecyclerViewAdapter
import com.velrefen.draletra.ui.addBook.genres.localizeGenre
import com.velrefen.draletra.ui.progress.editStats.models.ObbeRenItem
import com.velrefen.draletra.ui.progress.models.ProgressScreenEvents
import com.velrefen.draletra.ui.progress.models.ProgressScreenItemView
import com.velrefen.draletra.ui.progress.models.ProgressScreenStatsSelectedTime
import com.velrefen.draletra.ui.readingSessionsCalendar.adapter.ReadingSession7DaysCalendarRVAdapter

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import jp.wasabeef.glide.transformations.BlurTransformation

/**
 * listener receives every user action from every card; clickable decides whether the period
 * selector's segments get tap handlers at all. The base adapter is given null and is fed through
 * onAttach instead.
 */
class ProgressScreenRVAdapter(
    val listener: (ProgressScreenEvents) -> Unit,
    var clickable: Boolean
) : DragAndDropRecyclerViewAdapter<ProgressScreenItemView>(null) {

    /**
     * Backing list for every position-based lookup. Holders remove and move entries in it
     * directly, so it must stay in step with the notify calls made next to each change.
     */
    val items = ArrayList<ProgressScreenItemView>()
    /**
     * Read by each holder during bind to show or hide remove buttons and overlays. The calendar
     * callbacks also read it when a tap happens. It only changes through updateData, which rebinds
     * everything.
     */
    var editMode = false

    /**
     * Sets up drag-and-drop: the first lambda performs a move, and the second decides whether the
     * touched holder may be dragged at all.
     */
    init {
        // Cards of these exact classes cannot be dragged. The check compares javaClass for
        // equality, so a subclass of a listed class would still be draggable.
        val itemsToTransformFromSmallToBig = listOf(
            ProgressScreenItemView.Calendar::class.java,
            ObbeRenItem::class.java,
            ProgressScreenItemView.PeriodSelector::class.java,
            ProgressScreenItemView.HiddenStats::class.java,
            ProgressScreenItemView.ActiveCalrenix::class.java
        )

        // Swapping the two list entries, rather than removing and re-inserting, keeps every other
        // card where it was. Each step of a drag therefore exchanges just the neighbouring pair
        // that notifyItemMoved reports.
        onAttach({ from, to ->
            java.util.Collections.swap(items, from, to)
            notifyItemMoved(from, to)
        }, { holder ->
            !itemsToTransformFromSmallToBig.contains(items[holder.bindingAdapterPosition].javaClass)
        })
    }

    /**
     * The numbers here must agree with getItemViewType, because onBindViewHolder casts
     * items[position] to whatever subtype the created holder expects.
     */
    override fun createItem(viewGroup: ViewGroup, viewType: Int): BaseItemView<ProgressScreenItemView> {
        return when(viewType) {
            // Calendar strip of reading sessions.
            0 -> {
                CalendarViewHolder(ReadingSessions7daysCalendarLayoutBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false))
            }
            // Reading stats chart card.
            1 -> {
                ReadingStatsViewHolder(ProgressScreenReadingStatsItemBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false))
            }
            // Period selector (all time, current year, previous year, custom range).
            2 -> {
                PeriodSelectorViewHolder(ReadingStatsDatesContainerBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false))
            }
            // Generic single-value stat card.
            3 -> {
                SingleStatViewHolder(ProgressSingleStatsItemBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false))
            }
            // Physical, audio and e-book share card.
            4 -> {
                BookTypesViewHolder(ProgressBookTypesItemBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false))
            }
            // Genre pie chart card.
            5 -> {
                BookGenresViewHolder(ProgressBookGenresItemBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false))
            }
            // Best day card with pages and minutes.
            6 -> {
                BestDayViewHolder(ProgressBestDayItemBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false))
            }
            // Readathons card.
            7 -> {
                ReadathonsViewHolder(ProgressReadathonsItemBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false))
            }
            // Achievements card.
            8 -> {
                AchievementsViewHolder(ProgressAchievementsItemBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false))
            }
            // Quotes, thoughts and definitions card.
            9 -> {
                BookAnnotationsViewHolder(BooksAnnotationsContainerBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false))
            }
            // Navigation buttons row.
            10 -> {
                ButtonsViewHolder(ProgressScreenButtonsContainerBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false))
            }
            // Placeholder shown for hidden stats.
            11 -> {
                HiddenStatsViewHolder(HiddenStatsItemLayoutBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false))
            }
            // Books read card.
            12 -> {
                BooksReadViewHolder(ProgressReadBooksItemBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false))
            }
            // Active calrenix card.
            13 -> {
                ActiveCalrenixViewHolder(StatsCalrenixCardHolderBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false))
            }
            else -> {
                // An unknown view type falls back to the hidden stats layout instead of failing.
                HiddenStatsViewHolder(HiddenStatsItemLayoutBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false))
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The when has no else branch, so the compiler checks it covers every ProgressScreenItemView
     * subtype. BookGenres maps to 5 and BookTypes to 4 even though they are listed in the other
     * order.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is ProgressScreenItemView.Calendar -> {
                0
            }
            is ProgressScreenItemView.ReadingStats -> {
                1
            }
            is ProgressScreenItemView.PeriodSelector -> {
                2
            }
            is ProgressScreenItemView.SingleStats -> {
                3
            }
            is ProgressScreenItemView.BookGenres -> {
                5
            }
            is ProgressScreenItemView.BookTypes -> {
                4
            }
            is ProgressScreenItemView.BestDay -> {
                6
            }
            is ProgressScreenItemView.Readathons -> {
                7
            }
            is ProgressScreenItemView.Achievements -> {
                8
            }
            is ProgressScreenItemView.BooksAnnotations -> {
                9
            }
            is ProgressScreenItemView.BooksRead -> {
                12
            }
            is ProgressScreenItemView.ActiveCalrenix -> {
                13
            }
            // Buttons and HiddenStats are matched by equality, not with is, because they are
            // single objects rather than classes with data.
            ProgressScreenItemView.Buttons -> {
                10
            }
            ProgressScreenItemView.HiddenStats -> {
                11
            }
        }
    }

    /**
     * Copies the given items into the backing list, so later changes made by holders do not touch
     * the caller's list. notifyDataSetChanged rebinds every visible card, which is what makes a
     * new editMode value show up everywhere at once.
     */
    fun updateData(data: List<ProgressScreenItemView>, editMode: Boolean) {
        items.clear()
        items.addAll(data)
        this.editMode = editMode
        notifyDataSetChanged()
    }

    /**
     * Every holder's bind casts its item to one subtype. Dispatching on the holder's class is only
     * correct because createItem and getItemViewType pair each holder with exactly one item type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder) {
            is CalendarViewHolder -> {
                holder.bind(position, items[position])
            }
            is ReadingStatsViewHolder -> {
                holder.bind(position, items[position])
            }
            is PeriodSelectorViewHolder -> {
                holder.bind(position, items[position])
            }
            is SingleStatViewHolder -> {
                holder.bind(position, items[position])
            }
            is BookGenresViewHolder -> {
                holder.bind(position, items[position])
            }
            is BookTypesViewHolder -> {
                holder.bind(position, items[position])
            }
            is BestDayViewHolder -> {
                holder.bind(position, items[position])
            }
            is ReadathonsViewHolder -> {
                holder.bind(position, items[position])
            }
            is AchievementsViewHolder -> {
                holder.bind(position, items[position])
            }
            is BookAnnotationsViewHolder -> {
                holder.bind(position, items[position])
            }
            is ButtonsViewHolder -> {
                holder.bind(position, items[position])
            }
            is HiddenStatsViewHolder -> {
                holder.bind(position, items[position])
            }
            is BooksReadViewHolder -> {
                holder.bind(position, items[position])
            }
            is ActiveCalrenixViewHolder -> {
                holder.bind(position, items[position])
            }
            else -> {}
        }
    }

    // The first character of the change tells the trend: "0" unchanged, "+" up, anything else down
    fun updateTrendIndicator(imageView: ImageView, percentageChange: String?, textView: TextView) {
        // percentageChange must be null or non-empty, because first() throws on an empty string. A
        // leading space trims to an empty sign and falls through to the down style. For example,
        // "+12%" gives "+" and a green up arrow, while "-3%" gives a down arrow.
        val sign = percentageChange?.first()?.toString()?.trim()
        // Both views are made visible first, so a recycled holder that was hidden for an earlier
        // null value shows up again when a value is present.
        imageView.visible()
        textView.visible()
        if (sign == null) {
            imageView.gone()
            textView.gone()
            return
        }
        when (sign) {
            "0" -> {
                imageView.setImageResource(R.drawable.arrow_right_orange)
                textView.setTextColor(imageView.context.getColor(R.color.percentageOrange))
            }
            "+" -> {
                imageView.setImageResource(R.drawable.trend_up_ic)
                textView.setTextColor(imageView.context.getColor(R.color.percentageGreen))
            }
            else -> {
                imageView.setImageResource(R.drawable.trend_down_ic)
                textView.setTextColor(imageView.context.getColor(R.color.trend_down))
            }
        }
    }

    /**
     * Holds the reading stats chart. In edit mode it offers an arrow that jumps the card between
     * the top of the list and its end.
     */
    inner class ReadingStatsViewHolder(
        val binding: ProgressScreenReadingStatsItemBinding
    ) : BaseItemView<ProgressScreenItemView>(binding) {
        override fun bind(position: Int, item: Any?) {
            val data = item as ProgressScreenItemView
            val readingStats = data as ProgressScreenItemView.ReadingStats
            // The position is taken from the list, not from the bound position. The arrow's
            // direction is chosen by where the card sits right now: at index 1 or 2 it points
            // down, elsewhere it points up.
            val index = items.indexOf(data)
            binding.apply {
                if (index == 1 || index == 2) {
                    arrowImg.setImageResource(R.drawable.progress_arrow_down)
                } else {
                    arrowImg.setImageResource(R.drawable.progress_arrow_up)
                }
                // The position is looked up again at tap time because other cards may have moved
                // since bind. Because && binds tighter than ||, the target is the last index when
                // the card is at 1, or at 2 with an active calrenix card present. Otherwise the
                // target is 2 when that card exists and 1 when it does not. With eight items and
                // no calrenix card, a tap at 1 moves the card to 7, and a tap at 5 moves it back
                // to 1.
                arrowImg.onClickListener {
                    val from = items.indexOf(data)
                    val hasActiveCalrenix = items.any { it is ProgressScreenItemView.ActiveCalrenix }
                    val to = if (hasActiveCalrenix && from == 2 || from == 1) items.lastIndex else if (hasActiveCalrenix) 2 else 1
                    items.removeAt(from)
                    items.add(to, data)
                    notifyItemMoved(from, to)
                }

                // While editing, the chart's own period toggles are disconnected so that taps do
                // not change settings. Outside edit mode, each toggle reports both current
                // selections together in one settings event.
                if (editMode) {
                    arrowImg.visible()
                    binding.readingStats.periodSelectorListener = null
                } else {
                    arrowImg.gone()
                    binding.readingStats.periodSelectorListener = { pagesSelected, weekSelected ->
                        listener(ProgressScreenEvents.ChangeReadingStatsSettings(pagesSelected, weekSelected))
                    }
                }
                readingStats.stats.apply {
                    // fillData gets the data list along with the pages and week flags, so the
                    // chart shows the same selection the settings event last reported.
                    binding.readingStats.fillData(this.dataList, this.pagesReadSelected, this.weekSelected)
                }
            }
        }
    }

    /**
     * Shows a seven-day grid of reading sessions. In edit mode it is covered by an overlay and its
     * taps are ignored.
     */
    inner class CalendarViewHolder(
        val binding: ReadingSessions7daysCalendarLayoutBinding
    ) : BaseItemView<ProgressScreenItemView>(binding) {
        override fun bind(position: Int, item: Any?) {
            val data = item as ProgressScreenItemView
            val calendar = data as ProgressScreenItemView.Calendar
            binding.apply {
                if (editMode) {
                    disableBackground.visible()
                }
                else {
                    disableBackground.gone()
                }
                // A new inner adapter and a new layout manager are created on every bind. Each tap
                // checks editMode when it happens, so a mode change takes effect even before this
                // holder is rebound.
                val calendarDaysAdapter = ReadingSession7DaysCalendarRVAdapter {
                    if (!editMode) listener(ProgressScreenEvents.ReadingSessionsCalendarDayClicked(it))
                }
                seeAllTv.onClickListener {
                    if (!editMode) listener(ProgressScreenEvents.CalendarSeeAll)
                }
                calendarDaysAdapter.submitList(calendar.calendarData)
                daysRv.apply {
                    // Seven columns, so each row of the grid is one week of days.
                    this.layoutManager = GridLayoutManager(this.context, 7)
                    adapter = calendarDaysAdapter
                }
            }
        }
    }

    /**
     * Shows the calrenix that is currently active, with its image, name, goal and date range.
     * Tapping it outside edit mode opens that calrenix.
     */
    inner class ActiveCalrenixViewHolder(
        val binding: StatsCalrenixCardHolderBinding
    ) : BaseItemView<ProgressScreenItemView>(binding) {
        override fun bind(position: Int, item: Any?) {
            val data = item as ProgressScreenItemView
            val activeCalrenix = (data as ProgressScreenItemView.ActiveCalrenix).calrenix
            binding.apply {
                val context = root.context

                if (editMode) {
                    // In edit mode the padding is removed and taps are cleared, so the disabled
                    // overlay covers the whole card and dragging cannot open the calrenix.
                    root.setPadding(0, 0, 0, 0)
                    disableBackground.visible()
                    root.setOnClickListener(null)
                }
                else {
                    val paddingAllSides = context.resources.getDimensionPixelSize(R.dimen.size8)
                    root.setPadding(paddingAllSides, paddingAllSides, paddingAllSides, paddingAllSides)
                    disableBackground.gone()
                    root.onClickListener {
                        listener(ProgressScreenEvents.ActiveCalrenixClick(activeCalrenix))
                    }
                }

                statsCalrenixImg.loadCalrenixImage(activeCalrenix)

                statsCalrenixHeader.text = activeCalrenix.calrenixName

                // The first goal that is set and positive wins, in this order: books, then hours,
                // then pages. For example, bookGoal 0 with timeGoal 5 shows "5" followed by the
                // hours string. When none is positive, the undefined-goal text is shown.
                statsCalrenixGoals.text =
                    if (activeCalrenix.bookGoal != null && activeCalrenix.bookGoal!! > 0) {
                        "${activeCalrenix.bookGoal} ${context.getString(R.string.books)}"
                    } else if (activeCalrenix.timeGoal != null && activeCalrenix.timeGoal!! > 0) {
                        "${activeCalrenix.timeGoal} ${context.getString(R.string.hours)}"
                    } else if (activeCalrenix.pagesGoal != null && activeCalrenix.pagesGoal!! > 0) {
                        "${activeCalrenix.pagesGoal} ${context.getString(R.string.pages)}"
                    } else {
                        context.getString(R.string.undefined_goal)
                    }

                // The stored dates are epoch milliseconds, turned into Date objects for
                // SimpleDateFormat.
                val startDate = if (activeCalrenix.startDate != null) {
                    Date(activeCalrenix.startDate!!)
                } else null
                val endDate = if (activeCalrenix.endDate != null) {
                    Date(activeCalrenix.endDate!!)
                } else null

                // Any exception thrown while formatting leaves the date range empty instead of
                // breaking the bind.
                statsCalrenixDates.text = try {
                    val sdf = SimpleDateFormat("MMM dd, yyyy", Locale.getDefault())
                    "${sdf.format(startDate)} - ${sdf.format(endDate)}"
                } catch (e: Exception) {
                    ""
                }
            }
        }
    }

    /**
     * A four-segment selector for the stats period, with the chosen custom range shown below it
     * when one is selected.
     */
    inner class PeriodSelectorViewHolder(
        val binding: ReadingStatsDatesContainerBinding
    ) : BaseItemView<ProgressScreenItemView>(binding) {

        override fun bind(position: Int, item: Any?) {
            val data = item as ProgressScreenItemView
            val periodSelector = data as ProgressScreenItemView.PeriodSelector

            binding.apply {
                val context = presentYear.context
                // Only the two year labels come from the item. The all-time and custom segments
                // keep their labels from the layout.
                presentYear.text = periodSelector.currentYear
                yearOne.text = periodSelector.previousYear

                // A rebound holder may show an earlier selection: all four segments are cleared
                // and the range hidden before the selected one is highlighted.
                resetBackgrounds(context)
                customSelectedIntervalTv.gone()
                when (val selected = periodSelector.progressScreenStatsSelectedTime) {
                    is ProgressScreenStatsSelectedTime.All -> {
                        yearAll.background = context.getDrawable(R.drawable.rounded_left_selected)
                    }

                    is ProgressScreenStatsSelectedTime.Year -> {
                        // The year is compared as text with the current-year label. Any other year
                        // highlights the previous-year segment, so a selection of neither shown
                        // year still highlights that segment.
                        if (selected.year.toString() == periodSelector.currentYear) {
                            presentYear.background = context.getDrawable(R.drawable.center_selected)
                        } else {
                            yearOne.background = context.getDrawable(R.drawable.center_selected)
                        }
                    }

                    is ProgressScreenStatsSelectedTime.Custom -> {
                        custom.background =
                            context.getDrawable(R.drawable.rounded_right_selected)
                        customSelectedIntervalTv.visible()
                        customSelectedIntervalTv.text =
                            "${selected.startDate.formatDate("MMM dd, yyyy")} - ${selected.endDate.formatDate("MMM dd, yyyy")}"
                    }
                }
                // Each year or all-time tap updates the highlight at once and then reports the
                // change. The toInt calls require both year labels to be numeric.
                if (clickable) {
                    presentYear.onClickListener {
                        resetBackgrounds(context)
                        presentYear.background = context.getDrawable(R.drawable.center_selected)
                        customSelectedIntervalTv.gone()
                        listener(ProgressScreenEvents.PeriodSelectorChanged(ProgressScreenStatsSelectedTime.Year(periodSelector.currentYear.toInt())))
                    }
                    yearAll.onClickListener {
                        resetBackgrounds(context)
                        yearAll.background = context.getDrawable(R.drawable.rounded_left_selected)
                        customSelectedIntervalTv.gone()
                        listener(ProgressScreenEvents.PeriodSelectorChanged(ProgressScreenStatsSelectedTime.All))
                    }
                    yearOne.onClickListener {
                        resetBackgrounds(context)
                        yearOne.background = context.getDrawable(R.drawable.center_selected)
                        customSelectedIntervalTv.gone()
                        listener(ProgressScreenEvents.PeriodSelectorChanged(ProgressScreenStatsSelectedTime.Year(periodSelector.previousYear.toInt())))
                    }
                    // The custom segment is not highlighted on tap. It only shows as selected
                    // after new data brings a Custom selection back through bind. The picker
                    // callback reports nothing unless both dates are chosen.
                    custom.onClickListener {
                        DateRangePicker(context, context.getString(R.string.select_dates)) { start, end ->
                            if (start != null && end != null) listener(ProgressScreenEvents.PeriodSelectorChanged(
                                ProgressScreenStatsSelectedTime.Custom(start.epochMillisToLocalDate(), end.epochMillisToLocalDate())))
                        }
                    }
                } else {
                    // With clickable false, all handlers are cleared so that a recycled holder
                    // cannot keep handlers from an earlier bind.
                    presentYear.setOnClickListener(null)
                    yearAll.setOnClickListener(null)
                    yearOne.setOnClickListener(null)
                    custom.setOnClickListener(null)
                }
            }
        }

        /**
         * Gives all four segments their unselected drawables. The end segments use rounded shapes
         * and the middle two use center shapes, matching their selected versions.
         */
        fun resetBackgrounds(context: Context) {
            binding.yearAll.background = context.getDrawable(R.drawable.rounded_left_unselected)
            binding.presentYear.background = context.getDrawable(R.drawable.center_unselected)
            binding.yearOne.background = context.getDrawable(R.drawable.center_unselected)
            binding.custom.background =
                context.getDrawable(R.drawable.rounded_right_unselected)
        }
    }

    /**
     * A generic stat card whose icon, header string and value come from the item. In edit mode it
     * can be removed.
     */
    inner class SingleStatViewHolder(
        val binding: ProgressSingleStatsItemBinding
    ) : BaseItemView<ProgressScreenItemView>(binding) {

        override fun bind(position: Int, item: Any?) {
            val data = item as ProgressScreenItemView
            val singleStats = data as ProgressScreenItemView.SingleStats
            val renderedPercentageChange = singleStats.percentageChange

            binding.apply {
                if (editMode) {
                    minusImg.visible()
                } else {
                    minusImg.gone()
                }
                // Removal is reported first, and then the card is dropped from the local list and
                // the removal animated without waiting for new data. The NO_POSITION check ignores
                // taps on a holder that is already being removed.
                minusImg.onClickListener {
                    if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@onClickListener
                    listener(ProgressScreenEvents.RemoveStat(singleStats.type))
                    items.removeAt(bindingAdapterPosition)
                    notifyItemRemoved(bindingAdapterPosition)
                }

                iconImg.setImageResource(singleStats.icon)
                percentageTv.text = renderedPercentageChange

                statsHeader.text = statsHeader.context.getString(singleStats.stringResource)
                statsValue.text = singleStats.value
                updateTrendIndicator(changeImg, renderedPercentageChange, percentageTv)
            }
        }
    }

    /**
     * Shows book type shares. It requires at least three entries, in the order physical, audio,
     * e-book.
     */
    inner class BookTypesViewHolder(
        val binding: ProgressBookTypesItemBinding
    ) : BaseItemView<ProgressScreenItemView>(binding) {

        override fun bind(position: Int, item: Any?) {
            val data = item as ProgressScreenItemView
            val bookTypes = (data as ProgressScreenItemView.BookTypes).bookTypes

            binding.apply {
                if (editMode) {
                    minusImg.visible()
                } else {
                    minusImg.gone()
                }
                // The removal steps are the same as on the single stat card, reported under the
                // BookTypes type.
                minusImg.onClickListener {
                    if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@onClickListener
                    listener(ProgressScreenEvents.RemoveStat(ObbeRenItem.BookTypes))
                    items.removeAt(bindingAdapterPosition)
                    notifyItemRemoved(bindingAdapterPosition)
                }
                val context = physicalBooksTv.context
                headerTv.text = context.getString(R.string.book_type_percentage)

                physicalBooksTv.text = context.getString(bookTypes[0].name)
                physicalBooksValue.text = bookTypes[0].value
                physicalBooksImg.setImageResource(bookTypes[0].icon)
                // Values are expected to look like "42%". The suffix is removed and the rest
                // parsed, so "42%" gives 42f progress. Any non-numeric text makes toFloat throw.
                physicalBooksProgress.progress = bookTypes[0].value.removeSuffix("%").toFloat()

                audioBooksTv.text = context.getString(bookTypes[1].name)
                audioBooksValue.text = bookTypes[1].value
                audioBooksImg.setImageResource(bookTypes[1].icon)
                audioBooksProgress.progress = bookTypes[1].value.removeSuffix("%").toFloat()

                eBooksTv.text = context.getString(bookTypes[2].name)
                eBooksValue.text = bookTypes[2].value
                eBooksImg.setImageResource(bookTypes[2].icon)
                eBooksProgress.progress = bookTypes[2].value.removeSuffix("%").toFloat()
            }
        }
    }

    /**
     * Shows genre shares as a pie chart with a legend of up to four rows. An empty list shows the
     * empty state instead.
     */
    inner class BookGenresViewHolder(
        val binding: ProgressBookGenresItemBinding
    ) : BaseItemView<ProgressScreenItemView>(binding) {

        override fun bind(position: Int, item: Any?) {
            val data = item as ProgressScreenItemView
            val bookGenres = (data as ProgressScreenItemView.BookGenres).progressScreenBookGenres

            binding.apply {
                if (editMode) {
                    minusImg.visible()
                } else {
                    minusImg.gone()
                }
                minusImg.onClickListener {
                    if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@onClickListener
                    listener(ProgressScreenEvents.RemoveStat(ObbeRenItem.BookGenres))
                    items.removeAt(bindingAdapterPosition)
                    notifyItemRemoved(bindingAdapterPosition)
                }
                if (bookGenres.isEmpty()) {
                    emptyStateGroup.visible()
                    genresDataGroup.gone()
                } else {
                    emptyStateGroup.gone()
                    genresDataGroup.visible()
                    // The chart draws no description, hole, slice labels or built-in legend. The
                    // custom legend below replaces them, and values are shown as percentages of
                    // the whole.
                    bookGenresPieChart.description.isEnabled = false
                    bookGenresPieChart.setUsePercentValues(true)
                    bookGenresPieChart.setExtraOffsets(5f, 10f, 5f, 5f)
                    bookGenresPieChart.isDrawHoleEnabled = false
                    bookGenresPieChart.setDrawEntryLabels(false)
                    bookGenresPieChart.legend.isEnabled = false

                    // Slices and colors are built from the same list in the same order, so slice i
                    // takes genre i's color.
                    val entries = bookGenres.map { genre ->
                        PieEntry(genre.value.removeSuffix("%").toFloat())
                    }
                    val dataSet = PieDataSet(entries, "")
                    dataSet.colors = bookGenres.map { genre ->
                        bookGenresPieChart.context.getColor(genre.color)
                    }
                    bookGenresPieChart.rotation = 190f
                    dataSet.sliceSpace = 2f
                    val pieData = PieData(dataSet)
                    bookGenresPieChart.data = pieData
                    bookGenresPieChart.invalidate()

                    // Legend rows follow list order. The first row is always filled once the list
                    // is non-empty, and rows two to four are hidden when their entry is missing.
                    // With two genres, the third and fourth rows are gone.
                    binding.legendContainer.apply {
                        firstLegendValue.text = bookGenres.getOrNull(0)?.name?.let {
                            it.localizeGenre(root.context)
                        }
                        firstLegendPercentage.text = bookGenres.getOrNull(0)?.value

                        if (bookGenres.getOrNull(1) != null) {
                            secondValueLl.visible()
                            secondLegendValue.text = bookGenres.getOrNull(1)?.name?.let {
                                it.localizeGenre(root.context)
                            }
                            secondLegendPercentage.text = bookGenres.getOrNull(1)?.value
                        } else {
                            secondValueLl.gone()
                        }

                        if (bookGenres.getOrNull(2) != null) {
                            thirdValueLl.visible()
                            thirdLegendValue.text = bookGenres.getOrNull(2)?.name?.let {
                                it.localizeGenre(root.context)
                            }
                            thirdLegendPercentage.text = bookGenres.getOrNull(2)?.value
                        } else {
                            thirdValueLl.gone()
                        }

                        if (bookGenres.getOrNull(3) != null) {
                            fourthValueLl.visible()
                            fourthLegendValue.text = bookGenres.getOrNull(3)?.name?.let {
                                it.localizeGenre(root.context)
                            }
                            fourthLegendPercentage.text = bookGenres.getOrNull(3)?.value
                        } else {
                            fourthValueLl.gone()
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the best reading day's pages and minutes, each with its own trend arrow and
     * percentage.
     */
    inner class BestDayViewHolder(
        val binding: ProgressBestDayItemBinding
    ) : BaseItemView<ProgressScreenItemView>(binding) {

        override fun bind(position: Int, item: Any?) {
            val data = item as ProgressScreenItemView
            val bestDayData = data as ProgressScreenItemView.BestDay
            val minutesPercentageChange = bestDayData.minutesChange
            val pagesPercentageChange = bestDayData.pagesChange

            binding.apply {
                if (editMode) {
                    minusImg.visible()
                } else {
                    minusImg.gone()
                }
                minusImg.onClickListener {
                    if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@onClickListener
                    listener(ProgressScreenEvents.RemoveStat(ObbeRenItem.BestDay))
                    items.removeAt(bindingAdapterPosition)
                    notifyItemRemoved(bindingAdapterPosition)
                }

                mostPagesValue.text = bestDayData.pages
                pagesPercentageTv.text = pagesPercentageChange
                updateTrendIndicator(pagesChangeImg, pagesPercentageChange, pagesPercentageTv)

                minutesValue.text = bestDayData.minutes
                minutesPercentageTv.text = minutesPercentageChange
                updateTrendIndicator(minutesChangeImg, minutesPercentageChange, minutesPercentageTv)
            }
        }
    }

    /**
     * Shows how many readathons are completed, with images for at most the first two. Outside edit
     * mode, tapping the card opens the readathon list.
     */
    inner class ReadathonsViewHolder(
        val binding: ProgressReadathonsItemBinding
    ) : BaseItemView<ProgressScreenItemView>(binding) {

        override fun bind(position: Int, item: Any?) {
            val data = item as ProgressScreenItemView
            val readathonsData = data as ProgressScreenItemView.Readathons
            binding.apply {
                minusImg.onClickListener {
                    if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@onClickListener
                    listener(ProgressScreenEvents.RemoveStat(ObbeRenItem.Readathons))
                    items.removeAt(bindingAdapterPosition)
                    notifyItemRemoved(bindingAdapterPosition)
                }
                if (editMode) {
                    minusImg.visible()
                } else {
                    minusImg.gone()
                    root.onClickListener {
                        listener(ProgressScreenEvents.ShowReadathons)
                    }
                }

                completedTv.text = readathonsData.completed
                val readathons = readathonsData.readathons
                readathons.getOrNull(0)?.let {
                    firstImage.loadCalrenixImage(it)
                }
                readathons.getOrNull(1)?.let {
                    secondImage.loadCalrenixImage(it)
                }
            }
        }
    }

    /**
     * Shows quote, thought and definition counts. Each background opens its own list, whether or
     * not edit mode is on.
     */
    inner class BookAnnotationsViewHolder(
        val binding: BooksAnnotationsContainerBinding
    ) : BaseItemView<ProgressScreenItemView>(binding) {

        override fun bind(position: Int, item: Any?) {
            val data = item as ProgressScreenItemView
            val annotationsData = data as ProgressScreenItemView.BooksAnnotations
            binding.apply {
                quotesView.text = annotationsData.quotes
                thoughtsView.text = annotationsData.thoughts
                wordsView.text = annotationsData.definitions

                quoteViewBg.onClickListener {
                    listener(ProgressScreenEvents.ShowQuotes)
                }
                thoughtViewBg.onClickListener {
                    listener(ProgressScreenEvents.ShowThoughts)
                }
                wordViewBg.onClickListener {
                    listener(ProgressScreenEvents.ShowDefinitions)
                }
            }
        }
    }

    /**
     * A fixed-icon, fixed-header card for books read. Outside edit mode, tapping it opens the list
     * of books.
     */
    inner class BooksReadViewHolder(
        val binding: ProgressReadBooksItemBinding
    ) : BaseItemView<ProgressScreenItemView>(binding) {

        override fun bind(position: Int, item: Any?) {
            val data = item as ProgressScreenItemView
            val bookRead = data as ProgressScreenItemView.BooksRead
            val renderedPercentageChange = bookRead.percentageChange
            binding.apply {
                if (editMode) {
                    root.setOnClickListener(null)
                } else {
                    root.onClickListener {
                        // The books are put into a new ArrayList so that the event carries its own
                        // list rather than the item's.
                        listener(ProgressScreenEvents.ShowBooksRead(ArrayList(bookRead.books)))
                    }
                }
                iconImg.setImageResource(R.drawable.progress_books_read)
                percentageTv.text = renderedPercentageChange

                statsHeader.text = statsHeader.context.getString(R.string.achi_books_read)
                statsValue.text = bookRead.value
                updateTrendIndicator(changeImg, renderedPercentageChange, percentageTv)
            }
        }
    }

    /**
     * A placeholder card that opens the hidden stats screen outside edit mode.
     */
    inner class HiddenStatsViewHolder(
        val binding: HiddenStatsItemLayoutBinding
    ) : BaseItemView<ProgressScreenItemView>(binding) {

        override fun bind(position: Int, item: Any?) {
            val data = item as ProgressScreenItemView
            binding.apply {
                if (editMode) {
                    root.setOnClickListener(null)
                } else {
                    root.onClickListener {
                        listener(ProgressScreenEvents.HiddenStatsClick)
                    }
                }
                val resources = hiddenIcon.context.resources
                // The night drawable is chosen only when the UI mode's night bits say night.
                // Either image is loaded through Glide with BlurTransformation(4, 4), so it shows
                // blurred.
                if ((resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                    val builder = Glide.with(hiddenIcon.context).load(R.drawable.hidden_stats_night)
                    builder.transform(BlurTransformation(4, 4))
                    builder.into(hiddenIcon)
                } else {
                    val builder = Glide.with(hiddenIcon.context).load(R.drawable.hidden_stats)
                    builder.transform(BlurTransformation(4, 4))
                    builder.into(hiddenIcon)
                }
            }
        }
    }

    /**
     * Shows the unlocked count over the total and up to three achievements. In edit mode it can be
     * removed, and outside it the card opens the achievements screen.
     */
    inner class AchievementsViewHolder(
        val binding: ProgressAchievementsItemBinding
    ) : BaseItemView<ProgressScreenItemView>(binding) {

        override fun bind(position: Int, item: Any?) {
            val data = item as ProgressScreenItemView
            val achievementsData = data as ProgressScreenItemView.Achievements
            val unlockedCount = achievementsData.unlocked
            val achievements = achievementsData.achievements
            val maxAchievements = achievementsData.total
            binding.apply {
                if (editMode) {
                    minusImg.visible()
                    root.setOnClickListener(null)
                } else {
                    minusImg.gone()
                    root.onClickListener {
                        listener(ProgressScreenEvents.ShowAchievements)
                    }
                }
                minusImg.onClickListener {
                    if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@onClickListener
                    listener(ProgressScreenEvents.RemoveStat(ObbeRenItem.Achievements))
                    items.removeAt(bindingAdapterPosition)
                    notifyItemRemoved(bindingAdapterPosition)
                }
                val context = firstAchievementImg.context

                // Only the unlocked count is bold, because the span covers just its length before
                // the rest is appended. For example, "3" unlocked out of 20 shows as "3/20"
                // followed by the unlocked string, with only "3" in bold.
                val finishedAchievements = SpannableStringBuilder()
                finishedAchievements.append(unlockedCount)
                    .setSpan(
                        StyleSpan(Typeface.BOLD),
                        0,
                        unlockedCount.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                finishedAchievements.append("/" + maxAchievements + " " + context.getString(R.string.unlocked))
                unlockedAchievementsValue.text = finishedAchievements

                // An achievement image is set only when getAchievementImageRes returns a resource.
                // The name is set either way.
                achievements.firstOrNull()?.let {
                    it.getAchievementImageRes(context)?.let { res -> firstAchievementImg.setImageResource(res) }
                    firstAchievementName.text = it.name
                }
                achievements.getOrNull(1)?.let {
                    it.getAchievementImageRes(context)?.let { res -> secondAchievementImg.setImageResource(res) }
                    secondAchievementName.text = it.name
                }
                achievements.getOrNull(2)?.let {
                    it.getAchievementImageRes(context)?.let { res -> thirdAchievementImg.setImageResource(res) }
                    thirdAchievementName.text = it.name
                }
            }
        }
    }

    /**
     * A row of navigation buttons, each sending one event. None of them checks edit mode.
     */
    inner class ButtonsViewHolder(
        val binding: ProgressScreenButtonsContainerBinding
    ) : BaseItemView<ProgressScreenItemView>(binding) {

        override fun bind(position: Int, item: Any?) {
            val data = item as ProgressScreenItemView
            binding.apply {
                readingSessionsTv.onClickListener {
                    listener(ProgressScreenEvents.ShowReadingSessions)
                }

                achievementsTv.onClickListener {
                    listener(ProgressScreenEvents.ShowAchievements)
                }

                configureCardsTv.onClickListener {
                    listener(ProgressScreenEvents.ShowEditMode)
                }

                infographicsTv.onClickListener {
                    listener(ProgressScreenEvents.ShowInfographics)
                }

                readathonsTv.onClickListener {
                    listener(ProgressScreenEvents.ShowReadathons)
                }
            }
        }
    }

    companion object
}
