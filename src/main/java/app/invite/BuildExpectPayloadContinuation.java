/*
 * Suspension frame for ItemSync.buildExpectPayload: the SavedRow, String and JSONObject it needs
 * after a pause are parked in L$0 to L$2.
 */
package app.invite;

import org.json.JSONObject;

import app.library.ItemSync;

public final class BuildExpectPayloadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public SavedRow L$0;
    public String L$1;
    public JSONObject L$2;
    public Object result;
    public int label;
    public final ItemSync this$0;

    public BuildExpectPayloadContinuation(ItemSync itemSync, kotlin.coroutines.Continuation<Object> completion) {
        super(completion);
        this.this$0 = itemSync;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks the call as a resume and keeps the step number in the low
        // bits.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.buildExpectPayload(null, null, this);
    }
}
