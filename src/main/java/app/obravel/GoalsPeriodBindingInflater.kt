/*
 * Inflates the goals-period layout and turns it into a FragmentGoalsPeriodBinding, offered as a
 * three-argument function through one shared instance in the companion. invoke looks up every
 * required view by id in a fixed order, and two of them, finished_books_layout and fenleTraView,
 * are searched again for their own children to build nested bindings. The id under test is held in
 * i at root level, in i2 inside finished_books_layout and in i3 inside fenleTraView, so the first
 * view not found is named in a NullPointerException. Only when all lookups succeed is the root
 * cast to ConstraintLayout and the binding returned.
 */
package app.obravel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.github.mikephil.charting.charts.LineChart
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.FragmentGoalsPeriodBinding
import com.velrefen.draletra.databinding.GoalFinishedBooksViewBinding
import com.velrefen.draletra.databinding.StatsFenleTraContainerBinding
import kotlin.jvm.internal.FunctionReferenceImpl
import me.tankery.lib.circularseekbar.CircularSeekBar

// Function reference to FragmentGoalsPeriodBinding.inflate; throws for the first required view that is missing
class GoalsPeriodBindingInflater(
    arity: Int,
    owner: Class<*>?,
    name: String?,
    signature: String?,
    flags: Int
) : FunctionReferenceImpl(arity, owner, name, signature, flags),
    Function3<LayoutInflater, ViewGroup?, Boolean, FragmentGoalsPeriodBinding> {

    /**
     * Holds the one instance callers share: arity 3 matches the LayoutInflater, nullable ViewGroup
     * and Boolean parameters, while the owner class, the name inflate and the JVM signature string
     * identify the inflate method of FragmentGoalsPeriodBinding that this object refers to; flags
     * is 0.
     */
    companion object {
        @JvmField
        val instance = GoalsPeriodBindingInflater(
            3, FragmentGoalsPeriodBinding::class.java, "inflate",
            "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/velrefen/draletra/databinding/FragmentGoalsPeriodBinding;",
            0
        )
    }

    /**
     * Returns a binding with every field filled, or throws; no path returns null or a partly built
     * binding. A ClassCastException can also escape from any as-cast when a view with the expected
     * id has another type.
     */
    override fun invoke(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bool: Boolean): FragmentGoalsPeriodBinding {
        val p0 = layoutInflater
        val p1 = bool
        // Inflates with attachToRoot false so the call returns the layout's own root, which every
        // later lookup and the final cast use; viewGroup may be null here when bool is false.
        val inflate = p0.inflate(R.layout.fragment_goals_period, viewGroup, false)
        // Attachment is done by hand and before any lookup: when bool is true, viewGroup must be
        // non-null or the !! throws a NullPointerException, and the inflated view stays added to
        // viewGroup even if a later required view is missing.
        if (p1) {
            viewGroup!!.addView(inflate)
        }
        // i holds the id of the root-level view being sought and is set just before each lookup,
        // so whichever lookup fails leaves its own id here for the throw at the end of the method.
        var i = R.id.bottom_layout_barrier
        // Leaving this block reports the root view id held in i
        run l1@{
            // findChildViewById searches the subtree of inflate for the id and yields null when it
            // is absent; a null here skips every nested check and falls out of the run block to
            // the final throw with i still equal to R.id.bottom_layout_barrier.
            val barrier = ViewBindings.findChildViewById(inflate, i) as Barrier?
            if (barrier != null) {
                // Worked case: the barrier and editBtn are found but endView is missing; i was set
                // to R.id.endView before that lookup, the if on the next level fails, and the
                // final throw reports endView.
                i = R.id.editBtn
                val textView = ViewBindings.findChildViewById(inflate, i) as TextView?
                if (textView != null) {
                    i = R.id.endView
                    val textView2 = ViewBindings.findChildViewById(inflate, i) as TextView?
                    if (textView2 != null) {
                        i = R.id.extraDaysBtn
                        val textView3 = ViewBindings.findChildViewById(inflate, i) as TextView?
                        if (textView3 != null) {
                            // finished_books_layout is kept as a plain View because its children
                            // are looked up under it, and it is cast to ConstraintLayout only when
                            // its nested binding is built.
                            i = R.id.finished_books_layout
                            val findViewById: View? = ViewBindings.findChildViewById(inflate, i)
                            if (findViewById != null) {
                                // i2 holds ids searched inside finished_books_layout; i stays at
                                // R.id.finished_books_layout throughout this chain, so a failure
                                // here must copy i2 into i before throwing to name the right view.
                                var i2 = R.id.finished_books_clickable_view
                                // Lookups from here on start at findViewById, so these ids must be
                                // descendants of finished_books_layout, not merely present
                                // somewhere in the root layout.
                                val findViewById2: View? = ViewBindings.findChildViewById(findViewById, i2)
                                if (findViewById2 != null) {
                                    // The first, second and third book each need a CardView and an
                                    // AppCompatImageView, checked in that order; a missing image
                                    // stops the search before the next card is tried.
                                    i2 = R.id.finished_books_first_book
                                    val cardView = ViewBindings.findChildViewById(findViewById, i2) as CardView?
                                    if (cardView != null) {
                                        i2 = R.id.finished_books_first_book_img
                                        val appCompatImageView = ViewBindings.findChildViewById(findViewById, i2) as AppCompatImageView?
                                        if (appCompatImageView != null) {
                                            i2 = R.id.finished_books_second_book
                                            val cardView2 = ViewBindings.findChildViewById(findViewById, i2) as CardView?
                                            if (cardView2 != null) {
                                                i2 = R.id.finished_books_second_book_img
                                                val appCompatImageView2 = ViewBindings.findChildViewById(findViewById, i2) as AppCompatImageView?
                                                if (appCompatImageView2 != null) {
                                                    i2 = R.id.finished_books_third_book
                                                    val cardView3 = ViewBindings.findChildViewById(findViewById, i2) as CardView?
                                                    if (cardView3 != null) {
                                                        i2 = R.id.finished_books_third_book_img
                                                        val appCompatImageView3 = ViewBindings.findChildViewById(findViewById, i2) as AppCompatImageView?
                                                        if (appCompatImageView3 != null) {
                                                            // Each barrier and linear layout from here through
                                                            // thrid_book_barrier is a required lookup: removing
                                                            // any of them from the layout makes inflation throw
                                                            // with its name.
                                                            i2 = R.id.first_book_barrier
                                                            val barrier2 = ViewBindings.findChildViewById(findViewById, i2) as Barrier?
                                                            if (barrier2 != null) {
                                                                i2 = R.id.first_book_ll
                                                                val linearLayout = ViewBindings.findChildViewById(findViewById, i2) as LinearLayout?
                                                                if (linearLayout != null) {
                                                                    i2 = R.id.goal_finished_books_arrow
                                                                    val appCompatImageView4 = ViewBindings.findChildViewById(findViewById, i2) as AppCompatImageView?
                                                                    if (appCompatImageView4 != null) {
                                                                        i2 = R.id.second_book_barrier
                                                                        val barrier3 = ViewBindings.findChildViewById(findViewById, i2) as Barrier?
                                                                        if (barrier3 != null) {
                                                                            i2 = R.id.second_book_ll
                                                                            val linearLayout2 = ViewBindings.findChildViewById(findViewById, i2) as LinearLayout?
                                                                            if (linearLayout2 != null) {
                                                                                i2 = R.id.third_book_ll
                                                                                val linearLayout3 = ViewBindings.findChildViewById(findViewById, i2) as LinearLayout?
                                                                                if (linearLayout3 != null) {
                                                                                    i2 = R.id.thrid_book_barrier
                                                                                    val barrier4 = ViewBindings.findChildViewById(findViewById, i2) as Barrier?
                                                                                    if (barrier4 != null) {
                                                                                        // Built from the finished-books root as
                                                                                        // ConstraintLayout, the clickable view and the three
                                                                                        // card and image pairs in first-to-third order; the
                                                                                        // cast throws ClassCastException if that root is of
                                                                                        // another type.
                                                                                        val goalFinishedBooksViewBinding = GoalFinishedBooksViewBinding(findViewById as ConstraintLayout, findViewById2, cardView, appCompatImageView, cardView2, appCompatImageView2, cardView3, appCompatImageView3)
                                                                                        // Back at root level: from here on i is updated
                                                                                        // again and i2 is no longer read, so any later
                                                                                        // failure is reported by the id in i or i3.
                                                                                        i = R.id.goalIcon
                                                                                        val imageView = ViewBindings.findChildViewById(inflate, i) as ImageView?
                                                                                        if (imageView != null) {
                                                                                            i = R.id.goalSubtitle
                                                                                            val textView4 = ViewBindings.findChildViewById(inflate, i) as TextView?
                                                                                            if (textView4 != null) {
                                                                                                i = R.id.maxTv
                                                                                                val textView5 = ViewBindings.findChildViewById(inflate, i) as TextView?
                                                                                                if (textView5 != null) {
                                                                                                    // progressL is the LinearLayout required at root
                                                                                                    // level, apart from the three book LinearLayouts
                                                                                                    // checked inside finished_books_layout.
                                                                                                    i = R.id.progressL
                                                                                                    val linearLayout4 = ViewBindings.findChildViewById(inflate, i) as LinearLayout?
                                                                                                    if (linearLayout4 != null) {
                                                                                                        i = R.id.progressTv
                                                                                                        val textView6 = ViewBindings.findChildViewById(inflate, i) as TextView?
                                                                                                        if (textView6 != null) {
                                                                                                            // progressViewDivider is cast to TextView, so the
                                                                                                            // divider must be a TextView in the layout or the
                                                                                                            // cast throws.
                                                                                                            i = R.id.progressViewDivider
                                                                                                            val textView7 = ViewBindings.findChildViewById(inflate, i) as TextView?
                                                                                                            if (textView7 != null) {
                                                                                                                // The chart is cast to LineChart from the
                                                                                                                // MPAndroidChart library; a view with this id of
                                                                                                                // another class fails the cast rather than yielding
                                                                                                                // null.
                                                                                                                i = R.id.reading_stats_chart
                                                                                                                val lineChart = ViewBindings.findChildViewById(inflate, i) as LineChart?
                                                                                                                if (lineChart != null) {
                                                                                                                    // fenleTraView, like finished_books_layout, is
                                                                                                                    // fetched as a plain View so its children can be
                                                                                                                    // searched under it; while that happens i keeps
                                                                                                                    // R.id.fenleTraView.
                                                                                                                    i = R.id.fenleTraView
                                                                                                                    val findViewById3: View? = ViewBindings.findChildViewById(inflate, i)
                                                                                                                    if (findViewById3 != null) {
                                                                                                                        // i3 plays for fenleTraView the role i2 plays
                                                                                                                        // for finished_books_layout.
                                                                                                                        var i3 = R.id.reading_days_body_tv
                                                                                                                        // Three children must exist under fenleTraView, in
                                                                                                                        // this order: reading_days_body_tv, reading_days_tv
                                                                                                                        // and the reading_streak_rv RecyclerView.
                                                                                                                        val textView8 = ViewBindings.findChildViewById(findViewById3, i3) as TextView?
                                                                                                                        if (textView8 != null) {
                                                                                                                            i3 = R.id.reading_days_tv
                                                                                                                            val textView9 = ViewBindings.findChildViewById(findViewById3, i3) as TextView?
                                                                                                                            if (textView9 != null) {
                                                                                                                                i3 = R.id.reading_streak_rv
                                                                                                                                // reading_streak_rv is the RecyclerView handed to
                                                                                                                                // the nested binding; if it is missing, control
                                                                                                                                // reaches the inner throw with i3 copied into i.
                                                                                                                                val recyclerView = ViewBindings.findChildViewById(findViewById3, i3) as RecyclerView?
                                                                                                                                if (recyclerView != null) {
                                                                                                                                    // Takes the fenleTraView root as a
                                                                                                                                    // ConstraintLayout; the cast throws if that root
                                                                                                                                    // changes type.
                                                                                                                                    val statsFenleTraContainerBinding = StatsFenleTraContainerBinding(textView9, findViewById3 as ConstraintLayout, recyclerView)
                                                                                                                                    // After the nested fenleTraView binding, the
                                                                                                                                    // remaining root views are checked from sadFaceView
                                                                                                                                    // to timeFrameView, each with its id written to i
                                                                                                                                    // first.
                                                                                                                                    i = R.id.sadFaceView
                                                                                                                                    val imageView2 = ViewBindings.findChildViewById(inflate, i) as ImageView?
                                                                                                                                    if (imageView2 != null) {
                                                                                                                                        i = R.id.seekBar
                                                                                                                                        // Cast to CircularSeekBar; if the layout changes
                                                                                                                                        // this widget's class, the cast here throws instead
                                                                                                                                        // of returning null.
                                                                                                                                        val circularSeekBar = ViewBindings.findChildViewById(inflate, i) as CircularSeekBar?
                                                                                                                                        if (circularSeekBar != null) {
                                                                                                                                            i = R.id.setupBtn
                                                                                                                                            val textView10 = ViewBindings.findChildViewById(inflate, i) as TextView?
                                                                                                                                            if (textView10 != null) {
                                                                                                                                                i = R.id.setupNewBtn
                                                                                                                                                val textView11 = ViewBindings.findChildViewById(inflate, i) as TextView?
                                                                                                                                                if (textView11 != null) {
                                                                                                                                                    i = R.id.startedView
                                                                                                                                                    val textView12 = ViewBindings.findChildViewById(inflate, i) as TextView?
                                                                                                                                                    if (textView12 != null) {
                                                                                                                                                        // timeFrameView is the last lookup; only once it is
                                                                                                                                                        // found is the binding built.
                                                                                                                                                        i = R.id.timeFrameView
                                                                                                                                                        val textView13 = ViewBindings.findChildViewById(inflate, i) as TextView?
                                                                                                                                                        if (textView13 != null) {
                                                                                                                                                            // Reached only when all lookups succeed; the root is
                                                                                                                                                            // cast to ConstraintLayout and the binding gets, in
                                                                                                                                                            // constructor order, the three top text views, the
                                                                                                                                                            // finished-books binding, icon, subtitle, max and
                                                                                                                                                            // progress views, divider, chart, the fenleTraView
                                                                                                                                                            // binding, sad face, seek bar and the four remaining
                                                                                                                                                            // text views.
                                                                                                                                                            return FragmentGoalsPeriodBinding(inflate as ConstraintLayout, textView, textView2, textView3, goalFinishedBooksViewBinding, imageView, textView4, textView5, linearLayout4, textView6, textView7, lineChart, statsFenleTraContainerBinding, imageView2, circularSeekBar, textView10, textView11, textView12, textView13)
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                    // Reached when any view from sadFaceView to
                                                                                                                                    // timeFrameView is missing; i already holds that
                                                                                                                                    // view's id, so leaving the block sends control to
                                                                                                                                    // the final throw.
                                                                                                                                    return@l1
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                        // Copies the child id into i so the message names
                                                                                                                        // the missing child of fenleTraView, not
                                                                                                                        // fenleTraView itself.
                                                                                                                        i = i3
                                                                                                                        // getResourceName yields the full name in the form
                                                                                                                        // package:type/entry, so the message shows which
                                                                                                                        // child is missing; an id unknown to these resources
                                                                                                                        // would make it throw Resources.NotFoundException
                                                                                                                        // instead.
                                                                                                                        throw NullPointerException("Missing required view with ID: " + findViewById3.resources.getResourceName(i))
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                        // Reached when any view from goalIcon to
                                                                                        // fenleTraView is missing; i names that
                                                                                        // root-level view.
                                                                                        return@l1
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
                                // Any failed lookup inside finished_books_layout ends here;
                                // copying i2 into i makes the message name that child, for example
                                // R.id.first_book_ll, rather than finished_books_layout itself.
                                i = i2
                                // Thrown at once, so a missing child of finished_books_layout
                                // never falls through to the final throw, whose message would name
                                // a root-level id.
                                throw NullPointerException("Missing required view with ID: " + findViewById.resources.getResourceName(i))
                            }
                        }
                    }
                }
            }
        }
        // Every root-level failure lands here: each failed outer if and both return@l1 exits.
        // Example: if only goalSubtitle is absent, i was set to R.id.goalSubtitle before its
        // lookup and the message names that view.
        throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(i))
    }
}
