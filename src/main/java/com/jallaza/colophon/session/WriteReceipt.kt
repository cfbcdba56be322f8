package com.jallaza.colophon.session

/** Result of a write: saved under an operation ID, or queued. */
public sealed class WriteReceipt {
    public data class Saved(val operationID: String) : WriteReceipt()
    /**
     * Queued carries no operation ID, unlike Saved.
     */
    public data object Queued : WriteReceipt()
}
