package org.jallaza.tawny.app

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.reader.ActivityProvider
import app.reader.LibraryScreenContent
import app.reader.SessionConnector
import app.reader.ShareInboxViewModel
import app.reader.createLinkRecord
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock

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
        if (savedInstanceState == null) share(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        share(intent)
    }

    /**
     * A link shared to the app (ACTION_SEND, text/plain: the link, and its title as the subject) waits in the share
     * inbox until a library takes it. A text that createLinkRecord refuses is not written; the message line says so,
     * once the open under way (which clears that line) is done.
     */
    private fun share(intent: Intent) {
        if (intent.action != Intent.ACTION_SEND || intent.type != "text/plain") return
        val text = intent.getStringExtra(Intent.EXTRA_TEXT).orEmpty()
        val link = try {
            createLinkRecord(text, intent.getStringExtra(Intent.EXTRA_SUBJECT), UUID.randomUUID())
        } catch (e: IllegalArgumentException) {
            lifecycleScope.launch(Dispatchers.Main) {
                viewModel.mutex.withLock { viewModel.showMessage("Only a link to a web page (http or https) can be saved.") }
            }
            return
        }
        viewModel.share(link)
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
    fun joinWithPasskey() = viewModel.update { SessionConnector(viewModel, this).connect() }
}
