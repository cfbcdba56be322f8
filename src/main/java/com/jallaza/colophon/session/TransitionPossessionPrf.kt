package com.jallaza.colophon.session

/** The possession PRF a home appointment's new slot is bound with. */
object TransitionPossessionPrf {
    /** The PRF outputs the slot's entry carries: the first, and a second where the key gave one. */
    class Input(val first: ByteArray?, val second: ByteArray?)
}
