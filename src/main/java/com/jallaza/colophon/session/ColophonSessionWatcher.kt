package com.jallaza.colophon.session

import kotlinx.coroutines.flow.FlowCollector

/** Reports each watched change to the session. */
internal class ColophonSessionWatcher(private val session: ColophonSession) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        // The Unit carries nothing; each emission reports one change.
        session.externalChange()
    }
}
