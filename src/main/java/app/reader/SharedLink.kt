/*
 * Holds a shared link; withAccount returns a copy with only the account replaced.
 */
package app.reader

import java.util.UUID

data class SharedLink(val id: UUID, val url: String, val title: String?, val account: String?) { fun withAccount(account: String?) = copy(account = account) }
