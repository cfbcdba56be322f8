package com.jallaza.colophon.session

import com.jallaza.colophon.AccessKind
import com.jallaza.colophon.AccountMemberKind
import org.jallaza.colophon.Json

/** What a caller is asking for. */
data class AccessRequest(
    val id: String,
    val label: String,
    val kind: AccountMemberKind,
    val termsJson: String,
    /** The encoded request record. */
    val record: ByteArray,
) {
    // Namespace and access pairs from the terms' "records" list; access defaults to "read".
    private val records: List<Pair<String, String>>
        get() = Json.obj(termsJson)
            ?.list("records")
            ?.mapNotNull {
                // Entries that are not objects or have no namespace are dropped; they do not fail
                // the whole list.
                val entry = it as? Map<*, *> ?: return@mapNotNull null
                val namespace = entry.string("namespace") ?: return@mapNotNull null
                val access = entry.string("access") ?: "read"
                Pair(namespace, access)
            } ?: emptyList()

    val namespaces: List<String> get() = records.map { it.first }

    /** Services the request asks for. */
    val services: List<ServiceTerms> get() = SessionWorker.requestedServices(termsJson)

    /** The access the caller asked for. */
    val access: Set<AccessKind> get() =
        if (records.any { it.second == "write" }) setOf(AccessKind.READ, AccessKind.WRITE)
        else setOf(AccessKind.READ)

    /**
     * A ByteArray's own equals compares identity, so the record is compared by content here.
     */
    override fun equals(other: Any?): Boolean =
        other is AccessRequest && other.id == id && other.record.contentEquals(record)

    /**
     * Hashing only the id stays consistent with equals, because equal requests always share an id.
     */
    override fun hashCode(): Int = id.hashCode()
}
