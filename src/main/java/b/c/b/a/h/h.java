/*
 * Listener queue guarded by lock a: b appends, creating the deque on first use, and a drains it in
 * insertion order, passing each listener the same source. Flag c lets only one drain loop run at a
 * time; a concurrent call returns at once, and listeners added meanwhile are taken by the running
 * loop.
 */
package b.c.b.a.h;

import java.util.ArrayDeque;
import java.util.Queue;

import javax.annotation.concurrent.GuardedBy;

public final class h<TResult> {
    public final Object a = new Object();
    @GuardedBy("a")
    public Queue<g<TResult>> b;
    @GuardedBy("a")
    public boolean c;

    public final void a(b_2<TResult> source) {
        synchronized (this.a) {
            if (this.b == null || this.c) {
                return;
            }
            this.c = true;
        }
        while (true) {
            g<TResult> listener;
            synchronized (this.a) {
                listener = this.b.poll();
                if (listener == null) {
                    this.c = false;
                    return;
                }
            }
            // Called outside the lock so other threads can enqueue while a listener runs.
            listener.a(source);
        }
    }

    public final void b(g<TResult> listener) {
        synchronized (this.a) {
            if (this.b == null) {
                this.b = new ArrayDeque<>();
            }
            this.b.add(listener);
        }
    }
}
