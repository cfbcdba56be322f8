/*
 * Holds the locals of ShareInboxViewModel.importRow while it is suspended: the session, target
 * row, key, sealed payload, title, fetched page, mutex and index. invokeSuspend stores the resume
 * value in outcome and sets the top bit of labelBits. It then re-enters importRow with null row
 * arguments, so the resumed call reads its state from these fields.
 */
package app.reader;

import com.jallaza.colophon.session.ColophonSession;
import com.jallaza.colophon.session.SessionError;

import org.json.JSONException;

import app.invite.SavedRow;

public final class ImportRowContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public ColophonSession session;
    public SavedRow target;
    public String key;
    public SealedRow payload;
    public String title;
    public FetchedPage page;
    public kotlinx.coroutines.sync.Mutex mutex;
    public int index;
    public Object outcome;
    public int labelBits;
    public final ShareInboxViewModel owner;

    public ImportRowContinuation(ShareInboxViewModel owner, kotlin.coroutines.Continuation<Object> continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.outcome = obj;
        // Marks the call as a resumption of the suspended function
        this.labelBits |= Integer.MIN_VALUE;
        // The two nulls take the place of the original arguments, which are read back from the
        // fields above.
        return ShareInboxViewModel.importRow(owner, null, null, this);
    }
}
