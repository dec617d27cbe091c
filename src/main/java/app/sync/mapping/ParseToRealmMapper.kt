/*
 * Packs many unrelated one-argument functions into one Function1 whose behaviour is fixed by kind
 * at construction. Each call casts input to the type its kind expects, so a wrong pairing throws
 * ClassCastException. Several kinds turn sync parse objects into Realm records via convertToRealm;
 * kinds 11 to 14 return null for records flagged deleted. Other kinds read shelf rows, groups and
 * placements, toggle views on the session-list screen, log an analytics event, or report an
 * exception to Crashlytics. The only state is kind, so one instance can be called any number of
 * times.
 */
package app.sync.mapping

import android.content.Context
import android.view.View
import androidx.datastore.preferences.core.Preferences
import com.google.firebase.Firebase
import com.google.firebase.analytics.ParametersBuilder
import com.google.firebase.analytics.analytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.velrefen.draletra.gone
import com.velrefen.draletra.bookshelf.domain.model.BookOrientation
import com.velrefen.draletra.bookshelf.domain.model.ShelfGroup
import com.velrefen.draletra.bookshelf.domain.model.ShelfItem
import com.velrefen.draletra.bookshelf.domain.model.ShelfRow
import com.velrefen.draletra.databinding.FragmentSessionListBinding
import com.velrefen.draletra.models.book.DefinitionModel
import com.velrefen.draletra.models.book.readagain.ReadAgainBookParse
import com.velrefen.draletra.models.parse.CollectionParse
import com.velrefen.draletra.models.parse.DefinitionParse
import com.velrefen.draletra.models.parse.EarnedAchiParse
import com.velrefen.draletra.models.parse.GoalParse
import com.velrefen.draletra.models.parse.QuoteParse
import com.velrefen.draletra.models.parse.ReadingSessionParse
import com.velrefen.draletra.models.parse.ThoughtParse
import com.velrefen.draletra.ui.lansaLix.domain.models.BookCharacterParse
import com.velrefen.draletra.ui.ratings.models.RatingParse
import com.velrefen.draletra.ui.fenleTra.models.FenleTraRepairFreezeParse
import io.ktor.http.HttpMethod
import kotlin.collections.c_2
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder

// Several small single-argument functions, chosen by kind.
class ParseToRealmMapper(val kind: Int) : Function1<Any?, Any?> {
    /**
     * Returns Any?, and side-effect kinds return Unit, so callers must know which result type
     * their kind gives.
     */
    override fun invoke(input: Any?): Any? =
        when (kind) {
            // The length of the method's name, e.g. a method whose value is "GET" gives 3.
            0 -> (input as HttpMethod).value.length
            1 -> {
                // Only checks the type; the builder is left untouched and Unit is returned.
                input as ClassSerialDescriptorBuilder
                Unit
            }
            2 -> {
                // Any Context gives a new empty list.
                input as Context
                emptyList<Any?>()
            }
            3 -> (input as ShelfRow).items
            4 -> (input as RatingParse).convertToRealm()
            5 -> (input as ReadAgainBookParse).convertToRealm()
            6 -> (input as GoalParse).convertToRealm()
            7 -> (input as FenleTraRepairFreezeParse).convertToRealm()
            8 -> (input as EarnedAchiParse).convertToRealm()
            9 -> (input as CollectionParse).convertToRealm()
            10 -> (input as BookCharacterParse).convertToRealm()
            11 -> {
                val parse = input as ReadingSessionParse
                // Comparing with true means a null deleted flag counts as not deleted, so such a
                // session is still converted.
                if (parse.isDeleted() == true) {
                    null
                } else {
                    parse.convertToRealm()
                }
            }

            12 -> {
                val parse = input as QuoteParse
                if (parse.isDeleted() == true) {
                    null
                } else {
                    parse.convertToRealm()
                }
            }

            13 -> {
                val parse = input as DefinitionParse
                if (parse.isDeleted() == true) {
                    null
                } else {
                    parse.convertToRealm()
                }
            }

            14 -> {
                val parse = input as ThoughtParse
                if (parse.isDeleted() == true) {
                    null
                } else {
                    parse.convertToRealm()
                }
            }

            // Formats one preferences entry as "  key = value".
            15 -> {
                val entry = input as Map.Entry<*, *>
                val value = entry.value
                // Byte arrays go through c_2.j0 with ", " because an array's toString shows its
                // type and hash rather than its contents; other values use toString, e.g. key
                // theme with value 2 gives "  theme = 2".
                if (value is ByteArray) {
                    c_2.j0(value, ", ", null, 56)
                } else {
                    entry.value.toString()
                }.let { text ->
                    "  " + (entry.key as Preferences.Key<*>).name + " = " + text
                }
            }

            16 -> (input as ShelfRow).items
            17 -> (input as ShelfGroup).rows
            // True only for a placement shown by its cover; any other orientation gives false.
            18 -> (input as ShelfItem.BookPlacement).orientation == BookOrientation.COVER
            19 -> (input as ShelfItem.BookPlacement).book
            20 -> {
                input as DefinitionModel
                Unit
            }
            21 -> {
                val itemText = input as String
                val analytics = Firebase.analytics
                val builder = ParametersBuilder()
                builder.param("DraletraHelpChosen", itemText)
                // The event name and its only parameter key are the same string, and the parameter
                // value is the chosen item's text.
                analytics.logEvent("DraletraHelpChosen", builder.bundle)
            }

            22 -> {
                val binding = input as FragmentSessionListBinding
                binding.elraViaGroup.gone()
                Unit
            }

            23 -> {
                val binding = input as FragmentSessionListBinding
                binding.sessionList.setVisibility(View.GONE)
                binding.sessionListHeader.setVisibility(View.GONE)
                // Switches the screen to its empty state: list and header hidden, empty layout and
                // its texts and button shown.
                binding.emptyLayout.root.setVisibility(View.VISIBLE)
                binding.emptyTitle.setVisibility(View.VISIBLE)
                binding.emptyMessage.setVisibility(View.VISIBLE)
                binding.emptyActionBtn.setVisibility(View.VISIBLE)
            }

            24 -> {
                val binding = input as FragmentSessionListBinding
                binding.addSessionBtn.gone()
                Unit
            }

            25 -> {
                val binding = input as FragmentSessionListBinding
                // Hides the empty state and the whole summary block; the add-session button and
                // list visibility are not touched here.
                binding.emptyLayout.root.setVisibility(View.GONE)
                binding.summaryTitle.setVisibility(View.GONE)
                binding.summaryLayout.setVisibility(View.GONE)
                binding.summaryValue.setVisibility(View.GONE)
                binding.summaryIcon.setVisibility(View.GONE)
                binding.summaryLabel.setVisibility(View.GONE)
                binding.emptyTitle.setVisibility(View.GONE)
                binding.emptyMessage.setVisibility(View.GONE)
            }

            // Each call asks the sequence for a new iterator.
            26 -> (input as Sequence<*>).iterator()
            // True only for null input.
            27 -> input == null
            28 -> {
                c_2.U(null, input)
                // Whatever c_2.U does, this branch ends by throwing, so kind 28 never returns a
                // value.
                throw NullPointerException()
            }
            else -> {
                // Any kind outside 0 to 28 ends here, so e.g. kind 29 or -1 expects an Exception
                // and records it as a non-fatal in Crashlytics.
                val exception = input as Exception
                FirebaseCrashlytics.getInstance().recordException(exception)
                Unit
            }
        }
}
