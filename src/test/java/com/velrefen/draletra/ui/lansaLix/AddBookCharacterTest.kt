package com.velrefen.draletra.ui.lansaLix

import android.os.Looper
import android.widget.CheckBox
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.twodoor.draletra.R
import com.velrefen.draletra.ui.lansaLix.domain.models.BookCharacterModel
import com.velrefen.draletra.ui.lansaLix.presentation.addCharacter.AddBookCharacterDialogFragment
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 25: the add-character dialog on the app's Koin writes the character of its book to Realm. */
@RunWith(RobolectricTestRunner::class)
class AddBookCharacterTest {

    private fun stored(bookId: String) = Realm.getDefaultInstance().use { realm ->
        realm.copyFromRealm(realm.where(BookCharacterModel::class.java).equalTo("bookId", bookId).findAll())
    }

    private fun settle(until: () -> Boolean) {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(20)
        }
    }

    @Test
    fun aNamedCharacterWithRoleAndGenderIsSavedAndTheDialogCloses() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            .apply { setTheme(R.style.Theme_Draletra) }
        val dialog = AddBookCharacterDialogFragment.newInstance("dune")
        dialog.show(activity.supportFragmentManager, "character")
        settle { dialog.view != null }
        val view = dialog.requireView()
        val save = view.findViewById<android.view.View>(R.id.save_btn).findViewById<android.view.View>(R.id.button)

        view.findViewById<EditText>(R.id.name).setText("Paul")
        view.findViewById<EditText>(R.id.description).setText("Heir of House Atreides")
        // The gender boxes untick every other box, the type boxes only each other: gender first.
        view.findViewById<CheckBox>(R.id.cbTertiary).isChecked = true
        view.findViewById<CheckBox>(R.id.cbMain).isChecked = true
        settle { view.findViewById<android.view.View>(R.id.save_btn).isClickable }
        save.performClick()
        settle { stored("dune").isNotEmpty() && !dialog.isAdded }

        val character = stored("dune").single()
        assertEquals(listOf("Paul", "Main", "Male", "Heir of House Atreides"),
            listOf(character.name, character.type, character.gender, character.description))
        assertFalse(dialog.isAdded)
    }
}
