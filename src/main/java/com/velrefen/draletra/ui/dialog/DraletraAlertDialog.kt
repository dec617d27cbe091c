/*
 * Builds and shows a custom alert dialog whose text, button styling, visibility and click handlers
 * are chosen by a single AlertType value. A Builder holds the context, the type, two optional
 * flags and up to four callbacks. build() creates the dialog, sets up its window and
 * cancelability, fills it through createContentView and shows it at once. It returns the dialog,
 * or null when there is no context. createContentView maps each type onto the positive, negative
 * and neutral buttons plus a remove-cover button, and every button it wires dismisses the dialog.
 * setBookState and setEditable store the state that BOOK_OPTIONS and SESSION_OPTIONS read, then
 * build right away.
 */
package com.velrefen.draletra.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.velrefen.draletra.R
import com.velrefen.draletra.hide
import com.velrefen.draletra.models.book.BookModel.BookState
import com.velrefen.draletra.showView

/**
 * The constructor is private, so instances come only from Builder.build(), which applies the
 * window setup and content before showing.
 */
class DraletraAlertDialog private constructor(context: Context) : AlertDialog(context) {

    /**
     * Each value selects one branch in createContentView. NONE is the only value that build()
     * makes non-cancelable, and the GDPR branch turns cancelability off again after build() has
     * set it.
     */
    enum class AlertType {
        NONE,
        DELETE_BOOK,
        QUOTE_PICKER,
        BOOK_COVER_PICKER,
        SESSION_OPTIONS,
        FINISH_BOOK,
        BOOK_OPTIONS,
        NO_INTERNET,
        GDPR,
        DELETE_ACCOUNT,
        REGISTER_PROBLEM,
        SYNC_ACCOUNT_PRO,
        SYNC_ACCOUNT,
        NOT_ENOUGH_DIAMONDS,
        PERMISSION,
        END_REFLECTION,
        DO_NOT_FINISH,
        NO_ISBN_FOUND,
        NOTIFICATIONS_PERMISSION_DENIED,
        SCHEDULE_ALARM_PERMISSION_DENIED,
        BOOK_FINISHED_IN_THE_PAST
    }

    /**
     * These parameters are fixed for the life of a builder. showDeleteCoverBtn and showNeutral are
     * read only by BOOK_COVER_PICKER and are compared with == true, so null behaves like false.
     * title and body are shown only by PERMISSION; other types take their text from string
     * resources or literals. The callback behind a button varies by type, so callers must check
     * the branch for their type before choosing which listener to pass.
     */
    class Builder(
        private val context: Context?,
        private val alertType: AlertType,
        private val showDeleteCoverBtn: Boolean? = false,
        private val showNeutral: Boolean? = true,
        private val positiveListener: (() -> Unit)? = null,
        private val negativeListener: (() -> Unit)? = null,
        private val neutralListener: (() -> Unit)? = null,
        private val removeCoverListener: (() -> Unit)? = null,
        val title: String? = null,
        private val body: String? = null
    ) {

        /**
         * Read only by BOOK_OPTIONS. A null value, or any state other than the four handled ones,
         * leaves only the edit button wired. It is public, so it can be assigned directly before
         * build() as well as through setBookState.
         */
        var bookState: BookState? = null
        /**
         * Read only by SESSION_OPTIONS. It is private and can only be set through setEditable,
         * which also builds. Null counts as editable because the check is editable == false.
         */
        private var editable: Boolean? = null

        /**
         * Inflates the shared layout with no parent, which is why the lint suppression is here,
         * and configures it for alertType. Every view lookup may return null and each use goes
         * through a safe call, so an id missing from the layout skips that step instead of
         * throwing. Views a branch does not touch keep the layout's defaults. build() calls this
         * after setCancelable, which lets a branch override cancelability.
         */
        @SuppressLint("InflateParams")
        private fun createContentView(dialog: DraletraAlertDialog): View {
            val view = View.inflate(context, R.layout.dialog_draletra, null)

            val tvTitle = view.findViewById<TextView>(R.id.tv_title)
            val tvBody = view.findViewById<TextView>(R.id.tv_body)
            val ivCover = view.findViewById<ImageView>(R.id.iv_book_cover)
            val ivClose = view.findViewById<View>(R.id.iv_close)
            val tvPositive = view.findViewById<TextView>(R.id.tv_positive)
            val tvNegative = view.findViewById<TextView>(R.id.tv_negative)
            val tvNeutral = view.findViewById<TextView>(R.id.tv_neutral)
            val tvNeutral2 = view.findViewById<TextView>(R.id.tv_neutral_2)
            val lNeutral2 = view.findViewById<View>(R.id.l_neutral_2)

            // The close icon dismisses without running any callback, whatever the type.
            ivClose?.setOnClickListener { dialog.dismiss() }

            // With a null context no branch runs and the bare layout is returned. build() only
            // calls this when context is non-null.
            context?.let { context ->

                when (alertType) {
                    // NONE leaves the layout as inflated. Together with setCancelable(false) in
                    // build(), the close icon is the only dismiss action set in code.
                    AlertType.NONE -> { }

                    AlertType.DELETE_BOOK -> {
                        tvTitle?.text = context.getString(R.string.delete_book_dialog_title)
                        tvBody?.text = context.getString(R.string.delete_book_dialog_body)

                        // The confirm action sits on the neutral button but calls
                        // positiveListener. The positive and negative buttons are left at their
                        // layout defaults.
                        tvNeutral?.text = context.getString(R.string.delete_book_dialog_delete_label)
                        tvNeutral?.visibility = View.VISIBLE
                        tvNeutral?.setOnClickListener { positiveListener?.invoke(); dialog.dismiss() }
                    }
                    AlertType.QUOTE_PICKER -> {
                        // Library maps to positiveListener, camera to negativeListener and cancel
                        // to neutralListener. Each click runs its callback before dismissing.
                        tvPositive?.setBackgroundResource(R.color.bg_white_button)
                        tvNegative?.setBackgroundResource(R.color.bg_white_button)
                        tvNeutral?.setBackgroundResource(R.color.bg_white_button)

                        tvPositive?.setTextColor(ContextCompat.getColor(context, R.color.color_white))
                        tvNegative?.setTextColor(ContextCompat.getColor(context, R.color.color_white))
                        tvNeutral?.setTextColor(ContextCompat.getColor(context, R.color.color_white))

                        tvTitle?.text = context.getString(R.string.quote_picker_title)
                        tvBody?.text = context.getString(R.string.quote_picker_body)

                        tvPositive?.text = context.getString(R.string.from_library_label)
                        tvPositive?.visibility = View.VISIBLE
                        tvPositive?.setOnClickListener { positiveListener?.invoke(); dialog.dismiss() }

                        tvNegative?.text = context.getString(R.string.from_camera_label)
                        tvNegative?.visibility = View.VISIBLE
                        tvNegative?.setOnClickListener { negativeListener?.invoke(); dialog.dismiss() }

                        tvNeutral?.text = context.getString(R.string.cancel_label)
                        tvNeutral?.visibility = View.VISIBLE
                        tvNeutral?.setOnClickListener { neutralListener?.invoke(); dialog.dismiss() }

                    }
                    AlertType.BOOK_COVER_PICKER -> {
                        tvPositive?.setBackgroundResource(R.color.bg_white_button)
                        tvNegative?.setBackgroundResource(R.color.bg_white_button)
                        tvNeutral?.setBackgroundResource(R.color.bg_white_button)

                        // The remove-cover row needs both its container lNeutral2 and the text
                        // view made visible. When the flag is false or null, neither is touched,
                        // so both keep the layout's visibility.
                        if (showDeleteCoverBtn == true) {
                            tvNeutral2?.setBackgroundResource(R.color.bg_white_button)
                            lNeutral2?.visibility = View.VISIBLE
                            tvNeutral2?.visibility = View.VISIBLE
                            tvNeutral2?.setOnClickListener { removeCoverListener?.invoke(); dialog.dismiss() }
                        }

                        tvPositive?.setTextColor(ContextCompat.getColor(context, R.color.color_white))
                        tvNegative?.setTextColor(ContextCompat.getColor(context, R.color.color_white))
                        tvNeutral?.setTextColor(ContextCompat.getColor(context, R.color.color_white))

                        tvTitle?.text = context.getString(R.string.add_cover_title)
                        tvBody?.text = context.getString(R.string.add_cover_body)

                        tvPositive?.text = context.getString(R.string.from_library_label)
                        tvPositive?.visibility = View.VISIBLE
                        tvPositive?.setOnClickListener { positiveListener?.invoke(); dialog.dismiss() }

                        tvNegative?.text = context.getString(R.string.from_camera_label)
                        tvNegative?.visibility = View.VISIBLE
                        tvNegative?.setOnClickListener { negativeListener?.invoke(); dialog.dismiss() }

                        tvNeutral?.text = context.getString(R.string.add_cover_neutral_label)
                        // showNeutral defaults to true. Passing false or null sets the neutral
                        // button to GONE, so it takes no space.
                        tvNeutral?.visibility = if (showNeutral == true) View.VISIBLE else View.GONE
                        tvNeutral?.setOnClickListener { neutralListener?.invoke(); dialog.dismiss() }

                    }
                    AlertType.SESSION_OPTIONS -> {
                        // editable false hides Edit and Delete and leaves only Share. true or null
                        // (setEditable never called) shows all three. For example,
                        // setEditable(false) on this type gives a one-button dialog.
                        if (editable == false) {
                            tvNegative?.visibility = View.GONE
                            tvNeutral?.visibility = View.GONE
                        } else {
                            tvNegative?.visibility = View.VISIBLE
                            tvNeutral?.visibility = View.VISIBLE
                        }

                        tvPositive?.setBackgroundResource(R.color.bg_white_button)
                        tvNegative?.setBackgroundResource(R.color.bg_white_button)
                        tvNeutral?.setBackgroundResource(R.color.bg_white_button)

                        tvPositive?.setTextColor(ContextCompat.getColor(context, R.color.color_white))
                        tvNegative?.setTextColor(ContextCompat.getColor(context, R.color.color_white))
                        tvNeutral?.setTextColor(ContextCompat.getColor(context, R.color.color_white))

                        tvTitle?.text = context.getString(R.string.reading_session_options_title)
                        // The body is set to GONE rather than given empty text, so the option
                        // buttons follow the title with no body space between them.
                        tvBody?.visibility = View.GONE

                        tvPositive?.text = "Share"
                        tvPositive?.visibility = View.VISIBLE
                        tvPositive?.setOnClickListener { positiveListener?.invoke(); dialog.dismiss() }

                        tvNegative?.text = "Edit"
                        // Edit's visibility is set only by the editable check above. Edit calls
                        // negativeListener and Delete calls neutralListener.
                        tvNegative?.setOnClickListener {
                            negativeListener?.invoke()
                            dialog.dismiss()
                        }

                        tvNeutral?.text = "Delete"
                        tvNeutral?.setOnClickListener {
                            neutralListener?.invoke()
                            dialog.dismiss()
                        }

                    }
                    AlertType.FINISH_BOOK -> {
                        // The title and body are literal strings rather than resources. The single
                        // neutral button calls positiveListener.
                        tvTitle?.text = "Book not finished"
                        tvBody?.text = "You need to finish the book in order for us to generate your infographic"

                        tvNeutral?.text = "Continue reading"
                        tvNeutral?.visibility = View.VISIBLE
                        tvNeutral?.setOnClickListener { positiveListener?.invoke(); dialog.dismiss() }

                    }
                    // Edit is offered on the positive button whatever the state. The other buttons
                    // depend on bookState, and the callback behind each label changes with the
                    // state.
                    AlertType.BOOK_OPTIONS -> {
                        tvTitle?.text = context.getString(R.string.options)
                        tvBody?.visibility = View.GONE

                        tvPositive?.setBackgroundResource(R.color.bg_white_button)
                        tvNegative?.setBackgroundResource(R.color.bg_white_button)
                        tvNeutral?.setBackgroundResource(R.color.bg_white_button)

                        tvPositive?.setTextColor(ContextCompat.getColor(context, R.color.color_white))
                        tvNegative?.setTextColor(ContextCompat.getColor(context, R.color.color_white))
                        tvNeutral?.setTextColor(ContextCompat.getColor(context, R.color.color_white))

                        tvPositive?.text = context.getString(R.string.edit)
                        tvPositive?.visibility = View.VISIBLE
                        tvPositive?.setOnClickListener { positiveListener?.invoke(); dialog.dismiss() }

                        // Traced per state: READING shows set_pending on negative
                        // (neutralListener) and dnf on neutral (negativeListener). PENDING_FINISH
                        // shows only set_pending on negative (neutralListener). DO_NOT_FINISH
                        // shows stop_dnf on negative (negativeListener). FINISHED shows
                        // mark_as_pending_finish on negative (neutralListener) and set_as_reading
                        // on neutral (negativeListener). So neutralListener backs each pending
                        // label, and negativeListener backs dnf, stop_dnf and set_as_reading.
                        when (bookState) {
                            BookState.READING -> {
                                tvNegative?.text = context.getString(R.string.set_pending)
                                tvNegative?.visibility = View.VISIBLE
                                tvNegative?.setOnClickListener { neutralListener?.invoke(); dialog.dismiss() }

                                tvNeutral?.text = context.getString(R.string.dnf)
                                tvNeutral?.visibility = View.VISIBLE
                                tvNeutral?.setOnClickListener { negativeListener?.invoke(); dialog.dismiss() }
                            }
                            // The neutral button is not touched in this state, so its visibility
                            // comes from the layout.
                            BookState.PENDING_FINISH -> {
                                tvNegative?.text = context.getString(R.string.set_pending)
                                tvNegative?.visibility = View.VISIBLE
                                tvNegative?.setOnClickListener { neutralListener?.invoke(); dialog.dismiss() }
                            }
                            // As with PENDING_FINISH, only the negative button is configured here.
                            BookState.DO_NOT_FINISH -> {
                                tvNegative?.text = context.getString(R.string.stop_dnf)
                                tvNegative?.visibility = View.VISIBLE
                                tvNegative?.setOnClickListener { negativeListener?.invoke(); dialog.dismiss() }
                            }
                            BookState.FINISHED -> {
                                tvNeutral?.showView()
                                tvNeutral?.text = context.getString(R.string.set_as_reading)
                                tvNegative?.text = context.getString(R.string.mark_as_pending_finish)
                                tvNegative?.visibility = View.VISIBLE
                                tvNegative?.setOnClickListener { neutralListener?.invoke(); dialog.dismiss() }
                                tvNeutral?.setOnClickListener { negativeListener?.invoke(); dialog.dismiss() }
                            }
                            else -> {}
                        }
                    }
                    // A confirmation step: the single neutral button confirms and calls
                    // positiveListener, and the other two buttons keep their layout defaults.
                    AlertType.DO_NOT_FINISH -> {
                        tvTitle?.text = context.getString(R.string.are_you_sure)
                        tvBody?.text = context.getString(R.string.dnf_book_dialog_body)

                        tvNeutral?.text = context.getString(R.string.dnf_book_dialog_confirm)
                        tvNeutral?.visibility = View.VISIBLE
                        tvNeutral?.setOnClickListener { positiveListener?.invoke(); dialog.dismiss() }
                    }
                    // Retry calls positiveListener and continue calls negativeListener. The
                    // neutral button is neither styled nor set, so its state comes from the
                    // layout.
                    AlertType.NO_INTERNET -> {
                        tvPositive?.setBackgroundResource(R.color.bg_white_button)
                        tvNegative?.setBackgroundResource(R.color.bg_white_button)

                        tvPositive?.setTextColor(ContextCompat.getColor(context, R.color.color_white))
                        tvNegative?.setTextColor(ContextCompat.getColor(context, R.color.color_white))

                        tvTitle?.text = context.getString(R.string.no_internet_title)
                        tvBody?.text = context.getString(R.string.no_internet_body)

                        tvPositive?.text = context.getString(R.string.retry_clapped)
                        tvPositive?.visibility = View.VISIBLE
                        tvPositive?.setOnClickListener { positiveListener?.invoke(); dialog.dismiss() }

                        tvNegative?.text = context.getString(R.string.continue_label)
                        tvNegative?.visibility = View.VISIBLE
                        tvNegative?.setOnClickListener { negativeListener?.invoke(); dialog.dismiss() }
                    }
                    AlertType.GDPR -> {
                        tvPositive?.setBackgroundResource(R.color.bg_white_button)
                        tvNegative?.setBackgroundResource(R.color.bg_white_button)

                        // Lets a body longer than the view's height be scrolled by touch inside
                        // the TextView.
                        tvBody?.movementMethod = ScrollingMovementMethod()

                        // Overrides the setCancelable(true) that build() applied before calling
                        // createContentView, so back press and outside touch no longer close this
                        // dialog.
                        dialog.setCancelable(false)
                        ivClose?.hide()

                        tvPositive?.setTextColor(ContextCompat.getColor(context, R.color.color_white))
                        tvNegative?.setTextColor(ContextCompat.getColor(context, R.color.color_white))

                        tvTitle?.text = "Help us improve Draletra"
                        tvBody?.text = context.getString(R.string.touch_api_levels_body)
                        tvPositive?.text = "Allow"
                        tvPositive?.visibility = View.VISIBLE
                        tvPositive?.setOnClickListener { positiveListener?.invoke(); dialog.dismiss() }
                        // Consent maps to positiveListener and refusal to negativeListener. Both
                        // dismiss after the callback runs.
                        tvNegative?.text = "Do not allow"
                        tvNegative?.visibility = View.VISIBLE
                        tvNegative?.setOnClickListener { negativeListener?.invoke(); dialog.dismiss() }
                    }

                    // Delete calls positiveListener. Cancel only dismisses, so negativeListener is
                    // never called for this type.
                    AlertType.DELETE_ACCOUNT -> {
                        tvPositive?.setBackgroundResource(R.color.bg_white_button)
                        tvNegative?.setBackgroundResource(R.color.bg_white_button)

                        tvPositive?.setTextColor(ContextCompat.getColor(context, R.color.color_white))
                        tvNegative?.setTextColor(ContextCompat.getColor(context, R.color.color_white))

                        tvBody?.movementMethod = ScrollingMovementMethod()

                        tvTitle?.text = context.getString(R.string.delete_account)
                        tvBody?.text = context.getString(R.string.delete_account_body)
                        tvPositive?.text = "Delete"
                        tvPositive?.visibility = View.VISIBLE
                        tvPositive?.setOnClickListener { positiveListener?.invoke(); dialog.dismiss() }
                        tvNegative?.text = "Cancel"
                        tvNegative?.visibility = View.VISIBLE
                        tvNegative?.setOnClickListener { dialog.dismiss() }
                    }

                    // The positive OK button only dismisses, and the negative how-to button calls
                    // negativeListener. positiveListener is not used by this type.
                    AlertType.REGISTER_PROBLEM -> {
                        tvPositive?.setBackgroundResource(R.color.bg_white_button)
                        tvNegative?.setBackgroundResource(R.color.bg_white_button)

                        tvPositive?.setTextColor(ContextCompat.getColor(context, R.color.color_white))
                        tvNegative?.setTextColor(ContextCompat.getColor(context, R.color.color_white))

                        tvBody?.movementMethod = ScrollingMovementMethod()

                        tvTitle?.text = context.getString(R.string.register_problem)
                        tvBody?.text = context.getString(R.string.register_problem_body)
                        tvPositive?.text = context.getString(R.string.ok_clapped)
                        tvPositive?.visibility = View.VISIBLE
                        tvPositive?.setOnClickListener { dialog.dismiss() }
                        tvNegative?.text = context.getString(R.string.how_to_do_it)
                        tvNegative?.visibility = View.VISIBLE
                        tvNegative?.setOnClickListener { negativeListener?.invoke(); dialog.dismiss() }
                    }

                    // Uses green and gray backgrounds instead of the white style shared by most
                    // other types. Accepting calls positiveListener, and not now calls
                    // neutralListener.
                    AlertType.SYNC_ACCOUNT -> {
                        tvPositive?.setBackgroundResource(R.color.bg_green_button)
                        tvNeutral?.setBackgroundResource(R.color.bg_gray_button)

                        tvPositive?.setTextColor(ContextCompat.getColor(context, R.color.color_text_white))
                        tvNegative?.setTextColor(ContextCompat.getColor(context, R.color.color_text_white))

                        tvBody?.movementMethod = ScrollingMovementMethod()

                        tvTitle?.text = context.getString(R.string.sync_account)
                        tvBody?.text = context.getString(R.string.sync_account_body)
                        tvPositive?.text = context.getString(R.string.yes_sync_my_account)
                        tvPositive?.visibility = View.VISIBLE
                        tvPositive?.setOnClickListener { positiveListener?.invoke(); dialog.dismiss() }
                        tvNeutral?.text = context.getString(R.string.not_now)
                        tvNeutral?.visibility = View.VISIBLE
                        tvNeutral?.setOnClickListener { neutralListener?.invoke(); dialog.dismiss() }
                    }

                    // The visible OK is the negative button, and it calls neutralListener, the
                    // same callback that SYNC_ACCOUNT's not-now button uses.
                    AlertType.SYNC_ACCOUNT_PRO -> {
                        tvNeutral?.setBackgroundResource(R.color.bg_green_button)

                        tvNeutral?.setTextColor(ContextCompat.getColor(context, R.color.color_text_white))

                        tvBody?.movementMethod = ScrollingMovementMethod()

                        tvTitle?.text = context.getString(R.string.sync_account)
                        tvBody?.text = context.getString(R.string.sync_account_pro_body)
                        tvNegative?.text = context.getString(R.string.ok_clapped)
                        tvNegative?.visibility = View.VISIBLE
                        tvNegative?.setOnClickListener { neutralListener?.invoke(); dialog.dismiss() }
                        tvNeutral?.visibility = View.GONE
                    }

                    // OK only dismisses. The earn button calls dismiss() first and then
                    // positiveListener, which reverses the order used by the picker types.
                    AlertType.NOT_ENOUGH_DIAMONDS -> {
                        tvNegative?.setTextColor(ContextCompat.getColor(context, R.color.color_text_white))

                        tvBody?.movementMethod = ScrollingMovementMethod()

                        tvTitle?.text = context.getString(R.string.not_enough_diamonds)
                        tvBody?.text = context.getString(R.string.not_enough_diamonds_body)
                        tvNegative?.text = context.getString(R.string.ok_clapped)
                        tvNegative?.visibility = View.VISIBLE
                        tvNegative?.setOnClickListener { dialog.dismiss() }

                        tvPositive?.text = context.getString(R.string.earn_diamonds)
                        tvPositive?.setOnClickListener { dialog.dismiss(); positiveListener?.invoke() }
                        tvPositive?.visibility = View.VISIBLE

                        tvNeutral?.visibility = View.GONE
                    }

                    // The only type that shows the builder's title and body. A null value clears
                    // the text, since setText(null) displays an empty string. Settings dismisses
                    // and then calls positiveListener; Cancel only dismisses.
                    AlertType.PERMISSION -> {
                        tvNegative?.setTextColor(ContextCompat.getColor(context, R.color.color_text_white))

                        tvBody?.movementMethod = ScrollingMovementMethod()

                        tvTitle?.text = title
                        tvBody?.text = body
                        tvNegative?.text = context.getString(R.string.cancel_label)
                        tvNegative?.visibility = View.VISIBLE
                        tvNegative?.setOnClickListener { dialog.dismiss() }

                        tvPositive?.text = context.getString(R.string.settings)
                        tvPositive?.setOnClickListener { dialog.dismiss(); positiveListener?.invoke() }
                        tvPositive?.visibility = View.VISIBLE

                        tvNeutral?.visibility = View.GONE
                    }

                    // A single-button alert: OK dismisses and then calls positiveListener, and the
                    // other two buttons are set to GONE.
                    AlertType.END_REFLECTION -> {

                        tvTitle?.text = context.getString(R.string.end_reflection_title)
                        tvBody?.text = context.getString(R.string.end_reflection_body)

                        tvPositive?.text = context.getString(R.string.ok)
                        tvPositive?.setOnClickListener { dialog.dismiss(); positiveListener?.invoke() }
                        tvPositive?.visibility = View.VISIBLE

                        tvNegative?.visibility = View.GONE
                        tvNeutral?.visibility = View.GONE
                    }

                    // Same shape as END_REFLECTION: one OK button that dismisses and then calls
                    // positiveListener.
                    AlertType.NO_ISBN_FOUND -> {

                        tvTitle?.text = context.getString(R.string.no_isbn_title)
                        tvBody?.text = context.getString(R.string.no_isbn_body)

                        tvPositive?.text = context.getString(R.string.ok_clapped)
                        tvPositive?.setOnClickListener { dialog.dismiss(); positiveListener?.invoke() }
                        tvPositive?.visibility = View.VISIBLE

                        tvNegative?.visibility = View.GONE
                        tvNeutral?.visibility = View.GONE
                    }

                    // Both buttons dismiss first and then call their callbacks, so here
                    // negativeListener does run on cancel, unlike PERMISSION.
                    AlertType.NOTIFICATIONS_PERMISSION_DENIED -> {

                        tvTitle?.text = context.getString(R.string.no_permission_title)
                        tvBody?.text = context.getString(R.string.no_permission_body)
                        tvNegative?.text = context.getString(R.string.cancel_label)
                        tvPositive?.text = context.getString(R.string.settings)

                        tvPositive?.setOnClickListener { dialog.dismiss(); positiveListener?.invoke() }
                        tvNegative?.setOnClickListener { dialog.dismiss(); negativeListener?.invoke() }

                        tvPositive?.visibility = View.VISIBLE
                        tvNegative?.visibility = View.VISIBLE
                        tvNeutral?.visibility = View.GONE
                    }

                    // Wired the same way as NOTIFICATIONS_PERMISSION_DENIED, differing only in the
                    // body text.
                    AlertType.SCHEDULE_ALARM_PERMISSION_DENIED -> {

                        tvTitle?.text = context.getString(R.string.no_permission_title)
                        tvBody?.text = context.getString(R.string.no_schedule_alarm_permission_body)
                        tvNegative?.text = context.getString(R.string.cancel_label)
                        tvPositive?.text = context.getString(R.string.settings)

                        tvPositive?.setOnClickListener { dialog.dismiss(); positiveListener?.invoke() }
                        tvNegative?.setOnClickListener { dialog.dismiss(); negativeListener?.invoke() }

                        tvPositive?.visibility = View.VISIBLE
                        tvNegative?.visibility = View.VISIBLE
                        tvNeutral?.visibility = View.GONE
                    }

                    // Informational only: OK dismisses and no callback runs, so any listeners
                    // passed for this type are ignored.
                    AlertType.BOOK_FINISHED_IN_THE_PAST -> {

                        tvTitle?.text = context.getString(R.string.book_finished_date_title)
                        tvBody?.text = context.getString(R.string.book_finished_date_body)
                        tvPositive?.text = context.getString(R.string.ok_clapped)
                        tvPositive?.setOnClickListener { dialog.dismiss() }

                        tvPositive?.visibility = View.VISIBLE
                        tvNegative?.visibility = View.GONE
                        tvNeutral?.visibility = View.GONE
                    }
                }
            }

            return view
        }

        /**
         * Returns null without showing anything when context is null. Otherwise it creates the
         * dialog, applies the window and cancel settings, sets the content and shows it before
         * returning, so callers receive a dialog that is already visible. The exception is an
         * Activity that is finishing, where the dialog is returned unshown. Each call makes and
         * shows a new dialog.
         */
        fun build(): DraletraAlertDialog? {
            return if (context != null) {
                with(DraletraAlertDialog(context)) {
                    // Requested before setView and show(), because window features must be
                    // requested before content is installed.
                    requestWindowFeature(Window.FEATURE_NO_TITLE)
                    // A transparent window background leaves only the inflated layout's own
                    // drawing visible.
                    window?.setBackgroundDrawableResource(android.R.color.transparent)
                    // Cancelability is set before createContentView runs, so a branch there can
                    // still change it, as GDPR does.
                    when(alertType) {
                        AlertType.NONE -> {
                            setCancelable(false)
                        }
                        else -> {
                            setCancelable(true)
                        }
                    }
                    // createContentView receives this dialog so its click listeners can dismiss
                    // it.
                    setView(createContentView(this))

                    if (this@Builder.context is Activity) {
                        if (!this@Builder.context.isFinishing) {
                            show()
                        }
                    } else {
                        show()
                    }

                    this
                }

            } else {
                null
            }
        }

        @JvmName("setBookStateAndBuild")
        fun setBookState(bookState: BookState) {
            this.bookState = bookState
            build()
        }

        /**
         * The only way to set editable, and it also builds and shows. For SESSION_OPTIONS, call
         * this in place of build(). The built dialog is not returned to the caller.
         */
        fun setEditable(editable: Boolean) {
            this.editable = editable
            build()
        }
    }
}
