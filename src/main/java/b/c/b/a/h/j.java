/*
 * Runnable that calls the callable and passes its return value to result.d, or any thrown
 * Exception to result.c.
 */
package b.c.b.a.h;

import java.util.concurrent.Callable;

public final class j implements Runnable {
    public final i a;
    public final Callable b;

    public j(i result, Callable callable) {
        this.a = result;
        this.b = callable;
    }

    @Override
    public final void run() {
        try {
            this.a.d(this.b.call());
        } catch (Exception e) {
            this.a.c(e);
        }
    }
}
