/*
 * Reports, when invoked, whether a captured session is still the view model's current, active
 * session with a usable transport.
 */
package app.reader;

import kotlin.jvm.functions.Function0;

import com.jallaza.colophon.session.ColophonSession;

public final class SessionActiveCheck implements Function0 {
    public final ColophonSession session;
    public final ShareInboxViewModel viewModel;
    public final boolean transportAvailable;

    public SessionActiveCheck(ColophonSession colophonSession, ShareInboxViewModel shareInboxViewModel, boolean transportAvailable) {
        this.session = colophonSession;
        this.viewModel = shareInboxViewModel;
        this.transportAvailable = transportAvailable;
    }

    @Override
    public final Object invoke() {
        // The identity check comes first, so isActiveSession runs only for the current session.
        // transportAvailable, captured at construction, lets the check pass when isAvailable() is
        // false.
        return this.session == this.viewModel.getSession() && this.viewModel.isActiveSession(this.session) && (this.viewModel.isAvailable() || this.transportAvailable);
    }
}
