/*
 * Holds one captured value and an integer kind and, when invoked with one argument, runs the
 * branch that kind selects. The branches cover several jobs: updating onboarding choices,
 * forwarding picks from dialogs and fragments, sending a feedback email with local record counts,
 * copying models into Parse objects, drawing the goals chart, setting up the reminders screen, and
 * small helpers for serialization, regex groups and writing bitmaps. Each branch casts captured
 * and value to the types it expects, so the kind given at construction must match what was
 * captured and what callers pass in. A mismatch fails with ClassCastException. Each branch returns
 * either a computed value or Unit.
 */
package com.velrefen.draletra.ui.onboarding_v2.presentation

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.DashPathEffect
import android.os.Build
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.velrefen.draletra.findTabContainer
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.charts.LineChart
import com.google.android.material.color.MaterialColors
import com.parse.ParseUser
import com.velrefen.draletra.base.BaseActivity
import com.velrefen.draletra.base.fragment.BaseBindingFragment
import com.velrefen.draletra.bookshelf.domain.model.LibraryShelfAppearance
import com.velrefen.draletra.bookshelf.domain.model.ShelfDecoration
import com.velrefen.draletra.bookshelf.domain.model.ShelfDecorationCatalog
import com.velrefen.draletra.bookshelf.domain.model.ShelfDecorationCategory
import com.velrefen.draletra.bookshelf.domain.model.ShelfEditCommand
import com.velrefen.draletra.bookshelf.presentation.ShelfEditorDialogs
import com.velrefen.draletra.databinding.DialogAddBookBinding
import com.velrefen.draletra.databinding.DialogAddDefinitionBinding
import com.velrefen.draletra.databinding.DialogAddReadingSessionBinding
import com.velrefen.draletra.databinding.FragmentGoalsPeriodBinding
import com.velrefen.draletra.databinding.FragmentMultipleRemindersBinding
import com.velrefen.draletra.databinding.FragmentSearchBookBinding
import com.velrefen.draletra.models.CollectionModel
import com.velrefen.draletra.models.EarnedAchiModel
import com.velrefen.draletra.models.GoalModel
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.book.DefDisplayModel
import com.velrefen.draletra.models.book.DefinitionModel
import com.velrefen.draletra.models.book.QuoteModel
import com.velrefen.draletra.models.book.ReadingSessionModel
import com.velrefen.draletra.models.parse.BookParse
import com.velrefen.draletra.models.parse.BookUploadSnapshot
import com.velrefen.draletra.models.parse.CollectionParse
import com.velrefen.draletra.models.parse.EarnedAchiParse
import com.velrefen.draletra.models.parse.GoalParse
import com.velrefen.draletra.ui.bookDetails.definitionList.AddDefinitionDialog
import com.velrefen.draletra.ui.bookDetails.definitionList.DefinitionListFragment
import com.velrefen.draletra.ui.collection.galdaVan.GaldaVanDialogFragment
import com.velrefen.draletra.ui.covers.CoverListDialogFragment
import com.velrefen.draletra.ui.goals.obraVel.ObraVelContract
import com.velrefen.draletra.ui.goals.obraVel.GoalsPeriodFragment
import com.velrefen.draletra.ui.customViews.DayOfMonthValueFormatter
import com.velrefen.draletra.ui.goals.reminders.MultipleRemindersFragment
import com.velrefen.draletra.ui.onboarding_v2.domain.model.OnboardingUserChoices
import com.velrefen.draletra.ui.onboarding_v2.presentation.models.OnboardingReadingLevel
import com.velrefen.draletra.ui.searchBook.SearchBookFragment
import com.velrefen.draletra.ui.session.AddSessionDialogFragment
import com.velrefen.draletra.hideView
import com.velrefen.draletra.runWhenLaidOut
import com.velrefen.draletra.showView
import io.realm.Realm
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.JsonElement

/**
 * captured is the context a branch works on, such as a model, fragment, dialog, binding or
 * catalog, and kind picks the branch. Both are fixed for the life of the object.
 */
class DispatchFunction1(val captured: Any?, val kind: Int) : (Any?) -> Any? {

    // Goals period chart callback; the fragment argument is not kept.
    constructor(data: LinkedHashMap<*, *>, fragment: GoalsPeriodFragment) : this(data, 21)

    /**
     * The expected type of value depends on kind. Any kind without its own branch reaches the else
     * branch, which expects an ObjectRef and a JsonElement.
     */
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val book = captured as BookModel
                val choices = value as OnboardingUserChoices
                // orEmpty treats a null selection as an empty list, so the first pick still yields
                // a one-element list.
                val base = choices.selectedBooks.orEmpty()
                val updated = base + book
                // distinctBy keeps the first item for each key, so a book already selected stays
                // and a newly appended duplicate is dropped. For example, selected [A with localId
                // 1] plus A again gives [A]. The key falls back to isbn when localId is null, and
                // books where both are null share the key null, so only the first of those
                // survives.
                return choices.copy(selectedBooks = updated.distinctBy { it.localId ?: it.isbn })
            }
            1 -> {
                val level = captured as OnboardingReadingLevel
                val choices = value as OnboardingUserChoices
                // copy builds a new choices object with only the reading level replaced; the
                // incoming object is not modified.
                return choices.copy(readingLevel = level)
            }
            2 -> {
                val dialog = captured as GaldaVanDialogFragment
                val picked = value as CollectionModel
                // The listener runs before dismiss. If no listener is set, the call is skipped and
                // the dialog still closes.
                dialog.selectListener?.invoke(picked)
                dialog.dismiss()
                return Unit
            }
            3 -> {
                val activity = captured as BaseActivity
                val body = value as String
                // Subscription state becomes the digit 1 or 0 and is appended to the version text
                // in the email body.
                val subScreen = if (activity.subscriptionManager.isActive()) "1" else "0"
                // Realm is opened only to count the four record types and is closed right after
                // the counts, so no instance stays open while the chooser is shown.
                val realm = Realm.getDefaultInstance()
                val books = realm.where(BookModel::class.java).count()
                val sessions = realm.where(ReadingSessionModel::class.java).count()
                val quotes = realm.where(QuoteModel::class.java).count()
                val defs = realm.where(DefinitionModel::class.java).count()
                realm.close()

                // The body is the user's text, blank lines, then diagnostics. For example, 3
                // books, 10 sessions, 0 quotes and 2 definitions give "DebugString: B3 R10 Q0 D2".
                val intent = Intent(Intent.ACTION_SEND).apply {
                    type = "plain/text"
                    putExtra(Intent.EXTRA_EMAIL, arrayOf("contact@mail.example"))
                    putExtra(Intent.EXTRA_SUBJECT, "App feedback")
                    val osVersion = Build.VERSION.SDK_INT
                    // Without a signed-in Parse user, a fixed fallback text is sent in place of
                    // the id.
                    val userId = ParseUser.getCurrentUser()?.objectId ?: "missing userID"
                    putExtra(
                        Intent.EXTRA_TEXT,
                        body + "\n\n\n\nAppVersion: 2.4.4." + subScreen + "\nDebugString: B" + books +
                            " R" + sessions + " Q" + quotes + " D" + defs +
                            "\nOS: Android-" + osVersion + "\nuser: " + userId
                    )
                }

                // If no activity can take the chooser intent, a short toast is shown instead of
                // letting the exception escape.
                try {
                    activity.startActivity(Intent.createChooser(intent, "Open email app"))
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(activity, activity.getString(com.twodoor.draletra.R.string.no_app_to_handle_email), Toast.LENGTH_SHORT).show()
                }
                return Unit
            }
            4 -> {
                val fragment = captured as SearchBookFragment
                val book = value as BookModel
                fragment.hideKeyboard(fragment.binding.searchInput)
                fragment.bookSelectedListener?.invoke(book)
                return Unit
            }
            // Builds the same feedback email as kind 3, but starts it from a fragment.
            6 -> {
                val fragment = captured as BaseBindingFragment<*>
                val body = value as String
                val subScreen = if (fragment.subscriptionManager.isActive()) "1" else "0"
                val realm = Realm.getDefaultInstance()
                val books = realm.where(BookModel::class.java).count()
                val sessions = realm.where(ReadingSessionModel::class.java).count()
                val quotes = realm.where(QuoteModel::class.java).count()
                val defs = realm.where(DefinitionModel::class.java).count()
                realm.close()

                val intent = Intent(Intent.ACTION_SEND).apply {
                    type = "plain/text"
                    putExtra(Intent.EXTRA_EMAIL, arrayOf("contact@mail.example"))
                    putExtra(Intent.EXTRA_SUBJECT, "App feedback")
                    val osVersion = Build.VERSION.SDK_INT
                    val userId = ParseUser.getCurrentUser()?.objectId ?: "missing userID"
                    putExtra(
                        Intent.EXTRA_TEXT,
                        body + "\n\n\n\nAppVersion: 2.4.4." + subScreen + "\nDebugString: B" + books +
                            " R" + sessions + " Q" + quotes + " D" + defs +
                            "\nOS: Android-" + osVersion + "\nuser: " + userId
                    )
                }

                try {
                    fragment.startActivity(Intent.createChooser(intent, "Open email app"))
                } catch (e: ActivityNotFoundException) {
                    // requireContext throws if the fragment is no longer attached when no email
                    // app is found.
                    Toast.makeText(fragment.requireContext(), fragment.getString(com.twodoor.draletra.R.string.no_app_to_handle_email), Toast.LENGTH_SHORT).show()
                }
                return Unit
            }
            7 -> {
                val dialog = captured as AddDefinitionDialog
                // checkNotNull throws IllegalStateException if the dialog's view binding is not
                // created yet, so this must run after the view exists.
                val binding = checkNotNull(dialog.binding)

                with(binding) {
                    val word = wordInput
                    val delete = deleteBtn

                    // A definition passed under the DEFINITION argument switches the dialog to
                    // edit mode. Without it, the fields stay empty and the delete button keeps its
                    // layout state.
                    val definitionModel = dialog.arguments?.getParcelable<DefinitionModel>("DEFINITION")
                    definitionModel?.also { def ->
                        delete.showView()
                        word.setText(def.word)
                        definitionInput.setText(def.definition)

                        delete.setOnClickListener {
                            dialog.deleteListener(def)
                        }
                    }

                    // Saving calls the listener only when both fields are non-blank; otherwise the
                    // click does nothing and the dialog stays open.
                    saveBtn.setOnClickListener {
                        val word = wordInput.text.toString()
                        val definition = definitionInput.text.toString()
                        if (word.isNotBlank() && definition.isNotBlank()) {
                            dialog.listener(word, definition)
                        }
                    }

                    // The search icon is made visible only after it has been laid out.
                    runWhenLaidOut({
                        searchIcon.visibility = View.VISIBLE
                    }, searchIcon)

                    // Both the IME Done action and a hardware Enter key-down count as submit.
                    wordInput.setOnEditorActionListener { _, actionId, event ->
                        val isDoneAction =
                            actionId == EditorInfo.IME_ACTION_DONE ||
                                    (event?.keyCode == KeyEvent.KEYCODE_ENTER &&
                                            event.action == KeyEvent.ACTION_DOWN)

                        if (isDoneAction) {
                            val word = wordInput.text.toString()
                            val definition = definitionInput.text.toString()
                            if (word.isNotBlank() && definition.isNotBlank()) {
                                // Submit reuses the save button's click handler, so the blank
                                // check and listener call stay in one place.
                                saveBtn.performClick()
                            }
                            // Returning true marks the action handled even when a field is blank.
                            // Nothing is saved then, and the action is not passed on to default
                            // handling.
                            true
                        } else {
                            // Other editor actions return false and keep the platform's default
                            // handling.
                            false
                        }
                    }

                    closeBtn.setOnClickListener {
                        dialog.dismissListener()
                    }
                }
                return Unit
            }
            8 -> {
                val fragment = captured as DefinitionListFragment
                val definition = value as DefDisplayModel
                // The display model is converted once, and the same object is used to open the
                // dialog and is later edited in place.
                val definitionModel = definition.toDefinitionModel()
                val dialog = AddDefinitionDialog.newInstance(definitionModel)
                dialog.setListeners(
                    { word, text -> fragment.viewModel.editDefinition(definitionModel.apply { this.word = word; this.definition = text }) },
                    { },
                    { definitionToDelete -> fragment.viewModel.deleteDefinition(definitionToDelete.bookId, definitionToDelete) },
                )
                dialog.show(fragment.parentFragmentManager, "AddDefinition")
                return Unit
            }
            9 -> {
                val dialog = captured as CoverListDialogFragment
                val imageUrl = value as String
                // The URL is wrapped in a fresh BookModel that carries only imageUrl.
                dialog.selectBookListener?.invoke(BookModel().apply { this.imageUrl = imageUrl })
                // dismissAllowingStateLoss lets the dialog close even after the host's state has
                // been saved.
                dialog.dismissAllowingStateLoss()
                return Unit
            }
            10 -> {
                val fragment = captured as AddSessionDialogFragment
                val dateMillis = value as Long
                // The picked date is stored in the view model state first, so the UI state and the
                // label agree.
                fragment.viewModel.updateUiState { copy(currentDate = dateMillis) }
                // The pattern shows a two-digit day, a short month name and a four-digit year,
                // using the device locale.
                val fmt = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
                with(fragment.binding) {
                    sessionDate.text = fmt.format(dateMillis)
                }
                return Unit
            }
            11 -> {
                // Ignores value and returns whatever the captured no-argument function returns.
                val fn = captured as Function0<*>
                return fn.invoke()
            }
            12 -> {
                // The flag lives in a shared BooleanRef, so its state persists across calls and is
                // seen by anything else holding the ref.
                val seenNull = captured as Ref.BooleanRef
                // Only the first null returns false. For example, the inputs a, null, b, null give
                // true, false, true, true.
                if (!seenNull.element && value == null) {
                    seenNull.element = true
                    return false
                }

                return true
            }
            14 -> {
                val descriptor = captured as SerialDescriptor
                val index = value as Int
                // For example, an element named title whose descriptor has serial name
                // kotlin.String yields "title: kotlin.String".
                return descriptor.getElementName(index) + ": " + descriptor.getElementDescriptor(index).serialName
            }
            16 -> {
                // In kinds 16 to 19 the captured model's fields are copied into the Parse object
                // given as value, which is modified in place.
                val earnedAchiModel = captured as EarnedAchiModel
                val earnedAchiParse = value as EarnedAchiParse
                earnedAchiParse.convertToParse(earnedAchiModel)
                return Unit
            }
            17 -> {
                val bookModel = captured as BookUploadSnapshot
                val bookParse = value as BookParse
                // The second argument is the current time in epoch milliseconds.
                bookParse.convertToParse(bookModel.book, Date().time)
                return Unit
            }
            18 -> {
                val collectionModel = captured as CollectionModel
                val collectionParse = value as CollectionParse
                collectionParse.convertToParse(collectionModel)
                return Unit
            }
            19 -> {
                val goalModel = captured as GoalModel
                val goalParse = value as GoalParse
                goalParse.convertToParse(goalModel)
                return Unit
            }
            20 -> {
                val binding = captured as DialogAddBookBinding
                // Hides the binding's included layout; value is ignored.
                binding.includedLayout.hideView()
                return Unit
            }
            21 -> {
                @Suppress("UNCHECKED_CAST")
                val data = captured as LinkedHashMap<Int, Int>
                val binding = value as FragmentGoalsPeriodBinding
                val chart = binding.chart as LineChart

                val context = chart.context ?: return Unit
                val values = data.map { (x, y) -> Entry(x.toFloat(), y.toFloat()) }
                // The data set starts empty and is filled entry by entry after styling.
                val dataSet = LineDataSet(ArrayList<Entry>(), "")
                dataSet.lineWidth = 1.5f
                dataSet.axisDependency = YAxis.AxisDependency.LEFT
                dataSet.circleRadius = 3.6f
                dataSet.setDrawCircleHole(true)
                // If the theme attribute cannot be resolved, getColor returns the default 0.
                val primaryColor = MaterialColors.getColor(context, com.twodoor.draletra.R.attr.colorPrimary, 0)
                val surfaceColor = MaterialColors.getColor(context, com.twodoor.draletra.R.attr.colorSurface, 0)
                dataSet.setColor(primaryColor)
                dataSet.setCircleColor(primaryColor)
                dataSet.circleHoleColor = surfaceColor
                dataSet.setDrawValues(false)
                values.forEach { dataSet.addEntry(it) }
                val lineData = LineData(dataSet)
                // notifyDataChanged recalculates the data's bounds after the entries were added
                // one by one.
                lineData.notifyDataChanged()

                // Zoom, scaling and touch are turned off, so the chart is display-only.
                chart.setPinchZoom(false)
                chart.setScaleEnabled(false)
                chart.setTouchEnabled(false)
                // The formatter receives today's day of the month from the device calendar.
                val formatter = DayOfMonthValueFormatter(Calendar.getInstance().get(Calendar.DAY_OF_MONTH))
                chart.legend.isEnabled = false
                chart.description.text = ""
                chart.xAxis.position = XAxis.XAxisPosition.BOTTOM
                chart.xAxis.textColor = context.getColor(com.twodoor.draletra.R.color.gray_03)
                chart.axisLeft.textColor = context.getColor(com.twodoor.draletra.R.color.gray_03)
                // The y axis starts at zero whatever the data's minimum.
                chart.axisLeft.axisMinimum = 0f
                // Grid dashes are 2 long with gaps of 8 and no phase offset, on both axes.
                chart.xAxis.enableGridDashedLine(2f, 8f, 0f)
                chart.axisLeft.enableGridDashedLine(2f, 8f, 0f)
                chart.axisRight.isEnabled = false
                chart.xAxis.valueFormatter = formatter
                // Data is assigned last, after every axis and style setting is in place.
                chart.data = lineData
                return Unit
            }
            22 -> {
                val presenter = captured as ObraVelContract.Presenter<*>
                val goal = value as GoalModel
                // Forwards the clicked goal to the presenter.
                presenter.onGoalClicked(goal)
                return Unit
            }
            23 -> {
                val matchGroups = captured as MatchGroupCollection
                val idx = value as Int
                // Returns the group at idx, or null if that group did not take part in the match.
                // An index past the group count throws IndexOutOfBoundsException.
                return matchGroups[idx]
            }
            24 -> {
                val catalog = captured as ShelfDecorationCatalog
                val decoration = value as ShelfDecoration
                // Used as a filter: decorations outside the COSTUME category always pass, and
                // costume ones pass only when the catalog reports them available.
                return decoration.category != ShelfDecorationCategory.COSTUME ||
                    catalog.isAvailable(decoration)
            }
            25 -> {
                val dialogs = captured as ShelfEditorDialogs
                val shelfAppearance = value as LibraryShelfAppearance
                // Style and accents are sent together as one edit command to the view model.
                dialogs.viewModel.applyEdit(
                    ShelfEditCommand.SetLibraryAppearance(
                        shelfAppearance.style,
                        shelfAppearance.accents,
                    ),
                )
                return Unit
            }
            26 -> {
                val sourceBitmap = captured as Bitmap
                val generatedFile = value as File
                // use closes the stream even when encoding throws.
                FileOutputStream(generatedFile).use { output ->
                    if (!sourceBitmap.compress(Bitmap.CompressFormat.JPEG, 90, output)) {
                        throw IOException("Cannot encode the personal spine")
                    }
                    // sync forces the written bytes to the storage device before the stream
                    // closes.
                    output.fd.sync()
                }
                return Unit
            }
            27 -> {
                val fragment = captured as MultipleRemindersFragment
                // The collector runs in the fragment's lifecycleScope and is cancelled with it.
                fragment.lifecycleScope.launch {
                    // Shows the reminders emitted by the view model: an enabled one shows its time,
                    // the others "not set".
                    fragment.viewModel.reminders.collectLatest { reminders ->
                        val screen = checkNotNull(fragment.binding)
                        val labels = listOf(screen.tvReminder1Time, screen.tvReminder2Time, screen.tvReminder3Time)
                        labels.forEachIndexed { index, label ->
                            val reminder = reminders.find { it.id == index + 1 }?.takeIf { it.enabled == true }
                            label.text = reminder?.timeLabel
                                ?: fragment.requireContext().getString(
                                    com.twodoor.draletra.R.string.reminder_not_set,
                                    index + 1
                                )
                        }
                    }
                }

                // Switch states and their listeners follow the same list.
                fragment.lifecycleScope.launch { app.reminder.collectMultipleReminders(fragment) }

                val binding = checkNotNull(fragment.binding)
                // The collector is launched first. lifecycleScope dispatches on Main.immediate, so
                // on the main thread it is already collecting before loadReminders() below can
                // emit. Until the first list arrives, these placeholders show "not set" for slots
                // 1 to 3.
                binding.tvReminder1Time.text =
                    fragment.requireContext().getString(com.twodoor.draletra.R.string.reminder_not_set, 1)
                binding.tvReminder2Time.text =
                    fragment.requireContext().getString(com.twodoor.draletra.R.string.reminder_not_set, 2)
                binding.tvReminder3Time.text =
                    fragment.requireContext().getString(com.twodoor.draletra.R.string.reminder_not_set, 3)
                // Back pops this fragment from the enclosing tab container.
                binding.btnBack.setOnClickListener {
                    fragment.findTabContainer().popFragment()
                }

                fragment.viewModel.loadReminders()
                return Unit
            }
            else -> {
                // Each call overwrites the ref, so it ends up holding the last value given. A null
                // value throws, because the cast is to a non-null JsonElement.
                @Suppress("UNCHECKED_CAST")
                val ref = captured as Ref.ObjectRef<JsonElement?>
                ref.element = value as JsonElement
                return Unit
            }
        }
    }

}
