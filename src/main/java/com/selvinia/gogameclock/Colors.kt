/*
 * Shared palette mapping clock states to backgrounds; byo-yomi uses an orange hue.
 */
package com.selvinia.gogameclock

import androidx.compose.ui.graphics.Color

object Colors {
    val stopped = Color.Gray
    val running = Color.Green
    val byoyomi = Color.hsv(35f, 1f, 1f)
    val loss = Color.Red
    val win = Color.Green
}
