/*
 * Builds the library screen as three nested layers: the theme, a full-size surface, then a padded
 * column that picks what to show from view-model state. The column shows any message first, then
 * an opening text until the view model is initialized and not loading. After that it shows retry
 * on load failure, the join screen when there is no session, the shelf or reader overlay when the
 * session has usable content and is not stopped, and otherwise a phase-specific status with retry.
 */
package app.reader

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.material3.Button
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.jallaza.colophon.session.SessionPhase
import org.jallaza.tawny.app.MainActivity
import theme.AppTheme

/** Screen content; kind 0 wraps the theme, 1 the surface, anything else the library column. */
internal class LibraryScreenContent(
    private val activity: MainActivity,
    private val kind: Int,
) {
    @Composable
    operator fun invoke() {
        when (kind) {
            // Each layer builds a new instance with the next kind, so calling kind 0 produces all
            // three layers.
            0 -> AppTheme { LibraryScreenContent(activity, 1)() }
            1 -> Surface(modifier = Modifier.fillMaxSize()) { LibraryScreenContent(activity, 2)() }
            else -> Column(modifier = Modifier.safeDrawingPadding().padding(16.dp)) {
                val session = activity.viewModel.session
                // State is collected only when a session exists; a null state falls through to the
                // unavailable branch.
                val sessionState = session?.state?.collectAsStateWithLifecycle()?.value
                if (activity.viewModel.message.length > 0) {
                    Text(activity.viewModel.message)
                }
                if (activity.viewModel.isInitialized && !activity.viewModel.isLoading.value) {
                    if (activity.viewModel.loadFailed.value) {
                        // Retry is disabled while pairing is loading, here and in the status
                        // branch below.
                        Button(
                            onClick = activity.viewModel::retry,
                            enabled = !activity.viewModel.isPairingLoading(),
                        ) { Text("Retry") }
                    } else if (session == null) {
                        LibraryScreens.joinScreen(activity.viewModel, { activity.joinWithPasskey() })
                    } else if (session.hasUsableContent && sessionState != null && sessionState.phase !is SessionPhase.Stopped) {
                        val item = activity.viewModel.selectedItem
                        if (item == null) {
                            LibraryScreens.shelfScreen(session, sessionState, activity.viewModel)
                        } else {
                            showReaderOverlay(item, session, sessionState, activity.viewModel)
                        }
                    } else {
                        // A Stopped phase shares the update-required text; any other or missing
                        // phase reads as unavailable.
                        Text(when (sessionState?.phase) {
                            SessionPhase.Denied -> "This device no longer has access."
                            SessionPhase.UpdateRequired -> "Update Tawny to open this library."
                            is SessionPhase.Stopped -> "Update Tawny to open this library."
                            SessionPhase.Locked -> "Library locked"
                            else -> "Library unavailable"
                        })
                        Button(
                            onClick = activity.viewModel::retry,
                            enabled = !activity.viewModel.isPairingLoading(),
                        ) { Text("Retry") }
                    }
                } else {
                    Text("Opening library\u2026")
                }
            }
        }
    }
}
