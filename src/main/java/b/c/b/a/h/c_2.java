/*
 * Implements g by scheduling: a(source) wraps this object and the source in a d and submits it to
 * executor a, whose run applies continuation b and completes result c.
 */
package b.c.b.a.h;

import b.c.b.a.e.a.ch1;

import java.util.concurrent.Executor;

public final class c_2<TResult, TContinuationResult> implements g<TResult> {
    public final Executor a;
    public final ch1<TResult, TContinuationResult> b;
    public final i<TContinuationResult> c;

    public c_2(Executor executor, ch1<TResult, TContinuationResult> continuation, i<TContinuationResult> result) {
        this.a = executor;
        this.b = continuation;
        this.c = result;
    }

    @Override
    public final void a(b_2<TResult> source) {
        this.a.execute(new d(this, source));
    }
}
