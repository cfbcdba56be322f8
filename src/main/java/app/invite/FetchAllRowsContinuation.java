package app.invite;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.library.ItemSync;

public final class FetchAllRowsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public String L$0;
    public JSONObject L$1;
    public kotlin.jvm.functions.Function2 L$2;
    public JSONObject L$3;
    public JSONArray L$4;
    /**
     * fetchAllRows can suspend part way, so its ints I$0 and I$1, JSON objects, array and Function2
     * value live here between steps.
     */
    public int I$0;
    public int I$1;
    public Object result;
    public int label;
    public final ItemSync this$0;

    public FetchAllRowsContinuation(ItemSync itemSync, kotlin.coroutines.Continuation<Object> completion) {
        super(completion);
        this.this$0 = itemSync;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchAllRows(null, null, null, this);
    }
}
