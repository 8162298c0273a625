/*
 * Divides space between two composable slots in proportion to two weights. Each slot sits centered
 * in its own Box. The two preset functions fix the ratio and pass everything else through to
 * TwoSlotLayout, which picks a Row or a Column from the vertical flag.
 */
package app.divider

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.wrapContentSize

@Composable
fun FourFifthOneFifthLayout(
    vertical : Boolean = true,
    contentOne: @Composable () -> Unit,
    contentTwo: @Composable () -> Unit
) {
    // The positional 4f and 1f fill weightOne and weightTwo, so contentOne gets 4/5 of the main
    // axis and contentTwo gets 1/5.
    TwoSlotLayout(vertical = vertical,4f, 1f, contentOne, contentTwo)
}

@Composable
fun TwoFifthThreeFifthLayout(
    vertical : Boolean = true,
    contentOne: @Composable () -> Unit,
    contentTwo: @Composable () -> Unit
) {
    // With 2f and 3f, contentOne gets 2/(2+3) = 40% of the main axis and contentTwo gets 60%.
    TwoSlotLayout(vertical = vertical,2f, 3f, contentOne, contentTwo)
}


// vertical = true places the two slots side by side in a Row; false stacks them in a Column.
@Composable
fun TwoSlotLayout(
    vertical : Boolean = true,
    weightOne: Float = 1f,
    weightTwo: Float = 1f,
    contentOne: @Composable () -> Unit,
    contentTwo: @Composable () -> Unit
) {
    if(vertical){
        Row (
            modifier =  Modifier.wrapContentSize(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Use weight() to allocate space within the Row
            Box(modifier = Modifier.wrapContentSize().weight(weightOne), contentAlignment = Alignment.Center) {
                contentOne()
            }
            // Weights only count relative to each other, so the default 1f and 1f split the space
            // evenly. Compose's weight modifier rejects values that are not positive, so 0f
            // throws.
            Box(modifier = Modifier.wrapContentSize().weight(weightTwo), contentAlignment = Alignment.Center) {
                contentTwo()
            }
        }
    }else{
        // This branch mirrors the Row branch, except the same weights divide height instead of
        // width.
        Column(
            modifier =  Modifier.wrapContentSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Use weight() to allocate space within the Column
            Box(modifier = Modifier.wrapContentSize().weight(weightOne), contentAlignment = Alignment.Center) {
                contentOne()
            }
            Box(modifier = Modifier.wrapContentSize().weight(weightTwo), contentAlignment = Alignment.Center) {
                contentTwo()
            }
        }
    }
}
