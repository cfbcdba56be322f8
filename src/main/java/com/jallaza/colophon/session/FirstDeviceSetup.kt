package com.jallaza.colophon.session

import com.jallaza.colophon.AccountEngine

private fun firstDeviceRecords(engine: AccountEngine) = engine.recordDue()

/** Persists every record that the engine of [owner] has due. */
internal suspend fun SessionWorker.setUpFirstDevice(owner: ColophonEngine) {
    val records = owner.run { firstDeviceRecords(it) }
    // Persisted one at a time in the engine's order; with none due, nothing is written.
    for (record in records) persist(record, owner)
}
