package app.reader

import org.jallaza.tawny.app.MainActivity

/** Supplies the factory, store and creation extras for the activity's view model. */
class ActivityProvider(
    private val owner: MainActivity,
    private val kind: Int,
) : () -> Any {
    /**
     * Kind 0 gives the factory, 1 the store, and any other value the creation extras.
     */
    override fun invoke(): Any = when (kind) {
        0 -> owner.defaultViewModelProviderFactory
        1 -> owner.viewModelStore
        else -> owner.defaultViewModelCreationExtras
    }
}
