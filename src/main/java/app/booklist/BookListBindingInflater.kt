/*
 * Builds a FragmentBookListBinding from the fragment_book_list layout, acting as the
 * three-argument function (inflater, parent, attach flag) that view-binding helpers take. The
 * layout is inflated detached and added to the parent only when asked. Then thirteen required IDs
 * are looked up in a fixed order. The first lookup that yields null ends the chain, and the ID
 * then held in i becomes the error message, so every one of the thirteen must be present for a
 * binding to be returned.
 */
package app.booklist

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import com.airbnb.lottie.LottieAnimationView
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.FragmentBookListBinding
import com.velrefen.draletra.ui.customViews.TopBarInsetPaddingLayout

/** ViewBinding inflation lambda for BookListFragment layout. */
object BookListBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentBookListBinding {
    override fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): FragmentBookListBinding {
        // Passing false for attachToRoot makes inflate return the layout's own root rather than
        // the parent, which the ConstraintLayout cast at the return relies on.
        val view = p1.inflate(R.layout.fragment_book_list, p2, false)
        if (p3) {
            // When p3 is true, p2 must be non-null; a null parent throws NullPointerException
            // here, before any lookup runs.
            p2!!.addView(view)
        }
        // i is reassigned just before each lookup, so when the chain falls through it always names
        // the view that was missing.
        var i = R.id.backButton
        // The nullable cast turns an absent view into null, but a view of another type under this
        // ID throws ClassCastException instead of reaching the error below.
        val imageView1 = ViewBindings.a(R.id.backButton, view) as ImageView?
        if (imageView1 != null) {
            i = R.id.delete_btn
            val appCompatTextView = ViewBindings.a(R.id.delete_btn, view) as AppCompatTextView?
            if (appCompatTextView != null) {
                i = R.id.doneButton
                val imageView2 = ViewBindings.a(R.id.doneButton, view) as ImageView?
                if (imageView2 != null) {
                    i = R.id.empty_state
                    val textView = ViewBindings.a(R.id.empty_state, view) as TextView?
                    if (textView != null) {
                        i = R.id.optionsButton
                        val imageView3 = ViewBindings.a(R.id.optionsButton, view) as ImageView?
                        if (imageView3 != null) {
                            i = R.id.progress_bar
                            val lottieAnimationView = ViewBindings.a(R.id.progress_bar, view) as LottieAnimationView?
                            if (lottieAnimationView != null) {
                                i = R.id.recyclerView
                                val recyclerView = ViewBindings.a(R.id.recyclerView, view) as RecyclerView?
                                if (recyclerView != null) {
                                    i = R.id.refreshView
                                    val swipeRefreshLayout = ViewBindings.a(R.id.refreshView, view) as SwipeRefreshLayout?
                                    if (swipeRefreshLayout != null) {
                                        i = R.id.searchInput
                                        val editText = ViewBindings.a(R.id.searchInput, view) as EditText?
                                        if (editText != null) {
                                            i = R.id.searchSeparator
                                            // The separator gets no cast, so any view type is
                                            // accepted under this ID.
                                            val findChildViewById = ViewBindings.a(R.id.searchSeparator, view)
                                            if (findChildViewById != null) {
                                                i = R.id.title_tv
                                                val textView2 = ViewBindings.a(R.id.title_tv, view) as TextView?
                                                if (textView2 != null) {
                                                    i = R.id.top_bar_back_area
                                                    // This ID and topBarDivider are only checked for
                                                    // presence; neither result is passed to the binding.
                                                    if ((ViewBindings.a(R.id.top_bar_back_area, view) as TopBarInsetPaddingLayout?) != null) {
                                                        i = R.id.topBarDivider
                                                        if ((ViewBindings.a(R.id.topBarDivider, view) as ImageView?) != null) {
                                                            // Arguments follow lookup order with the root first,
                                                            // so adding or reordering a required view means
                                                            // changing this call to match the constructor.
                                                            return FragmentBookListBinding(
                                                                view as ConstraintLayout, imageView1,
                                                                appCompatTextView, imageView2, textView, imageView3, lottieAnimationView, recyclerView,
                                                                swipeRefreshLayout, editText, findChildViewById, textView2,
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
        // Example: if searchInput is missing, the chain stops at that check with i equal to
        // R.id.searchInput, and getResourceName gives its full package:type/entry name for the
        // message.
        val resourceName = view.resources.getResourceName(i)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
