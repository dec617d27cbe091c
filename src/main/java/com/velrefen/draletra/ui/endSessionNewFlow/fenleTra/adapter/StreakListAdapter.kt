/*
 * Displays a row of streak days in a RecyclerView. Each position shows one of four things: a day
 * label, a check image, an achievement badge, or at position 6 a gift. onCreateViewHolder binds
 * the item views by hand, and the holder records the starting drawables and visibility of the two
 * image views. onBindViewHolder first restores those defaults, then applies the item's state. For
 * items flagged to animate, a coroutine on the main thread waits 400 ms and then swaps the views
 * with slide animations.
 */
package com.velrefen.draletra.ui.endSessionNewFlow.fenleTra.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.quotes.MultiActionClickListener
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.ReadingDayItemBinding
import com.velrefen.draletra.ui.endSessionNewFlow.fenleTra.models.FenleTraAchievementModel
import com.velrefen.draletra.ui.endSessionNewFlow.fenleTra.models.FenleTraItemModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The constructor withAnimation flag only sets the container tint; whether a day animates comes
 * from each item's own withAnimation.
 */
class StreakListAdapter(val items: ArrayList<FenleTraItemModel>, val context: Context,val withAnimation: Boolean,
                        private val onAchievementClick: (FenleTraAchievementModel) -> Unit): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * SupervisorJob keeps one cancelled or failed animation from cancelling the others, and
     * Dispatchers.Main lets the launched blocks touch views directly.
     */
    private val animationScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    override fun getItemCount(): Int = items.size

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        (holder as? ReadingDayViewHolder)?.animationJob?.cancel()
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // cancelChildren stops running animations but leaves the scope's SupervisorJob active, so
        // the adapter can still launch after being attached again.
        animationScope.coroutineContext.cancelChildren()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val holder = holder as ReadingDayViewHolder
        val item = items[position]
        val achievement = items[position].fenleTraAchievement
        // The seventh day shows the gift
        val isGift = position == 6
        val isAchievement = achievement != null
        val day = item.day
        val checked = item.checked
        val animationNeeded = item.withAnimation
        val binding = holder.binding
        if (withAnimation) {
            binding.container.backgroundTintList = ContextCompat.getColorStateList(context, R.color.reading_streak_container_color)
        }
        val background = binding.dayValueTv
        val check = binding.daysContainer
        val giftLocked = binding.fenleTraImg
        val dayContainer = binding.daysTv
        background.text = day
        // From here every view a previous bind may have changed is reset (animation, visibility,
        // drawable, click listener), since holders are reused across positions.
        holder.animationJob?.cancel()
        background.visibility = View.VISIBLE
        check.clearAnimation()
        check.visibility = View.VISIBLE
        check.setOnClickListener(null)
        check.isClickable = false
        giftLocked.clearAnimation()
        giftLocked.visibility = holder.imgDefaultVisibility
        giftLocked.setImageDrawable(holder.imgDefaultDrawable)
        binding.fenleTraCheck.clearAnimation()
        binding.fenleTraCheck.visibility = holder.checkDefaultVisibility
        binding.fenleTraCheck.setImageDrawable(holder.checkDefaultDrawable)
        // The gift check comes before the achievement check, so an achievement at position 6 is
        // never shown.
        if (isGift) {
            dayContainer.visibility = View.GONE
            background.visibility = View.GONE
            giftLocked.visibility = View.VISIBLE
            giftLocked.setImageDrawable(context.getDrawable(R.drawable.gift_locked))
            if (animationNeeded) {
                // After 400 ms the locked gift slides out and fenleTraCheck, given the gift_black
                // drawable, slides in; fillAfter keeps each animation's end frame instead of
                // snapping back.
                holder.animationJob = animationScope.launch {
                    delay(400L)
                    val animOut = AnimationUtils.loadAnimation(giftLocked.context, R.animator.slide_top_out)
                    animOut.fillAfter = true
                    giftLocked.startAnimation(animOut)
                    val giftView = binding.fenleTraCheck
                    giftView.setImageDrawable(context.getDrawable(R.drawable.gift_black))
                    val animIn = AnimationUtils.loadAnimation(giftView.context, R.animator.slide_top_in)
                    animIn.fillAfter = true
                    giftView.startAnimation(animIn)
                    giftView.visibility = View.VISIBLE
                }
                return
            }
        } else if (isAchievement) {
            dayContainer.visibility = View.GONE
            background.visibility = View.GONE
            giftLocked.visibility = View.VISIBLE
            giftLocked.setImageDrawable(context.getDrawable(achievement.achievementImageId))
            // The day container becomes the click target that passes this achievement to
            // onAchievementClick; the listener is cleared again at the start of each bind.
            check.setOnClickListener(MultiActionClickListener(27, onAchievementClick, achievement))
        } else {
            // Only checked days animate; for example checked=false with withAnimation=true keeps
            // the day label and the restored defaults.
            if (animationNeeded && checked) {
                // Same 400 ms sequence as the gift, but the day container slides out and
                // fenleTraCheck keeps its default drawable.
                holder.animationJob = animationScope.launch {
                    delay(400L)
                    val animOut = AnimationUtils.loadAnimation(check.context, R.animator.slide_top_out)
                    animOut.fillAfter = true
                    check.startAnimation(animOut)
                    val giftView = binding.fenleTraCheck
                    val animIn = AnimationUtils.loadAnimation(giftView.context, R.animator.slide_top_in)
                    animIn.fillAfter = true
                    giftView.startAnimation(animIn)
                    giftView.visibility = View.VISIBLE

                }
                return
            } else if (checked) {
                // Without animation a checked day swaps straight to the check image with no delay.
                check.visibility = View.GONE
                binding.fenleTraCheck.visibility = View.VISIBLE
            }
        }
    }



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val root = LayoutInflater.from(parent.context).inflate(R.layout.reading_day_item, parent, false)
        // missingId is advanced before each lookup so the exception names the first view that was
        // not found.
        var missingId = R.id.day_value_tv
        val dayValueTv = ViewBindings.findChildViewById<TextView>(root, R.id.day_value_tv)
        if (dayValueTv != null) {
            missingId = R.id.days_container
            val daysContainer = ViewBindings.findChildViewById<LinearLayout>(root, R.id.days_container)
            if (daysContainer != null) {
                missingId = R.id.days_tv
                val daysTv = ViewBindings.findChildViewById<TextView>(root, R.id.days_tv)
                if (daysTv != null) {
                    missingId = R.id.reading_streak_check
                    val fenleTraCheck = ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.reading_streak_check)
                    if (fenleTraCheck != null) {
                        missingId = R.id.reading_streak_img
                        val fenleTraImg = ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.reading_streak_img)
                        if (fenleTraImg != null) {
                            // The root is passed twice because the binding also exposes it as
                            // container, which the holder hands to RecyclerView.ViewHolder.
                            val container = root as ConstraintLayout
                            val binding = ReadingDayItemBinding(container, dayValueTv, daysContainer, daysTv,
                                fenleTraCheck, fenleTraImg, container)
                            return ReadingDayViewHolder(binding)
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
    }

    class ReadingDayViewHolder(val binding: ReadingDayItemBinding) : RecyclerView.ViewHolder(binding.container) {
        /**
         * Holds the pending or running animation; cancelled on rebind and on recycle.
         */
        var animationJob: Job? = null
        /**
         * Captured once from the freshly inflated layout, before any bind changes them, so
         * onBindViewHolder can return a recycled holder to that state.
         */
        val checkDefaultVisibility = binding.fenleTraCheck.visibility
        val checkDefaultDrawable = binding.fenleTraCheck.drawable
        val imgDefaultVisibility = binding.fenleTraImg.visibility
        val imgDefaultDrawable = binding.fenleTraImg.drawable
        companion object {
            const val VIEW_TYPE = 0
        }
    }


}
