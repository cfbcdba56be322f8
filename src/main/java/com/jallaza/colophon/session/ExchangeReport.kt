package com.jallaza.colophon.session

import kotlinx.coroutines.NonCancellable
import com.jallaza.colophon.Home
import com.jallaza.colophon.HttpAnswer
import com.jallaza.colophon.HttpRequest
import com.jallaza.colophon.Report
import kotlinx.coroutines.withContext

internal suspend fun SessionWorker.exchangeReport(engine: ColophonEngine,
                                                  home: Home,
                                                  request: HttpRequest,
                                                  answer: HttpAnswer): Report {

  // Runs the whole step, both engine call and persist, inside NonCancellable, so a
  // cancelled sync never leaves a report unpersisted.
  return withContext(NonCancellable) {
    exchangeReportStep(engine, home, request, answer)
  }
}
