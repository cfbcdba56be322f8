package com.jallaza.colophon.session

import com.jallaza.colophon.ControllerRole
import com.jallaza.colophon.KeyDescriptorView

/** What a joining device finds in the library's history at its home. */
sealed class JoinHistory {
    /** The history names this device as a member: [files] are the records to write to the medium. */
    class Admitted(val files: Map<String, ByteArray>) : JoinHistory()

    /** The history holds the library, but not this device yet. */
    class Waiting(val files: Map<String, ByteArray>) : JoinHistory()

    /** The home holds no history for the library. */
    data object Missing : JoinHistory()
}

/** The controller that vouched for a history: its [roles] and whether it holds a slot of its own. */
class HistoryController(val id: String, val roles: List<ControllerRole>, val ownSlot: Boolean)

/** The passkey that signed for a history. */
class HistorySigner(private val descriptor: KeyDescriptorView) {
    /** The passkey's key as the library registered it. */
    fun registrationDescriptor(): KeyDescriptorView = descriptor
}

/** A history read with an owner's passkey: its [files], the [signer] and its [signerController]. */
class PasskeyHistory(
    val files: Map<String, ByteArray>,
    val signer: HistorySigner,
    val signerController: HistoryController,
)
