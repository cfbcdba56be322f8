package app.reader

import androidx.compose.foundation.Canvas
import android.content.ClipData
import android.content.ClipboardManager
import androidx.compose.foundation.clickable
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.TextButton
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import app.context.labelContent
import app.invite.InviteTab
import app.invite.ItemOperation
import app.invite.SavedLibrary
import app.invite.SavedRow
import app.theme.ContentPalette
import app.theme.CoverSpec
import components.FullCard
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.material3.LocalContentColor
import app.invite.ShelfType
import com.jallaza.colophon.session.ColophonSession
import com.jallaza.colophon.session.SessionState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter

/** Pieces of the library and pairing screens. */
object LibraryScreens {
    /**
     * Draws [request] as a QR code for the other device's camera: black modules on white, with the standard
     * four-module quiet zone.
     */
    @JvmStatic
    @Composable
    fun qrCode(request: String) {
        val modules = remember(request) {
            QRCodeWriter().encode(request, BarcodeFormat.QR_CODE, 0, 0, mapOf(EncodeHintType.MARGIN to 4))
        }
        Canvas(
            Modifier
                .size(240.dp)
                .background(Color.White)
                .semantics { contentDescription = "Pairing request QR code" },
        ) {
            val cell = size.minDimension / modules.width
            for (y in 0 until modules.height) {
                for (x in 0 until modules.width) {
                    if (modules[x, y]) drawRect(Color.Black, Offset(x * cell, y * cell), Size(cell, cell))
                }
            }
        }
    }

    /** A section caption of the shelf list ("Keep reading", "Up next"). */
    @JvmStatic
    @Composable
    fun caption(text: String) {
        Text(text, style = MaterialTheme.typography.labelLarge, color = MaterialTheme.colorScheme.onSurfaceVariant)
    }

    /** Reading progress as a whole percent, truncated as the progress bar reads it: 0.587 is "58%". */
    @JvmStatic
    fun formatProgress(fraction: Double): String = "${(fraction.coerceIn(0.0, 1.0) * 100).toInt()}%"

    /**
     * The join screen, shown while no library is joined: the invitation, then joining with the owner's passkey
     * ([onPasskey], which needs the activity) or pairing with a device of the library by code.
     */
    @JvmStatic
    @Composable
    fun joinScreen(model: ShareInboxViewModel, onPasskey: () -> Unit) {
        val busy = model.isPairingLoading()
        Column(Modifier.verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            TabRow(selectedTabIndex = model.selectedTab.ordinal) {
                for (tab in InviteTab.entries) {
                    Tab(selected = model.selectedTab == tab, onClick = { model.selectTab(tab) }, text = { Text(tab.name) })
                }
            }
            OutlinedTextField(
                value = model.invitation,
                onValueChange = model::changeInvitation,
                modifier = Modifier.fillMaxWidth(),
                enabled = !busy && model.pairingToken.isEmpty(),
                label = labelContent(19),
                maxLines = 3,
            )
            when (model.selectedTab) {
                InviteTab.Passkey -> Button(onClick = onPasskey, enabled = !busy && model.invitation.isNotBlank()) {
                    Text("Use passkey")
                }
                InviteTab.Code -> pairingSteps(model, busy)
            }
        }
    }

    /** Pairing by code: the request for the other device, then its approval. */
    @Composable
    private fun pairingSteps(model: ShareInboxViewModel, busy: Boolean) {
        if (model.pairingToken.isEmpty()) {
            Button(onClick = { model.update { QrPairingStarter(model)() } }, enabled = !busy && model.invitation.isNotBlank()) {
                Text("Show request QR")
            }
            OutlinedButton(onClick = { model.update { CodePairingStarter(model).run() } }, enabled = !busy && model.invitation.isNotBlank()) {
                Text("Pair by code")
            }
            return
        }
        if (model.pairingUrl.isNotEmpty()) qrCode(model.pairingToken)
        copyableRow("Request", model.pairingToken)
        if (model.pairingCode().isNotEmpty()) copyableRow("Library code", model.pairingCode())
        val typed = remember { mutableStateOf("") }
        if (model.isPairingOpen()) {
            Button(onClick = { model.launchAction(PendingApprovalWaiter(model)) }, enabled = !busy) { Text("Check approval") }
        } else if (model.isCodeMatched()) {
            Button(onClick = LibraryCodeActions(model, typed, 2), enabled = !busy) { Text("The Codes Match") }
        } else if (model.pairingCode().isNotEmpty()) {
            OutlinedTextField(
                value = typed.value,
                onValueChange = { typed.value = it },
                modifier = Modifier.fillMaxWidth(),
                label = labelContent(21),
            )
            Button(onClick = LibraryCodeActions(model, typed, 0), enabled = !busy) { Text("Confirm library code") }
        }
        TextButton(onClick = { model.launchAction(PairingCanceller(model)) }, enabled = !busy) { Text("Cancel") }
    }

    /** A labelled value the person copies to the other device. */
    @JvmStatic
    @Composable
    fun copyableRow(label: String, value: String) {
        val clipboard = LocalContext.current.getSystemService(ClipboardManager::class.java)
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(label, style = MaterialTheme.typography.labelMedium)
                Text(value, maxLines = 2, overflow = TextOverflow.Ellipsis)
            }
            TextButton(onClick = { clipboard?.setPrimaryClip(ClipData.newPlainText(label, value)) }) { Text("Copy") }
        }
    }

    /**
     * The library: the shelves Unread, Read and Archive, their rows, the shelf menu and saving a link. The shelf
     * loads again whenever the saved articles' revision moves; queued links are saved once the session is ready.
     * The article to go on with is the first started row in shelf order: the library keeps each article's reading
     * place (its source and passage) but not when it was saved, so it holds no order of the places saved.
     */
    @JvmStatic
    @Composable
    fun shelfScreen(session: ColophonSession, state: SessionState, model: ShareInboxViewModel) {
        val shelf = model.shelfState.shelf
        val shelfMessage = remember(session, shelf) { mutableStateOf<String?>(null) }
        LaunchedEffect(session, shelf, state.namespaceRevisions["reading.saved"]) {
            ShelfLoader(model, session, shelf, state, shelfMessage).run()
        }
        LaunchedEffect(session, state.phase) { QueuedLinkSaver(state, model, session, shelfMessage).run() }
        val menuOpen = remember { mutableStateOf(false) }
        val logout = remember { mutableStateOf(false) }
        if (logout.value) {
            LaunchedEffect(Unit) {
                logout.value = false
                model.setForeground(false)
            }
        }
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                TabRow(selectedTabIndex = shelf.ordinal, modifier = Modifier.weight(1f)) {
                    for (tab in ShelfType.entries) {
                        Tab(
                            selected = tab == shelf,
                            onClick = { model.updateShelfState(if (tab != shelf) ShelfState(tab) else model.shelfState) },
                            text = { Text(tab.name) },
                        )
                    }
                }
                Box {
                    IconButton(onClick = FlagSetterAction(menuOpen, 14)::invoke) { Icon(Icons.Default.MoreVert, "Shelf actions") }
                    DropdownMenu(expanded = menuOpen.value, onDismissRequest = FlagSetterAction(menuOpen, 15)::invoke) {
                        with(ReaderMenuContent(shelf, { target -> model.moveShelf(target) }, menuOpen, logout)) { invoke() }
                    }
                }
            }
            saveLink(model)
            sharedLinks(model, session, state)
            shelfMessage.value?.let { Text(it) }
            val rows = model.shelfState.rows
            val seen = model.getSeenIds()
            val started = rows.filter { it.id in seen }
            val groups = ShelfGroups(started.firstOrNull(), started.drop(1), rows.filterNot { it.id in seen })
            LazyColumn(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                with(ArticleListContent(rows, model.shelfState, groups, rows.associateBy { it.id }, model, shelf)) { invoke() }
            }
        }
    }

    /** "Save a link": the link's address, saved to the library (LinkSaver); the form closes once it is saved. */
    @Composable
    private fun saveLink(model: ShareInboxViewModel) {
        val link = remember { mutableStateOf("") }
        val open = remember { mutableStateOf(false) }
        if (!open.value) {
            TextButton(onClick = FlagSetterAction(open, 2)::invoke) { Text("Save a link") }
            return
        }
        OutlinedTextField(
            value = link.value,
            onValueChange = { link.value = it },
            modifier = Modifier.fillMaxWidth(),
            enabled = !model.isPairingLoading(),
            label = labelContent(13),
        )
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Button(
                onClick = { model.update(LinkSaver(link.value, model, ResetFormAction(link, open, 1))::run) },
                enabled = !model.isPairingLoading() && link.value.isNotBlank(),
            ) { Text("Save") }
            TextButton(onClick = ResetFormAction(link, open, 1)::invoke) { Text("Cancel") }
        }
    }

    /**
     * Links shared into the app before any library was joined wait in the share inbox with no library; the dialog's
     * "Add links" gives them this library and saves them (the view model's confirm: LibraryCodeActions kind 1,
     * addWaitingLinks), Cancel leaves them waiting.
     */
    @Composable
    private fun sharedLinks(model: ShareInboxViewModel, session: ColophonSession, state: SessionState) {
        val shown = remember(session) { mutableStateOf(true) }
        val waiting = produceState(0, session, state.revision, model.isPairingLoading(), model.inboxRevision) {
            value = withContext(Dispatchers.IO, CountWaitingLinksCoroutine(model))
        }
        if (!shown.value || waiting.value == 0) return
        AlertDialog(
            onDismissRequest = { shown.value = false },
            confirmButton = {
                Button(onClick = { model.confirm(shown) }, enabled = !model.isPairingLoading(), content = ReaderComposables.addLinksButtonContent)
            },
            dismissButton = { TextButton(onClick = { shown.value = false }, content = dismissButtonContent) },
            title = labelContent(24),
            text = labelContent(25),
        )
    }

    /**
     * One saved article: its title and site, [detail] and the reading progress [progress] when given, and the row
     * menu (its shelf moves and Delete, handed to [onAction]; Delete hands null).
     */
    @JvmStatic
    @Composable
    fun bookRow(
        item: SavedRow,
        shelf: ShelfType,
        onClick: () -> Any?,
        detail: String? = null,
        progress: Double? = null,
        onAction: ((ItemOperation?) -> Unit)? = null,
    ) {
        Row(
            Modifier.fillMaxWidth().clickable { onClick() }.padding(vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(Modifier.weight(1f)) {
                Text(item.title, style = MaterialTheme.typography.titleMedium, maxLines = 2, overflow = TextOverflow.Ellipsis)
                Text(item.site, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
                if (detail != null) Text(detail, style = MaterialTheme.typography.bodySmall)
                if (progress != null) LinearProgressIndicator(progress = { progress.toFloat() }, modifier = Modifier.fillMaxWidth())
            }
            if (onAction != null) {
                val menuOpen = remember { mutableStateOf(false) }
                Box {
                    IconButton(onClick = FlagSetterAction(menuOpen, 14)::invoke) { Icon(Icons.Default.MoreVert, "Actions for " + item.title) }
                    DropdownMenu(expanded = menuOpen.value, onDismissRequest = FlagSetterAction(menuOpen, 15)::invoke) {
                        when (shelf) {
                            ShelfType.Unread -> DropdownMenuItem(labelContent(14), MarkActions(onAction, menuOpen, 0)::invoke)
                            ShelfType.Read -> DropdownMenuItem(labelContent(15), MarkActions(onAction, menuOpen, 1)::invoke)
                            ShelfType.Archive -> DropdownMenuItem(labelContent(16), MarkActions(onAction, menuOpen, 2)::invoke)
                        }
                        if (shelf != ShelfType.Archive) {
                            DropdownMenuItem(labelContent(17), MarkActions(onAction, menuOpen, 3)::invoke)
                        }
                        DropdownMenuItem(labelContent(18), MarkActions(onAction, menuOpen, 4)::invoke)
                    }
                }
            }
        }
    }

    /** Sets a screen's flag (a menu open, a dialog shown). */
    @JvmStatic
    fun setFlag(state: MutableState<Boolean>, value: Boolean) {
        state.value = value
    }
}

/** The empty shelf, once it has loaded. */
@Composable
internal fun EmptyShelf(header: ShelfState) {
    Text(
        if (header.shelf == ShelfType.Unread) "Nothing saved yet." else "Nothing on this shelf.",
        Modifier.padding(vertical = 16.dp),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
    )
}

/** The article to go on with, at the top of the shelf: its card, with how far it is read; the card and its action open it. */
@Composable
internal fun continueSection(resume: SavedRow, markers: Map<String, SavedRow>, owner: ShareInboxViewModel) {
    val row = markers[resume.id] ?: resume
    val open = remember(owner, row) { OpenRowAction(owner, row, 0) }
    val session = owner.session
    val read = produceState<Double?>(null, session, row) { value = session?.let { runCatching { SavedLibrary.progress(it, row) }.getOrNull() } }.value
    // The card's text in white, readable on the palette's dark tones.
    CompositionLocalProvider(LocalContentColor provides Color.White) {
        FullCard(CoverSpec(row.id, row.title, row.site), row.title, row.site, read?.let(LibraryScreens::formatProgress) ?: "Started",
            read ?: 0.0, null, ContentPalette(emptyList()), "Open article", null, null, open::invoke, open::invoke, currentComposer, 0, 0)
    }
}

/** A started article, under "Keep reading". */
@Composable
internal fun androidx.compose.foundation.lazy.LazyItemScope.readingItem(
    items: List<SavedRow>,
    index: Int,
    shelf: ShelfType,
    owner: ShareInboxViewModel,
    markers: Map<String, SavedRow>,
) = RowItemContent(items.map { markers[it.id] ?: it }, shelf, owner)(this, index)

/** An article not started yet, under "Up next". */
@Composable
internal fun androidx.compose.foundation.lazy.LazyItemScope.waitingItem(
    items: List<SavedRow>,
    index: Int,
    shelf: ShelfType,
    owner: ShareInboxViewModel,
) = RowItemContent(items, shelf, owner)(this, index)
