package app.reader

/** The reader's screens call the one view-model by these names too. */
typealias ReaderViewModel = ShareInboxViewModel

typealias HighlightLoader = ShareInboxViewModel
