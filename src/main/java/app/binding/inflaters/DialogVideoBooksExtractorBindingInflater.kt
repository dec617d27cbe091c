/*
 * Builds the binding for the video-books extractor dialog layout. The layout is inflated,
 * optionally attached to the parent, and then sixteen child ids are checked in a fixed order, each
 * one only after the previous one was non-null. Because the object implements Function3, it can be
 * passed wherever a (LayoutInflater, ViewGroup?, Boolean) to binding factory is expected. On
 * success the root and fourteen of the children go to the binding constructor, leaving out
 * descriptionText and titleText. On the first null it throws with that id's resource name.
 */
package app.binding.inflaters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.velrefen.draletra.databinding.DialogVideoBooksExtractorBinding
import com.velrefen.draletra.ui.customViews.HeaderInsetsPaddingTextView
import com.twodoor.draletra.R
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The arity 3 given to the superclass matches the three parameters of invoke, and the class, name
 * and signature describe DialogVideoBooksExtractorBinding.inflate.
 */
object DialogVideoBooksExtractorBindingInflater : FunctionReferenceImpl(
    3,
    DialogVideoBooksExtractorBinding::class.java,
    "inflate",
    "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/velrefen/draletra/databinding/DialogVideoBooksExtractorBinding;",
    0
), Function3<LayoutInflater, ViewGroup?, Boolean, DialogVideoBooksExtractorBinding> {

    /**
     * When attachToParent is true, parent must not be null; otherwise the !! below throws
     * NullPointerException before any child is checked.
     */
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): DialogVideoBooksExtractorBinding {
        // With attachToRoot false, inflate returns the inflated root itself, and parent is used
        // only to build its layout params; the final ConstraintLayout cast relies on this.
        val view = inflater.inflate(R.layout.dialog_video_books_extractor, parent, false)
        if (attachToParent) {
            // Attaching happens separately, so the binding's root is always the inflated view,
            // never parent.
            parent!!.addView(view)
        }
        // Tracks the id of the child being looked up, so the first missing one can be reported.
        var missingId = R.id.circularProgress
        // Every lookup below follows one pattern: set missingId, call ViewBindings.a with the id
        // and root, cast, and go deeper only on non-null. A view of the wrong type makes the
        // nullable cast throw ClassCastException instead of reaching the missing-view path.
        val circularProgress = ViewBindings.a(R.id.circularProgress, view) as CircularProgressIndicator?
        if (circularProgress != null) {
            missingId = R.id.closeBtn
            val closeBtn = ViewBindings.a(R.id.closeBtn, view) as ImageView?
            if (closeBtn != null) {
                missingId = R.id.descriptionText
                // descriptionText is only required to exist; its value is neither kept nor passed
                // to the binding.
                if ((ViewBindings.a(R.id.descriptionText, view) as TextView?) != null) {
                    missingId = R.id.dot1Wrapper
                    val dot1Wrapper = ViewBindings.a(R.id.dot1Wrapper, view) as FrameLayout?
                    if (dot1Wrapper != null) {
                        missingId = R.id.dot2Wrapper
                        val dot2Wrapper = ViewBindings.a(R.id.dot2Wrapper, view) as FrameLayout?
                        if (dot2Wrapper != null) {
                            missingId = R.id.extractBtn
                            val extractBtn = ViewBindings.a(R.id.extractBtn, view) as Button?
                            if (extractBtn != null) {
                                missingId = R.id.illustrationView
                                val illustrationView = ViewBindings.a(R.id.illustrationView, view) as ImageView?
                                if (illustrationView != null) {
                                    missingId = R.id.inputPanel
                                    val inputPanel = ViewBindings.a(R.id.inputPanel, view) as ConstraintLayout?
                                    if (inputPanel != null) {
                                        missingId = R.id.linearProgress
                                        val linearProgress = ViewBindings.a(R.id.linearProgress, view) as ProgressBar?
                                        if (linearProgress != null) {
                                            missingId = R.id.loadingPanel
                                            val loadingPanel = ViewBindings.a(R.id.loadingPanel, view) as ConstraintLayout?
                                            if (loadingPanel != null) {
                                                missingId = R.id.mascot
                                                val mascot = ViewBindings.a(R.id.mascot, view) as ImageView?
                                                if (mascot != null) {
                                                    missingId = R.id.orbitContainer
                                                    val orbitContainer = ViewBindings.a(R.id.orbitContainer, view) as FrameLayout?
                                                    if (orbitContainer != null) {
                                                        missingId = R.id.percentageText
                                                        val percentageText = ViewBindings.a(R.id.percentageText, view) as TextView?
                                                        if (percentageText != null) {
                                                            missingId = R.id.scanningText
                                                            val scanningText = ViewBindings.a(R.id.scanningText, view) as TextView?
                                                            if (scanningText != null) {
                                                                missingId = R.id.titleText
                                                                // Like descriptionText, titleText is checked for
                                                                // presence only and does not appear in the
                                                                // constructor call.
                                                                if ((ViewBindings.a(R.id.titleText, view) as HeaderInsetsPaddingTextView?) != null) {
                                                                    missingId = R.id.urlInput
                                                                    val urlInput = ViewBindings.a(R.id.urlInput, view) as EditText?
                                                                    if (urlInput != null) {
                                                                        // This is reached only when all sixteen checks pass.
                                                                        // The positional arguments must follow the
                                                                        // constructor's parameter order, and the root cast
                                                                        // assumes the layout's top element is a
                                                                        // ConstraintLayout.
                                                                        return DialogVideoBooksExtractorBinding(
                                                                            view as ConstraintLayout,
                                                                            circularProgress, closeBtn, dot1Wrapper, dot2Wrapper,
                                                                            extractBtn, illustrationView, inputPanel, linearProgress, loadingPanel,
                                                                            mascot, orbitContainer, percentageText, scanningText, urlInput
                                                                        )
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
                        }
                    }
                }
            }
        }
        // Control lands here from whichever check failed first. For example, if mascot is null,
        // missingId still holds R.id.mascot, so the message names that resource and not any id
        // after it.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
