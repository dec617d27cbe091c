package com.velrefen.draletra.ui.reading

import com.velrefen.draletra.waitFor
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.test.core.app.ApplicationProvider
import com.velrefen.draletra.dataStore.DataStoreManagerImpl
import com.velrefen.draletra.ui.reading.models.ReadingSessionSoundData
import com.velrefen.draletra.ui.reading.usecase.GetCountDownTimerUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ReadingSessionTest {

    @Test
    fun ambientSoundPlaysItsAssetOnLoopAndUnknownNamesAreIgnored() {
        val manager = ReadingSessionAudioManager(ApplicationProvider.getApplicationContext())
        val player = manager.player

        manager.playSound(ReadingSessionSoundData("fireplace.mp3", true))   // case is ignored
        assertEquals(8, player.currentMediaItemIndex)
        assertTrue(player.playWhenReady)
        assertEquals(Player.REPEAT_MODE_ALL, player.repeatMode)

        // The silent placeholder in assets/ambient is found and its 0.1 s of audio is read.
        waitFor { player.duration != C.TIME_UNSET }
        assertEquals(null, player.playerError)
        assertEquals(100L, player.duration)

        manager.playSound(ReadingSessionSoundData("Rain_On_Mars.mp3", false))
        assertEquals(8, player.currentMediaItemIndex)
        player.release()
    }

    @Test
    fun countdownRunsUntilItsStoredEndAndStopsOnceCleared() = runBlocking {
        val dataStore = DataStoreManagerImpl(ApplicationProvider.getApplicationContext(), Dispatchers.IO)
        val useCase = GetCountDownTimerUseCase(dataStore)

        dataStore.saveLongPreference(System.currentTimeMillis() + 90_000)   // what CountdownTimerJob stores
        val running = useCase.getCountDownTimerState()
        assertTrue(running.isRunning)
        assertTrue(running.timeLeft!! in 1..90_000)

        dataStore.saveLongPreference(System.currentTimeMillis() - 1_000)
        assertFalse(useCase.getCountDownTimerState().isRunning)

        dataStore.observeBooks()                                              // the reset after the countdown
        val cleared = useCase.getCountDownTimerState()
        assertFalse(cleared.isRunning)
        assertEquals(0L, cleared.timeLeft)
    }
}
