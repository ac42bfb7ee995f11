// Stand-in for the mobile ads SDK (not the SDK): the ad listener.
package b.c.b.a.a;

public abstract class b_2 {
    /** Called when a shown ad closes. */
    public void a() {
    }
}
