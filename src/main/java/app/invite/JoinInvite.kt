package app.invite

internal data class JoinInvite(val account: String, val home: String, val seq: Long, val head: String, val owner: String?) {
    /**
     * An empty companion lets extension functions be declared as JoinInvite.Companion members.
     */
    companion object
}
