package app.invite;

import com.jallaza.colophon.session.ColophonBlob;
import com.jallaza.colophon.session.ColophonSession;
import com.jallaza.colophon.session.SessionError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Suspension frame for ArticleSaver.finalSave: the session, four strings, two byte arrays, blob
 * and JSON object persist here between steps.
 */
public final class FinalSaveContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public ColophonSession L$0;
    public String L$1, L$2, L$3, L$4;
    public byte[] L$5, L$6;
    public kotlin.jvm.functions.Function0 L$7;
    public ColophonBlob L$8;
    public JSONObject L$9;
    public int I$0, I$1;
    public Object result;
    public int label;

    public FinalSaveContinuation(kotlin.coroutines.Continuation<Object> completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Unlike the ItemSync frames, this one has no outer instance, because finalSave is
        // called statically.
        return ArticleSaver.finalSave(null, null, null, null, null, null, null, null, this);
    }
}
