package app.invite;

import org.json.JSONObject;

import app.library.ItemSync;

public final class JsonSignResumeB extends z2.c_2 {
    /**
     * Holds buildExpectPayload's locals across a suspension; the sign bit set on label marks a
     * resume rather than a first call.
     */
    public PayloadSpec L$0;
    public String L$1;
    public JSONObject L$2;
    public Object result;
    public int label;
    public final ItemSync this$0;

    public JsonSignResumeB(ItemSync sharedPageViewModel, z2.c_2 completion) {
        super(completion);
        this.this$0 = sharedPageViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.buildExpectPayload(null, null, this);
    }
}
