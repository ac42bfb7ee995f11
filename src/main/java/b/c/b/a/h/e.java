/*
 * Listener that, when neither source.b() nor the source's d flag is true, submits an f to executor
 * a, but only while listener c, read under lock b, is still set.
 */
package b.c.b.a.h;

import b.c.b.a.e.a.ph1;

import java.util.concurrent.Executor;

import javax.annotation.concurrent.GuardedBy;

public final class e<TResult> implements g<TResult> {
    public final Executor a;
    @GuardedBy("b")
    public ph1 c;
    public final Object b = new Object();

    public e(Executor executor, ph1 listener) {
        this.a = executor;
        this.c = listener;
    }

    @Override
    public final void a(b_2<TResult> source) {
        if (!source.b() && !((i) source).d) {
            synchronized (this.b) {
                // f repeats this null test under the same lock, since c is not final and is read
                // again when f runs.
                if (this.c == null) {
                    return;
                }
            }
            this.a.execute(new f(this, source));
        }
    }
}
