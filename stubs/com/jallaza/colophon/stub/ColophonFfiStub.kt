// Stand-in for the native Colophon engine library (colophon_ffi, the `uniffi_colophon_ffi_*`
// functions). Chosen with -Dcolophon.ffi=com.jallaza.colophon.stub.ColophonFfiStub. It answers the
// native functions the app's jobs reach, in Kotlin: arguments arrive lowered by the bindings' own
// converters and are lifted with them; answers are lowered the same way. The library itself lives
// in the session's storage medium (read through the HostSource callback, written by the session
// from the stores of each Written); see StandInLibrary.kt. Functions no job reaches report an
// unexpected error naming themselves.
package com.jallaza.colophon.stub

import com.jallaza.colophon.*
import com.sun.jna.Native
import com.sun.jna.Pointer
import org.json.JSONObject
import java.lang.reflect.Proxy
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/**
 * Answers the UniffiNativeLib entry points in Kotlin. Engines, pending actions, blob writers,
 * creations, limiters and pairings all share one reference-counted handle table, and records are
 * read back through the HostSource vtable registered at start-up. Any entry point not overridden
 * here falls through to the proxy from unanswered(), which marks the call as an unexpected error.
 */
class ColophonFfiStub : UniffiNativeLib by unanswered() {

    // ---- handles: every object handed out is counted, clone adds one, free drops one ----

    private class Slot(val obj: Any, var count: Int)

    private val slots = ConcurrentHashMap<Long, Slot>()
    private val next = AtomicLong(0)

    private fun put(obj: Any): Long {
        val h = (next.incrementAndGet() shl 1)
        slots[h] = Slot(obj, 1)
        return h
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> get(handle: Long): T =
        (slots[handle] ?: throw AccountException.WrongObject("wrongObject", "no object $handle")).obj as T

    private fun clone(handle: Long): Long {
        synchronized(slots) { (slots[handle] ?: throw AccountException.WrongObject("wrongObject", "no object $handle")).count++ }
        return handle
    }

    private fun free(handle: Long) {
        synchronized(slots) {
            val s = slots[handle] ?: return
            if (--s.count == 0) {
                slots.remove(handle)
                // The engine was the last holder of its HostSource handle.
                (s.obj as? Engine)?.let { hostSource?.uniffiFree?.callback(it.source) }
            }
        }
    }

    /** Runs [body]; an engine error goes into [status] as CALL_ERROR, anything else as unexpected. */
    private inline fun <T> answer(status: UniffiRustCallStatus, fallback: T, body: () -> T): T =
        try {
            body()
        } catch (e: AccountException) {
            status.code = UNIFFI_CALL_ERROR
            status.error_buf = FfiConverterTypeAccountError.lower(e)
            fallback
        } catch (e: Exception) {
            status.code = UNIFFI_CALL_UNEXPECTED_ERROR
            status.error_buf = FfiConverterString.lower(e.toString())
            fallback
        }

    private inline fun buf(status: UniffiRustCallStatus, body: () -> RustBuffer.ByValue) = answer(status, RustBuffer.ByValue(), body)

    // ---- buffers: plain native memory ----

    override fun ffi_colophon_ffi_rustbuffer_alloc(size: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
        val b = RustBuffer.ByValue()
        b.capacity = size
        b.len = size // a fresh buffer holds size bytes, as the native side allocates it
        // Native.malloc leaves these bytes uninitialised, whereas UniFFI's own buffer allocation
        // fills a new buffer of this length with zeros.
        b.data = Pointer(Native.malloc(maxOf(size, 1L)))
        return b
    }

    override fun ffi_colophon_ffi_rustbuffer_free(buf: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus) {
        buf.data?.let { Native.free(Pointer.nativeValue(it)) }
    }

    // ---- callbacks ----

    private var hostSource: UniffiVTableCallbackInterfaceHostSource? = null

    override fun uniffi_colophon_ffi_fn_init_callback_vtable_hostsource(vtable: UniffiVTableCallbackInterfaceHostSource) {
        hostSource = vtable
    }

    /**
     * The KeyProvider vtable is dropped here, so the stub can never call back into a KeyProvider;
     * UniFFI scaffolding keeps a registered vtable for later callback calls.
     */
    override fun uniffi_colophon_ffi_fn_init_callback_vtable_keyprovider(vtable: UniffiVTableCallbackInterfaceKeyProvider) {}

    /**
     * The BlobSource vtable is also dropped, so the stub never calls a BlobSource, where UniFFI
     * scaffolding would keep the vtable to call it.
     */
    override fun uniffi_colophon_ffi_fn_init_callback_vtable_blobsource(vtable: UniffiVTableCallbackInterfaceBlobSource) {}

    /** Calls one HostSource method through its vtable entry, as the native side would. */
    private fun hostCall(call: (RustBuffer, UniffiRustCallStatus) -> Unit): ByteArray? {
        val out = RustBuffer()
        val status = UniffiRustCallStatus()
        call(out, status)
        if (status.code == UNIFFI_CALL_ERROR) throw FfiConverterTypeAccountError.lift(status.error_buf)
        if (status.code != UNIFFI_CALL_SUCCESS) {
            throw AccountException.Host("host", FfiConverterString.lift(status.error_buf))
        }
        return FfiConverterOptionalByteArray.lift(RustBuffer.create(out.capacity.toULong(), out.len.toULong(), out.data))
    }

    private fun hostRead(source: Long, path: String): ByteArray? =
        hostCall { out, st -> hostSource!!.read!!.callback(source, FfiConverterString.lower(path), out, st) }

    private fun hostReadBlob(source: Long, path: String): ByteArray? =
        hostCall { out, st -> hostSource!!.readBlob!!.callback(source, FfiConverterString.lower(path), out, st) }

    // ---- engine ----

    private class Engine(
        val source: Long,
        var paths: List<String>,
        val identity: AccountIdentity,
        val account: String,
        val namespaces: List<String>,
        var locked: Boolean,
    ) {
        val records = HashMap<String, ByteArray>()
        var nowMs = 0L
        /** A seed transferred to this engine (accept_seed_transfer): it may add a slot as a controller. */
        var seed: JSONObject? = null
    }

    /** An action waiting for its signature: [body] is what its signer signs, [finish] what it stores. */
    private class PendingAction(val engine: Engine, val body: ByteArray, val finish: (Signature) -> Written)

    private class BlobWrite(val engine: Engine, val namespace: String, val mediaType: String) {
        val bytes = java.io.ByteArrayOutputStream()
        var digest: String? = null
    }

    private class Creation(val params: CreateParams, val identity: AccountIdentity, val createdAt: Long, val salt: ByteArray) {
        var created: Created? = null
        var signed = false
    }

    private fun readAll(e: Engine) {
        // Records already read are kept: the medium's records are never rewritten under one path.
        for (p in e.paths) if (p !in e.records && !Paths.isBlob(p)) hostRead(e.source, p)?.let { e.records[p] = it }
    }

    private fun account(e: Engine): AccountRecord {
        val bytes = e.records[Paths.account(e.account)] ?: throw AccountException.Unavailable("unavailable", "no account record in the medium")
        val id = JSONObject(String(bytes)).getString("id")
        if (id != e.account) throw AccountException.WrongObject("wrongObject", "the medium holds account $id")
        return AccountRecord(id, e.records)
    }

    private fun ops(e: Engine, namespace: String): List<Op> =
        e.records.filterKeys { it.startsWith(Paths.ops(e.account, namespace)) }.values.map { Op(JSONObject(String(it))) }

    private fun changes(e: Engine, before: Map<String, Int>): Changes =
        Changes(e.namespaces.filter { ops(e, it).size != before[it] })

    private fun counts(e: Engine) = e.namespaces.associateWith { ops(e, it).size }

    private fun grant(e: Engine, namespace: String, kind: AccessKind) {
        val member = account(e).member(e.identity.id)
            ?: throw AccountException.Denied("denied", AccountDenialReason.NOT_GRANTED, "${e.identity.id} is no member")
        if (member.access.none { it.namespace == namespace && kind in it.kinds }) {
            throw AccountException.Denied("denied", AccountDenialReason.NOT_GRANTED, "no $kind access to $namespace")
        }
        if (kind == AccessKind.WRITE && account(e).suspended(member.id)) {
            throw AccountException.Denied("denied", AccountDenialReason.REVOKED, "${member.id} is suspended")
        }
        if (e.locked) throw AccountException.Locked("locked", "the library is locked")
    }

    /** The account, once [e]'s identity is one of its controllers: only a controller [acts]. */
    private fun asController(e: Engine, acts: String): AccountRecord = account(e).also {
        if (it.member(e.identity.id)?.kind != AccountMemberKind.CONTROLLER) {
            throw AccountException.Refused("refused:notController", "notController", "only a controller $acts")
        }
    }

    /** The ledger place of a new change: one past the highest the library holds. */
    private fun nextSeq(e: Engine) = (account(e).ledger().maxOfOrNull { it.getLong("seq") } ?: 0L) + 1

    private fun reading(e: Engine, namespace: String): ReadingNamespace {
        if (namespace != "reading.saved") throw AccountException.Malformed("malformed:namespace", "the stand-in knows no namespace $namespace")
        return ReadingNamespace(ops(e, namespace))
    }

    override fun uniffi_colophon_ffi_fn_constructor_accountengine_open(
        arg0: Long, arg1: RustBuffer.ByValue, arg2: RustBuffer.ByValue, arg3: RustBuffer.ByValue, arg4: RustBuffer.ByValue,
        arg5: Long, arg6: RustBuffer.ByValue, arg7: RustBuffer.ByValue, arg8: Long, uniffi_out_err: UniffiRustCallStatus,
    ): Long = answer(uniffi_out_err, 0L) {
        val listing = FfiConverterSequenceTypeListedPath.lift(arg1)
        val identity = FfiConverterTypeAccountIdentity.lift(arg2)
        val account = FfiConverterString.lift(arg3)
        val namespaces = FfiConverterSequenceString.lift(arg4)
        FfiConverterTypeSavedState.lift(arg6)
        val key = FfiConverterByteArray.lift(arg7)
        // A library opened with its device secret starts unlocked; without one it waits for unlock.
        val e = Engine(arg0, listing.map { it.path }, identity, account, namespaces, key.isEmpty())
        e.nowMs = arg8
        readAll(e)
        account(e)
        put(e)
    }

    override fun uniffi_colophon_ffi_fn_clone_accountengine(arg0: Long, uniffi_out_err: UniffiRustCallStatus) = answer(uniffi_out_err, 0L) { clone(arg0) }
    override fun uniffi_colophon_ffi_fn_free_accountengine(arg0: Long, uniffi_out_err: UniffiRustCallStatus) = free(arg0)

    override fun uniffi_colophon_ffi_fn_method_accountengine_load(arg0: Long, uniffi_out_err: UniffiRustCallStatus) = buf(uniffi_out_err) {
        val e = get<Engine>(arg0)
        val before = counts(e)
        readAll(e)
        FfiConverterTypeChanges.lower(changes(e, before))
    }

    override fun uniffi_colophon_ffi_fn_method_accountengine_refresh(arg0: Long, arg1: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus) = buf(uniffi_out_err) {
        val e = get<Engine>(arg0)
        val before = counts(e)
        e.paths = FfiConverterSequenceTypeListedPath.lift(arg1).map { it.path }
        readAll(e)
        FfiConverterTypeChanges.lower(changes(e, before))
    }

    override fun uniffi_colophon_ffi_fn_method_accountengine_advance(arg0: Long, arg1: Long, uniffi_out_err: UniffiRustCallStatus) = buf(uniffi_out_err) {
        val e = get<Engine>(arg0)
        e.nowMs = maxOf(e.nowMs, arg1)
        FfiConverterTypeChanges.lower(Changes(emptyList()))
    }

    override fun uniffi_colophon_ffi_fn_method_accountengine_id(arg0: Long, uniffi_out_err: UniffiRustCallStatus) = buf(uniffi_out_err) {
        FfiConverterString.lower(account(get(arg0)).id)
    }

    override fun uniffi_colophon_ffi_fn_method_accountengine_identity(arg0: Long, uniffi_out_err: UniffiRustCallStatus) = buf(uniffi_out_err) {
        FfiConverterTypeAccountIdentity.lower(get<Engine>(arg0).identity)
    }

    override fun uniffi_colophon_ffi_fn_method_accountengine_me(arg0: Long, uniffi_out_err: UniffiRustCallStatus) = buf(uniffi_out_err) {
        val e = get<Engine>(arg0)
        val member = account(e).member(e.identity.id)
        FfiConverterTypeStanding.lower(Standing(e.identity.id, member?.access.orEmpty()))
    }

    override fun uniffi_colophon_ffi_fn_method_accountengine_members(arg0: Long, uniffi_out_err: UniffiRustCallStatus) = buf(uniffi_out_err) {
        FfiConverterSequenceTypeAccountMember.lower(account(get(arg0)).members())
    }

    override fun uniffi_colophon_ffi_fn_method_accountengine_homes(arg0: Long, uniffi_out_err: UniffiRustCallStatus) = buf(uniffi_out_err) {
        FfiConverterSequenceTypeHome.lower(account(get(arg0)).homes())
    }

    override fun uniffi_colophon_ffi_fn_method_accountengine_revision(arg0: Long, arg1: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus) = answer(uniffi_out_err, 0L) {
        ops(get(arg0), FfiConverterString.lift(arg1)).size.toLong()
    }

    /** The library's head: every operation of its namespaces, counted. */
    override fun uniffi_colophon_ffi_fn_method_accountengine_head_seq(arg0: Long, uniffi_out_err: UniffiRustCallStatus) = answer(uniffi_out_err, 0L) {
        val e = get<Engine>(arg0)
        e.namespaces.sumOf { ops(e, it).size }.toLong()
    }

    override fun uniffi_colophon_ffi_fn_method_accountengine_revisions(arg0: Long, uniffi_out_err: UniffiRustCallStatus) = buf(uniffi_out_err) {
        val e = get<Engine>(arg0)
        FfiConverterSequenceTypeNamespaceRevision.lower(e.namespaces.map { NamespaceRevision(it, ops(e, it).size.toULong()) })
    }

    override fun uniffi_colophon_ffi_fn_method_accountengine_is_locked(arg0: Long, uniffi_out_err: UniffiRustCallStatus) = answer(uniffi_out_err, 0.toByte()) {
        FfiConverterBoolean.lower(get<Engine>(arg0).locked)
    }

    override fun uniffi_colophon_ffi_fn_method_accountengine_is_unlocked(arg0: Long, uniffi_out_err: UniffiRustCallStatus) = answer(uniffi_out_err, 0.toByte()) {
        FfiConverterBoolean.lower(!get<Engine>(arg0).locked)
    }

    override fun uniffi_colophon_ffi_fn_method_accountengine_lock(arg0: Long, uniffi_out_err: UniffiRustCallStatus) = buf(uniffi_out_err) {
        val e = get<Engine>(arg0)
        e.locked = true
        FfiConverterTypeChanges.lower(Changes(e.namespaces))
    }

    /** One agreement per namespace: the device answers each with its own agreement secret. */
    override fun uniffi_colophon_ffi_fn_method_accountengine_begin_unlock_epochs(arg0: Long, uniffi_out_err: UniffiRustCallStatus) = buf(uniffi_out_err) {
        val e = get<Engine>(arg0)
        FfiConverterSequenceTypeEpochAgreement.lower(e.namespaces.map { EpochAgreement(it, sha256("${e.account}/$it".toByteArray())) })
    }

    override fun uniffi_colophon_ffi_fn_method_accountengine_finish_unlock_epochs(arg0: Long, arg1: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus) = buf(uniffi_out_err) {
        val e = get<Engine>(arg0)
        val answers = FfiConverterSequenceTypeEpochAnswer.lift(arg1)
        val missing = e.namespaces.filter { ns -> answers.none { it.namespace == ns && it.shared.isNotEmpty() } }
        if (missing.isNotEmpty()) throw AccountException.Locked("locked", "no answer for ${missing.joinToString()}")
        e.locked = false
        FfiConverterTypeChanges.lower(Changes(e.namespaces))
    }

    override fun uniffi_colophon_ffi_fn_method_accountengine_save(arg0: Long, arg1: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus) = buf(uniffi_out_err) {
        FfiConverterByteArray.lift(arg1)
        val e = get<Engine>(arg0)
        FfiConverterTypeSavedState.lower(SavedState(e.paths.sorted().joinToString("\n").toByteArray()))
    }

    override fun uniffi_colophon_ffi_fn_method_accountengine_query_json(arg0: Long, arg1: RustBuffer.ByValue, arg2: RustBuffer.ByValue, arg3: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus) = buf(uniffi_out_err) {
        val e = get<Engine>(arg0)
        val namespace = FfiConverterString.lift(arg1)
        val name = FfiConverterString.lift(arg2)
        val args = JSONObject(FfiConverterString.lift(arg3))
        grant(e, namespace, AccessKind.READ)
        FfiConverterString.lower(reading(e, namespace).query(name, args).toString())
    }

    override fun uniffi_colophon_ffi_fn_method_accountengine_view_json(arg0: Long, arg1: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus) = buf(uniffi_out_err) {
        val e = get<Engine>(arg0)
        val namespace = FfiConverterString.lift(arg1)
        grant(e, namespace, AccessKind.READ)
        FfiConverterString.lower(reading(e, namespace).view().toString())
    }

    private fun beginWrite(e: Engine, namespace: String, kind: String, payloadJson: String, at: Long, entropy: ByteArray): Long {
        grant(e, namespace, AccessKind.WRITE)
        val payload = JSONObject(payloadJson)
        reading(e, namespace).check(kind, payload)
        val id = "%013d-%s".format(at, hex(sha256(entropy + e.identity.id.toByteArray())).take(16))
        val op = JSONObject().put("id", id).put("namespace", namespace).put("kind", kind).put("payload", payloadJson)
            .put("at", at).put("author", e.identity.id)
        return put(PendingAction(e, op.toString().toByteArray()) { signature ->
            val signed = Op(JSONObject(op.toString()).put("signature", hex(signature.bytes)))
            // Checked again at finish: another write may have moved a head since beginWrite.
            reading(e, signed.namespace).check(signed.kind, signed.payload)
            val path = Paths.op(e.account, signed.namespace, signed.id)
            Written(signed.id.toByteArray(), listOf(Store(path, signed.bytes())))
        })
    }

    override fun uniffi_colophon_ffi_fn_method_accountengine_begin_write(arg0: Long, arg1: RustBuffer.ByValue, arg2: RustBuffer.ByValue, arg3: RustBuffer.ByValue, arg4: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus) = answer(uniffi_out_err, 0L) {
        val e = get<Engine>(arg0)
        // After every operation this engine has seen, so the fold applies it after what it was built on.
        val latest = e.namespaces.flatMap { ops(e, it) }.maxOfOrNull { it.at } ?: 0L
        beginWrite(e, FfiConverterString.lift(arg1), FfiConverterString.lift(arg2), FfiConverterString.lift(arg3), maxOf(e.nowMs, latest + 1), FfiConverterByteArray.lift(arg4))
    }

    override fun uniffi_colophon_ffi_fn_method_accountengine_begin_write_claimed(arg0: Long, arg1: RustBuffer.ByValue, arg2: RustBuffer.ByValue, arg3: RustBuffer.ByValue, arg4: Long, arg5: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus) = answer(uniffi_out_err, 0L) {
        beginWrite(get(arg0), FfiConverterString.lift(arg1), FfiConverterString.lift(arg2), FfiConverterString.lift(arg3), arg4, FfiConverterByteArray.lift(arg5))
    }

    override fun uniffi_colophon_ffi_fn_clone_accountaction(arg0: Long, uniffi_out_err: UniffiRustCallStatus) = answer(uniffi_out_err, 0L) { clone(arg0) }
    override fun uniffi_colophon_ffi_fn_free_accountaction(arg0: Long, uniffi_out_err: UniffiRustCallStatus) = free(arg0)

    override fun uniffi_colophon_ffi_fn_method_accountaction_steps(arg0: Long, uniffi_out_err: UniffiRustCallStatus) = buf(uniffi_out_err) {
        val w = get<PendingAction>(arg0)
        FfiConverterSequenceTypeAccountSigningStep.lower(listOf(AccountSigningStep(w.engine.identity.id, w.body)))
    }

    override fun uniffi_colophon_ffi_fn_method_accountaction_prf_requests(arg0: Long, uniffi_out_err: UniffiRustCallStatus) = buf(uniffi_out_err) {
        get<PendingAction>(arg0)
        FfiConverterSequenceTypePrfRequest.lower(emptyList())
    }

    override fun uniffi_colophon_ffi_fn_method_accountengine_finish(arg0: Long, arg1: Long, arg2: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus) = buf(uniffi_out_err) {
        val e = get<Engine>(arg0)
        val w = get<PendingAction>(arg1)
        val signatures = FfiConverterSequenceTypeSignature.lift(arg2)
        if (w.engine !== e) throw AccountException.WrongObject("wrongObject", "the action belongs to another engine")
        val signature = signatures.firstOrNull { it.signer == e.identity.id && it.bytes.isNotEmpty() }
            ?: throw AccountException.BadSignature("badSignature", "no signature by ${e.identity.id}")
        val written = w.finish(signature)
        written.stores.forEach { e.records[it.path] = it.bytes }
        e.paths = (e.paths + written.stores.map { it.path }).distinct()
        FfiConverterTypeWritten.lower(written)
    }

    override fun uniffi_colophon_ffi_fn_method_accountengine_record_due(arg0: Long, uniffi_out_err: UniffiRustCallStatus) = buf(uniffi_out_err) {
        get<Engine>(arg0)
        FfiConverterSequenceTypeWritten.lower(emptyList())
    }

    // ---- blobs ----

    override fun uniffi_colophon_ffi_fn_method_accountengine_begin_blob(arg0: Long, arg1: RustBuffer.ByValue, arg2: RustBuffer.ByValue, arg3: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus) = answer(uniffi_out_err, 0L) {
        val e = get<Engine>(arg0)
        val namespace = FfiConverterString.lift(arg1)
        val mediaType = FfiConverterString.lift(arg2)
        FfiConverterByteArray.lift(arg3)
        grant(e, namespace, AccessKind.WRITE)
        put(BlobWrite(e, namespace, mediaType))
    }

    override fun uniffi_colophon_ffi_fn_clone_accountblobwriter(arg0: Long, uniffi_out_err: UniffiRustCallStatus) = answer(uniffi_out_err, 0L) { clone(arg0) }
    override fun uniffi_colophon_ffi_fn_free_accountblobwriter(arg0: Long, uniffi_out_err: UniffiRustCallStatus) = free(arg0)

    override fun uniffi_colophon_ffi_fn_method_accountblobwriter_write(arg0: Long, arg1: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus) = answer(uniffi_out_err, Unit) {
        val w = get<BlobWrite>(arg0)
        val chunk = FfiConverterByteArray.lift(arg1)
        if (w.digest != null) throw AccountException.Consumed("consumed", "the blob is already finished")
        w.bytes.write(chunk)
    }

    override fun uniffi_colophon_ffi_fn_method_accountblobwriter_finish(arg0: Long, uniffi_out_err: UniffiRustCallStatus) = buf(uniffi_out_err) {
        val w = get<BlobWrite>(arg0)
        if (w.digest != null) throw AccountException.Consumed("consumed", "the blob is already finished")
        val bytes = w.bytes.toByteArray()
        val digest = hex(sha256(bytes))
        w.digest = digest
        val path = Paths.blob(w.engine.account, w.namespace, digest)
        w.engine.records[path] = bytes
        FfiConverterTypeWritten.lower(Written(digest.toByteArray(), listOf(Store(path, bytes))))
    }

    /** The digest of the bytes written so far: the blob's once every chunk is in. */
    override fun uniffi_colophon_ffi_fn_method_accountblobwriter_digest(arg0: Long, uniffi_out_err: UniffiRustCallStatus) = buf(uniffi_out_err) {
        val w = get<BlobWrite>(arg0)
        FfiConverterString.lower(w.digest ?: hex(sha256(w.bytes.toByteArray())))
    }

    override fun uniffi_colophon_ffi_fn_method_accountengine_read_blob(arg0: Long, arg1: RustBuffer.ByValue, arg2: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus) = buf(uniffi_out_err) {
        val e = get<Engine>(arg0)
        val namespace = FfiConverterString.lift(arg1)
        val digest = FfiConverterString.lift(arg2)
        grant(e, namespace, AccessKind.READ)
        val path = Paths.blob(e.account, namespace, digest)
        val bytes = e.records[path] ?: hostRead(e.source, path) ?: hostReadBlob(e.source, path)
            ?: throw AccountException.Unavailable("unavailable", "blob $digest is not in the medium")
        if (hex(sha256(bytes)) != digest) throw AccountException.Integrity("integrity", "blob $digest does not match its digest")
        FfiConverterByteArray.lower(bytes)
    }

    // ---- account creation ----

    override fun uniffi_colophon_ffi_fn_constructor_accountcreation_begin(arg0: RustBuffer.ByValue, arg1: RustBuffer.ByValue, arg2: Long, arg3: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus) = answer(uniffi_out_err, 0L) {
        put(Creation(FfiConverterTypeCreateParams.lift(arg0), FfiConverterTypeAccountIdentity.lift(arg1), arg2, FfiConverterByteArray.lift(arg3)))
    }

    override fun uniffi_colophon_ffi_fn_clone_accountcreation(arg0: Long, uniffi_out_err: UniffiRustCallStatus) = answer(uniffi_out_err, 0L) { clone(arg0) }
    override fun uniffi_colophon_ffi_fn_free_accountcreation(arg0: Long, uniffi_out_err: UniffiRustCallStatus) = free(arg0)

    override fun uniffi_colophon_ffi_fn_method_accountcreation_prf_requests(arg0: Long, uniffi_out_err: UniffiRustCallStatus) = buf(uniffi_out_err) {
        get<Creation>(arg0)
        FfiConverterSequenceTypePrfRequest.lower(emptyList())
    }

    override fun uniffi_colophon_ffi_fn_method_accountcreation_provide_prf(arg0: Long, arg1: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus) = answer(uniffi_out_err, Unit) {
        get<Creation>(arg0)
        FfiConverterSequenceTypePrfAnswer.lift(arg1)
        Unit
    }

    /** 64 lowercase hex digits, as invites name a library. */
    private fun accountId(c: Creation) = hex(sha256(c.salt + c.identity.id.toByteArray()))

    override fun uniffi_colophon_ffi_fn_method_accountcreation_steps(arg0: Long, uniffi_out_err: UniffiRustCallStatus) = buf(uniffi_out_err) {
        val c = get<Creation>(arg0)
        FfiConverterSequenceTypeAccountSigningStep.lower(
            if (c.signed) emptyList() else listOf(AccountSigningStep(c.identity.id, "create ${accountId(c)} at ${c.createdAt}".toByteArray())),
        )
    }

    override fun uniffi_colophon_ffi_fn_method_accountcreation_provide_signatures(arg0: Long, arg1: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus) = buf(uniffi_out_err) {
        val c = get<Creation>(arg0)
        val signatures = FfiConverterSequenceTypeSignature.lift(arg1)
        if (signatures.none { it.signer == c.identity.id && it.bytes.isNotEmpty() }) {
            throw AccountException.BadSignature("badSignature", "no signature by ${c.identity.id}")
        }
        c.signed = true
        val id = accountId(c)
        // The owner's record names the controller's key and roles, so a joining device can check
        // the owner's passkey against the history.
        val controller = c.params.controllers.firstOrNull { keyId(it.key.signingKey) == c.identity.id }
        val ownerRecord = AccountRecord.memberRecord(
            c.identity.id, AccountMemberKind.CONTROLLER, c.params.label,
            c.params.namespaces.map { Access(it, listOf(AccessKind.READ, AccessKind.WRITE)) },
            "signingKey" to controller?.let { b64(it.key.signingKey) }, "roles" to controller?.let { org.json.JSONArray(it.roles.map { r -> r.name }) },
        )
        c.created = Created(id, listOf(Store(Paths.account(id), AccountRecord.header(id)), Store(Paths.member(id, c.identity.id), ownerRecord)))
        FfiConverterTypeCreateStage.lower(CreateStage.DONE)
    }

    override fun uniffi_colophon_ffi_fn_method_accountcreation_take_result(arg0: Long, uniffi_out_err: UniffiRustCallStatus) = buf(uniffi_out_err) {
        val c = get<Creation>(arg0)
        FfiConverterTypeCreated.lower(c.created ?: throw AccountException.Consumed("consumed", "the creation is not signed yet"))
    }

    override fun uniffi_colophon_ffi_fn_func_account_key_id(arg0: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus) = buf(uniffi_out_err) {
        FfiConverterString.lower(keyId(FfiConverterByteArray.lift(arg0)))
    }


    // ---- pairing: a joining device's request, the approving device's code, and the approval ----

    private class Limiter(var failures: Int)

    /** One side of a pairing. The joining side holds the request; the approving side its commitment. */
    private class Pairing(val account: String, var request: ByteArray?, var commitment: ByteArray) {
        var stage = PairingStage.WAITING
        var code: String? = null
    }

    override fun uniffi_colophon_ffi_fn_constructor_pairingfailurelimiter_new(arg0: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus) = answer(uniffi_out_err, 0L) {
        val state = FfiConverterByteArray.lift(arg0)
        put(Limiter(if (state.isEmpty()) 0 else String(state).toInt()))
    }

    override fun uniffi_colophon_ffi_fn_method_pairingfailurelimiter_state(arg0: Long, uniffi_out_err: UniffiRustCallStatus) = buf(uniffi_out_err) {
        FfiConverterByteArray.lower(get<Limiter>(arg0).failures.toString().toByteArray())
    }

    override fun uniffi_colophon_ffi_fn_clone_pairingfailurelimiter(arg0: Long, uniffi_out_err: UniffiRustCallStatus) = answer(uniffi_out_err, 0L) { clone(arg0) }
    override fun uniffi_colophon_ffi_fn_free_pairingfailurelimiter(arg0: Long, uniffi_out_err: UniffiRustCallStatus) = free(arg0)
    override fun uniffi_colophon_ffi_fn_clone_accountpairing(arg0: Long, uniffi_out_err: UniffiRustCallStatus) = answer(uniffi_out_err, 0L) { clone(arg0) }
    override fun uniffi_colophon_ffi_fn_free_accountpairing(arg0: Long, uniffi_out_err: UniffiRustCallStatus) = free(arg0)

    private fun limited(limiter: Limiter) {
        if (limiter.failures >= MAX_PAIRING_FAILURES) throw AccountException.Refused("refused:limited", "limited", "too many failed pairings")
    }

    /** The joining device: a request naming the account, its signing key and a fresh nonce. */
    override fun uniffi_colophon_ffi_fn_constructor_accountpairing_join(arg0: RustBuffer.ByValue, arg1: RustBuffer.ByValue, arg2: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus) = answer(uniffi_out_err, 0L) {
        val account = FfiConverterString.lift(arg0)
        val signing = FfiConverterByteArray.lift(arg1)
        val nonce = FfiConverterByteArray.lift(arg2)
        val request = JSONObject().put("account", account).put("signing", b64(signing)).put("nonce", b64(nonce))
            .put("kind", AccountMemberKind.DEVICE.name).put("label", "").toString().toByteArray()
        put(Pairing(account, request, sha256(request)))
    }

    override fun uniffi_colophon_ffi_fn_constructor_accountpairing_scan_request(arg0: RustBuffer.ByValue, arg1: RustBuffer.ByValue, arg2: Long, arg3: Long, uniffi_out_err: UniffiRustCallStatus) = answer(uniffi_out_err, 0L) {
        val account = FfiConverterString.lift(arg0)
        val request = FfiConverterByteArray.lift(arg1)
        limited(get(arg2))
        val asked = runCatching { JSONObject(String(request)).getString("account") }.getOrNull()
            ?: throw AccountException.Malformed("malformed:request", "not a pairing request")
        if (asked != account) throw AccountException.WrongObject("wrongObject", "the request is for account $asked")
        put(Pairing(account, request, sha256(request)))
    }

    override fun uniffi_colophon_ffi_fn_constructor_accountpairing_existing_receive_commitment(arg0: RustBuffer.ByValue, arg1: RustBuffer.ByValue, arg2: Long, arg3: Long, uniffi_out_err: UniffiRustCallStatus) = answer(uniffi_out_err, 0L) {
        val account = FfiConverterString.lift(arg0)
        val commitment = FfiConverterByteArray.lift(arg1)
        limited(get(arg2))
        if (commitment.size != 32) throw AccountException.Malformed("malformed:commitment", "a commitment is 32 bytes")
        put(Pairing(account, null, commitment))
    }

    override fun uniffi_colophon_ffi_fn_method_accountpairing_commitment(arg0: Long, uniffi_out_err: UniffiRustCallStatus) = buf(uniffi_out_err) {
        FfiConverterByteArray.lower(get<Pairing>(arg0).commitment)
    }

    override fun uniffi_colophon_ffi_fn_method_accountpairing_request(arg0: Long, uniffi_out_err: UniffiRustCallStatus) = buf(uniffi_out_err) {
        FfiConverterByteArray.lower(get<Pairing>(arg0).request ?: throw AccountException.WrongObject("wrongObject", "this side holds no request"))
    }

    /** Both devices derive the same six-digit code from the commitment and the other side's nonce. */
    override fun uniffi_colophon_ffi_fn_method_accountpairing_send_nonce(arg0: Long, arg1: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus) = buf(uniffi_out_err) {
        val pairing = get<Pairing>(arg0)
        val nonce = FfiConverterByteArray.lift(arg1)
        if (pairing.stage == PairingStage.CLOSED) throw AccountException.Consumed("consumed", "the pairing is closed")
        val digest = sha256(pairing.commitment + nonce)
        val code = "%06d".format(((digest[0].toInt() and 0xff shl 16) or (digest[1].toInt() and 0xff shl 8) or (digest[2].toInt() and 0xff)) % 1_000_000)
        pairing.code = code
        pairing.stage = PairingStage.CODE
        FfiConverterString.lower(code)
    }

    override fun uniffi_colophon_ffi_fn_method_accountpairing_stage(arg0: Long, uniffi_out_err: UniffiRustCallStatus) = buf(uniffi_out_err) {
        FfiConverterTypePairingStage.lower(get<Pairing>(arg0).stage)
    }

    override fun uniffi_colophon_ffi_fn_method_accountpairing_confirm(arg0: Long, arg1: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus) = answer(uniffi_out_err, Unit) {
        val pairing = get<Pairing>(arg0)
        val code = FfiConverterString.lift(arg1)
        if (pairing.code == null || pairing.code != code) throw AccountException.Refused("refused:code", "code", "the code does not match")
        pairing.stage = PairingStage.CONFIRMED
    }

    override fun uniffi_colophon_ffi_fn_method_accountpairing_reject(arg0: Long, arg1: Long, arg2: Long, uniffi_out_err: UniffiRustCallStatus) = answer(uniffi_out_err, Unit) {
        get<Limiter>(arg1).failures++
        get<Pairing>(arg0).stage = PairingStage.CLOSED
    }

    override fun uniffi_colophon_ffi_fn_method_accountpairing_abandon(arg0: Long, arg1: Long, uniffi_out_err: UniffiRustCallStatus) = answer(uniffi_out_err, Unit) {
        get<Pairing>(arg0).stage = PairingStage.CLOSED
    }

    private fun requestInfo(request: ByteArray): RequestInfo {
        val json = runCatching { JSONObject(String(request)) }.getOrNull()
            ?: throw AccountException.Malformed("malformed:request", "not a pairing request")
        val namespaces = json.optJSONArray("namespaces")
        return RequestInfo(
            AccountMemberKind.valueOf(json.optString("kind", AccountMemberKind.DEVICE.name)),
            json.optString("label"),
            (0 until (namespaces?.length() ?: 0)).map { namespaces!!.getString(it) },
            listOf(AccessKind.READ, AccessKind.WRITE),
            unb64(json.getString("signing")),
        )
    }

    override fun uniffi_colophon_ffi_fn_func_account_request_info(arg0: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus) = buf(uniffi_out_err) {
        FfiConverterTypeRequestInfo.lower(requestInfo(FfiConverterByteArray.lift(arg0)))
    }


    /** A controller entry as the account lists it: its key id, label, roles and whether it has a PRF. */
    override fun uniffi_colophon_ffi_fn_func_account_controller_json(arg0: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus) = buf(uniffi_out_err) {
        val spec = FfiConverterTypeControllerSpec.lift(arg0)
        FfiConverterString.lower(
            JSONObject().put("key", keyId(spec.key.signingKey)).put("form", spec.key.form.name).put("label", spec.label)
                .put("roles", org.json.JSONArray(spec.roles.map { it.name })).put("prfCapable", spec.prfCapable).toString(),
        )
    }

    /** The signers [need] asks for among [available]: the controllers for control and veto, any member otherwise. */
    override fun uniffi_colophon_ffi_fn_method_accountengine_suggest_signers(arg0: Long, arg1: RustBuffer.ByValue, arg2: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus) = buf(uniffi_out_err) {
        val e = get<Engine>(arg0)
        val available = FfiConverterSequenceString.lift(arg1) + e.identity.id
        val need = FfiConverterTypeSignerNeed.lift(arg2)
        val members = account(e).members()
        val fit = members.filter { m -> m.id in available && (need == SignerNeed.MEMBER || m.kind == AccountMemberKind.CONTROLLER) }.map { it.id }
        if (fit.isEmpty()) throw AccountException.Refused("refused:signers", "signers", "no $need signer on this device")
        FfiConverterSequenceString.lower(fit.distinct())
    }

    /** Approves a confirmed pairing's request: the requesting key becomes a member on [terms]. */
    override fun uniffi_colophon_ffi_fn_method_accountengine_begin_approve(arg0: Long, arg1: RustBuffer.ByValue, arg2: RustBuffer.ByValue, arg3: RustBuffer.ByValue, arg4: Long, arg5: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus) = answer(uniffi_out_err, 0L) {
        val e = get<Engine>(arg0)
        val request = FfiConverterByteArray.lift(arg1)
        val terms = JSONObject(FfiConverterString.lift(arg2))
        FfiConverterSequenceString.lift(arg3)
        val pairing = get<Pairing>(arg4)
        FfiConverterByteArray.lift(arg5)
        asController(e, "approves")
        if (pairing.stage == PairingStage.CLOSED) throw AccountException.Consumed("consumed", "the pairing is closed")
        if (!sha256(request).contentEquals(pairing.commitment)) throw AccountException.Refused("refused:commitment", "commitment", "the request is not the one committed to")
        val info = requestInfo(request)
        val records = terms.optJSONArray("records") ?: org.json.JSONArray()
        val access = (0 until records.length()).map { i ->
            val r = records.getJSONObject(i)
            val kinds = if (r.optString("access") == "write") listOf(AccessKind.READ, AccessKind.WRITE) else listOf(AccessKind.READ)
            Access(r.getString("namespace"), kinds)
        }.ifEmpty {
            // A joining device's request (AccountPairing.join) names no namespaces: approved on its own
            // terms, it becomes a device of the library with the approving member's access.
            if (info.namespaces.isEmpty()) account(e).member(e.identity.id)!!.access else emptyList()
        }
        val id = keyId(info.signing)
        val record = AccountRecord.memberRecord(id, info.kind, info.label, access, "seq" to nextSeq(e))
        put(PendingAction(e, record) {
            pairing.stage = PairingStage.CLOSED
            Written(id.toByteArray(), listOf(Store(Paths.member(e.account, id), record)))
        })
    }

    /**
     * A control transition, stamped with its ledger place. It applies at once and stands until
     * vetoed; the stand-in knows the one that appoints homes ("homes": their records name it) and
     * the one that removes keys ("remove": it leaves a removal follow-up).
     */
    override fun uniffi_colophon_ffi_fn_method_accountengine_begin_transition(arg0: Long, arg1: RustBuffer.ByValue, arg2: RustBuffer.ByValue, arg3: RustBuffer.ByValue, arg4: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus) = answer(uniffi_out_err, 0L) {
        val e = get<Engine>(arg0)
        val change = FfiConverterString.lift(arg1)
        FfiConverterSequenceString.lift(arg2)
        FfiConverterTypeRuleKind.lift(arg3)
        FfiConverterByteArray.lift(arg4)
        asController(e, "signs a transition")
        val seq = nextSeq(e)
        val bytes = JSONObject(change).put("seq", seq).toString().toByteArray()
        val digest = hex(sha256(bytes))
        val endpoints = JSONObject(change).optJSONArray("homes") ?: org.json.JSONArray()
        val homes = (0 until endpoints.length()).map { endpoints.getString(it) }.map { endpoint ->
            val id = "home-" + hex(sha256(endpoint.toByteArray())).take(12)
            Store(Paths.homes(e.account) + id, JSONObject().put("id", id).put("status", HomeStatus.HOME.name)
                .put("endpoints", org.json.JSONArray(listOf(endpoint))).put("seq", seq).put("transition", digest).toString().toByteArray())
        }
        put(PendingAction(e, bytes) {
            Written(null, listOf(Store(Paths.transition(e.account, digest), bytes)) + homes)
        })
    }


    override fun uniffi_colophon_ffi_fn_method_accountengine_provide_prf(arg0: Long, arg1: Long, arg2: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus) = answer(uniffi_out_err, Unit) {
        get<Engine>(arg0)
        get<PendingAction>(arg1)
        // The stand-in's actions ask for no passkey evaluations, so any answer is one too many.
        if (FfiConverterSequenceTypePrfAnswer.lift(arg2).isNotEmpty()) throw AccountException.Malformed("malformed:prf", "the action asked for no PRF answers")
    }

    /** Revokes [member]: a revocation record ends its grant; a controller cannot be revoked this way. */
    override fun uniffi_colophon_ffi_fn_method_accountengine_begin_revoke(arg0: Long, arg1: RustBuffer.ByValue, arg2: RustBuffer.ByValue, arg3: RustBuffer.ByValue, arg4: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus) = answer(uniffi_out_err, 0L) {
        val e = get<Engine>(arg0)
        val member = FfiConverterString.lift(arg1)
        val keep = FfiConverterTypeRevokeKeep.lift(arg2)
        FfiConverterSequenceString.lift(arg3)
        FfiConverterByteArray.lift(arg4)
        val account = asController(e, "revokes")
        val target = account.member(member) ?: throw AccountException.WrongObject("wrongObject", "no member $member")
        if (target.kind == AccountMemberKind.CONTROLLER) throw AccountException.Refused("refused:controller", "controller", "a controller is removed, not revoked")
        val record = JSONObject().put("member", member).put("keep", keep.mode.name).put("seq", nextSeq(e)).toString().toByteArray()
        put(PendingAction(e, record) { Written(member.toByteArray(), listOf(Store(Paths.revocation(e.account, member), record))) })
    }

    /**
     * Work a removal leaves behind: per standing transition that removes keys ("remove"), those
     * still members, as members to revoke and controllers to remove; its seq is the transition's.
     */
    override fun uniffi_colophon_ffi_fn_method_accountengine_removal_follow_up(arg0: Long, uniffi_out_err: UniffiRustCallStatus) = buf(uniffi_out_err) {
        val account = account(get(arg0))
        FfiConverterSequenceTypeRemovalFollowUp.lower(account.ledger().filter { it.getString("change").startsWith("transitions/") }.mapNotNull { entry ->
            val remove = entry.getJSONObject("record").optJSONArray("remove") ?: return@mapNotNull null
            val left = (0 until remove.length()).mapNotNull { account.member(remove.getString(it)) }
            val (controllers, members) = left.partition { it.kind == AccountMemberKind.CONTROLLER }
            if (left.isEmpty() || account.vetoed(entry.getString("change").substringAfter('/'))) null
            else RemovalFollowUp(entry.getLong("seq").toULong(), members.map { it.id }, controllers.map { it.id })
        })
    }

    /** Removes the controllers [arg1]: each gets a revocation record; the library keeps one controller. */
    override fun uniffi_colophon_ffi_fn_method_accountengine_begin_remove_controller(arg0: Long, arg1: RustBuffer.ByValue, arg2: RustBuffer.ByValue, arg3: RustBuffer.ByValue, arg4: RustBuffer.ByValue, arg5: Byte, arg6: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus) = answer(uniffi_out_err, 0L) {
        val e = get<Engine>(arg0)
        val remove = FfiConverterSequenceString.lift(arg1)
        FfiConverterSequenceString.lift(arg2)
        FfiConverterSequenceString.lift(arg3)
        FfiConverterTypeRuleKind.lift(arg4)
        FfiConverterByteArray.lift(arg6)
        val controllers = asController(e, "removes a controller").members().filter { it.kind == AccountMemberKind.CONTROLLER }.map { it.id }
        if (!controllers.containsAll(remove)) throw AccountException.WrongObject("wrongObject", "not every one of $remove is a controller")
        if (controllers.all { it in remove }) throw AccountException.Refused("refused:lastController", "lastController", "the library keeps a controller")
        val record = JSONObject().put("remove", org.json.JSONArray(remove)).put("seq", nextSeq(e)).toString().toByteArray()
        put(PendingAction(e, record) { Written(null, remove.map { Store(Paths.revocation(e.account, it), record) }) })
    }

    /** Adds a controller, at once or through a transition (which a veto undoes), with the adding controller's access. */
    override fun uniffi_colophon_ffi_fn_method_accountengine_begin_add_controller(arg0: Long, arg1: RustBuffer.ByValue, arg2: RustBuffer.ByValue, arg3: RustBuffer.ByValue, arg4: RustBuffer.ByValue, arg5: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus) = answer(uniffi_out_err, 0L) {
        val e = get<Engine>(arg0)
        val spec = FfiConverterTypeControllerSpec.lift(arg1)
        val mode = FfiConverterTypeAddMode.lift(arg2)
        FfiConverterSequenceString.lift(arg3)
        FfiConverterTypeRuleKind.lift(arg4)
        FfiConverterByteArray.lift(arg5)
        val account = asController(e, "adds a controller")
        val id = keyId(spec.key.signingKey)
        if (account.member(id) != null) throw AccountException.Refused("refused:exists", "exists", "$id is a member")
        val seq = nextSeq(e)
        val transition = if (mode == AddMode.TRANSITION) JSONObject().put("account", e.account).put("controllerKey", id).put("seq", seq).toString().toByteArray() else null
        val digest = transition?.let { hex(sha256(it)) }
        val record = AccountRecord.memberRecord(
            id, AccountMemberKind.CONTROLLER, spec.label, account.member(e.identity.id)!!.access, "signingKey" to b64(spec.key.signingKey),
            "roles" to org.json.JSONArray(spec.roles.map { it.name }), "seq" to seq, "transition" to digest,
        )
        val stores = listOfNotNull(transition?.let { Store(Paths.transition(e.account, digest!!), it) }) + Store(Paths.member(e.account, id), record)
        put(PendingAction(e, record) { Written(id.toByteArray(), stores) })
    }

    /** Vetoes a transition the library holds: from then on it and what it made do not count. */
    override fun uniffi_colophon_ffi_fn_method_accountengine_begin_veto(arg0: Long, arg1: RustBuffer.ByValue, arg2: RustBuffer.ByValue, arg3: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus) = answer(uniffi_out_err, 0L) {
        val e = get<Engine>(arg0)
        val transition = FfiConverterString.lift(arg1)
        FfiConverterSequenceString.lift(arg2)
        FfiConverterByteArray.lift(arg3)
        asController(e, "vetoes")
        if (Paths.transition(e.account, transition) !in e.records) throw AccountException.WrongObject("wrongObject", "no transition $transition")
        val record = JSONObject().put("veto", transition).put("by", e.identity.id).put("seq", nextSeq(e)).toString().toByteArray()
        put(PendingAction(e, record) { Written(transition.toByteArray(), listOf(Store(Paths.veto(e.account, transition), record))) })
    }

    /** Suspends the member [arg1] while the transition [arg2] stands: its writes are refused. */
    override fun uniffi_colophon_ffi_fn_method_accountengine_begin_suspend(arg0: Long, arg1: RustBuffer.ByValue, arg2: RustBuffer.ByValue, arg3: RustBuffer.ByValue, arg4: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus) = answer(uniffi_out_err, 0L) {
        val e = get<Engine>(arg0)
        val key = FfiConverterString.lift(arg1)
        val transition = FfiConverterString.lift(arg2)
        val signer = FfiConverterString.lift(arg3)
        FfiConverterByteArray.lift(arg4)
        asController(e, "suspends").member(key) ?: throw AccountException.WrongObject("wrongObject", "no member $key")
        if (Paths.transition(e.account, transition) !in e.records) throw AccountException.WrongObject("wrongObject", "no transition $transition")
        val record = JSONObject().put("member", key).put("transition", transition).put("by", signer).put("seq", nextSeq(e)).toString().toByteArray()
        put(PendingAction(e, record) { Written(key.toByteArray(), listOf(Store(Paths.suspensions(e.account) + hex(sha256(record)), record))) })
    }

    /** Ends the sessions of this engine's member: its record is closed like a revoked one, on every device. */
    override fun uniffi_colophon_ffi_fn_method_accountengine_begin_end_my_sessions(arg0: Long, arg1: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus) = answer(uniffi_out_err, 0L) {
        val e = get<Engine>(arg0)
        FfiConverterByteArray.lift(arg1)
        val me = account(e).member(e.identity.id) ?: throw AccountException.Denied("denied", AccountDenialReason.NOT_GRANTED, "${e.identity.id} is no member")
        val record = JSONObject().put("member", me.id).put("ended", "sessions").put("seq", nextSeq(e)).toString().toByteArray()
        put(PendingAction(e, record) { Written(me.id.toByteArray(), listOf(Store(Paths.revocation(e.account, me.id), record))) })
    }

    /** The ledger: the account's changes in order, each {"seq", "change" (its path under the account), "record"}. */
    override fun uniffi_colophon_ffi_fn_method_accountengine_ledger_json(arg0: Long, uniffi_out_err: UniffiRustCallStatus) = buf(uniffi_out_err) {
        FfiConverterString.lower(org.json.JSONArray(account(get(arg0)).ledger()).toString())
    }

    /**
     * A call by this engine's member with its key [arg1] (the key id must be the member's): what it
     * writes is no record but the envelope (Written.artifact), {"call","key","signature"} in base64,
     * the signature being the member's over the call's bytes.
     */
    override fun uniffi_colophon_ffi_fn_method_accountengine_begin_call(arg0: Long, arg1: RustBuffer.ByValue, arg2: RustBuffer.ByValue, arg3: RustBuffer.ByValue, arg4: RustBuffer.ByValue, arg5: RustBuffer.ByValue, arg6: RustBuffer.ByValue, arg7: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus) = answer(uniffi_out_err, 0L) {
        val e = get<Engine>(arg0)
        val key = FfiConverterByteArray.lift(arg1)
        FfiConverterSequenceTypeByteString.lift(arg2)
        val audience = FfiConverterString.lift(arg3)
        val purpose = FfiConverterString.lift(arg4)
        val args = FfiConverterString.lift(arg5)
        val target = FfiConverterTypeCallTarget.lift(arg6)
        val entropy = FfiConverterByteArray.lift(arg7)
        if (account(e).member(e.identity.id) == null || keyId(key) != e.identity.id) throw AccountException.WrongObject("wrongObject", "the key is not a member's of this engine")
        if (audience !in target.audiences) throw AccountException.Refused("refused:audience", "audience", "the call is not for $audience")
        val call = JSONObject().put("account", e.account).put("caller", e.identity.id).put("audience", audience).put("purpose", purpose)
            .put("args", args).put("at", e.nowMs).put("nonce", hex(sha256(entropy))).toString().toByteArray()
        put(PendingAction(e, call) { signature ->
            Written(JSONObject().put("call", b64(call)).put("key", b64(key)).put("signature", b64(signature.bytes)).toString().toByteArray(), emptyList())
        })
    }

    /**
     * Seals the library's seed for the device whose request [arg1] (the approving side's pairing)
     * holds. The stand-in's seal names the library, the sealing controller, the pairing's commitment
     * and the key it is for (the requesting device's signing key); it is not encrypted.
     */
    override fun uniffi_colophon_ffi_fn_method_accountengine_transfer_seed(arg0: Long, arg1: Long, arg2: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus) = buf(uniffi_out_err) {
        val e = get<Engine>(arg0)
        val pairing = get<Pairing>(arg1)
        FfiConverterByteArray.lift(arg2)
        asController(e, "transfers the seed")
        if (pairing.stage == PairingStage.CLOSED) throw AccountException.Consumed("consumed", "the pairing is closed")
        val request = pairing.request?.takeIf { pairing.account == e.account } ?: throw AccountException.WrongObject("wrongObject", "the pairing holds no request for ${e.account}")
        FfiConverterTypeSealedSeed.lower(SealedSeed(JSONObject().put("account", e.account).put("from", e.identity.id)
            .put("to", keyId(requestInfo(request).signing)).put("commitment", b64(pairing.commitment)).toString().toByteArray()))
    }

    /** Takes a seed sealed for [arg1] (PairingTransferKey: this device's signing key) in the pairing [arg2]. */
    override fun uniffi_colophon_ffi_fn_method_accountengine_accept_seed_transfer(arg0: Long, arg1: RustBuffer.ByValue, arg2: Long, arg3: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus) = buf(uniffi_out_err) {
        val e = get<Engine>(arg0)
        val key = FfiConverterTypePairingTransferKey.lift(arg1)
        val pairing = get<Pairing>(arg2)
        val seed = JSONObject(String(FfiConverterTypeSealedSeed.lift(arg3).bytes))
        if (seed.getString("account") != e.account || seed.getString("to") != keyId(key.bytes) || !unb64(seed.getString("commitment")).contentEquals(pairing.commitment)) {
            throw AccountException.Refused("refused:seed", "seed", "the seed is not sealed to this key in this pairing")
        }
        e.seed = seed
        FfiConverterTypeChanges.lower(Changes(emptyList()))
    }

    /** Adds a key slot: its signer becomes a controller holding it, with the access of the controller whose seed this engine holds (or its own). */
    override fun uniffi_colophon_ffi_fn_method_accountengine_begin_add_slot(arg0: Long, arg1: RustBuffer.ByValue, arg2: RustBuffer.ByValue, arg3: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus) = answer(uniffi_out_err, 0L) {
        val e = get<Engine>(arg0)
        val signer = FfiConverterString.lift(arg1)
        val plan = FfiConverterTypeSlotPlan.lift(arg2)
        FfiConverterByteArray.lift(arg3)
        val from = e.seed?.getString("from") ?: asController(e, "adds a slot").let { e.identity.id }
        val access = account(e).member(from)?.access ?: throw AccountException.WrongObject("wrongObject", "no member $from")
        val record = AccountRecord.memberRecord(signer, AccountMemberKind.CONTROLLER, plan.label, access, "slot" to hex(plan.slot), "seq" to nextSeq(e))
        put(PendingAction(e, record) { Written(signer.toByteArray(), listOf(Store(Paths.member(e.account, signer), record))) })
    }

    // ---- exchange with homes ----
    // Per home, one pass: POST <endpoint>/exchange/<account> with {"records":{path: base64}} of the
    // records the home has not receipted, then GET <endpoint>/exchange/<account>?after=<cursor>,
    // answered {"records":{path: base64},"cursor":n}; then idle until the next pass.

    private class HomeState {
        var phase = 0
        var ticket = 0uL
        var sent: List<String> = emptyList()
        var cursor = 0L
        val receipted = HashSet<String>()
    }

    private val homeStates = ConcurrentHashMap<Pair<Engine, String>, HomeState>()

    private fun home(e: Engine, id: String): Pair<Home, HomeState> {
        val home = account(e).homes().firstOrNull { it.id == id } ?: throw AccountException.WrongObject("wrongObject", "no home $id")
        return home to homeStates.getOrPut(e to id) { HomeState() }
    }

    override fun uniffi_colophon_ffi_fn_method_accountengine_exchange_homes(arg0: Long, uniffi_out_err: UniffiRustCallStatus) = buf(uniffi_out_err) {
        FfiConverterSequenceTypeHome.lower(account(get(arg0)).homes().filter { it.status == HomeStatus.HOME })
    }

    override fun uniffi_colophon_ffi_fn_method_accountengine_exchange_next(arg0: Long, arg1: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus) = buf(uniffi_out_err) {
        val e = get<Engine>(arg0)
        val (home, state) = home(e, FfiConverterString.lift(arg1))
        val url = home.endpoints.first().trimEnd('/') + "/exchange/" + e.account
        val step = when (state.phase) {
            0 -> {
                state.sent = e.records.keys.filter { it !in state.receipted }.sorted()
                state.phase = 1
                if (state.sent.isEmpty()) null else {
                    val body = JSONObject().put("records", JSONObject(state.sent.associateWith { b64(e.records.getValue(it)) })).toString().toByteArray()
                    ExchangeStep.Send(HttpRequest(++state.ticket, home.id, HttpMethod.POST, url, listOf(Header("Content-Type", "application/json")), body))
                }
            }
            else -> null
        } ?: if (state.phase == 1) {
            state.phase = 2
            ExchangeStep.Send(HttpRequest(++state.ticket, home.id, HttpMethod.GET, "$url?after=${state.cursor}", emptyList(), ByteArray(0)))
        } else {
            state.phase = 0
            ExchangeStep.Idle
        }
        FfiConverterTypeExchangeStep.lower(step)
    }

    override fun uniffi_colophon_ffi_fn_method_accountengine_exchange_answer(arg0: Long, arg1: RustBuffer.ByValue, arg2: Long, arg3: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus) = buf(uniffi_out_err) {
        val e = get<Engine>(arg0)
        val (_, state) = home(e, FfiConverterString.lift(arg1))
        val answer = FfiConverterTypeHttpAnswer.lift(arg3)
        if (arg2.toULong() != state.ticket) throw AccountException.WrongObject("wrongObject", "no request with ticket ${arg2.toULong()}")
        if (answer.status !in 200u..299u) {
            // The pass ends here; the next one starts over.
            state.phase = 3
            return@buf FfiConverterTypeReport.lower(Report(emptyList()))
        }
        val stores = if (state.phase == 1) {
            state.receipted += state.sent
            emptyList()
        } else {
            val json = JSONObject(String(answer.body))
            val records = json.getJSONObject("records")
            state.cursor = json.getLong("cursor")
            records.keys().asSequence().filter { it.startsWith("${e.account}/") }.map { Store(it, unb64(records.getString(it))) }
                .filter { e.records[it.path]?.contentEquals(it.bytes) != true }.toList()
                .also { received -> state.receipted += received.map { it.path } }
        }
        stores.forEach { e.records[it.path] = it.bytes }
        e.paths = (e.paths + stores.map { it.path }).distinct()
        FfiConverterTypeReport.lower(Report(stores))
    }

    override fun uniffi_colophon_ffi_fn_method_accountengine_exchange_abort(arg0: Long, arg1: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus) = buf(uniffi_out_err) {
        val (_, state) = home(get(arg0), FfiConverterString.lift(arg1))
        state.phase = 0
        FfiConverterTypeReport.lower(Report(emptyList()))
    }

    /** The homes that hold the record of [object] (an operation id, or a record's last path segment). */
    override fun uniffi_colophon_ffi_fn_method_accountengine_receipted_by(arg0: Long, arg1: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus) = buf(uniffi_out_err) {
        val e = get<Engine>(arg0)
        val obj = FfiConverterString.lift(arg1)
        FfiConverterSequenceString.lower(homeStates.filterKeys { it.first === e }.filterValues { s -> s.receipted.any { it.substringAfterLast('/') == obj } }.keys.map { it.second })
    }

    companion object {
        private const val MAX_PAIRING_FAILURES = 5

        fun b64(bytes: ByteArray): String = java.util.Base64.getEncoder().encodeToString(bytes)

        fun unb64(text: String): ByteArray = java.util.Base64.getDecoder().decode(text)

        /** 32 lowercase hex digits, as invites name the owner. */
        fun keyId(signing: ByteArray) = hex(sha256(signing)).take(32)

        fun sha256(bytes: ByteArray): ByteArray = MessageDigest.getInstance("SHA-256").digest(bytes)

        fun hex(bytes: ByteArray) = bytes.joinToString("") { "%02x".format(it) }

        /** The functions the stand-in does not answer: each reports itself as an unexpected error. */
        private fun unanswered(): UniffiNativeLib =
            Proxy.newProxyInstance(UniffiNativeLib::class.java.classLoader, arrayOf(UniffiNativeLib::class.java)) { _, method, args ->
                val status = args?.lastOrNull() as? UniffiRustCallStatus
                    ?: throw UnsupportedOperationException("the engine stand-in does not answer ${method.name}")
                status.code = UNIFFI_CALL_UNEXPECTED_ERROR
                status.error_buf = FfiConverterString.lower("the engine stand-in does not answer ${method.name}")
                when (method.returnType) {
                    java.lang.Long.TYPE -> 0L
                    java.lang.Integer.TYPE -> 0
                    java.lang.Byte.TYPE -> 0.toByte()
                    RustBuffer.ByValue::class.java -> RustBuffer.ByValue()
                    else -> null
                }
            } as UniffiNativeLib
    }
}
