/*
 * Renders one selectable plan card. init inflates and binds the card layout and reads the popular
 * flag from thirdAttrs, and that flag decides whether the badge is shown and animated. select and
 * deselect switch the card between a highlighted look and a plain look. They do this by showing or
 * hiding the green price copy and recoloring the texts, and on popular cards only they also scale
 * the badge. setPlanText fills the texts.
 */
package com.velrefen.draletra.ui.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings

import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.ProPlanItemViewBinding

class ProPlanItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs, 0) {

    private val binding: ProPlanItemViewBinding?

    private val popular: Boolean

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.pro_plan_item_view, this, false)
        addView(view)

        // bind the inflated layout, failing on the first missing view
        val missingView = { id: Int ->
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
        val bg = ViewBindings.findChildViewById<FrameLayout>(view, R.id.bg)
            ?: throw missingView(R.id.bg)
        val bg2 = ViewBindings.findChildViewById<FrameLayout>(view, R.id.bg2)
            ?: throw missingView(R.id.bg2)
        val isPopularView = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.isPopularView)
            ?: throw missingView(R.id.isPopularView)
        val paymentTv = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.payment_tv)
            ?: throw missingView(R.id.payment_tv)
        val planTv = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.plan_tv)
            ?: throw missingView(R.id.plan_tv)
        val priceView = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.priceView)
            ?: throw missingView(R.id.priceView)
        val priceViewGreen = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.priceViewGreen)
            ?: throw missingView(R.id.priceViewGreen)
        val trialView = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.trialView)
            ?: throw missingView(R.id.trialView)

        // The cast needs the layout's root to be a ConstraintLayout; any other root type throws
        // ClassCastException here.
        binding = ProPlanItemViewBinding(
            view as ConstraintLayout, bg, bg2, isPopularView,
            paymentTv, planTv, priceView, priceViewGreen, trialView
        )

        // When attrs is null, as when the view is built in code, every attribute reads as its
        // default.
        val array = context.obtainStyledAttributes(
            attrs,
            com.velrefen.draletra.R.styleable.thirdAttrs, 0, 0
        )

        // When the attribute is absent the card is not popular and the badge stays gone.
        popular = array.getBoolean(com.velrefen.draletra.R.styleable.thirdAttrs_popular, false)

        binding?.isPopularView?.visibility = if (popular) View.VISIBLE else View.GONE

        // Recycled only after popular has been read, since a recycled TypedArray must not be read
        // again.
        array.recycle()
    }

    /**
     * Takes a color resource id, resolves it through the context and applies it to the three plain
     * texts; the green price copy keeps its own color.
     */
    private fun setTextColors(color: Int) {
        binding?.run {
            paymentTv.setTextColor(context.getColor(color))
            planTv.setTextColor(context.getColor(color))
            priceView.setTextColor(context.getColor(color))
        }
    }

    /**
     * Highlights the card: the green price copy appears and the texts turn dark. A popular card's
     * badge becomes visible and grows back to full scale over 250 ms, while a non-popular badge is
     * left as it is.
     */
    fun select() {
        binding?.run {
            isPopularView.apply {
                if (popular) {
                    visibility = View.VISIBLE
                    animate()
                        .scaleX(1f)
                        .scaleY(1f)
                        .setInterpolator(AccelerateDecelerateInterpolator())
                        .duration = 250
                }
            }

            priceViewGreen.visibility = View.VISIBLE

            setTextColors(R.color.true_black_text_3)
        }
    }

    /**
     * bigTextString goes to both price views, so the plain and green copies always match;
     * smallTextString fills planTv and priceString fills paymentTv.
     */
    fun setPlanText(bigTextString: String, smallTextString: String, priceString: String) {
        binding?.run {
            planTv.text = smallTextString
            paymentTv.text = priceString
            priceView.text = bigTextString

            priceViewGreen.text = bigTextString
        }

    }

    /**
     * Reverses select: a popular badge shrinks to zero scale over 200 ms but stays VISIBLE, so a
     * later select only has to scale it back up.
     */
    fun deselect() {
        binding?.run {
            if (popular) {
                isPopularView.animate()
                    .scaleX(0f)
                    .scaleY(0f)
                    .setInterpolator(AccelerateDecelerateInterpolator())
                    .duration = 200
            }

            priceViewGreen.visibility = View.GONE

            setTextColors(R.color.gray_dark)
        }
    }

    /**
     * Runs only when this view is inflated from XML. It grows the badge to full scale over 100 ms
     * and instantly shifts the trial label up by whatever height it has at that moment.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        binding?.run {
            val trial = trialView
            isPopularView.animate()
                ?.scaleX(1f)
                ?.scaleY(1f)
                ?.setInterpolator(AccelerateDecelerateInterpolator())
                ?.setDuration(100)

            trial.animate().translationYBy(-trial.height.toFloat())
                .setDuration(0)
        }


    }
}
