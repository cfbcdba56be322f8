package support

/** The state a fold over a context's thread elements carries from element to element (ContextFoldFunction 6). */
class ThreadState
