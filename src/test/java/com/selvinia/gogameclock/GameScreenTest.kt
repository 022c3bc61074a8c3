/*
 * Drives the clock app's screens through Compose UI tests on Robolectric, finding clocks, buttons
 * and fields by the text they show. Each test starts on a freshly launched MainActivity, taps
 * clocks or buttons, and lets real time pass so the running clock counts down. It then checks the
 * whole-second times or settings fields now on screen.
 */
package com.selvinia.gogameclock

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextReplacement
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class GameScreenTest {
    /**
     * The rule launches MainActivity anew for each test, so every test begins on the clock screen
     * with both clocks at 20:00.
     */
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * When both clocks show the same time, index 0 is the first match, which is player 1's clock
     * on top.
     */
    private fun tap(text: String, index: Int = 0) = rule.onAllNodesWithText(text)[index].performClick()

    /**
     * onNodeWithText must match exactly one node, so each text has to appear once on screen, not
     * on both clocks.
     */
    private fun assertShown(vararg texts: String) = texts.forEach { rule.onNodeWithText(it).assertExists() }

    /**
     * Counting zero matches passes only when no node shows the text.
     */
    private fun assertNotShown(vararg texts: String) = texts.forEach { rule.onAllNodesWithText(it).assertCountEquals(0) }

    /** Lets real time pass, then the clock screen's polling run; the display truncates to seconds. */
    private fun letTimePass(millis: Long = 500) {
        // With 500 ms, 20:00 leaves 1199.5 s, shown as 19:59; with 1100 ms it leaves 1198.9 s,
        // shown as 19:58.
        Thread.sleep(millis)
        rule.mainClock.advanceTimeBy(100)
    }

    @Test
    fun opensOnClockScreen() {
        rule.onAllNodesWithText("20:00").assertCountEquals(2)
        assertShown("Stop", "Reset", "Settings")
    }

    @Test
    fun tapEndsThatPlayersMove() {
        tap("20:00") // player 1, on top, ends the move: player 2 runs
        letTimePass()
        assertShown("20:00", "19:59")
        tap("19:59") // player 2 ends the move
        letTimePass()
        // Player 1 has now run about 500 ms as well, so both clocks read 19:59.
        rule.onAllNodesWithText("19:59").assertCountEquals(2)
    }

    @Test
    fun stopPausesBothClocks() {
        tap("20:00")
        letTimePass(1100)
        tap("Stop")
        letTimePass(1100)
        // The 1100 ms after Stop took nothing off player 2's 19:58.
        assertShown("20:00", "19:58")
        tap("20:00") // player 2's clock goes on from 19:58
        letTimePass(1100)
        assertShown("20:00", "19:57")
    }

    @Test
    fun resetRestoresStartTime() {
        tap("20:00")
        letTimePass()
        assertShown("19:59")
        tap("Reset")
        rule.onAllNodesWithText("20:00").assertCountEquals(2)
    }

    @Test
    fun settingsShowsEachTimingsFields() {
        tap("Settings")
        assertShown("Main time (minutes)", "Absolute Timing", "Save")
        assertNotShown("Increment", "byo-yomi time")
        tap("Fischer Timing")
        assertShown("Increment", "10")
        tap("Canadian Timing")
        assertShown("byo-yomi time", "byo-yomi stones", "10", "25")
        tap("Japan Timing")
        assertShown("byo-yomi periods", "1", "3")
        tap("Fischer Timing")
        assertNotShown("byo-yomi periods")
        tap("Absolute Timing")
        assertNotShown("Increment")
    }

    @Test
    fun saveShowsChosenTiming() {
        tap("Settings")
        tap("Japan Timing")
        // Each replaced value must be shown by exactly one field at that moment, or onNodeWithText
        // fails.
        rule.onNodeWithText("20").performTextReplacement("5")
        rule.onNodeWithText("0").performTextReplacement("30")
        rule.onNodeWithText("1").performTextReplacement("0")
        tap("Save")
        // Both clocks show 05:00 with 03 on a second line, so the saved values apply to each
        // player.
        rule.onAllNodesWithText("05:00\n03").assertCountEquals(2)
        tap("Settings")
        rule.onNodeWithText("20").performTextClearance()
        tap("Save")
        rule.onAllNodesWithText("25:00").assertCountEquals(2)
    }
}
