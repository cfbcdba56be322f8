package support

/** The parallelism check of a dispatcher's limitedParallelism. */
object Parallelism {
    /** Throws unless [parallelism] is at least 1. */
    @JvmStatic
    fun check(parallelism: Int) {
        require(parallelism >= 1) { "Expected positive parallelism level, but got $parallelism" }
    }
}
