package app.selneza

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.core.view.isVisible
import androidx.lifecycle.viewModelScope
import com.applovin.impl.e9
import com.bumptech.glide.Glide
import com.parse.ParseUser
import com.twodoor.draletra.R
import com.velrefen.draletra.setImageFromBytes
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

// Handles the calrenix page fragment's callbacks, picked by branch.
class CalrenixPageCallback(
    val fragment: CalrenixPageFragment,
    val branch: Int
) : (Any?) -> Unit {
    /**
     * The argument's type depends on branch: a costume state for 0, stats for 1, a nullable
     * request result for 3, a nullable registration record for 4 and a File for 5. Branch 2 and
     * every other branch ignore it. An argument of the wrong type throws ClassCastException at the
     * cast.
     */
    override fun invoke(p1: Any?) {
        when (branch) {
            0 -> {
                val it = p1 as CalrenixCostumeState
                when (it) {
                    is CalrenixCostumeState.DownloadSuccessful -> Glide.with(fragment.requireContext())
                        .load(it.costumePath).into(fragment.binding!!.costumeImg)
                    // A download error leaves the costume image as it was and shows no message.
                    CalrenixCostumeState.DownloadError -> {
                    }
                    CalrenixCostumeState.RewardedError -> fragment.notifyActivity(R.string.reward_costume_error)
                    CalrenixCostumeState.RewardedSuccessfully -> fragment.notifyActivity(R.string.new_costume_unlocked)
                }
            }

            1 -> {
                val it = p1 as CalrenixStats
                // Each value pairs the goal with the progress text from the stats. mutableMapOf
                // keeps insertion order, so items are added as books, pages, then time. A goal
                // that is null never enters the map.
                val calrenixGoals = mutableMapOf<String, Pair<Int, String?>>()
                fragment.calrenixModel.bookGoal?.toInt()?.let { bookGoal ->
                    calrenixGoals["BOOKS"] = bookGoal to it.books
                }

                fragment.calrenixModel.pagesGoal?.toInt()?.let { pagesGoal ->
                    calrenixGoals["PAGES"] = pagesGoal to it.pagesRead
                }

                fragment.calrenixModel.timeGoal?.toInt()?.let { timeGoal ->
                    calrenixGoals["TIME"] = timeGoal to it.hoursRead
                }
                fragment.binding?.let {
                    fragment.binding!!.goalsContainer.isVisible = true
                }

                // Goals set to zero are dropped, so an item is inflated only for a non-zero goal.
                calrenixGoals.filter {
                    it.value?.first != 0
                }.entries.forEach { goal ->
                    val calrenixPageGoalItemBinding =
                        CalrenixPageGoalItemBinding.inflate(fragment.layoutInflater)
                    when (goal.key) {
                        "BOOKS" -> {
                            calrenixPageGoalItemBinding.calrenixPageGoalImg.apply {
                                setImageResource(R.drawable.readathons_icon)
                            }
                            calrenixPageGoalItemBinding.calrenixPageGoalHeaderTv.text =
                                fragment.context?.getString(
                                    R.string.calrenix_books_goal,
                                    goal.value?.first
                                )
                            calrenixPageGoalItemBinding.calrenixPageGoalBodyTv.text =
                                fragment.context?.getString(
                                    R.string.calrenix_books_goal_progress,
                                    goal.value?.second
                                )
                            if (goal.value?.second != null)
                                // The check mark appears once the progress text, parsed as an Int,
                                // reaches the goal. For example, goal 5 with "5" books shows it.
                                // Progress text that isn't a plain integer throws
                                // NumberFormatException.
                                if (goal.value?.first!! <= goal.value?.second!!.toInt()) {
                                    calrenixPageGoalItemBinding.calrenixPageGoalCheckMark.isVisible =
                                        true
                                }
                        }
                        "PAGES" -> {
                            calrenixPageGoalItemBinding.calrenixPageGoalImg.apply {
                                setImageResource(R.drawable.ic_calrenix_page_pages)
                            }
                            calrenixPageGoalItemBinding.calrenixPageGoalHeaderTv.text =
                                fragment.context?.getString(
                                    R.string.calrenix_pages_goal,
                                    goal.value?.first
                                )
                            calrenixPageGoalItemBinding.calrenixPageGoalBodyTv.text =
                                fragment.context?.getString(
                                    R.string.calrenix_pages_goal_progress,
                                    goal.value?.second
                                )
                            if (goal.value?.second != null && goal.value?.first!! <= goal.value?.second!!.toInt()) calrenixPageGoalItemBinding.calrenixPageGoalCheckMark.isVisible =
                                true
                        }
                        "TIME" -> {
                            calrenixPageGoalItemBinding.calrenixPageGoalImg.apply {
                                setImageResource(R.drawable.ic_calrenix_page_time)
                            }
                            calrenixPageGoalItemBinding.calrenixPageGoalHeaderTv.text =
                                fragment.context?.getString(
                                    R.string.calrenix_time_goal,
                                    goal.value?.first
                                )
                            calrenixPageGoalItemBinding.calrenixPageGoalBodyTv.text =
                                fragment.context?.getString(
                                    R.string.calrenix_time_goal_progress,
                                    goal.value?.second
                                )
                            // Only the first character of the hours read is compared with the goal
                            if (goal.value?.second != null && goal.value?.first!! <= goal.value?.second!![0].toString()
                                    .toInt()
                            ) calrenixPageGoalItemBinding.calrenixPageGoalCheckMark.isVisible =
                                true
                        }
                    }
                    // The inflated item is attached only while the view binding still exists;
                    // otherwise it is discarded.
                    fragment.binding?.let {
                        fragment.binding!!.goalsContainer.addView(calrenixPageGoalItemBinding.root)
                    }
                }
            }

            2 -> {
                val imageView = fragment.binding!!.calrenixImg
                val calrenix = fragment.calrenixModel
                val helper = StringHelper()
                // The reminder switch is enabled and shown only before the start time. A missing
                // start date counts as 0, so the switch is not touched.
                if (System.currentTimeMillis() < (fragment.calrenixModel.startDate ?: 0L)) {
                    fragment.binding?.let {
                        val swReminder = it.reminderCheckBox
                        swReminder.isChecked = fragment.calrenixModel.reminderActive
                        swReminder.isEnabled = true
                        swReminder.isVisible = true
                        swReminder.setOnCheckedChangeListener(AddSessionCheckedChangeListener(fragment, 3))
                    }
                }

                fragment.binding?.let {
                    CalrenixOrReviewHandler(
                        fragment,
                        calrenix.draletraCalrenix,
                        calrenix.blogPostUrl
                    ).invoke(it)
                }

                val binding = fragment.binding as CalrenixPageFragmentBinding
                binding.toolbarTitleTv.text = calrenix.calrenixName
                binding.calrenixStatusTv.text = calrenix.calrenixStatus
                binding.calrenixNameTv.text = calrenix.calrenixName

                val imageName = calrenix.imageName
                val bitmap: Bitmap?
                if (!imageName.isNullOrBlank()) {
                    Glide.with(fragment.requireContext()).load(imageName).into(imageView)
                } else {
                    val localImageName = calrenix.localImageName
                    if (!localImageName.isNullOrBlank()) {
                        // A failed read is logged and gives a null bitmap, and Glide is still
                        // called with that null.
                        bitmap = try {
                            fragment.requireContext().openFileInput(localImageName)
                                .use { stream ->
                                    BitmapFactory.decodeStream(stream)
                                }
                        } catch (e: IOException) {
                            e.printStackTrace()
                            null
                        }
                        Glide.with(fragment.requireContext()).load(bitmap).into(fragment.binding!!.calrenixImg)
                    } else {
                        val parseImageUrl = calrenix.parseImageUrl
                        if (!parseImageUrl.isNullOrBlank()) {
                            Glide.with(fragment.requireContext()).load(parseImageUrl).into(imageView)
                        } else {
                            val imageBytes = calrenix.imageBytes
                            if (!imageBytes.isNullOrBlank())
                                imageView.setImageFromBytes(imageBytes, false)
                        }
                    }
                }

                binding.calrenixDescriptionTv.text = calrenix.calrenixDescription
                fragment.renderPrompts()

                fragment.binding!!.shareBtn.setOnClickListener(
                    LoadSharablePagesActionPlaceholder(
                        fragment,
                        1
                    )
                )

                // The start date text, the time-left label and the countdown are set only when
                // startDate is present. Without an end date, the time-left text is not set either.
                calrenix.startDate?.let { startDate ->
                    val date = Date(startDate)
                    binding.startDateTv.text = try {
                        // Both formats use the device locale: an abbreviated month, a two-digit
                        // day and the year, then " at " and a 24-hour time.
                        val dateFormat = SimpleDateFormat("MMM dd, yyyy", Locale.getDefault())
                        val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
                        dateFormat.format(date) + " at " + timeFormat.format(date)
                    } catch (e: Exception) {
                        ""
                    }

                    calrenix.endDate?.let { endDate ->
                        binding.timeLeftTv.text = when (calrenix.status) {
                            "FEATURED",
                            "UPCOMING" -> {
                                fragment.binding!!.timeLeftLabelTv.text =
                                    fragment.requireContext().getString(R.string.starts_in)
                                fragment.activity?.runOnUiThread(
                                    e9(fragment, startDate, helper, 2)
                                )
                                StringHelper.formatTimeLeft(startDate, false)
                            }
                            "ENDED" -> {
                                fragment.context?.getString(R.string.calrenix_ended)
                            }
                            else -> {
                                fragment.activity?.runOnUiThread(
                                    e9(
                                        fragment, endDate, helper, 2
                                    )
                                )
                                StringHelper.formatTimeLeft(endDate, false)
                            }
                        }
                    }
                }
            }

            3 -> {
                val it = p1 as RequestResult?
                when (it) {
                    is RequestResult.Error -> {
                        fragment.notifyActivity(R.string.registered_unsuccessfully)
                    }
                    is RequestResult.Success -> {
                        fragment.notifyActivity(R.string.registered_successfully)
                        // apply sets registered on the fragment's own model and returns that same
                        // object, so later reads of calrenixModel also see it as registered.
                        fragment.calrenixViewModel.unlockCostume(
                            fragment.calrenixModel.apply {
                                registered = true
                            },
                            fragment.hasInternetConnection(showError = false)
                        )
                        fragment.binding?.let {
                            it.calrenixStatusTv.text = fragment.context?.getString(R.string.user_registered)
                            it.registerBtn.isVisible = false
                        }

                        fragment.binding?.let {
                            val uploadReviewButton = it.uploadReviewBtn
                            // The upload button is made visible only for an ended calrenix, but
                            // its click listener is attached in every case.
                            if (fragment.calrenixModel.calrenixStatus == "ENDED") {
                                uploadReviewButton.isVisible = true
                            }
                            uploadReviewButton.setOnClickListener(
                                MultiActionClickListener(11, fragment, uploadReviewButton)
                            )
                        }
                        fragment.renderPrompts()
                    }
                    else -> {
                    }
                }
            }

            4 -> {
                val it = p1 as CalrenixRegisterUserRealm?
                fragment.registrationRealm = it
            }

            5 -> {
                val file = p1 as File
                // The fourth constructor parameter keeps its default value
                val registerUserModel = CalrenixRegisterUserModel(
                    fragment.registrationRealm?.calrenixId,
                    if (ParseUser.getCurrentUser() != null) ParseUser.getCurrentUser().email else fragment.registrationRealm?.email,
                    fragment.subscriptionManager.isSubscribed(),
                    upgradedToPro = fragment.subscriptionManager.isSubscribed() && fragment.registrationRealm?.isPro == false,
                    image = file
                )

                // A null or blank email means registration is not sent from here. The model is
                // instead handed to the dialog's callback.
                if (registerUserModel.email.isNullOrBlank()) {
                    EnterEmailDialog().apply {
                        onEmailEntered = DispatchingCallback(
                            15,
                            registerUserModel,
                            fragment
                        )
                    }
                        .show(fragment.childFragmentManager, "EnterEmailDialog")
                } else {
                    fragment.calrenixViewModel.registerUser(registerUserModel)
                    val calrenixViewModel = fragment.calrenixViewModel
                    val calrenix = fragment.calrenixModel
                    // The refresh runs in viewModelScope on the view model's dispatcher, so it is
                    // tied to the view model's lifetime rather than the fragment's.
                    calrenixViewModel.viewModelScope.launch(calrenixViewModel.dispatcher) {
                        calrenixViewModel.refreshCalrenix(calrenix)
                    }
                }
            }
            else -> {
                // Any branch other than 0 to 5 only hides the call-to-action button and ignores
                // the argument.
                fragment.binding!!.ctaBtn.isVisible = false
            }
        }
    }
}
