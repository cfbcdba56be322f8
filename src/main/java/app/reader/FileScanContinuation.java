/*
 * Holds the suspended state of ShareInbox.scanFiles: the callback, the file iterator, the current
 * file and name, the resume result and the label. Resuming records the result and calls scanFiles
 * again with this object.
 */
package app.reader;

import java.io.File;
import java.util.Iterator;

public final class FileScanContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public kotlin.jvm.functions.Function2 callback;
    public Iterator iterator;
    public File file;
    public String name;
    public Object result;
    public final ShareInbox inbox;
    public int label;

    public FileScanContinuation(ShareInbox shareInbox, kotlin.coroutines.Continuation<Object> continuation) {
        super(continuation);
        this.inbox = shareInbox;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the continuation as resumed.
        this.label |= Integer.MIN_VALUE;
        // Passes null for both arguments and this object as the continuation, whose label and
        // fields carry the saved progress.
        return this.inbox.scanFiles(null, null, this);
    }
}
