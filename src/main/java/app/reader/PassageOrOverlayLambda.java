/*
 * Replays one of two composables with stored arguments so the composer can call it again, casting
 * four Object slots to the types that composable takes. The second invocation argument is ignored,
 * and the stored flags get their lowest bit set before updateChangedFlags.
 */
package app.reader;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import com.jallaza.colophon.session.ColophonSession;
import com.jallaza.colophon.session.SessionState;

import java.util.List;

import app.invite.Passage;
import app.theme.ReadingTypeface;
import androidx.compose.runtime.Composer;
import kotlin.Unit;

/**
 * Kind 0 renders renderHighlightedText and any other kind renders showReaderOverlay. The four Object fields
 * take different types for each kind, so callers must pass arguments that fit the casts below.
 */
public final class PassageOrOverlayLambda implements Function2 {
    public final int kind;
    public final Object value;
    public final Object items;
    public final Object scope;
    public final Object policy;
    public final int flags;

    /**
     * Arguments arrive in slot order (value, items, scope, policy), then the changed flags, and
     * finally the kind.
     */
    public PassageOrOverlayLambda(Object semantics, Object selection, Object actions, Object role, int changedFlags, int type) {
        kind = type;
        value = semantics;
        items = selection;
        scope = actions;
        policy = role;
        flags = changedFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (kind) {
            case 0:
                Composer composer = (Composer) p1;
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                // Kind 0 slots hold a Passage, a List, a ReadingTypeface and a Function0.
                ReaderScreensKt.renderHighlightedText((Passage) value, (List) items, (ReadingTypeface) scope, (Function0) policy, composer, changedFlags);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) p1;
                int changedFlags2 = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                // Other kinds hold a ScopeProvider, a ColophonSession, a SessionState and a
                // ShareInboxViewModel. A mismatched slot throws ClassCastException here.
                ReaderScreensKt.showReaderOverlay((ScopeProvider) value, (ColophonSession) items, (SessionState) scope, (ShareInboxViewModel) policy, composer2, changedFlags2);
                return Unit.INSTANCE;
        }
    }
}
