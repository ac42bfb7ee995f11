/*
 * Holds a task's outcome under the lock a_5: c marks it complete, d cancelled, e and f hold the
 * value or exception. Each completing method records its outcome under the lock, then hands the
 * task to its listener queue b to drain.
 */
package b.c.b.a.h;

import javax.annotation.concurrent.GuardedBy;

/**
 * The task itself. Completing it, with a value (d) or an exception (c), drains its listener queue b.
 */
public final class i<TResult> extends b_2<TResult> {
    public final Object a_5 = new Object();
    public final h<TResult> b = new h<>();
    @GuardedBy("a_5")
    public boolean c;
    @GuardedBy("a_5")
    public boolean d;
    @GuardedBy("a_5")
    public TResult e;
    @GuardedBy("a_5")
    public Exception f;

    @Override
    public final boolean b() {
        synchronized (this.a_5) {
            // c(null) leaves f null, so a task failed that way still counts as successful here.
            return this.c && !this.d && this.f == null;
        }
    }

    public final void c(Exception exception) {
        synchronized (this.a_5) {
            this.c = true;
            this.f = exception;
        }
        // The queue is drained after the lock is released, so listeners run without holding a_5.
        this.b.a(this);
    }

    public final void d(TResult value) {
        synchronized (this.a_5) {
            this.c = true;
            this.e = value;
        }
        this.b.a(this);
    }
}
