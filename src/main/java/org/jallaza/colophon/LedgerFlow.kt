/*
 * Exposes a list of ledger entries as a StateFlow, backed by a private MutableStateFlow of
 * Snapshot wrappers. Readers and collectors see only the unwrapped lists.
 */
package org.jallaza.colophon

import com.jallaza.colophon.LedgerEntry
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

public class LedgerFlow : StateFlow<List<LedgerEntry>> {
    class Snapshot(val entries: List<LedgerEntry>)

    private val state = MutableStateFlow(Snapshot(emptyList()))
    override val value: List<LedgerEntry> get() = state.value.entries
    override val replayCache: List<List<LedgerEntry>> get() = listOf(value)
    override suspend fun collect(collector: FlowCollector<List<LedgerEntry>>): Nothing {
        // Never returns normally, because StateFlow collection does not complete, which matches
        // the Nothing return type.
        state.collect { collector.emit(it.entries) }
    }

    fun setValue(value: List<LedgerEntry>) {
        // Wrapping in a fresh Snapshot makes every new list instance emit, even if equal by content.
        if (state.value.entries === value) return
        state.value = Snapshot(value)
    }
}
