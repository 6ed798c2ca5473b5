package de.bravorio.defender.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import dev.vicart.compose.material.symbols.FilledSymbol
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Directional control pad with four arrow buttons.
 * 
 * The control pad supports continuous movement - holding a button will
 * repeatedly trigger the action until released.
 * 
 * @param onUp Callback when up arrow is pressed/held
 * @param onDown Callback when down arrow is pressed/held
 * @param onLeft Callback when left arrow is pressed/held
 * @param onRight Callback when right arrow is pressed/held
 * @param modifier Modifier for the control pad container
 */
@Composable
fun ControlPad(
    onUp: () -> Unit,
    onDown: () -> Unit,
    onLeft: () -> Unit,
    onRight: () -> Unit,
    modifier: Modifier = Modifier
) {
    val scope = rememberCoroutineScope()
    
    // Container with semi-transparent background
    Box(
        modifier = modifier
            .size(120.dp)
            .clip(CircleShape)
            .background(
                MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.7f)
            ),
        contentAlignment = Alignment.Center
    ) {
        // Up arrow
        DirectionalButton(
            iconName = "keyboard_arrow_up",
            contentDescription = "Up",
            onAction = onUp,
            modifier = Modifier
                .align(Alignment.TopCenter)
        )
        
        // Down arrow
        DirectionalButton(
            iconName = "keyboard_arrow_down",
            contentDescription = "Down",
            onAction = onDown,
            modifier = Modifier
                .align(Alignment.BottomCenter)
        )
        
        // Left arrow
        DirectionalButton(
            iconName = "keyboard_arrow_left",
            contentDescription = "Left",
            onAction = onLeft,
            modifier = Modifier
                .align(Alignment.CenterStart)
        )
        
        // Right arrow
        DirectionalButton(
            iconName = "keyboard_arrow_right",
            contentDescription = "Right",
            onAction = onRight,
            modifier = Modifier
                .align(Alignment.CenterEnd)
        )
        
        // Center dot
        Box(
            modifier = Modifier
                .size(20.dp)
                .clip(CircleShape)
                .background(
                    MaterialTheme.colorScheme.primary.copy(alpha = 0.3f)
                )
        )
    }
}

/**
 * Directional button for control pad with continuous press support.
 * 
 * When the button is pressed and held, it will continuously trigger
 * the action until released.
 */
@Composable
private fun DirectionalButton(
    iconName: String,
    contentDescription: String,
    onAction: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The short 50 ms repeat gives fast continuous panning while the button is held. The initial
    // 300 ms pause keeps a single tap to one step.
    ContinuousActionButton(
        onAction = onAction,
        initialDelay = 300L,
        repeatDelay = 50L,
        modifier = modifier.size(60.dp, 60.dp)
    ) {
        FilledSymbol(
            iconName,
            size = 32.dp,
            tint = MaterialTheme.colorScheme.onSurfaceVariant,
            modifier = Modifier.semantics {
                // The description is set on the icon so each arrow or zoom button is announced by
                // its direction or action.
                this.contentDescription = contentDescription
            }
        )
    }
}

/**
 * Zoom controls.
 * 
 * Provides plus and minus buttons for zooming in and out.
 * Supports continuous press for smooth zoom adjustments.
 * 
 * @param onZoomIn Callback when zoom in is triggered
 * @param onZoomOut Callback when zoom out is triggered
 * @param modifier Modifier for the zoom controls container
 */
@Composable
fun ZoomControls(
    onZoomIn: () -> Unit,
    onZoomOut: () -> Unit,
    modifier: Modifier = Modifier
) {
    val scope = rememberCoroutineScope()
    
    Column(
        modifier = modifier
            .width(60.dp)
            .clip(MaterialTheme.shapes.medium)
            .background(
                MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.7f)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Zoom in button
        ZoomButton(
            iconName = "add",
            contentDescription = "Zoom In",
            onAction = onZoomIn
        )
        
        // Divider
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(2.dp)
                .background(MaterialTheme.colorScheme.outline.copy(alpha = 0.3f))
        )
        
        // Zoom out button
        ZoomButton(
            iconName = "remove",
            contentDescription = "Zoom Out",
            onAction = onZoomOut
        )
    }
}

/**
 * Zoom button with continuous press support.
 * 
 * Similar to DirectionalButton but styled for vertical layout
 * in the zoom controls.
 */
@Composable
private fun ZoomButton(
    iconName: String,
    contentDescription: String,
    onAction: () -> Unit
) {
    // The 100 ms repeat fires at 0, 300, 400, 500 ms, about 10 zoom steps a second, half the rate
    // of the directional buttons.
    ContinuousActionButton(
        onAction = onAction,
        initialDelay = 300L,
        repeatDelay = 100L,
        modifier = Modifier
            .fillMaxWidth()
            .height(60.dp)
    ) {
        FilledSymbol(
            iconName,
            size = 32.dp,
            tint = MaterialTheme.colorScheme.onSurfaceVariant,
            modifier = Modifier.semantics {
                this.contentDescription = contentDescription
            }
        )
    }
}

/**
 * Button that continuously triggers an action while held.
 * 
 * This composable detects press gestures and repeatedly calls
 * the action callback while the button is pressed.
 * 
 * @param onAction The action to trigger continuously
 * @param initialDelay Delay before starting continuous action (ms)
 * @param repeatDelay Delay between repeated actions (ms)
 * @param modifier Modifier for the button
 * @param content Button content
 */
@Composable
private fun ContinuousActionButton(
    onAction: () -> Unit,
    initialDelay: Long = 300L,
    repeatDelay: Long = 100L,
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit
) {
    // The repeat loop is launched in this composition scope rather than inside onPress, so it runs
    // alongside the suspended tryAwaitRelease. Leaving the composition also cancels any running
    // loop.
    val scope = rememberCoroutineScope()
    // Holds the running repeat job so the code after the release can cancel exactly the job this
    // press started.
    var pressJob by remember { mutableStateOf<Job?>(null) }
    // pointerInput(Unit) never restarts its block, so the gesture code keeps the values from the
    // first composition. Reading onAction through this state makes each press call the latest
    // callback passed in.
    val currentOnAction by rememberUpdatedState(onAction)
    
    Box(
        modifier = modifier
            .pointerInput(Unit) {
                // tryAwaitRelease returns both on a normal release and on a cancelled gesture.
                // Either way the code after it cancels the job, so the repeating always stops when
                // the pointer goes up or the gesture ends.
                detectTapGestures(
                    onPress = {
                        // Start continuous action
                        pressJob = scope.launch {
                            // Execute immediately on press
                            currentOnAction()
                            
                            // Wait before starting continuous action
                            delay(initialDelay)
                            
                            // Repeat while pressed
                            while (true) {
                                // With DirectionalButton's delays (300 ms, then 50 ms), the action
                                // fires at 0, 300, 350, 400 ms and so on, about 20 times a second
                                // after the first pause. A tap shorter than 300 ms fires the
                                // action only once, because the job is cancelled during the
                                // initial delay.
                                currentOnAction()
                                // delay is the point where cancellation takes effect. After a
                                // cancel, no further call happens once this delay suspends.
                                delay(repeatDelay)
                            }
                        }
                        
                        // Wait for release
                        tryAwaitRelease()
                        
                        // Stop continuous action
                        pressJob?.cancel()
                        pressJob = null
                    }
                )
            },
        contentAlignment = Alignment.Center
    ) {
        content()
    }
}
