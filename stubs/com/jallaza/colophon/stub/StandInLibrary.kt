// Stand-in for the library model of the native Colophon engine (colophon_ffi): the account record,
// the operation log of each namespace and the "reading.saved" namespace's commands and queries,
// all kept as records of the session's own storage medium. Used by ColophonFfiStub only.
package com.jallaza.colophon.stub

import com.jallaza.colophon.Access
import com.jallaza.colophon.AccessKind
import com.jallaza.colophon.AccountException
import com.jallaza.colophon.AccountMember
import com.jallaza.colophon.AccountMemberKind
import com.jallaza.colophon.Home
import com.jallaza.colophon.HomeStatus
import org.json.JSONArray
import org.json.JSONObject

/**
 * Paths of the records the stand-in keeps in the medium, all under the account id (the session
 * finds the account as the first segment of the medium's paths, and an operation's id as the last
 * segment of its record under "operations/").
 */
internal object Paths {
    fun account(account: String) = "$account/account.json"
    fun members(account: String) = "$account/members/"
    fun member(account: String, id: String) = members(account) + id
    fun homes(account: String) = "$account/homes/"
    fun revocation(account: String, member: String) = "$account/revocations/$member"
    fun transition(account: String, digest: String) = "$account/transitions/$digest"
    fun veto(account: String, transition: String) = "$account/vetoes/$transition"
    fun suspensions(account: String) = "$account/suspensions/"
    fun ops(account: String, namespace: String) = "$account/operations/$namespace/"
    fun op(account: String, namespace: String, id: String) = ops(account, namespace) + id
    fun blob(account: String, namespace: String, digest: String) = "$account/blobs/$namespace/$digest"
    fun isBlob(path: String) = "/blobs/" in path
}

/** One signed operation of a namespace, as stored in the medium. */
internal class Op(val json: JSONObject) {
    val id: String get() = json.getString("id")
    val namespace: String get() = json.getString("namespace")
    val kind: String get() = json.getString("kind")
    val at: Long get() = json.getLong("at")
    val author: String get() = json.getString("author")
    val payload: JSONObject get() = JSONObject(json.getString("payload"))

    fun bytes(): ByteArray = json.toString().toByteArray()

    companion object {
        val order = compareBy<Op>({ it.at }, { it.id })
    }
}

/**
 * The account: its id (account.json), its members with their grants (one record each under
 * members/, so approving a device adds a record and rewrites none) and its homes (under homes/).
 * A record that names the "transition" it came from counts only while that transition is not vetoed.
 */
internal class AccountRecord(val id: String, private val records: Map<String, ByteArray>) {
    private fun under(prefix: String) = records.filterKeys { it.startsWith(prefix) }.values.map { JSONObject(String(it)) }
        .filter { !vetoed(it.optString("transition")) }

    fun vetoed(transition: String) = Paths.veto(id, transition) in records

    /** Whether [member] is suspended: its writes are refused. */
    fun suspended(member: String) = under(Paths.suspensions(id)).any { it.getString("member") == member }

    /**
     * The account's changes (its records but operations and blobs) in the order they were made: by
     * the "seq" each change is stamped with (one past the highest it saw; none at creation), then path.
     */
    fun ledger(): List<JSONObject> = records.filterKeys { "/operations/" !in it && !Paths.isBlob(it) }.map { (path, bytes) ->
        val record = JSONObject(String(bytes))
        JSONObject().put("seq", record.optLong("seq")).put("change", path.removePrefix("$id/")).put("record", record)
    }.sortedWith(compareBy({ it.getLong("seq") }, { it.getString("change") }))

    /** The members not revoked: a revocation is a record of its own, next to the member's. */
    fun members(): List<AccountMember> = under(Paths.members(id)).filter { Paths.revocation(id, it.getString("id")) !in records }.map { m ->
        val access = m.getJSONArray("access")
        AccountMember(
            m.getString("id"),
            AccountMemberKind.valueOf(m.getString("kind")),
            m.optString("label"),
            (0 until access.length()).map { j ->
                val a = access.getJSONObject(j)
                val kinds = a.getJSONArray("kinds")
                Access(a.getString("namespace"), (0 until kinds.length()).map { AccessKind.valueOf(kinds.getString(it)) })
            },
        )
    }.sortedBy { it.id }

    fun member(id: String): AccountMember? = members().firstOrNull { it.id == id }

    fun homes(): List<Home> = under(Paths.homes(id)).map { h ->
        val endpoints = h.getJSONArray("endpoints")
        Home(h.getString("id"), HomeStatus.valueOf(h.getString("status")), (0 until endpoints.length()).map { endpoints.getString(it) })
    }.sortedBy { it.id }

    companion object {
        fun header(id: String): ByteArray = JSONObject().put("id", id).toString().toByteArray()

        /** A member's record, with [fields] (those not null) beside its id, kind, label and access. */
        fun memberRecord(id: String, kind: AccountMemberKind, label: String, access: List<Access>, vararg fields: Pair<String, Any?>): ByteArray =
            JSONObject().put("id", id).put("kind", kind.name).put("label", label).put(
                "access",
                JSONArray(access.map { JSONObject().put("namespace", it.namespace).put("kinds", JSONArray(it.kinds.map { k -> k.name })) }),
            ).apply { fields.forEach { (name, value) -> putOpt(name, value) } }.toString().toByteArray()
    }
}

private fun refused(reason: String, detail: String) = AccountException.Refused("refused:$reason", reason, detail)

/**
 * The "reading.saved" namespace: items captured from links, their retained sources, reading
 * position, state and annotations, folded from the namespace's operations in order. Each item has
 * heads (the last operation that touched its source, position, state and activity) that writes
 * name as "expect" to be refused when someone else moved them first.
 */
internal class ReadingNamespace(ops: List<Op>) {
    private val items = LinkedHashMap<String, JSONObject>()
    /** Per highlight thread, its revisions by id in the order they applied. */
    private val threads = LinkedHashMap<String, LinkedHashMap<String, JSONObject>>()

    init {
        ops.sortedWith(Op.order).forEach { apply(it) }
    }

    /** Throws when [op] cannot apply to the current state ([writing]: as a new write); otherwise applies nothing. */
    fun check(kind: String, payload: JSONObject, writing: Boolean = true) {
        when (kind) {
            "capture" -> {
                val existing = items[payload.getString("id")]
                if (existing != null && !existing.optBoolean("deleted")) throw refused("exists", "item ${payload.getString("id")} exists")
            }
            "retainSource" -> expect(live(payload.getString("item")), "source", payload.opt("expect"))
            "position" -> expect(live(payload.getString("item")), "position", payload.opt("expect"))
            "setState" -> expect(live(payload.getString("id")), "state", payload.opt("expect"))
            "delete" -> expect(live(payload.getString("id")), "activity", payload.opt("expectActivity"))
            "reviseAnnotation" -> {
                live(payload.getString("item"))
                val revisions = threads[payload.getString("thread")]
                val parents = payload.optJSONArray("parents")?.let { p -> (0 until p.length()).map { p.getString(it) } }.orEmpty()
                when (payload.optString("action")) {
                    "create" -> if (revisions != null || parents.isNotEmpty()) throw refused("exists", "thread ${payload.getString("thread")} exists")
                    "edit", "resolve", "delete" -> {
                        // A write revises the thread's heads as they are now (the expect guard of a thread); a
                        // revision already made elsewhere folds in when its parents are known, so concurrent
                        // edits of one head leave two heads, which a "resolve" joins.
                        val known = if (writing) revisions?.let { heads(it) }.orEmpty() else revisions?.keys.orEmpty()
                        if (parents.isEmpty() || !known.containsAll(parents)) throw refused("stale", "the heads of ${payload.getString("thread")} moved")
                        if (writing && known.all { revisions!!.getValue(it).getString("action") == "delete" }) throw refused("deleted", "the highlight was deleted")
                        if (revisions!!.getValue(parents.first()).getString("item") != payload.getString("item")) {
                            throw refused("wrongItem", "thread ${payload.getString("thread")} is on another item")
                        }
                    }
                    else -> throw AccountException.Malformed("malformed:action", "no annotation action ${payload.optString("action")}")
                }
            }
            else -> throw AccountException.Malformed("malformed:kind", "no command $kind in reading.saved")
        }
    }

    private fun live(id: String): JSONObject {
        val item = items[id] ?: throw refused("notFound", "no item $id")
        if (item.optBoolean("deleted")) throw refused("deleted", "item $id was deleted")
        return item
    }

    private fun expect(item: JSONObject, head: String, expected: Any?) {
        val current = item.getJSONObject("heads").opt(head) ?: JSONObject.NULL
        if ((expected ?: JSONObject.NULL).toString() != current.toString()) {
            throw refused("stale", "the $head of ${item.getString("id")} moved")
        }
    }

    private fun apply(op: Op) {
        val p = op.payload
        runCatching { check(op.kind, p, writing = false) }.onFailure { return }
        when (op.kind) {
            "capture" -> items[p.getString("id")] = JSONObject()
                .put("id", p.getString("id")).put("url", p.optString("url")).put("title", p.optString("title"))
                .put("createdAt", op.at).put("state", JSONObject()).put("sources", JSONArray())
                .put("heads", JSONObject().put("activity", op.id))
            "retainSource" -> {
                val item = items.getValue(p.getString("item"))
                item.getJSONArray("sources").put(JSONObject().put("source", p.getString("id")).put("manifest", p.opt("manifest")).put("at", op.at))
                if (p.optBoolean("select")) item.put("selectedSource", p.getString("id"))
                item.getJSONObject("heads").put("source", op.id)
            }
            "position" -> {
                val item = items.getValue(p.getString("item"))
                item.put("position", JSONObject().put("source", p.getString("source")).put("position", p.getJSONObject("position")))
                item.getJSONObject("heads").put("position", op.id)
            }
            "setState" -> {
                val item = items.getValue(p.getString("id"))
                val state = item.getJSONObject("state")
                p.keys().forEach { k -> if (k != "id" && k != "expect") state.put(k, p.get(k)) }
                item.getJSONObject("heads").put("state", op.id)
            }
            "delete" -> items.getValue(p.getString("id")).put("deleted", true).getJSONObject("heads").put("activity", op.id)
            "reviseAnnotation" -> threads.getOrPut(p.getString("thread")) { LinkedHashMap() }[p.getString("id")] =
                JSONObject(p.toString()).put("author", op.author).put("at", op.at)
        }
        items[p.optString("item").ifEmpty { p.optString("id") }]?.put("revision", op.id)
    }

    /** The revisions of a thread that no later revision names as a parent, in the order they applied. */
    private fun heads(revisions: Map<String, JSONObject>): List<String> {
        val revised = revisions.values.flatMap { r -> r.optJSONArray("parents")?.let { p -> (0 until p.length()).map { p.getString(it) } }.orEmpty() }.toSet()
        return revisions.keys.filter { it !in revised }
    }

    private fun row(item: JSONObject) = JSONObject()
        .put("id", item.getString("id")).put("title", item.getString("title")).put("url", item.optString("url"))
        .put("revision", item.getString("revision")).put("createdAt", item.getLong("createdAt"))
        .put("state", item.getJSONObject("state"))
        .putOpt("selectedSource", item.opt("selectedSource"))
        .put("sourceStatus", if (item.has("selectedSource")) "retained" else "none")

    /** The shelf an item is on: its state's "shelf", "unread" until one is set. */
    private fun shelf(item: JSONObject) = item.getJSONObject("state").optString("shelf", "unread")

    private fun page(rows: List<JSONObject>, args: JSONObject): JSONObject {
        val start = args.optString("cursor").toIntOrNull() ?: 0
        val limit = args.optInt("limit", 100).coerceAtLeast(1)
        val end = minOf(rows.size, start + limit)
        val out = JSONObject().put("rows", JSONArray(rows.subList(minOf(start, end), end)))
        if (end < rows.size) out.put("next", end.toString())
        return out
    }

    fun query(name: String, args: JSONObject): JSONObject = when (name) {
        "item" -> {
            val item = items[args.getString("id")]
            when {
                item == null -> JSONObject().put("outcome", "notFound")
                item.optBoolean("deleted") -> JSONObject().put("outcome", "deleted")
                else -> JSONObject().put("outcome", "found").put("item", row(item))
                    .putOpt("selectedSource", item.opt("selectedSource"))
                    .put("heads", JSONObject().put("source", item.getJSONObject("heads").opt("source") ?: JSONObject.NULL)
                        .put("position", item.getJSONObject("heads").opt("position") ?: JSONObject.NULL)
                        .put("state", item.getJSONObject("heads").opt("state") ?: JSONObject.NULL)
                        .put("activity", item.getJSONObject("heads").opt("activity") ?: JSONObject.NULL))
            }
        }
        "items" -> {
            val shelf = args.optJSONObject("query")?.optString("shelf")
            page(items.values.filter { !it.optBoolean("deleted") && (shelf.isNullOrEmpty() || shelf(it) == shelf) }
                .sortedByDescending { it.getLong("createdAt") }.map { row(it) }, args)
        }
        "sources" -> {
            val list = items[args.getString("item")]?.getJSONArray("sources") ?: JSONArray()
            page((0 until list.length()).map { list.getJSONObject(it) }, args)
        }
        "position" -> items[args.getString("item")]?.optJSONObject("position") ?: JSONObject()
        "annotations" -> page(threads.filterValues { it.values.first().getString("item") == args.getString("item") }.map { (thread, revisions) ->
            val heads = heads(revisions)
            JSONObject().put("thread", thread).put("source", revisions.getValue(heads.last()).getString("source"))
                .put("deleted", heads.all { revisions.getValue(it).getString("action") == "delete" })
                .put("heads", JSONArray(heads)).put("headCount", heads.size)
        }, args)
        "annotation" -> {
            val revision = threads[args.getString("thread")]?.get(args.getString("revision"))
            when {
                revision == null -> JSONObject().put("outcome", "notFound")
                revision.getString("action") == "delete" -> JSONObject().put("outcome", "deleted")
                else -> JSONObject().put("outcome", "found").put("action", revision.getString("action"))
                    .put("current", JSONObject().put("anchor", revision.getJSONObject("anchor")).put("text", revision.getString("text")))
            }
        }
        else -> throw AccountException.Malformed("malformed:query", "no query $name in reading.saved")
    }

    fun view(): JSONObject = JSONObject().put("items", JSONArray(items.values.filter { !it.optBoolean("deleted") }.map { row(it) }))
}
