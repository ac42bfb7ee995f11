// Stand-in for the mobile ads SDK (not the SDK): a failure listener that the SDK hands to the task library.
package b.c.b.a.e.a;

public final class ph1 {
    public final jh1 a;

    public ph1(jh1 handler) {
        this.a = handler;
    }
}
