/*
 * Shows a full-screen, non-cancelable dialog that builds a new CalrenixModel for the current Parse
 * user and hands its button clicks to external listener classes. onViewCreated dismisses at once
 * unless userSession was set beforehand. Otherwise it creates the model with default flags and an
 * empty prompt list, then attaches listeners, but only when the host context is MainActivity. Two
 * activity-result launchers, camera and content picker, share one callback class and are told
 * apart by a numeric code. showDatePicker reads the model's current start or end date to restrict
 * the opposite picker.
 */
package com.velrefen.draletra.ui.calrenix.addCalrenix

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

import app.character.edit.ClickDispatcher
import app.calrenix.AddCalrenixBindingInflater
import app.calrenix.DispatchingCallback
import app.calrenix.CalrenixButtonListener
import app.calrenix.CalrenixDialogClickListener
import app.calrenix.CalrenixImageResultCallback
import app.calrenix.CalrenixSaveClickListener
import app.calrenix.ui.ReadathonsRefreshFunction

import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.DateValidatorPointForward
import com.parse.ParseUser
import com.twodoor.draletra.R
import com.velrefen.draletra.base.dialog.BaseBindingDialogFragment
import com.velrefen.draletra.base.dialog.DialogStyle
import com.velrefen.draletra.databinding.AddCalrenixFragmentBinding
import com.velrefen.draletra.helpers.ImageHelper
import com.velrefen.draletra.models.calrenix.CalrenixModel
import com.velrefen.draletra.showDatePickerWithConstraints
import com.velrefen.draletra.ui.mainActivity.MainActivity

import io.realm.RealmList

import java.util.Calendar

import kotlin.LazyThreadSafetyMode

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel

class AddReadthonDialogFragment :
    BaseBindingDialogFragment<AddCalrenixFragmentBinding>(DialogStyle.FULLSCREEN) {

    /**
     * A Koin Lazy, so ImageHelper is resolved on the first value access, not when the fragment is
     * constructed.
     */
    val imageHelper: Lazy<ImageHelper> = inject()
    /**
     * LazyThreadSafetyMode.NONE skips locking, so the first access must come from a single thread,
     * normally the main thread.
     */
    val viewModel: AddCalrenixViewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel<AddCalrenixViewModel>() }

    /**
     * Registered in a field initializer, before the fragment is created, as
     * registerForActivityResult requires; the 1 sets this launcher apart from getContentLauncher's
     * 0 inside the shared callback class.
     */
    val takePictureLauncher: ActivityResultLauncher<Uri> =
        registerForActivityResult(ActivityResultContracts.TakePicture(), CalrenixImageResultCallback(this, 1) as ActivityResultCallback<Boolean>)


    /**
     * GetContent takes a MIME type string as input and yields a nullable Uri, null when the user
     * backs out, hence the cast to ActivityResultCallback<Uri?>.
     */
    val getContentLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.GetContent(), CalrenixImageResultCallback(this, 0) as ActivityResultCallback<Uri?>)

    /**
     * Must be assigned before the view is created; while it is null, onViewCreated dismisses the
     * dialog. The setter only stores the value.
     */
    var userSession: ReadathonsRefreshFunction? = null
        set(value) {
            field = value
        }

    /**
     * Created in onViewCreated; any read before that, or after the early dismiss, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var userCalrenixModel: CalrenixModel

    /**
     * Queries ParseUser on every call, so it follows the current session rather than a cached
     * state.
     */
    fun isUserSignedIn() = ParseUser.getCurrentUser() != null
    /**
     * Both start null; nothing in this class assigns them.
     */
    var selectedImageUri: Uri? = null
    var selectedBitmap: Bitmap? = null

    /**
     * Must only run after onViewCreated has built userCalrenixModel. Otherwise the lateinit read
     * throws.
     */
    fun showDatePicker(isEndDate: Boolean, onDateSelected: (Long, String) -> Unit) {
        val constraintsBuilder = CalendarConstraints.Builder()
        // Handed to the callback unchanged; it holds the moment of the call, not a picked date.
        val calendar = Calendar.getInstance()

        // Limit the selectable range by the already chosen start or end date
        if (!isEndDate && userCalrenixModel.endDate != null) {
            // Only one validator is set per call, chosen by isEndDate; when the other date is
            // still null the picker is unrestricted. For the start picker the bound is the end
            // date minus one day in milliseconds (86,400,000): an end of 10 June 00:00 gives a
            // bound of 9 June 00:00, so later days are disabled.
            constraintsBuilder.setValidator(DateValidatorPointBackward.before(userCalrenixModel.endDate!! - 24 * 60 * 60 * 1000))
        }
        if (isEndDate && userCalrenixModel.startDate != null) {
            // Mirror case: with a start of 1 June 00:00 the first enabled end day is 2 June, so
            // the end date cannot fall on the start date's day.
            constraintsBuilder.setValidator(DateValidatorPointForward.from(userCalrenixModel.startDate!! + 24 * 60 * 60 * 1000))
        }

        // Show the date picker with constraints
        showDatePickerWithConstraints(
            childFragmentManager,
            constraintsBuilder.build(),
            DispatchingCallback(
                0,
                calendar,
                onDateSelected
            )
        )
    }


    /**
     * Delegates inflation to the base class's inflateBinding; onViewCreated later reads _binding
     * with !!, so that helper must have set it.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflateBinding(inflater, container, AddCalrenixBindingInflater)


    override fun onStart() {
        super.onStart()
        // Set once the dialog exists, so back presses and outside taps no longer dismiss it.
        isCancelable = false
        // Replaces the window background with the project's transparent_alert_3 color.
        dialog?.window?.setBackgroundDrawableResource(R.color.transparent_alert_3)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When userSession is null, userCalrenixModel stays uninitialized, so showDatePicker must
        // not run afterwards.
        if (userSession == null) dismiss()
        else {
            // A fresh model on every view creation. userId is null when no Parse user is signed
            // in, featured and registered start false, and prompts starts as an empty RealmList.
            userCalrenixModel = CalrenixModel()
            userCalrenixModel.userId = ParseUser.getCurrentUser()?.objectId
            userCalrenixModel.featured = false
            userCalrenixModel.registered = false
            userCalrenixModel.prompts = RealmList()

            // Non-null asserted; if the base class has not set _binding, this line crashes.
            val binding = _binding!!
            (context as? MainActivity)?.let { mainActivity ->
                binding.addGoal.setOnClickListener(CalrenixDialogClickListener(mainActivity, this, 0))
                // If the context is not MainActivity, none of these buttons gets a listener.
                // Paired buttons share one listener class and are told apart by the numbers 0 and
                // 1.
                binding.addPrompt.setOnClickListener(CalrenixDialogClickListener(mainActivity, this, 1))
                binding.closeButton.setOnClickListener(CalrenixButtonListener(this, 0))
                // Both date buttons also receive the binding; 0 belongs to the start-date button
                // and 1 to the end-date button.
                binding.insertStartDate.setOnClickListener(CalrenixSaveClickListener(this, binding, 0))
                binding.insertEndDate.setOnClickListener(CalrenixSaveClickListener(this, binding, 1))
                binding.saveButton.setOnClickListener(CalrenixButtonListener(this, 1))
                // The image button passes code 10, the activity and the binding to
                // ClickDispatcher.
                binding.image.setOnClickListener(ClickDispatcher(10, this, mainActivity, binding))

            }
        }
    }

}
