package app.reader

/** What the page capture returns: the 64-character digest line that heads its output, and the captured HTML. */
class CaptureResult(val digest: String, val html: ByteArray)
