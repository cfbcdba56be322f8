package org.jallaza.tawny.app

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.reader.ActivityProvider
import app.reader.LibraryScreenContent
import app.reader.SessionConnector
import app.reader.ShareInboxViewModel

/** The app's one screen: the library, the join screen while no library is joined, and the reader. */
class MainActivity : ComponentActivity() {
    /** The view model, from this activity's store, factory and creation extras (ActivityProvider kinds 1, 0, 2). */
    val viewModel: ShareInboxViewModel by ViewModelLazy(
        ShareInboxViewModel::class,
        { ActivityProvider(this, 1)() as ViewModelStore },
        { ActivityProvider(this, 0)() as ViewModelProvider.Factory },
        { ActivityProvider(this, 2)() as CreationExtras },
    )

    /** ShareInboxViewModel takes the Application, which the default factory cannot pass. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = viewModelFactory { initializer { ShareInboxViewModel(application) } }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { LibraryScreenContent(this, 0)() }
    }

    /** In the foreground the library is opened (or unlocked); in the background it is locked. */
    override fun onStart() {
        super.onStart()
        viewModel.setForeground(true)
    }

    override fun onStop() {
        super.onStop()
        viewModel.setForeground(false)
    }

    /** Joins the invite typed on the join screen with the owner's passkey, which needs this activity. */
    fun startPairing() = viewModel.update { SessionConnector(viewModel, this).connect() }
}
