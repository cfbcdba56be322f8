/*
 * Checks what ProgressSemantics puts on a node: a percent state description when it is on, and
 * none when it is off.
 */
package app.theme

import androidx.compose.foundation.layout.Box
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.platform.testTag
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProgressSemanticsTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun progressReadsAsTruncatedPercentAndNothingWhenOff() {
        compose.setContent {
            // 0.587 reads as "58%", not "59%", so the fraction times 100 is cut down to a whole
            // number instead of rounded.
            Box(Modifier.clearAndSetSemantics(ProgressSemantics(true, "Reading", 0.587f)))
            // The tag finds this node by something other than its description, and the check is
            // that no state description is set when the first argument is false.
            Box(Modifier.testTag("off").clearAndSetSemantics(ProgressSemantics(false, "Hidden", 0.5f)))
            // A fraction that is not a number still reads as "0%" and does not fail.
            Box(Modifier.clearAndSetSemantics(ProgressSemantics(true, "Not known", Float.NaN)))
        }
        compose.onNodeWithContentDescription("Reading")
            .assert(SemanticsMatcher.expectValue(SemanticsProperties.StateDescription, "58%"))
        compose.onNodeWithContentDescription("Not known")
            .assert(SemanticsMatcher.expectValue(SemanticsProperties.StateDescription, "0%"))
        compose.onNodeWithTag("off").assert(SemanticsMatcher.keyNotDefined(SemanticsProperties.StateDescription))
    }
}
