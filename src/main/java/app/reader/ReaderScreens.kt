/*
 * Jetpack Compose screens for reading a saved article, plus a validator for shared links.
 * showReaderOverlay loads the reader appearance from shared preferences and wraps everything in
 * applyAppearanceTheme. Inside it shows showReaderScreen for an Article, or a message for an
 * UnavailableState. showReaderScreen lists the passages in a LazyColumn and records the reading
 * place as the list scrolls. It reloads highlights from the model whenever the session, content, a
 * namespace revision or a local retry counter changes. The new-highlight dialog and the highlights
 * panel send their changes to the model and then bump that counter, so the list reloads.
 */
package app.reader

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.jallaza.colophon.session.ColophonSession
import com.jallaza.colophon.session.SessionState
import java.net.URI
import java.util.UUID
import app.invite.ArticleHighlight
import app.invite.HighlightAnchor
import app.invite.HighlightVersion
import app.invite.Passage
import app.text.TypesetText
import app.typesetting.HeadingLevel
import app.typesetting.Paragraph
import app.theme.ReadingTypeface
import org.jallaza.colophon.ActionHandler

/**
 * Draws one passage with a tinted background under each anchored range, and selects the passage on
 * either a tap or a long press.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun renderHighlightedText(
    passage: Passage,
    highlights: List<HighlightAnchor>,
    typeface: ReadingTypeface,
    onSelect: () -> Unit,
) {
    // The primary colour at low alpha is also a key of the remember below, so a theme switch
    // rebuilds the styled text.
    val highlightColor = MaterialTheme.colorScheme.primary.copy(alpha = .23f)
    // Rebuilt only when the passage, its anchors or the colour change, so recomposition does not
    // redo the spans each frame.
    val text = remember(passage, highlights, highlightColor) {
        buildAnnotatedString {
            append(passage.text)
            highlights.forEach {
                // Each anchor covers start until start + length. For example, start 4 and length 6
                // styles characters 4 to 9. Overlapping anchors each add their own span over the
                // shared characters.
                addStyle(SpanStyle(background = highlightColor), it.start, it.start + it.length)
            }
        }
    }
    // Tap and long press both call onSelect, so either gesture opens the highlight dialog for this
    // passage.
    TypesetText(
        text,
        Modifier
            .fillMaxWidth()
            .combinedClickable(
                onClickLabel = "Select text to highlight",
                onLongClickLabel = "Select text to highlight",
                onLongClick = onSelect,
                onClick = onSelect,
            ),
        // Levels 1 to 6 are headings, anything else is body text.
        if (passage.level in 1..6) HeadingLevel(passage.level) else Paragraph,
        0f,
        false,
        0L,
        typeface,
        false,
    )
}

/**
 * Full-screen reader for one scope. Back always closes the reader, and the chosen theme and
 * spacing persist across launches in the "reader-appearance" preferences.
 */
@Composable
fun showReaderOverlay(
    scope: ScopeProvider,
    session: ColophonSession,
    state: SessionState,
    model: ShareInboxViewModel,
) {
    // Enabled unconditionally, so while this overlay is composed the back gesture goes to
    // model.closeReader instead of the default handling.
    BackHandler(true, model::closeReader)
    val context = LocalContext.current
    // Read once per context. A stored name that matches no enum entry, or a missing key, falls
    // back to Original and Comfortable.
    val appearance = remember(context) {
        val preferences = context.getSharedPreferences("reader-appearance", Context.MODE_PRIVATE)
        mutableStateOf(
            ReaderAppearance(
                ReaderTheme.entries.firstOrNull {
                    it.name == preferences.getString("theme", null)
                } ?: ReaderTheme.Original,
                ReaderSpacing.entries.firstOrNull {
                    it.name == preferences.getString("spacing", null)
                } ?: ReaderSpacing.Comfortable,
            ),
        )
    }
    // Whether the appearance dialog is open. It starts closed each time the overlay enters
    // composition.
    val showAppearance = remember { mutableStateOf(false) }
    applyAppearanceTheme(appearance.value, Modifier.fillMaxSize()) {
        Column {
            // A scope that is neither Article nor UnavailableState leaves the column empty.
            if (scope is Article) {
                showReaderScreen(
                    article = scope,
                    session = session,
                    state = state,
                    model = model,
                    typeface = appearance.value.spacing.typeface,
                    onAction = { showAppearance.value = true },
                )
            }
            // A row that could not be opened says why and, when it can be, offers to download it again.
            if (scope is UnavailableState) {
                MessageText(scope.message)
                // The button appears only when the scope allows a new download. Each tap builds a
                // fresh ActionHandler and invokes it immediately.
                if (scope.canDownload) Button(onClick = { ActionHandler(model, 3, scope)() }) { Text("Download") }
            }
        }
        if (showAppearance.value) {
            // Each choice updates the in-memory state first, so the screen re-themes at once. It
            // then writes both keys with apply, which saves asynchronously.
            showAppearanceSheet(
                appearance = appearance.value,
                set = {
                    appearance.value = it
                    context.getSharedPreferences("reader-appearance", Context.MODE_PRIVATE)
                        .edit()
                        .putString("theme", it.theme.name)
                        .putString("spacing", it.spacing.name)
                        .apply()
                },
                dismiss = { showAppearance.value = false },
            )
        }
    }
}

/**
 * Shows an "Open in browser" button for a link, or nothing at all when the link is null or
 * rejected.
 */
@Composable
fun openLink(url: String?) {
    if (url == null) return
    // Only plain http(s) links with a host and without embedded credentials are opened.
    val target = remember(url) {
        // Uri.parse does not throw. A malformed string simply yields no scheme or host here, so it
        // is dropped by the checks below.
        Uri.parse(url).takeIf {
            it.scheme?.lowercase() in listOf("http", "https") &&
                !it.host.isNullOrEmpty() &&
                it.userInfo == null
        }
    } ?: return
    val context = LocalContext.current
    // Keyed to the url, so a failure message from one link does not carry over to another.
    val failed = remember(url) { mutableStateOf(false) }
    TextButton(
        onClick = {
            try {
                // ACTION_VIEW with an http(s) Uri lets the system pick a handler. When no activity
                // can handle it, startActivity throws ActivityNotFoundException.
                context.startActivity(Intent(Intent.ACTION_VIEW, target))
            } catch (e: ActivityNotFoundException) {
                failed.value = true
            }
        },
    ) { Text("Open in browser") }
    if (failed.value) {
        Text("No browser is available.", Modifier.padding(8.dp))
    }
}

/**
 * Dialog for picking a range of one passage and attaching a note. The range must be non-empty and
 * start and end on passage boundaries before Save is enabled.
 */
@Composable
fun showNewHighlightDialog(
    passage: Passage,
    dismissable: Boolean,
    error: String,
    dismiss: () -> Unit,
    save: (HighlightAnchor, String) -> Unit,
) {
    // The passage text is placed in a field so the user can select within it. Keying on the
    // passage resets the selection and the note when another passage is chosen.
    val selectionState = remember(passage) {
        mutableStateOf(TextFieldValue(passage.text))
    }
    val selection by selectionState
    val note = remember(passage) { mutableStateOf("") }
    // min and max normalise a selection dragged backwards. A selection from 10 back to 4 becomes
    // start 4 and end 10.
    val start = selection.selection.min
    val end = selection.selection.max
    // A collapsed cursor (end == start) is never valid, and both ends must satisfy
    // passage.isBoundary.
    val valid = end > start &&
        passage.isBoundary(start) &&
        passage.isBoundary(end)
    // While dismissable is false, outside taps are ignored and Save and Cancel are disabled, which
    // blocks new input until the model reports idle.
    AlertDialog(
        onDismissRequest = { if (dismissable) dismiss() },
        confirmButton = {
            TextButton(
                enabled = valid && dismissable,
                onClick = {
                    save(HighlightAnchor(passage.id, start, end - start, passage.text.substring(start, end)), note.value)
                },
            ) { Text("Save") }
        },
        dismissButton = { TextButton(dismiss, enabled = dismissable) { Text("Cancel") } },
        title = { Text("New highlight") },
        text = {
            HighlightSelectionContent(selectionState, passage, note, error)
        },
    )
}

/**
 * Lists each highlight's latest version with Edit and Delete buttons. It swaps to an edit or
 * delete confirmation dialog while one of those is pending.
 */
@Composable
internal fun showHighlightsPanel(
    highlights: List<ArticleHighlight>,
    dismissable: Boolean,
    error: String,
    dismiss: () -> Unit,
    change: (ArticleHighlight, HighlightVersion, String?) -> Unit,
) {
    // At most one dialog shows: a pending edit is checked before a pending delete, and the list
    // appears only when both are null.
    var editing by remember { mutableStateOf<Pair<ArticleHighlight, HighlightVersion>?>(null) }
    var removing by remember { mutableStateOf<Pair<ArticleHighlight, HighlightVersion>?>(null) }
    // Local copies let the null checks below smart-cast the delegated state.
    val edited = editing
    val removed = removing
    if (edited != null) {
        val (highlight, version) = edited
        // Keyed to the version, so opening a different highlight starts from that version's note
        // and not from a leftover draft.
        var pendingNote by remember(version) {
            mutableStateOf(version.note)
        }
        AlertDialog(
            onDismissRequest = { if (dismissable) editing = null },
            confirmButton = {
                TextButton(
                    onClick = {
                        change(highlight, version, pendingNote)
                        editing = null
                    },
                    enabled = dismissable,
                ) { Text("Save") }
            },
            dismissButton = {
                TextButton({ editing = null }, enabled = dismissable) { Text("Cancel") }
            },
            title = { Text("Edit highlight") },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    // The model's error is shown above the field, so a failed save stays visible
                    // in the same dialog.
                    if (error.isNotEmpty()) Text(error)
                    showInputField(pendingNote) { pendingNote = it }
                }
            },
        )
    } else if (removed != null) {
        // Removal reuses change with a null note, so the caller tells edit from delete by that
        // argument alone.
        val (highlight, version) = removed
        AlertDialog(
            onDismissRequest = { if (dismissable) removing = null },
            confirmButton = {
                TextButton(
                    onClick = {
                        change(highlight, version, null)
                        removing = null
                    },
                    enabled = dismissable,
                ) { Text("Delete") }
            },
            dismissButton = {
                TextButton({ removing = null }, enabled = dismissable) { Text("Cancel") }
            },
            title = { Text("Delete highlight?") },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    if (error.isNotEmpty()) Text(error)
                    Text(version.note)
                }
            },
        )
    } else {
        // Dismissing the list ignores dismissable, unlike the two confirmation dialogs.
        AlertDialog(
            onDismissRequest = dismiss,
            confirmButton = { TextButton(dismiss) { Text("Done") } },
            title = { Text("Highlights") },
            text = {
                Column(
                    Modifier.verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // Only the last version of each highlight is listed, and a highlight with no
                    // versions is skipped.
                    highlights.forEach { highlight ->
                        highlight.versions.lastOrNull()?.let { version ->
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                Text(version.note, Modifier.weight(1f))
                                TextButton({ editing = highlight to version }) { Text("Edit") }
                                TextButton({ removing = highlight to version }) { Text("Delete") }
                            }
                        }
                    }
                }
            },
        )
    }
}

@Composable
fun showInputField(
    value: String,
    onChange: (String) -> Unit,
) {
    // Stateless: the text shown is always the caller's value, so the caller must store each change
    // for typing to take effect.
    OutlinedTextField(
        value = value,
        onValueChange = { onChange(it) },
        modifier = Modifier.fillMaxWidth(),
        label = { Text("Note") },
    )
}

/**
 * One radio row per ReaderTheme entry, then one per ReaderSpacing entry. Each tap sends a copy
 * with just that field changed.
 */
@Composable
fun showAppearanceSheet(
    appearance: ReaderAppearance,
    set: (ReaderAppearance) -> Unit,
    dismiss: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = dismiss,
        confirmButton = { TextButton(dismiss) { Text("Done") } },
        title = { Text("Appearance") },
        text = {
            Column {
                ReaderTheme.entries.forEach { theme ->
                    showActionText(theme.name, appearance.theme == theme, "reader.theme.${theme.name}") {
                        set(appearance.copy(theme = theme))
                    }
                }
                ReaderSpacing.entries.forEach { spacing ->
                    showActionText(spacing.name, appearance.spacing == spacing, "reader.spacing.${spacing.name}") {
                        set(appearance.copy(spacing = spacing))
                    }
                }
            }
        },
    )
}

/**
 * Picks a colour scheme from the reader theme and the system dark setting, and draws content on a
 * Surface of that scheme.
 */
@Composable
fun applyAppearanceTheme(
    appearance: ReaderAppearance,
    modifier: Modifier,
    content: @Composable () -> Unit,
) {
    val systemDark = isSystemInDarkTheme()
    val theme = appearance.theme
    // Quiet is treated as dark even when the system is light. Every theme counts as dark when the
    // system is dark.
    val dark = theme == ReaderTheme.Quiet || systemDark
    // Starts from the enclosing MaterialTheme, so an ordinal with no branch keeps the app's own
    // colours unchanged.
    var colors = MaterialTheme.colorScheme
    when (theme.ordinal) {
        1 -> {
            // Ordinal 1 replaces only background and surface colours, with one pair for system
            // dark and another for light, and keeps the rest of the scheme.
            val background = Color(if (systemDark) 0xFF292520 else 0xFFF9F4E9)
            val onBackground = Color(if (systemDark) 0xFFEBE3D6 else 0xFF332B21)
            colors = colors.copy(
                background = background,
                onBackground = onBackground,
                surface = background,
                onSurface = onBackground,
            )
        }
        // Ordinal 2 builds a fresh dark scheme, so every colour not listed here takes the
        // darkColorScheme defaults.
        2 -> colors = darkColorScheme(
            primary = Color(0xFFE0B07A),
            background = Color(0xFF1C1B1A),
            onBackground = Color(0xFFDEDEDE),
            surface = Color(0xFF1C1B1A),
            onSurface = Color(0xFFDEDEDE),
        )
    }
    MaterialTheme(colorScheme = colors) {
        Surface(
            modifier = modifier,
            color = if (dark) colors.background else colors.surface,
            content = content,
        )
    }
}

/**
 * The article view: a toolbar, an optional error row with Retry, the passage list, and the
 * highlight dialogs.
 */
@JvmName("SessionPanel")
@Composable
internal fun showReaderScreen(
    article: Article,
    session: ColophonSession,
    state: SessionState,
    model: ShareInboxViewModel,
    typeface: ReadingTypeface,
    onAction: () -> Unit,
) {
    val content = article.content
    val place = article.place
    // The list starts with one leading item, so passage positions are shifted by one.
    val firstItem = remember(content, place) {
        // Item 0 is the spacer, so passage i sits at item i + 1. If the saved place is null or no
        // longer found, indexOfFirst returns -1, which gives item 0, the top.
        content.passages.indexOfFirst { it.id == place?.passageId } + 1
    }
    // The initial index is used only when the list state is first created. Later changes to
    // firstItem do not scroll the list.
    val listState = rememberLazyListState(firstItem)
    val selected = remember { mutableStateOf<Passage?>(null) }
    val showHighlights = remember { mutableStateOf(false) }
    val message = remember { mutableStateOf("") }
    val retries = remember { mutableIntStateOf(0) }
    // Only highlights whose status equals 1 contribute anchors, with every version of each
    // flattened in and then grouped by passage id for lookup per row.
    val highlightGroups = remember(model.highlights.value) {
        model.highlights.value
            .filter { it.status == 1 }
            .flatMap { it.versions }
            .map { it.anchor }
            .groupBy { it.passageId }
    }
    // Each change of the first visible item saves the matching passage as the reading place. Item
    // 4 saves passage 3, and item 0 (the spacer) saves nothing because getOrNull(-1) is null.
    LaunchedEffect(content, listState) {
        snapshotFlow { listState.firstVisibleItemIndex }.collect { index ->
            content.passages.getOrNull(index - 1)?.let { model.rememberPlace(content, it) }
        }
    }
    // Restarts, and so reloads highlights, when the session, the content, the "reading.saved"
    // revision or the retry counter changes. The returned text becomes the message row.
    LaunchedEffect(session, content, state.namespaceRevisions["reading.saved"], retries.intValue) {
        message.value = model.loadHighlights(session, content)
    }
    Row(verticalAlignment = Alignment.CenterVertically) {
        TextButton(
            onClick = { showHighlights.value = true },
            modifier = Modifier.testTag("reader.highlights"),
        ) { Text("Highlights (${model.highlights.value.size})") }
        TextButton(
            onClick = onAction,
            modifier = Modifier.testTag("tawny.reader.themes"),
        ) { Text("Appearance") }
        // The original page of the row, when it has an address.
        openLink(article.row.url)
    }
    if (message.value.isNotEmpty()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(message.value, Modifier.weight(1f))
            // Bumping the counter is the only way this button reloads. It works by restarting the
            // LaunchedEffect above.
            TextButton(onClick = { retries.intValue++ }) { Text("Retry") }
        }
    }
    Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.TopCenter) {
        LazyColumn(
            modifier = Modifier
                .widthIn(max = 640.dp)
                .fillMaxWidth()
                .testTag("reader.article"),
            state = listState,
            verticalArrangement = Arrangement.spacedBy(20.dp),
        ) {
            // This leading spacer is the reason for the one-item offset used by firstItem and the
            // scroll tracking.
            item { Spacer(Modifier.height(8.dp)) }
            items(content.passages) { passage ->
                renderHighlightedText(passage, highlightGroups[passage.id].orEmpty(), typeface) {
                    selected.value = passage
                }
            }
        }
    }
    selected.value?.let { passage ->
        showNewHighlightDialog(
            passage = passage,
            dismissable = model.isIdle,
            error = model.error,
            dismiss = { selected.value = null },
            save = { anchor, note ->
                model.saveHighlight(content, anchor, note)
                selected.value = null
                retries.intValue++
            },
        )
    }
    if (showHighlights.value) {
        showHighlightsPanel(
            highlights = model.highlights.value,
            dismissable = model.isIdle,
            error = model.error,
            dismiss = { showHighlights.value = false },
            change = { highlight, version, note ->
                model.changeHighlight(content, highlight, version, note)
                retries.intValue++
            },
        )
    }
}

/**
 * One radio-style option row. Here enabled is the selected state, and the row itself is always
 * clickable.
 */
@Composable
fun showActionText(
    text: String,
    enabled: Boolean,
    label: String,
    onClick: () -> Unit,
) {
    Row(
        Modifier
            .fillMaxWidth()
            .heightIn(min = 48.dp)
            .testTag(label)
            .selectable(
                selected = enabled,
                enabled = true,
                role = Role.RadioButton,
                onClick = onClick,
            ),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // onClick = null makes the button only show state, leaving taps to the row's selectable.
        RadioButton(selected = enabled, onClick = null)
        Text(text)
    }
}

/**
 * Builds a SharedLink from shared text. Each failed check throws IllegalArgumentException, as does
 * URI.create on malformed syntax.
 */
@Throws(IllegalArgumentException::class)
fun createLinkRecord(
    text: String,
    title: String?,
    id: UUID,
): SharedLink {
    // The length limits apply before trimming, so surrounding whitespace counts toward both the
    // 8192-character and the 8192-byte caps.
    require(text.length <= 8192)
    require(text.toByteArray(Charsets.UTF_8).size <= 8192)
    val trimmed = text.trim()
    val uri = URI.create(trimmed)
    require(uri.scheme?.lowercase() in listOf("http", "https"))
    // The link is rejected if the host is missing or blank, or if user info appears before the
    // host.
    require(uri.host?.isNotBlank() == true && uri.rawUserInfo == null)
    // A null title, or one that is empty after trimming, falls back to the URI host. For example,
    // "  " becomes the host name.
    val cleanTitle = title
        ?.trim()
        ?.takeIf(String::isNotEmpty)
        ?: uri.host
    // The 1,000-byte limit counts UTF-8 bytes, so a title with multi-byte characters hits it at
    // fewer than 1,000 characters.
    require(cleanTitle.toByteArray(Charsets.UTF_8).size <= 1_000)
    // The stored link is the trimmed text, not the URI's normalised string, and the fourth field
    // always starts as null.
    return SharedLink(id, trimmed, cleanTitle, null)
}

/** The Save label of the highlight editor's buttons, as the compiled button slots read it. */
@JvmField
val saveButtonContent: @Composable RowScope.() -> Unit = ReaderComposables.saveButtonContent

/** The label of the button that saves the selected part of a passage as a highlight (SaveHighlightButton). */
@JvmField
val sliceButtonContent: @Composable RowScope.() -> Unit = { Text("Save highlight") }

/** The label of a dialog's close button (ClearButtonContent action 0). */
@JvmField
val closeButtonContent: @Composable RowScope.() -> Unit = { Text("Done") }

/** The label of a dialog's dismiss button (ClearButtonContent's other action). */
@JvmField
val dismissButtonContent: @Composable RowScope.() -> Unit = { Text("Cancel") }

/** The label of an error banner's first button, which clears the pending operation (ErrorBannerLambda kind 0). */
@JvmField
val pendingPrimaryButtonContent: @Composable RowScope.() -> Unit = { Text("Dismiss") }

/** The label of an error banner's second button, which also clears it (ErrorBannerLambda's other kind). */
@JvmField
val pendingSecondaryButtonContent: @Composable RowScope.() -> Unit = { Text("Cancel") }

/** The label of a card's first button (CardLambda kind 0). */
@JvmField
val cardPrimaryButtonContent: @Composable RowScope.() -> Unit = { Text("Open") }

/** The label of a card's second button, which runs the same action (CardLambda's other kind). */
@JvmField
val cardSecondaryButtonContent: @Composable RowScope.() -> Unit = { Text("Read") }

/** A line of message text, as the pairing and library screens show a status or an error (ActionLambda). */
@Composable
fun MessageText(text: String) {
    // Uses the theme's bodyMedium style, so the text follows whichever MaterialTheme encloses it,
    // including the reader's.
    Text(text, style = MaterialTheme.typography.bodyMedium)
}

/** A surface in the theme's colours around [content] (HeaderContent's bar). */
@Composable
fun BarSurface(content: @Composable () -> Unit) {
    // No colour is given, so Surface takes its default from the current colour scheme.
    Surface(content = content)
}

/**
 * A row that runs [onClick] when tapped (SessionPanelLambda's second kind, HeaderContent's bar):
 * the [leading] slot, when given, in [leadingModifier], then [content] in [contentModifier].
 */
@Composable
fun PanelRow(
    onClick: () -> Unit,
    modifier: Modifier?,
    leading: (@Composable () -> Unit)?,
    leadingModifier: Modifier?,
    contentModifier: Modifier?,
    content: @Composable RowScope.() -> Unit,
) {
    // A null modifier falls back to a plain Modifier. The row always fills the width and the whole
    // row receives the click.
    Row((modifier ?: Modifier).fillMaxWidth().clickable(onClick = onClick), verticalAlignment = Alignment.CenterVertically) {
        // The leading slot gets its own Box, so leadingModifier applies only to it.
        if (leading != null) Box(leadingModifier ?: Modifier) { leading() }
        // The content runs in a nested Row, so contentModifier (for example, a weight or padding)
        // applies to the content group as a whole.
        Row(contentModifier ?: Modifier, verticalAlignment = Alignment.CenterVertically, content = content)
    }
}
