package com.velrefen.draletra.ui.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.velrefen.draletra.R
import com.velrefen.draletra.databinding.LayoutInfogimageviewBinding

class InfoGImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = LayoutInfogimageviewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // Unset attributes yield null, which leaves that view empty.
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.InfoGImageView, 0, 0)
        binding.imageView.setImageDrawable(attributes.getDrawable(R.styleable.InfoGImageView_infoImage))
        binding.numberText.setText(attributes.getString(R.styleable.InfoGImageView_infoNumber))
        // The TypedArray must not be read after recycle.
        attributes.recycle()
    }

    /**
     * A null number clears the text through the String overload.
     */
    fun setNumber(number: Int?) {
        setNumber(number?.toString())
    }

    fun setNumber(number: String?) {
        binding.numberText.setText(number)
        invalidate()
    }
}
