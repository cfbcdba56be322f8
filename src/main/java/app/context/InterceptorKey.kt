package app.context

import coroutines.Key
import functions.OneArgFunction

class InterceptorKey(baseKey: Key, @JvmField val cast: OneArgFunction) : Key {
    @JvmField
    val rootKey: Key = if (baseKey is InterceptorKey) baseKey.rootKey else baseKey
}
