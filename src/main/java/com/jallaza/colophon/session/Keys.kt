package com.jallaza.colophon.session

/*
 * Key list edits the session's dispatchers (KeyListFunction) run, under the file name they call
 * them by (KeysKt): each hands the edited list on to [next].
 */

/** Hands on [current] with [keys] added after it, each key once. */
fun addKeys(next: (List<Any?>) -> Any?, keys: List<Any?>, current: List<Any?>): Any? = next((current + keys).distinct())

/** Hands on [current] without [keys]. */
fun removeKeys(next: (List<Any?>) -> Any?, keys: List<Any?>, current: List<Any?>): Any? = next(current - keys.toSet())

/** Hands on [keys] in place of [current]. */
fun replaceKeys(next: (List<Any?>) -> Any?, keys: List<Any?>, current: List<Any?>): Any? = next(keys)

/** The account key id of the [signing] public key. */
fun signingKeyId(signing: ByteArray): String = com.jallaza.colophon.accountKeyId(signing)
