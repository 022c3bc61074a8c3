/*
 * Unit tests for each clock timing and for Timer, run against real time. Each test sleeps, then
 * calls update or updateMovesAndStop so the clock counts the time that passed. It then checks the
 * display, which truncates to whole seconds and puts any increment or count on a second line,
 * along with color and timedOut.
 */
package com.selvinia.gogameclock

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Each clock is built as SettingsScreen builds it, with times in seconds. */
class TimingTest {
    /**
     * 1100 ms is just over one second, so a one-second main time or period runs out within a
     * single update.
     */
    private fun runOut(clock: IClock) {
        Thread.sleep(1100)
        clock.update()
    }

    private fun assertLost(clock: IClock) {
        assertTrue(clock.timedOut)
        assertEquals(Colors.loss, clock.color())
    }

    @Test
    fun absoluteRunsDownToLoss() {
        val clock = AbsoluteTiming(1)
        clock.start()
        runOut(clock)
        assertEquals("00:00", clock.display())
        assertLost(clock)
        // Starting a clock that has timed out leaves it stopped.
        clock.start()
        assertFalse(clock.isRunning())
        clock.reset()
        assertEquals("00:01", clock.display())
        assertFalse(clock.timedOut)
    }

    @Test
    fun fischerAddsIncrementPerMove() {
        val clock = FischerTiming(2, 3)
        assertEquals("00:02\n+03", clock.display())
        clock.start()
        Thread.sleep(500)
        // 2 s less 0.5 s, plus the 3 s increment, leaves 4.5 s, shown as 00:04.
        clock.updateMovesAndStop()
        assertEquals("00:04\n+03", clock.display())
        clock.updateMovesAndStop() // no move while stopped
        assertEquals("00:04\n+03", clock.display())
    }

    @Test
    fun canadianRefillsAfterGivenMoves() {
        val clock = CanadianTiming(1, 2, 2)
        clock.start()
        runOut(clock)
        assertEquals("00:02\n02", clock.display())
        assertEquals(Colors.byoyomi, clock.color())
        clock.updateMovesAndStop()
        assertTrue(clock.display().endsWith("\n01"))
        clock.start()
        // An immediate second move brings the count from 01 to zero, which refills both the time
        // and the count.
        clock.updateMovesAndStop()
        assertEquals("00:02\n02", clock.display())
        clock.start()
        runOut(clock)
        // Two updates total 2.2 s, past the 2 s period, so the clock is lost.
        runOut(clock)
        assertLost(clock)
    }

    @Test
    fun japanUsesUpPeriods() {
        val clock = JapanTiming(1, 1, 2)
        clock.start()
        runOut(clock)
        // Main time ran out, and the count shown dropped from 02 to 01.
        assertEquals("00:01\n01", clock.display())
        Thread.sleep(500)
        clock.updateMovesAndStop() // a move within the period refills it
        assertEquals("00:01\n01", clock.display())
        clock.start()
        runOut(clock)
        assertEquals("00:01\n00", clock.display())
        Thread.sleep(500)
        clock.updateMovesAndStop() // the last period is refilled too
        assertEquals("00:01\n00", clock.display())
        clock.start()
        runOut(clock)
        assertLost(clock)
        clock.reset()
        assertEquals("00:01\n02", clock.display())
        assertFalse(clock.timedOut)
    }

    @Test
    fun timerRules() {
        // 605 s is 10 minutes and 5 seconds.
        assertEquals("10:05", Timer(605).toString())
        val timer = Timer(0)
        timer.start()
        assertFalse(timer.isRunning())
        timer.addTime(2)
        assertEquals("00:02", timer.toString())
        val running = Timer(2)
        running.start()
        Thread.sleep(500)
        running.addTime(3) // while running, the added time must outlast the next update
        running.update()
        // 2 s less 0.5 s, plus 3 s, leaves 4.5 s, shown as 00:04.
        assertEquals("00:04", running.toString())
    }
}
