// Stand-in for the mobile ads SDK (not the SDK): the continuation type that the SDK hands to the task library.
package b.c.b.a.e.a;

import b.c.b.a.h.b_2;

public interface ch1<TResult, TContinuationResult> {
    /** Returns the next task's value, or throws. */
    TContinuationResult a(b_2<TResult> task) throws Exception;
}
