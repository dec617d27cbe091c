/*
 * Fills the calrenix page from the fragment's state, with the job chosen by the branch number
 * given at construction. Branch 0 reacts to a costume state, either loading the costume image or
 * notifying the activity. Branch 2 fills the page from fragment.calrenixModel through
 * fragment.binding: reminder checkbox, handler, texts, image, prompts, start date and time left.
 * Every branch other than 0 and 2 hides ctaBtn. Branch 2 reads the model and binding when called,
 * so both must already be set.
 */
package app.selneza

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.core.view.isVisible
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import com.parse.ParseUser
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.CalrenixPageFragmentBinding
import com.velrefen.draletra.databinding.CalrenixPageGoalItemBinding
import com.velrefen.draletra.helpers.StringHelper
import com.velrefen.draletra.models.RequestResult
import com.velrefen.draletra.models.calrenix.CalrenixRegisterUserModel
import com.velrefen.draletra.models.calrenix.CalrenixRegisterUserRealm
import com.velrefen.draletra.models.calrenix.CalrenixStats
import com.velrefen.draletra.ui.calrenix.dialogs.EnterEmailDialog
import com.velrefen.draletra.ui.calrenix.page.CalrenixCostumeState
import com.velrefen.draletra.ui.calrenix.page.CalrenixPageFragment
import app.quotes.MultiActionClickListener
import app.calrenix.DispatchingCallback
import app.session.AddSessionCheckedChangeListener
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch
import pageactions.ReadathonPageAction

// Handles the calrenix page fragment's callbacks, picked by branch.
class CalrenixPageCallback(
    val fragment: CalrenixPageFragment,
    val branch: Int
) : (Any?) -> Unit {
    /**
     * What p1 means depends on the branch: branch 0 needs a CalrenixCostumeState, while branch 2
     * and the other branches ignore it.
     */
    override fun invoke(p1: Any?) {
        when (branch) {
            // Branches 1 and 3-5 (another version's stats, registration result and record, report upload) stand in
            // OtherCalrenixPageCallback.kt.
            0 -> {
                // An unchecked cast, so a null or any other type here throws ClassCastException
                // instead of being skipped.
                val it = p1 as CalrenixCostumeState
                // DownloadError does nothing, so costumeImg keeps whatever it showed before.
                when (it) {
                    is CalrenixCostumeState.DownloadSuccessful -> Glide.with(fragment.requireContext())
                        .load(it.costumePath).into(fragment.binding.costumeImg)
                    CalrenixCostumeState.DownloadError -> {
                    }
                    // Both reward outcomes only pass a string resource to the fragment's
                    // notifyActivity and do not touch the costume image.
                    CalrenixCostumeState.RewardedError -> fragment.notifyActivity(R.string.reward_costume_error)
                    CalrenixCostumeState.RewardedSuccessfully -> fragment.notifyActivity(R.string.new_costume_unlocked)
                }
            }

            2 -> {
                val imageView = fragment.binding.calrenixImg
                val calrenix = fragment.calrenixModel
                val helper = StringHelper()
                // The reminder checkbox is set up only before the start. A null startDate is read
                // as 0, so the test fails and the checkbox is left as it was. For example, a start
                // 1,000 ms after now shows it.
                if (System.currentTimeMillis() < (fragment.calrenixModel.startDate ?: 0L)) {
                    fragment.binding?.let {
                        val swReminder = it.reminderCheckBox
                        swReminder.isChecked = fragment.calrenixModel.reminderActive
                        swReminder.isEnabled = true
                        swReminder.isVisible = true
                        // The listener is set after isChecked, so restoring the saved
                        // reminderActive value does not fire it.
                        swReminder.setOnCheckedChangeListener(AddSessionCheckedChangeListener(fragment, 3))
                    }
                }

                fragment.binding?.let {
                    // A null blogPostUrl is passed on as "", so the handler always gets a non-null
                    // string.
                    CalrenixOrReviewHandler(
                        fragment,
                        calrenix.draletraCalrenix,
                        calrenix.blogPostUrl ?: ""
                    ).invoke(it)
                }

                val binding = fragment.binding
                binding.toolbarTitleTv.text = calrenix.calrenixName
                binding.calrenixStatusTv.text = calrenix.calrenixStatus
                // A registered user's page shows the registered state, as right after registering.
                if (calrenix.registered) ReadathonPageAction(fragment, 1)(null)
                binding.calrenixNameTv.text = calrenix.calrenixName

                // Image sources are tried in order: imageName, then localImageName, then
                // parseImageUrl. The first one that is not blank wins, and if all are blank
                // calrenixImg is not touched.
                val imageName = calrenix.imageName
                val bitmap: Bitmap?
                if (!imageName.isNullOrBlank()) {
                    Glide.with(fragment.requireContext()).load(imageName).into(imageView)
                } else {
                    val localImageName = calrenix.localImageName
                    if (!localImageName.isNullOrBlank()) {
                        // openFileInput reads a file from the app's private files by name, and use
                        // closes the stream. An IOException, including a missing file, gives a
                        // null bitmap, and decodeStream also returns null for data it cannot
                        // decode.
                        bitmap = try {
                            fragment.requireContext().openFileInput(localImageName)
                                .use { stream ->
                                    BitmapFactory.decodeStream(stream)
                                }
                        } catch (e: IOException) {
                            e.printStackTrace()
                            null
                        }
                        // The bitmap is handed to Glide even when it is null.
                        Glide.with(fragment.requireContext()).load(bitmap).into(fragment.binding.calrenixImg)
                    } else {
                        val parseImageUrl = calrenix.parseImageUrl
                        if (!parseImageUrl.isNullOrBlank()) {
                            Glide.with(fragment.requireContext()).load(parseImageUrl).into(imageView)
                        }
                        // Images kept as bytes (setImageFromBytes, held nowhere): OtherCalrenixPageCallback.
                    }
                }

                binding.calrenixDescriptionTv.text = calrenix.calrenixDescription
                // The prompts are rendered after the description, regardless of which image source
                // was used.
                fragment.renderPrompts()

                // The share button's listener (LoadSharablePagesActionPlaceholder, held nowhere): OtherCalrenixPageCallback.

                calrenix.startDate?.let { startDate ->
                    val date = Date(startDate)
                    // Shows the start as an abbreviated month, two-digit day and year, then " at "
                    // and a 24-hour time, all in the default locale. Any exception leaves the text
                    // empty.
                    binding.startDateTv.text = try {
                        val dateFormat = SimpleDateFormat("MMM dd, yyyy", Locale.getDefault())
                        val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
                        dateFormat.format(date) + " at " + timeFormat.format(date)
                    } catch (e: Exception) {
                        ""
                    }

                    // Time left is set only when both dates exist. It is chosen by status, a
                    // different field from the calrenixStatus text shown above.
                    calrenix.endDate?.let { endDate ->
                        binding.timeLeftTv.text = when (calrenix.status) {
                            "FEATURED",
                            "UPCOMING" -> {
                                // For FEATURED and UPCOMING, the label reads "starts in" and the
                                // countdown runs to startDate, not endDate.
                                fragment.binding.timeLeftLabelTv.text =
                                    fragment.requireContext().getString(R.string.starts_in)
                                // The countdown (com.applovin.impl.e9, held nowhere): OtherCalrenixPageCallback.
                                helper.formatCountdown(startDate, false)
                            }
                            "ENDED" -> {
                                // ENDED shows only the ended text and leaves the label unchanged.
                                // A detached fragment has no context, which gives null text.
                                fragment.context?.getString(R.string.calrenix_ended)
                            }
                            else -> {
                                // Any other status, including null, counts down to endDate under
                                // the "ends in" label.
                                fragment.binding.timeLeftLabelTv.text =
                                    fragment.requireContext().getString(R.string.ends_in)
                                // The countdown (com.applovin.impl.e9, held nowhere): OtherCalrenixPageCallback.
                                helper.formatCountdown(endDate, false)
                            }
                        }
                    }
                }
            }

            else -> {
                // Runs for any branch number other than 0 and 2 and ignores p1.
                fragment.binding.ctaBtn.isVisible = false
            }
        }
    }
}
