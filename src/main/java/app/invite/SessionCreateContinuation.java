package app.invite;

import com.jallaza.colophon.session.ColophonBlob;
import com.jallaza.colophon.session.ColophonSession;
import com.jallaza.colophon.session.SessionError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Suspension frame for ArticleSaver.saveArticle: the session, four strings, two byte arrays, blob
 * and JSON object persist here between steps.
 */
public final class SessionCreateContinuation extends z2.c_2 {
    public ColophonSession L$0;
    public String L$1, L$2, L$3, L$4;
    public byte[] L$5, L$6;
    public H2.a_2 L$7;
    public ColophonBlob L$8;
    public JSONObject L$9;
    public int I$0, I$1;
    public Object result;
    public int label;

    public SessionCreateContinuation(x2.c_2 completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) throws SessionError.DestinationChanged, SessionError.NotReady,
            JSONException {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Unlike the ItemSync frames, this one has no outer instance, because saveArticle is
        // called statically.
        return ArticleSaver.saveArticle(null, null, null, null, null, null, null, null, this);
    }
}
