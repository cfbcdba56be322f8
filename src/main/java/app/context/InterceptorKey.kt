package app.context

import coroutines.Element
import coroutines.Key
import functions.OneArgFunction

class InterceptorKey(baseKey: Key<*>, @JvmField val cast: OneArgFunction) : Key<Element> {
    @JvmField
    val rootKey: Key<*> = if (baseKey is InterceptorKey) baseKey.rootKey else baseKey
}
