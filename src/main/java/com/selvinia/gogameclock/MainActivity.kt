/*
 * Hosts the two-player clock UI in Compose. GameScreen keeps both IClock instances as state and
 * routes between the clock screen and settings, where a callback swaps in new clocks. ChessClock
 * polls both clocks every 50 ms and draws each player's half, and a tap on a half ends that
 * player's turn and starts the opponent.
 */
package com.selvinia.gogameclock

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import kotlinx.coroutines.delay

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            GameScreen()
        }
    }
}

/**
 * Holds both players' clocks and switches between the clock screen and the settings screen.
 */
@Composable
fun GameScreen() {
    // Each holds a whole IClock; settings replaces the instance rather than mutating it, which
    // recomposes the clock screen with the new pair.
    var player1Clock by remember { mutableStateOf<IClock>(AbsoluteTiming()) }
    var player2Clock by remember { mutableStateOf<IClock>(AbsoluteTiming()) }
    val navController = rememberNavController()
    // The activity draws edge to edge, so both screens keep clear of the system bars.
    val modifier = Modifier.systemBarsPadding()
    NavHost(navController, startDestination = "clock") {
        composable("clock") {
            ChessClock(navController, modifier, player1Clock = player1Clock, player2Clock = player2Clock)
        }
        composable("settings") {
            // Receives the two chosen clocks, stores them, then pops back to the clock screen.
            SettingsScreen(modifier) { clock1, clock2 ->
                player1Clock = clock1
                player2Clock = clock2
                navController.popBackStack()
            }
        }
    }
}

@Composable
fun ChessClock(
    navController: NavController,
    modifier: Modifier = Modifier,
    player1Clock: IClock,
    player2Clock: IClock
) {
    // Timers only recompute remaining time and detect expiry inside update(), so this loop drives
    // both the display and timeouts. Keyed on Unit, it starts when the screen enters composition,
    // is cancelled when it leaves, and uses the clock instances captured at launch.
    LaunchedEffect(Unit) {
        while (true) {
            delay(50)
            player1Clock.update()
            player2Clock.update()
        }
    }

    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Top half (player 1)
        PlayerClock(
            time = player1Clock.display(),
            color = player1Clock.color(),
            onSwitch = { player1(player1Clock, player2Clock) },
            modifier = Modifier.weight(1f),
            rotation = 180f
        )

        Spacer(modifier = Modifier.height(64.dp))
        // Control buttons (horizontal)
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            Button(onClick = { player1Clock.stop(); player2Clock.stop() }) {
                Text("Stop")
            }
            Spacer(modifier = Modifier.width(16.dp))
            Button(onClick = { player1Clock.reset(); player2Clock.reset() }) {
                Text("Reset")
            }
            Spacer(modifier = Modifier.width(16.dp))
            // Clocks must be stopped explicitly: a running Timer measures wall-clock time, so time
            // would keep draining while settings is open even without polling.
            Button(onClick = { navController.navigate("settings"); player1Clock.stop(); player2Clock.stop() }) {
                Text("Settings")
            }
        }

        Spacer(modifier = Modifier.height(64.dp))
        // Bottom half (player 2)
        PlayerClock(
            time = player2Clock.display(),
            color = player2Clock.color(),
            onSwitch = { player2(player2Clock, player1Clock) },
            modifier = Modifier.weight(1f),
            rotation = 0f
        )

    }
}

/**
 * Ends clock1's turn unless it already ran out. updateMovesAndStop does nothing on a stopped
 * clock, so the first tap of a game just starts the opponent's clock.
 */
private fun player1(clock1: IClock, clock2: IClock) {
    if (clock1.timedOut) {
        return
    }
    clock1.updateMovesAndStop()
    clock2.start()
}

/**
 * Same as player1; the caller passes its own clock first and the opponent's second.
 */
private fun player2(clock1: IClock, clock2: IClock) {
    if (clock1.timedOut) {
        return
    }
    clock1.updateMovesAndStop()
    clock2.start()
}

@Composable
fun PlayerClock(
    time: String,
    color: Color,
    onSwitch: () -> Unit,
    modifier: Modifier = Modifier,
    rotation: Float = 0f
) {
    // With indication null, no ripple is drawn over the colored area on tap.
    val interactionSource = remember { MutableInteractionSource() }
    // graphicsLayer comes before background and text, so the rotation turns the whole half and
    // player 1 can read it from the opposite side; padding after clickable keeps the full area
    // tappable.
    Box(
        modifier = modifier
            .fillMaxSize()
            .graphicsLayer(rotationZ = rotation)
            .background(color)
            .clickable(interactionSource = interactionSource, indication = null, onClick = onSwitch)
            .padding(16.dp),
        contentAlignment = Alignment.Center
    ) {
        // display() may contain a newline, which puts the period or increment line under the time.
        Text(time, fontSize = 96.sp)
    }
}
