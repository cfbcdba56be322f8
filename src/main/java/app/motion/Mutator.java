package app.motion;

/**
 * Pairs int priority with kotlinx.coroutines.Job job. Both are fixed at construction.
 */
public final class Mutator {
    public final int priority;
    public final kotlinx.coroutines.Job job;

    public Mutator(int priority, kotlinx.coroutines.Job job) {
        this.priority = priority;
        this.job = job;
    }
}
