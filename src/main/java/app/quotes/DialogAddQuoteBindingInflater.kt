/*
 * Inflates the add-quote dialog layout and builds its binding, checking that each required child
 * view exists. Before each lookup, id is set to the view about to be searched. When a lookup
 * returns null, the nested checks fall through, and the thrown exception names exactly that view.
 * The guideline, orPlaceHolder and titleView are checked for presence but not passed to the
 * binding.
 */
package app.quotes

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.DialogAddQuoteBinding

/**
 * Implements Function3, so callers can invoke it as inflate(inflater, parent, attachToParent).
 */
object DialogAddQuoteBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, DialogAddQuoteBinding> {
  override fun invoke(
    p1: LayoutInflater,
    p2: ViewGroup?,
    p3: Boolean,
  ): DialogAddQuoteBinding {
    // Always inflates with attachToRoot false so the root can be returned; attaching happens
    // separately below. p2 is still passed so that layout params are generated from the parent.
    val root = p1.inflate(R.layout.dialog_add_quote, p2, false)
    if (p3) {
      // Attaching needs a parent: p3 true with a null p2 throws here.
      p2!!.addView(root)
    }
    // id always names the view being checked. For example, if pageInput is absent, id is
    // R.id.pageInput when control reaches the throw.
    var id = R.id.center_guideline
    if (ViewBindings.findChildViewById(root, R.id.center_guideline) as Guideline? != null) {
      id = R.id.closeBtn
      val closeBtn = ViewBindings.findChildViewById(root, R.id.closeBtn) as ImageView?
      if (closeBtn != null) {
        id = R.id.header_tv
        val headerTv = ViewBindings.findChildViewById(root, R.id.header_tv) as FrameLayout?
        if (headerTv != null) {
          id = R.id.ocrBtn
          val ocrBtn = ViewBindings.findChildViewById(root, R.id.ocrBtn) as TextView?
          if (ocrBtn != null) {
            id = R.id.orPlaceHolder
            if (ViewBindings.findChildViewById(root, R.id.orPlaceHolder) as TextView? != null) {
              id = R.id.pageInput
              val pageInput = ViewBindings.findChildViewById(root, R.id.pageInput) as EditText?
              if (pageInput != null) {
                id = R.id.quoteInput
                val quoteInput = ViewBindings.findChildViewById(root, R.id.quoteInput) as EditText?
                if (quoteInput != null) {
                  id = R.id.save_btn
                  val saveBtn = ViewBindings.findChildViewById(root, R.id.save_btn) as TextView?
                  if (saveBtn != null) {
                    id = R.id.takePhoto
                    val takePhoto = ViewBindings.findChildViewById(root, R.id.takePhoto) as TextView?
                    if (takePhoto != null) {
                      id = R.id.text_dictation_img
                      val textDictationImg = ViewBindings.findChildViewById(root, R.id.text_dictation_img) as ImageView?
                      if (textDictationImg != null) {
                        id = R.id.titleView
                        if (ViewBindings.findChildViewById(root, R.id.titleView) as TextView? != null) {
                          // Reached only when all ten lookups succeed. The root must be a
                          // ConstraintLayout, or this cast fails.
                          return DialogAddQuoteBinding(root as
                              ConstraintLayout, closeBtn, headerTv, ocrBtn, pageInput, quoteInput,
                              saveBtn, takePhoto, textDictationImg)
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // getResourceName turns the numeric id into its resource name for the message.
    throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(id)}")
  }
}
