/*
 * Builds a report from an HTTP answer through the engine, then persists the report's store before
 * returning it.
 */
package com.jallaza.colophon.session

import com.jallaza.colophon.Home
import com.jallaza.colophon.HttpAnswer
import com.jallaza.colophon.HttpRequest
import com.jallaza.colophon.Report

internal suspend fun SessionWorker.exchangeReportStep(engine: ColophonEngine,
                                                      home: Home,
                                                      request: HttpRequest,
                                                      answer: HttpAnswer): Report {
  val report: Report = engine.run {
    exchangeAnswer(home, request, answer, it)
  }
  // Because persisting comes first, callers only get a report once its store has been saved.
  persist(report.store)
  return report
}
