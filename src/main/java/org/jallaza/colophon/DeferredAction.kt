/*
 * Packs seven no-argument callbacks into one function object. The constructor stores three untyped
 * arguments and an integer kind, and invoke casts the arguments to the types that kind expects.
 * Kinds 0 to 5 each have a branch, and every other value runs the last one. Arguments of the wrong
 * type fail with a ClassCastException only when the action runs.
 */
package org.jallaza.colophon

import androidx.compose.runtime.MutableState
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.jallaza.colophon.session.ColophonSession
import app.invite.SavedRow
import java.security.KeyStore
import app.reader.ReaderAppearance
import app.reader.ReaderSpacing
import app.reader.ReaderTheme
import app.reader.ResetFormAction
import app.reader.LinkSaver
import app.reader.ShareInboxViewModel

/** Several no-argument callbacks in one class; [kind] selects which one runs. */
internal class DeferredAction(
    val primary: Any?,
    val secondary: Any?,
    val tertiary: Any?,
    val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> KeystoreKeys.deleteAliases(
            primary as KeyStore,
            secondary as String,
            tertiary as String,
        )
        // Opens uri in a browsable activity. The flag becomes true only when startActivity throws
        // ActivityNotFoundException, and false after a successful start.
        1 -> {
            val context = primary as Context
            val uri = secondary as Uri
            val unavailable = tertiary as MutableState<Boolean>
            try {
                val intent = Intent(Intent.ACTION_VIEW, uri)
                    .addCategory(Intent.CATEGORY_BROWSABLE)
                context.startActivity(intent)
                unavailable.value = false
            } catch (_: ActivityNotFoundException) {
                unavailable.value = true
            }
            Unit
        }
        // Returns a Boolean that is true only when session is the model's active one and the
        // selected row's scope equals the third argument. A null selection gives false.
        2 -> {
            val model = primary as ShareInboxViewModel
            val session = secondary as ColophonSession
            val scope = tertiary as SavedRow
            model.isActiveSession(session) && model.selectedRow?.scope == scope
        }
        // A null clipboard makes this a no-op. Otherwise secondary is the clip label and tertiary
        // the copied text.
        3 -> {
            val clipboard = primary as ClipboardManager?
            if (clipboard != null) {
                clipboard.setPrimaryClip(
                    ClipData.newPlainText(secondary as String, tertiary as String),
                )
            }
            Unit
        }
        // The URL is read once here, so the saver gets the text as it stood when the action ran.
        4 -> {
            val urlInput = secondary as MutableState<String>
            val url = urlInput.value
            val model = primary as ShareInboxViewModel
            model.refresh(
                LinkSaver(url, model, ResetFormAction(urlInput, tertiary as MutableState<Boolean>, 1))::run,
            )
            Unit
        }
        // Kind 5 replaces only the theme in a copy of the appearance. The else branch replaces
        // only its spacing.
        5 -> {
            val update = primary as (ReaderAppearance) -> Unit
            val current = secondary as ReaderAppearance
            update(current.copy(theme = tertiary as ReaderTheme))
        }
        else -> {
            val update = primary as (ReaderAppearance) -> Unit
            val current = secondary as ReaderAppearance
            update(current.copy(spacing = tertiary as ReaderSpacing))
        }
    }
}
