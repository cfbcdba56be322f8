package app.reader;

import com.jallaza.colophon.session.ColophonSession;
import com.jallaza.colophon.session.SessionError;

import org.json.JSONException;

import app.invite.SavedRow;

/**
 * Holds the locals of ShareInboxViewModel.importRow while the call is suspended, one field per
 * value kept between steps.
 */
public final class SessionContinuation extends z2.c_2 {

    public ColophonSession session;
    public SavedRow target;
    public String key;
    public ImportPayload payload;
    public String title;
    public JoinRepository state;
    public Z2.a_2 pairing;
    public int index;
    public Object outcome;
    public int labelBits;
    public final ShareInboxViewModel owner;

    public SessionContinuation(ShareInboxViewModel owner, z2.c_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws SessionError.DestinationChanged, SessionError.NotReady, JSONException {
        // The resumed result is stored first. Both arguments are null, because a resumed call runs
        // on these fields.
        this.outcome = obj;
        // Marks the call as a resumption of the suspended function
        this.labelBits |= 0x80000000;
        return ShareInboxViewModel.importRow(owner, null, null, this);
    }
}
