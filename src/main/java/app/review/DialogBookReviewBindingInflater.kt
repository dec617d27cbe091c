/*
 * Builds a DialogBookReviewBinding from the dialog_book_review layout. It inflates the layout,
 * adds it to the container only on request, and then looks up each required child by id. If every
 * view is found, it returns a binding around the root ConstraintLayout. Otherwise it throws a
 * NullPointerException that names the first missing id.
 */
package app.review

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.makeramen.roundedimageview.RoundedImageView
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.DialogBookReviewBinding
import com.velrefen.draletra.ui.customViews.HeaderInsetsPaddingTextView

object DialogBookReviewBindingInflater {
    fun inflate(inflater: LayoutInflater, container: ViewGroup?, shouldAttachToRoot: Boolean): DialogBookReviewBinding {
        // Passing false makes inflate return the layout's own root rather than the container, and
        // attaching is done separately below.
        var root = inflater.inflate(R.layout.dialog_book_review, container, false)

        if(shouldAttachToRoot) {
            // container must be non-null when shouldAttachToRoot is true, or this throws.
            container!!.addView(root)
        }

        var bookCoverImg = ViewBindings.findChildViewById<RoundedImageView>(root, R.id.book_cover_img)
        var bookReviewInput = ViewBindings.findChildViewById<EditText>(root, R.id.book_review_input)
        var closeImg = ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.close_img)
        var doLaterBtn = ViewBindings.findChildViewById<TextView>(root, R.id.do_later_btn)
        var header = ViewBindings.findChildViewById<HeaderInsetsPaddingTextView>(root, R.id.header)
        var saveReviewBtn = ViewBindings.findChildViewById<TextView>(root, R.id.save_review_btn)

        // All six views, header included, must exist, though header is not stored in the binding.
        if (bookCoverImg != null && bookReviewInput != null && closeImg != null && doLaterBtn != null && header != null && saveReviewBtn != null) {
            // A root of any other type would throw ClassCastException here.
            return DialogBookReviewBinding(root as ConstraintLayout,bookCoverImg,bookReviewInput,closeImg,doLaterBtn,saveReviewBtn)
        } else {
            // The first missing view in lookup order is reported. For example, if both closeImg
            // and header are missing, close_img is named.
            val missingId = when {
                bookCoverImg == null -> R.id.book_cover_img
                bookReviewInput == null -> R.id.book_review_input
                closeImg == null -> R.id.close_img
                doLaterBtn == null -> R.id.do_later_btn
                header == null -> R.id.header
                saveReviewBtn == null -> R.id.save_review_btn
                else -> R.id.do_later_btn
            }
            // getResourceName returns the full package:type/entry name used in the message.
            val missingIdName = root.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: ".plus(missingIdName))
        }


    }

    /**
     * JvmField exposes this function reference as a plain static field for Java callers.
     */
    @JvmField
    val BINDING_INFLATER = ::inflate
}
