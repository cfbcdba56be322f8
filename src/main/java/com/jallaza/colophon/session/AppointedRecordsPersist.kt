/*
 * Gets the records the engine's account reports as due in one engine run, then has the worker
 * persist each one, in the returned order, with the same engine.
 */
package com.jallaza.colophon.session

import com.jallaza.colophon.AccountEngine
import com.jallaza.colophon.Written

/** Persists every record the engine reports as due. */
internal class AppointedRecordsPersist(private val engine: ColophonEngine, private val worker: SessionWorker) {
    suspend operator fun invoke() {
        val written: List<Written> = engine.run { account: AccountEngine -> account.recordDue() }
        for (record in written) worker.persist(record, engine)
    }
}
