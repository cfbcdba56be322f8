package com.jallaza.colophon.session

/** Reconciles when no engine has been loaded yet. */
internal class ReconcileIfNoEngine(private val worker: SessionWorker) {
    suspend operator fun invoke() {
        // When an engine is already loaded, this does nothing.
        if (worker.engine == null) worker.reconcile()
    }
}
