package app.invite

data class JoinInvite(@JvmField val libraryId: String, val endpoint: String, val seq: Long, val headId: String, val ownerId: String?) {
    /** The code two devices compare while pairing: the library id. */
    val code: String get() = libraryId

    /**
     * An empty companion lets extension functions be declared as JoinInvite.Companion members.
     */
    companion object
}
