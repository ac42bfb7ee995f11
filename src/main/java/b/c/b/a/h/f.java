/*
 * Runnable that, while holding e's lock b, reads the source's stored exception f under the
 * source's own lock a_5 and passes it to listener.a's c.b.
 */
package b.c.b.a.h;

import b.c.b.a.e.a.jh1;
import b.c.b.a.e.a.ph1;

import java.util.Objects;

public final class f implements Runnable {
    public final b_2 a;
    public final e b;

    public f(e owner, b_2 source) {
        this.b = owner;
        this.a = source;
    }

    @Override
    public final void run() {
        synchronized (this.b.b) {
            if (this.b.c != null) {
                ph1 listener = this.b.c;
                i completed = (i) this.a;
                Exception failure;
                synchronized (completed.a_5) {
                    failure = completed.f;
                }
                // Throws NullPointerException while still holding the lock if listener.a is null.
                jh1 handler = Objects.requireNonNull(listener.a);
                // Restores the thread's interrupt status when the stored exception is an
                // InterruptedException.
                if (failure instanceof InterruptedException) {
                    Thread.currentThread().interrupt();
                }
                handler.c.b(2025, -1L, failure);
            }
        }
    }
}
