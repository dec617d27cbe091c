/*
 * Inflates the end-reading dialog layout and wraps its child views in a DialogEndReadingBinding.
 * The root is inflated detached and then added to the parent only when asked. Required children
 * are looked up one at a time, each lookup nested inside the success of the one before. The first
 * id not found is recorded, and control falls through to a NullPointerException that names it.
 * Only when every lookup succeeds is the binding built and returned.
 */
package app.lambdas2

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.DialogEndReadingBinding
import com.velrefen.draletra.ui.customViews.LoadingButton

/**
 * The object itself implements the three-argument function type, so it can be passed wherever an
 * inflate-style lambda returning this binding is expected.
 */
object DialogEndReadingBindingInflater: (
    LayoutInflater,
    ViewGroup?,
    Boolean
) -> DialogEndReadingBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): DialogEndReadingBinding {
        // With attachToRoot false, inflate returns the layout's own root view rather than the
        // parent. The parent, if given, still supplies the layout params.
        val root = inflater.inflate(R.layout.dialog_end_reading, parent, false)
        if (attachToParent) {
            // If attachToParent is true but parent is null, the !! throws before any child lookup
            // runs.
            parent!!.addView(root);
        }
        // Each branch that falls through to the throw sets this first, so it is always assigned
        // when read.
        var missingId: Int;
        val closeBtn: ImageView? = ViewBindings.findChildViewById(root, R.id.closeBtn);
        if (closeBtn == null) {
            missingId = R.id.closeBtn;
        } else {
            // The nesting order decides which id is reported when several are absent. Here a
            // missing closeBtn wins over everything after it.
            val headerTv: ConstraintLayout? = ViewBindings.findChildViewById(root, R.id.header_tv);
            if (headerTv == null) {
                missingId = R.id.header_tv;
            } else {
                val hintView: TextView? = ViewBindings.findChildViewById(root, R.id.hintView);
                if (hintView == null) {
                    missingId = R.id.hintView;
                } else {
                    val pageInput: EditText? = ViewBindings.findChildViewById(root, R.id.pageInput);
                    if (pageInput == null) {
                        missingId = R.id.pageInput;
                    } else {
                        val positiveBtn: ImageButton? = ViewBindings.findChildViewById(root, R.id.positiveBtn);
                        if (positiveBtn == null) {
                            missingId = R.id.positiveBtn;
                        } else {
                            val sessionCancelBtn: TextView? = ViewBindings.findChildViewById(root, R.id.sessionCancelBtn);
                            if (sessionCancelBtn == null) {
                                missingId = R.id.sessionCancelBtn;
                            } else {
                                val submitBtn: LoadingButton? = ViewBindings.findChildViewById(root, R.id.submitBtn);
                                if (submitBtn == null) {
                                    missingId = R.id.submitBtn;
                                } else {
                                    val titleView: TextView? = ViewBindings.findChildViewById(root, R.id.titleView);
                                    if (titleView == null) {
                                        missingId = R.id.titleView;
                                    } else {
                                        // The layout's root must be a ConstraintLayout, or this
                                        // cast throws ClassCastException.
                                        return DialogEndReadingBinding(
                                            root as ConstraintLayout,
                                            closeBtn,
                                            hintView,
                                            pageInput,
                                            positiveBtn,
                                            sessionCancelBtn,
                                            submitBtn
                                        );
                                    }
                                }
                            }
                        }
                    }
                }
            }
        };
        // getResourceName gives the full package:type/entry name, so the message identifies the
        // exact view rather than a raw integer.
        throw NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(missingId)));
    }
}
