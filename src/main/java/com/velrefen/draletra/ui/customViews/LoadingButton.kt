package com.velrefen.draletra.ui.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.velrefen.draletra.R
import com.velrefen.draletra.databinding.LoadingButtonLayoutBinding
import com.velrefen.draletra.showView

class LoadingButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = LoadingButtonLayoutBinding.inflate(LayoutInflater.from(context), this)

    private var loading: Boolean = false

    /**
     * Only this setter updates the field. Text read from XML in init goes straight to btnTv, so
     * this getter returns "" until it is set.
     */
    var text: String = ""
        set(value) {
            field = value
            binding.btnTv.text = value
        }

    init {
        isClickable = true
        // The try/finally recycles the TypedArray even if a read throws.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoadingButton, defStyleAttr, 0)
        try {
            val buttonColorState = typedArray.getColorStateList(R.styleable.LoadingButton_loadingButtonColor)
            if (buttonColorState != null) {
                binding.button.backgroundTintList = buttonColorState
            }

            val leftIcon = typedArray.getDrawable(R.styleable.LoadingButton_loadingLeftIcon)
            // Icon sizes fall back to the default dimension when the attribute is unset.
            val leftIconSize = typedArray.getDimensionPixelSize(
                R.styleable.LoadingButton_loadingLeftIconSize, typedArray.resources.getDimensionPixelSize(R.dimen.loading_button_icon_size)
            )
            val rightIcon = typedArray.getDrawable(R.styleable.LoadingButton_loadingRightIcon)
            val rightIconSize = typedArray.getDimensionPixelSize(
                R.styleable.LoadingButton_loadingRightIconSize, typedArray.resources.getDimensionPixelSize(R.dimen.loading_button_icon_size)
            )
            // Sizes are applied even when no icon drawable was supplied.
            binding.leftIcon.layoutParams.width = leftIconSize
            binding.leftIcon.layoutParams.height = leftIconSize
            binding.rightIcon.layoutParams.width = rightIconSize
            binding.rightIcon.layoutParams.height = rightIconSize
            if (leftIcon != null) {
                binding.leftIcon.setImageDrawable(leftIcon)
            }
            if (rightIcon != null) {
                binding.rightIcon.setImageDrawable(rightIcon)
            }

            binding.btnTv.text = typedArray.getString(R.styleable.LoadingButton_loadingText)
        } finally {
            typedArray.recycle()
        }

        refreshViews()
    }

    private fun refreshViews() {
        binding.button.isClickable = !loading
        binding.btnTv.visibility = if (!loading) View.VISIBLE else View.GONE
        binding.progressIndicator.visibility = if (loading) View.VISIBLE else View.GONE
        // Icons without a drawable keep their layout visibility, so leaving the loading state
        // never reveals an empty icon.
        if (binding.leftIcon.drawable != null) {
            binding.leftIcon.visibility = if (!loading) View.VISIBLE else View.GONE
        }
        if (binding.rightIcon.drawable != null) {
            binding.rightIcon.visibility = if (!loading) View.VISIBLE else View.GONE
        }
    }

    private fun setLoading(loading: Boolean) {
        this@LoadingButton.loading = loading
        refreshViews()
    }

    fun isLoading(): Boolean {
        return loading
    }

    fun setLeftIcon(icon: Int) {
        binding.leftIcon.showView()
        binding.leftIcon.setImageResource(icon)
    }

    /** Tints the button with the color resource, as the XML button color does. */
    fun setButtonColor(colorRes: Int) {
        binding.button.backgroundTintList = ContextCompat.getColorStateList(context, colorRes)
    }

    fun setTextColorRes(colorRes: Int) {
        binding.btnTv.setTextColor(ContextCompat.getColor(context, colorRes))
    }

    /**
     * Taps are ignored while loading or after disable(). Otherwise loading starts before the
     * listener runs, and only stopLoading makes the button accept taps again.
     */
    fun setOnButtonClickListener(listener: OnClickListener) {
        binding.button.setOnClickListener { view ->
            if (loading || !isClickable) {
                return@setOnClickListener
            }
            setLoading(true)
            listener.onClick(view)
        }
    }

    /**
     * This toggles only this layout's isClickable. The click guard checks it, but binding.button
     * itself stays clickable.
     */
    fun disable() {
        isClickable = false
    }

    fun enable() {
        isClickable = true
    }

    fun startLoading() {
        setLoading(true)
    }

    fun stopLoading() {
        setLoading(false)
    }

    fun clickButton() {
        // This goes through the same guard as a real tap.
        binding.button.performClick()
    }
}
