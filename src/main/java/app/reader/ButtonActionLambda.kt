package app.reader

/**
 * A reader job that runs as one suspending call: the session actions, loaders and savers the screens hand to
 * the view model, which runs them in its scope.
 */
interface ButtonActionLambda {
    suspend fun run()
}
