/*
 * Runnable that completes a c_2's result c from its source, either by marking c directly or by
 * applying the continuation b and storing its value or failure.
 */
package b.c.b.a.h;

public final class d implements Runnable {
    public final c_2 b;
    public final b_2 a;

    public d(c_2 owner, b_2 source) {
        this.b = owner;
        this.a = source;
    }

    @Override
    public final void run() {
        // When the source's d flag is set the continuation is skipped; under c's lock a_5, c's own
        // c flag is tested and set, so only the first caller sets c and d and then calls b.a on
        // it.
        if (((i) this.a).d) {
            i target = this.b.c;
            synchronized (target.a_5) {
                if (target.c) {
                    return;
                }
                target.c = true;
                target.d = true;
            }
            target.b.a(target);
            return;
        }
        Object value;
        try {
            value = this.b.b.a(this.a);
        } catch (a_2 e) {
            // An a_2 that wraps an Exception passes on that cause; an a_2 with any other cause is
            // passed as is.
            if (e.getCause() instanceof Exception) {
                this.b.c.c((Exception) e.getCause());
                return;
            }
            this.b.c.c(e);
            return;
        } catch (Exception e2) {
            this.b.c.c(e2);
            return;
        }
        this.b.c.d(value);
    }
}
