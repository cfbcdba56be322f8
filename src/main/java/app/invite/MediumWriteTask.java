/*
 * Coroutine body that writes a passkey history's files into the join configuration's record
 * medium. It first lists the medium and throws IllegalStateException if an entry path starts with
 * "authority/". It then turns each entry of history.getFiles() into a MediumWrite and passes the
 * whole list to a single write call. The join and history are captured when the task is built, and
 * create copies them into each new instance.
 */
package app.invite;

import com.jallaza.colophon.session.ColophonJoin;
import com.jallaza.colophon.session.MediumEntry;
import com.jallaza.colophon.session.MediumWrite;
import com.jallaza.colophon.session.PasskeyHistory;
import com.jallaza.colophon.session.RecordMedium;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class MediumWriteTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final ColophonJoin $join;
    public final PasskeyHistory $history;

    public MediumWriteTask(ColophonJoin join, PasskeyHistory history, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.$join = join;
        this.$history = history;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation completion) {
        return new MediumWriteTask(this.$join, this.$history, completion);
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        // Builds a fresh task for the given scope and completion, runs its body at once with Unit
        // and returns Unit whatever the body produced; a first argument that is not a
        // CoroutineScope fails the cast.
        MediumWriteTask task = (MediumWriteTask) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        RecordMedium recordMedium = this.$join.getConfiguration().getMedium();
        List<MediumEntry> listing = recordMedium.listing();
        // The medium must not hold any authority entries yet.
        if (listing == null || !listing.isEmpty()) {
            Iterator<MediumEntry> entries = listing.iterator();
            while (entries.hasNext()) {
                if (entries.next().getPath().startsWith("authority/")) {
                    throw new IllegalStateException("Check failed.");
                }
            }
        }
        Map<String, byte[]> files = this.$history.getFiles();
        // Sized to the map, so a history of two files yields two MediumWrite objects and one write
        // call; an empty map still calls write with an empty list.
        ArrayList arrayList = new ArrayList(files.size());
        Iterator<Map.Entry<String, byte[]>> it = files.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, byte[]> next = it.next();
            arrayList.add(new MediumWrite(next.getKey(), next.getValue()));
        }
        recordMedium.write(arrayList);
        return kotlin.Unit.INSTANCE;
    }
}
