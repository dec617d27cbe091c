package com.velrefen.draletra.ui.main

import android.widget.FrameLayout
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "xhdpi")
class FloatingNavigationInsetsTest {

    @Test
    fun tabScreenIsPaddedClearOfTheFloatingBarAndTheSystemBar() {
        val screen = FrameLayout(ApplicationProvider.getApplicationContext())
        screen.setPadding(0, 0, 0, 10)
        applyFloatingNavigationInsets(screen)
        val insets = WindowInsetsCompat.Builder()
            .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 0, 0, 48))
            .build()
        ViewCompat.dispatchApplyWindowInsets(screen, insets)
        // xhdpi: 64dp bar = 128px, 12dp margin = 24px.
        assertEquals(10 + 128 + 24 + 48, screen.paddingBottom)
        assertFalse(screen.clipToPadding)
        // A second pass starts again from the screen's own padding.
        ViewCompat.dispatchApplyWindowInsets(screen, insets)
        assertEquals(10 + 128 + 24 + 48, screen.paddingBottom)
    }
}
