package app.session

import com.jallaza.colophon.session.ColophonSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch

/** Calls [onChange] on the main thread each time the session's state moves on; cancel the job to stop. */
fun ColophonSession.observeServer(onChange: () -> Unit): Job =
    CoroutineScope(Dispatchers.Main.immediate).launch {
        state.drop(1).collect { onChange() }
    }
