package b.c.b.a.h;

/**
 * The task that listeners (g) receive.
 */
public abstract class b_2<TResult> {
    /**
     * True only for a task that completed successfully: not cancelled and without an exception.
     */
    public abstract boolean b();
}
