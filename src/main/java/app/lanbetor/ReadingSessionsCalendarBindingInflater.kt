/*
 * Builds the binding for the reading sessions calendar screen. It inflates the layout without
 * attaching it, adds it to the parent only when asked, and then looks up each required child view
 * by ID before creating the binding object. A missing view stops construction with an exception,
 * so a returned binding always has all of its views.
 */
package app.lanbetor

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.ReadingSessionsCalendarLayoutBinding
import com.velrefen.draletra.ui.customViews.ReadingSessionsCalendarSharableView
import com.velrefen.draletra.ui.customViews.TopBarInsetPaddingLayout

object ReadingSessionsCalendarBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> ReadingSessionsCalendarLayoutBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ReadingSessionsCalendarLayoutBinding {
        // Passing false keeps inflate from attaching, so it returns the inflated root rather than
        // the parent.
        val rootView = inflater.inflate(R.layout.reading_sessions_calendar_layout, parent, false)

        // When attachToParent is true the caller must supply a parent, because a null parent
        // throws here before any view lookup.
        if (attachToParent) {
            parent!!.addView(rootView)
        }

        // findChildViewById searches the views below rootView. On a miss, the exception message
        // gives the resource name of the ID, which shows which layout entry is absent.
        val calendarRv = ViewBindings.findChildViewById<RecyclerView>(rootView, R.id.calendar_rv) ?: throw NullPointerException("Missing required view with ID: ${ rootView.resources.getResourceName(R.id.calendar_rv)}")
        val dateTv = ViewBindings.findChildViewById<TextView>(rootView, R.id.date_tv) ?: throw NullPointerException("Missing required view with ID: ${ rootView.resources.getResourceName(R.id.date_tv)}")
        val layoutProgressBar = ViewBindings.findChildViewById<CircularProgressIndicator>(rootView, R.id.layout_progress_bar) ?: throw NullPointerException("Missing required view with ID: ${ rootView.resources.getResourceName(R.id.layout_progress_bar)}")
        val nextImg = ViewBindings.findChildViewById<AppCompatImageView>(rootView, R.id.next_img) ?: throw NullPointerException("Missing required view with ID: ${ rootView.resources.getResourceName(R.id.next_img)}")
        val previousImg = ViewBindings.findChildViewById<AppCompatImageView>(rootView, R.id.previous_img) ?: throw NullPointerException("Missing required view with ID: ${ rootView.resources.getResourceName(R.id.previous_img)}")
        val sharableCalendarView = ViewBindings.findChildViewById<ReadingSessionsCalendarSharableView>(rootView, R.id.sharable_calendar_view) ?: throw NullPointerException("Missing required view with ID: ${ rootView.resources.getResourceName(R.id.sharable_calendar_view)}")
        val shareImg = ViewBindings.findChildViewById<AppCompatImageView>(rootView, R.id.share_img) ?: throw NullPointerException("Missing required view with ID: ${ rootView.resources.getResourceName(R.id.share_img)}")
        val topBarBackArea = ViewBindings.findChildViewById<TopBarInsetPaddingLayout>(rootView, R.id.top_bar_back_area) ?: throw NullPointerException("Missing required view with ID: ${ rootView.resources.getResourceName(R.id.top_bar_back_area)}")
        val topBarDivider = ViewBindings.findChildViewById<ImageView>(rootView, R.id.topBarDivider) ?: throw NullPointerException("Missing required view with ID: ${ rootView.resources.getResourceName(R.id.topBarDivider)}")

        // The arguments follow the constructor's positional order, so any change to the layout's
        // views means updating this list to match. The root is cast to ConstraintLayout, and the
        // cast throws if the layout root is another type.
        return ReadingSessionsCalendarLayoutBinding(
            rootView as ConstraintLayout,
            calendarRv,
            dateTv,
            layoutProgressBar,
            nextImg,
            previousImg,
            sharableCalendarView,
            shareImg,
            topBarBackArea
        )
    }
}
