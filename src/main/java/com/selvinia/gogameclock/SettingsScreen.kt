/*
 * A settings form for a game clock that turns the entered main time and the chosen timing system
 * into two clock objects. Every input is held as raw text in remembered state. Picking a timing
 * option triggers an effect that sets the extra fields' labels, whether they are shown, and their
 * default values. Pressing Save converts the text to seconds, builds two separate but equal
 * instances of the selected timing class, and passes them to onTimingChange.
 */
package com.selvinia.gogameclock

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

@Composable
fun SettingsScreen(modifier: Modifier = Modifier, onTimingChange: (IClock, IClock) -> Unit) {
    // The fields are stored as strings so that partial or empty input can be displayed. Nothing is
    // converted to a number until Save is pressed.
    var mainMinutes by remember { mutableStateOf("20") }
    var byoMinutes by remember { mutableStateOf("1") }
    var byoSeconds by remember { mutableStateOf("0") }
    var byoCount by remember { mutableStateOf("25") }

    // The order of TimingOption.entries sets the order of the radio rows.
    val options = remember { TimingOption.entries }
    var selectedOption by remember { mutableStateOf(TimingOption.Absolute) }
    // The labels start empty. The initial option is Absolute, and its branch hides both fields
    // without setting the labels, so an empty label is never shown.
    var byoPeriodLabel by remember { mutableStateOf("") }
    var byoStonesLabel by remember { mutableStateOf("") }
    var byoPeriodVisible by remember { mutableStateOf(false) }
    var byoStonesVisible by remember { mutableStateOf(false) }
    // Preset labels, visible fields and default values for the chosen timing
    LaunchedEffect(selectedOption) {
        // This effect runs on first composition and again whenever selectedOption changes.
        // Switching to Fischer, Canadian or Japan overwrites whatever the user typed in the byo
        // fields with that option's defaults. Absolute only hides the fields, so their previous
        // values stay in state, and Save ignores them.
        when (selectedOption) {
            TimingOption.Absolute -> {
                byoPeriodVisible = false
                byoStonesVisible = false
            }
            TimingOption.Fischer -> {
                byoPeriodLabel = "Increment"
                byoPeriodVisible = true
                byoStonesVisible = false
                // Fischer leaves byoCount unchanged, because the count field is hidden and not
                // used for Fischer.
                byoMinutes = "0"
                byoSeconds = "10"
            }
            TimingOption.Canadian -> {
                byoPeriodLabel = "byo-yomi time"
                byoStonesLabel = "byo-yomi stones"
                byoPeriodVisible = true
                byoStonesVisible = true
                byoMinutes = "10"
                byoSeconds = "0"
                byoCount = "25"
            }

            TimingOption.Japan -> {
                byoPeriodLabel = "byo-yomi time"
                byoStonesLabel = "byo-yomi periods"
                byoPeriodVisible = true
                byoStonesVisible = true
                byoMinutes = "1"
                byoSeconds = "0"
                byoCount = "3"
            }
        }
    }



    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text("Settings")
        Spacer(modifier = Modifier.height(16.dp))

        TextField(
            value = mainMinutes,
            onValueChange = { mainMinutes = it },
            label = { Text("Main time (minutes)") },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        )

        // Both the selectable Row and its RadioButton set the same option, so tapping the text or
        // the button selects it.
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            options.forEach { timing ->
                Row(
                    Modifier
                        .selectable(
                            selected = (timing == selectedOption),
                            onClick = { selectedOption = timing },
                        )
                        .padding(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    RadioButton(
                        selected = (timing == selectedOption),
                        onClick = { selectedOption = timing },
                    )
                    Text(
                        text = timing.displayName,
                        modifier = Modifier.padding(start = 16.dp),
                    )
                }
            }

        }
        // Hiding these fields does not clear byoMinutes or byoSeconds. It only removes them from
        // the layout.
        if (byoPeriodVisible) {
            Spacer(modifier = Modifier.height(8.dp))
            Text(byoPeriodLabel)
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                modifier = Modifier.padding(horizontal = 50.dp)
            ) {
                // minutes
                TextField(
                    value = byoMinutes,
                    onValueChange = { byoMinutes = it },
                    modifier = Modifier.weight(1f),
                    label = { Text("min") },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
                )

                // Separator
                Text(":")

                // seconds
                TextField(
                    value = byoSeconds,
                    onValueChange = { byoSeconds = it },
                    modifier = Modifier.weight(1f),
                    label = { Text("sec") },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
                )
            }
        }
        // The Canadian and Japan options share this byoCount field and relabel it as stones or
        // periods.
        if (byoStonesVisible) {
            Spacer(modifier = Modifier.height(8.dp))
            TextField(
                value = byoCount,
                onValueChange = { byoCount = it },
                label = { Text(byoStonesLabel) },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                )
        }
        Spacer(modifier = Modifier.height(16.dp))
        // Text that cannot be parsed falls back to 25 minutes for main time and to 0 for the byo
        // values, even though the main field starts at "20". For example, "20" gives 1200 seconds
        // and "abc" gives 1500. Byo minutes and seconds are added with no carry check, so "1" and
        // "90" give 150 seconds. The local byoCount shadows the state variable inside this lambda.
        Button(onClick = {
            val mainTime = (mainMinutes.toLongOrNull() ?: 25L) * 60;
            val byoTime = (byoMinutes.toLongOrNull() ?: 0L) * 60 + (byoSeconds.toLongOrNull() ?: 0L);
            val byoCount = byoCount.toLongOrNull() ?: 0L

            when(selectedOption) {
                // Absolute timing receives only the main time, and the parsed byo values are
                // dropped.
                TimingOption.Absolute -> {
                    onTimingChange(
                        AbsoluteTiming(mainTime),
                        AbsoluteTiming(mainTime)
                    )
                }
                // For Fischer, byoTime is passed as the increment. The defaults 0:10 give 10
                // seconds.
                TimingOption.Fischer -> {
                    onTimingChange(
                        FischerTiming(mainTime, byoTime),
                        FischerTiming(mainTime, byoTime),
                    )
                }
                // With the defaults, Canadian timing receives 10 minutes (600 seconds) for a count
                // of 25.
                TimingOption.Canadian -> {
                    onTimingChange(
                        CanadianTiming(mainTime, byoTime, byoCount),
                        CanadianTiming(mainTime, byoTime, byoCount),
                    )
                }

                // Japan timing receives the same arguments as Canadian, here 60 seconds for a
                // count of 3 by default. Only the class that interprets them is different.
                TimingOption.Japan -> {
                    onTimingChange(
                        JapanTiming(mainTime, byoTime, byoCount),
                        JapanTiming(mainTime, byoTime, byoCount),
                    )
                }
            }

        })
        {
            Text("Save")
        }
    }


}
