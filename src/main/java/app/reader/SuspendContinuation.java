package app.reader;

/**
 * Keeps index, count and block for runBlock across a suspension, so they survive until it resumes.
 */
public final class SuspendContinuation extends z2.ContinuationImpl {
  public int index;
  public int count;
  public H2.c_2 block;
  public Object result;
  public int label;
  public final ShareInboxViewModel viewModel;

  public SuspendContinuation(ShareInboxViewModel inbox, z2.ContinuationImpl continuation) {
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
