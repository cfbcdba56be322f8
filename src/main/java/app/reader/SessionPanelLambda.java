/*
 * Replays either SessionPanel (kind 0) or PanelRow (kind 1) with arguments captured at
 * construction, so the composer can re-run the call. Each constructor fixes the kind and stores
 * its arguments in the shared Object fields, so a field holds different types depending on the
 * kind. Invocation ignores its second argument and passes the stored flags, with the lowest bit
 * set, through updateChangedFlags.
 */
package app.reader;

import com.jallaza.colophon.session.ColophonSession;
import com.jallaza.colophon.session.SessionState;

import app.theme.ReadingTypeface;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.Unit;

public final class SessionPanelLambda implements Function2 {
    public final int kind;
    public final Object state;
    public final Object session;
    public final Object sessionState;
    public final Object config;
    public final Object scope;
    public final Function0 onAction;
    public final int flags;

    /**
     * Arguments for SessionPanel: the view model is stored in config and the typeface in scope.
     */
    public SessionPanelLambda(
            Article article,
            ColophonSession colophonSession,
            SessionState sessionState,
            ShareInboxViewModel viewModel,
            ReadingTypeface readingTypeface,
            Function0 action,
            int changed) {
        this.kind = 0;
        this.state = article;
        this.session = colophonSession;
        this.sessionState = sessionState;
        this.config = viewModel;
        this.scope = readingTypeface;
        this.onAction = action;
        this.flags = changed;
    }

    /**
     * Arguments for PanelRow: the three modifiers fill state, sessionState and config, content
     * goes in session, and body goes in scope.
     */
    public SessionPanelLambda(
            Function0 action,
            Modifier modifier,
            Function2 content,
            Modifier secondModifier,
            Modifier thirdModifier,
            ComposableLambda body,
            int changed) {
        this.kind = 1;
        this.onAction = action;
        this.state = modifier;
        this.session = content;
        this.sessionState = secondModifier;
        this.config = thirdModifier;
        this.scope = body;
        this.flags = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) composerArg;
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ReaderScreensKt.SessionPanel(
                        (Article) this.state,
                        (ColophonSession) this.session,
                        (SessionState) this.sessionState,
                        (ShareInboxViewModel) this.config,
                        (ReadingTypeface) this.scope,
                        this.onAction,
                        composer,
                        updateChangedFlags);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer2 = (Composer) composerArg;
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                // ComposableLambda also implements Function3, so the body stored by the second
                // constructor passes this cast.
                Function3 body = (Function3) this.scope;
                ReaderScreensKt.PanelRow(
                        this.onAction,
                        (Modifier) this.state,
                        (Function2) this.session,
                        (Modifier) this.sessionState,
                        (Modifier) this.config,
                        body,
                        composer2,
                        updateChangedFlags2);
                return Unit.INSTANCE;
            }
        }
    }
}
