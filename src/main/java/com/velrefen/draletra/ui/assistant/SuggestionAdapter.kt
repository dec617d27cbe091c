/*
 * Binds a list of SuggestionModel items into three kinds of rows. getItemViewType turns the model
 * id into a view type, onCreateViewHolder inflates the matching binding into one of the inner
 * holders, and onBindViewHolder fills it by checking the holder's class, so those three mappings
 * must stay in step. Items are read from the base adapter's items list. Share buttons and the pro
 * row call clickListener with the bound model's id and bookId.
 */
package com.velrefen.draletra.ui.assistant

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.twodoor.draletra.R
import com.velrefen.draletra.base.BaseRecyclerViewAdapter
import com.velrefen.draletra.databinding.GridItemSuggestionsAssistantBinding
import com.velrefen.draletra.databinding.GridItemSuggestionsBooksBinding
import com.velrefen.draletra.databinding.GridItemSuggestionsGetProBinding
import com.velrefen.draletra.hideView
import com.velrefen.draletra.loadBookCover
import com.velrefen.draletra.models.SuggestionModel
import com.velrefen.draletra.showView

/**
 * Adapter for the suggestion list. Each item's id picks one of three row layouts, and
 * clickListener receives the tapped SuggestionModel's id and book id.
 */
class SuggestionAdapter(val clickListener: (Int, String?) -> Unit) : BaseRecyclerViewAdapter<SuggestionModel>() {

    // View types: 0 = suggestion, 1 = book, 2 = get pro
    override fun getItemViewType(position: Int): Int {
        // The cast throws ClassCastException if an element of items is not a SuggestionModel;
        // onBindViewHolder repeats the same cast.
        val model = items[position] as SuggestionModel
        // Any id other than -1 and 6 falls to the assistant row, and these numbers must match the
        // cases in onCreateViewHolder, e.g. id 6 gives 1, which inflates
        // GridItemSuggestionsBooksBinding.
        return when (model.id) {
            -1 -> 2
            6 -> 1
            else -> 0
        }
    }

    /**
     * Each bind sets visibility both ways because RecyclerView reuses holders, so a row must not
     * keep the state of the item it showed before.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val model = items[position] as SuggestionModel
        when (holder) {
            is ViewHolder -> {
                val binding = holder.binding
                val title = binding.titleView
                val shareBtn = binding.shareBtn
                val image = binding.imageView
                // imageResource picks the picture source: a resource id is set directly, while
                // null means the cover for bookModel is loaded instead.
                val moodIcon = model.imageResource

                title.text = model.title
                binding.bodyView.text = model.body

                if (moodIcon != null) {
                    // The 100 goes into layoutParams, so it is in pixels, not dp; width and height
                    // both get it, giving a square icon.
                    val width = 100
                    val params = image.layoutParams
                    params.width = width
                    params.height = width
                    // Reassigning layoutParams makes the view request a new layout; changing the
                    // fields alone would not.
                    image.layoutParams = params
                    image.setImageResource(moodIcon)
                }

                // Check null here
                if (model.imageResource == null) {
                    image.showView()
                    image.loadBookCover(model.bookModel)
                } else {
                    image.showView()
                }

                // A null or empty cta hides the share button; otherwise the listener is set again
                // on each bind so it reports this model's id and bookId rather than those of an
                // earlier item.
                if (model.cta.isNullOrEmpty()) shareBtn.hideView() else {
                    shareBtn.showView()
                    shareBtn.setOnClickListener { clickListener.invoke(model.id, model.bookId) }
                }

                if (model.title.isNullOrEmpty()) title.hideView() else title.showView()
            }
            is BookViewHolder -> {
                val binding = holder.binding
                val image = binding.imageViewB
                val title = binding.titleViewB
                val shareBtn = binding.shareBtnB

                // When title is null the body text fills the title view instead; an empty title is
                // kept, since ?: checks only for null.
                title.text = model.title ?: model.body
                image.showView()
                image.loadBookCover(model.bookModel)

                if (model.cta.isNullOrEmpty()) shareBtn.hideView() else {
                    shareBtn.showView()
                    shareBtn.setOnClickListener { clickListener.invoke(model.id, model.bookId) }
                }
            }
            is ProViewHolder -> {
                val binding = holder.binding
                val body = binding.bodyProView
                // Here the whole row is the click target, and it passes the pro model's id, -1 per
                // getItemViewType, with its bookId.
                binding.proLayout.setOnClickListener { clickListener.invoke(model.id, model.bookId) }

                // The colours are read from resources on every bind; start and end both use
                // dark_blue2 and the middle uses colorAccent, so the text alternates two colours.
                val spannable = SpannableStringBuilder()
                val startText = body.context.getColor(R.color.dark_blue2)
                val midText = body.context.getColor(R.color.colorAccent)
                val endText = body.context.getColor(R.color.dark_blue2)

                // The wording depends on where the pro row sits in the list, not on the model:
                // position 0 gets the suggestions text, and any other position gets the word of
                // the day text, which cases 1, 2 and else build the same way.
                when (holder.position) {
                    0 -> {
                        // Arguments are evaluated left to right, so start is read before append
                        // runs and end after it; each span thus covers just the appended piece,
                        // e.g. "Daily " spans 0 to 6, "suggestions, " 6 to 19, "daily " 19 to 25
                        // and "thoughts" 25 to 33.
                        spannable.setSpan(
                            ForegroundColorSpan(midText),
                            spannable.length,
                            spannable.apply { append("Daily ") }.length,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )

                        // SPAN_INCLUSIVE_EXCLUSIVE means text inserted later at a piece's start
                        // takes its colour, while text inserted at its end does not.
                        spannable.setSpan(
                            ForegroundColorSpan(startText),
                            spannable.length,
                            spannable.apply { append("suggestions, ") }.length,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )

                        spannable.setSpan(
                            ForegroundColorSpan(midText),
                            spannable.length,
                            spannable.apply { append("daily ") }.length,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )

                        spannable.setSpan(
                            ForegroundColorSpan(endText),
                            spannable.length,
                            spannable.apply { append("thoughts") }.length,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                    }
                    1 -> {
                        // "Word " spans 0 to 5, "of the day, daily " 5 to 23 and "motivation" 23
                        // to 33, with only the middle piece in colorAccent.
                        spannable.setSpan(
                            ForegroundColorSpan(startText),
                            spannable.length,
                            spannable.apply { append("Word ") }.length,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )

                        spannable.setSpan(
                            ForegroundColorSpan(midText),
                            spannable.length,
                            spannable.apply { append("of the day, daily ") }.length,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )

                        spannable.setSpan(
                            ForegroundColorSpan(endText),
                            spannable.length,
                            spannable.apply { append("motivation") }.length,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                    }
                    2 -> {
                        spannable.setSpan(
                            ForegroundColorSpan(startText),
                            spannable.length,
                            spannable.apply { append("Word ") }.length,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )

                        spannable.setSpan(
                            ForegroundColorSpan(midText),
                            spannable.length,
                            spannable.apply { append("of the day, daily ") }.length,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )

                        spannable.setSpan(
                            ForegroundColorSpan(endText),
                            spannable.length,
                            spannable.apply { append("motivation") }.length,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                    }
                    else -> {
                        spannable.setSpan(
                            ForegroundColorSpan(startText),
                            spannable.length,
                            spannable.apply { append("Word ") }.length,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )

                        spannable.setSpan(
                            ForegroundColorSpan(midText),
                            spannable.length,
                            spannable.apply { append("of the day, daily ") }.length,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )

                        spannable.setSpan(
                            ForegroundColorSpan(endText),
                            spannable.length,
                            spannable.apply { append("motivation") }.length,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                    }
                }

                // Assigning the builder keeps its spans, since SpannableStringBuilder is a Spanned
                // CharSequence.
                body.text = spannable
            }
        }
    }

    /**
     * viewType comes from getItemViewType; 1 and 2 get the book and pro layouts and any other
     * value the assistant layout. Passing parent with attachToRoot false gives the row the
     * parent's layout params while leaving RecyclerView to attach it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                val binding = GridItemSuggestionsBooksBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                BookViewHolder(binding)
            }
            2 -> {
                val binding = GridItemSuggestionsGetProBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ProViewHolder(binding)
            }
            else -> {
                val binding =
                    GridItemSuggestionsAssistantBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ViewHolder(binding)
            }
        }
    }

    /**
     * Each holder keeps its view binding so onBindViewHolder reaches the row's views directly, and
     * its class is what onBindViewHolder branches on.
     */
    inner class ViewHolder(val binding: GridItemSuggestionsAssistantBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class BookViewHolder(val binding: GridItemSuggestionsBooksBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class ProViewHolder(val binding: GridItemSuggestionsGetProBinding) :
        RecyclerView.ViewHolder(binding.root)
}
