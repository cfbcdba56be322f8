/*
 * Keeps the suspended locals of ShareInboxViewModel.runBlock (an index, a count and a block) with
 * the resume result and label, then re-enters runBlock with a null block and this object.
 */
package app.reader;

public final class SuspendContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
  public int index;
  public int count;
  public kotlin.jvm.functions.Function1 block;
  public Object result;
  public int label;
  public final ShareInboxViewModel viewModel;

  public SuspendContinuation(ShareInboxViewModel inbox, kotlin.coroutines.Continuation<Object> continuation) {
    super(continuation);
    this.viewModel = inbox;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    // The sign bit marks the continuation as resumed.
    this.label |= Integer.MIN_VALUE;
    return this.viewModel.runBlock(null, this);
  }
}
