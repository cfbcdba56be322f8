package com.jallaza.colophon.session

import Q2.p0_2
import com.jallaza.colophon.Home
import com.jallaza.colophon.HttpAnswer
import com.jallaza.colophon.HttpRequest
import com.jallaza.colophon.Report
import kotlinx.coroutines.withContext

internal suspend fun SessionWorker.exchangeReport(engine: ColophonEngine,
                                                  home: Home,
                                                  request: HttpRequest,
                                                  answer: HttpAnswer): Report {

  // Runs the whole step, both engine call and persist, inside the p0_2.g context.
  return withContext(p0_2.g) {
    exchangeReportStep(engine, home, request, answer)
  }
}
