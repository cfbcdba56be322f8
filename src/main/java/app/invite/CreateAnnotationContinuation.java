/*
 * Holds one suspended ItemSync.createAnnotation call: its saved locals, the result it is resumed
 * with and its label. On resume, invokeSuspend records the result, sets label's sign bit and calls
 * createAnnotation again with only null arguments, so every value it needs comes back from this
 * frame.
 */
package app.invite;

import java.util.List;

import app.library.ItemSync;

public final class CreateAnnotationContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    /**
     * L$0 to L$5 keep createAnnotation's six values across suspension: a passage, strings, a list
     * and a HighlightAnchor.
     */
    public Passage L$0;
    public String L$1;
    public List L$2;
    public String L$3;
    public HighlightAnchor L$4;
    public String L$5;
    public Object result;
    public int label;
    public final ItemSync this$0;

    public CreateAnnotationContinuation(ItemSync itemSync, kotlin.coroutines.Continuation<Object> completion) {
        super(completion);
        this.this$0 = itemSync;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.createAnnotation(null, null, null, null, null, null, this);
    }
}
