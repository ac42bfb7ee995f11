// Stand-in for the mobile ads SDK (not the SDK): an ad request.
package b.c.b.a.a;

public final class d {
    /** The request's builder. */
    public static final class a_2 {
        public d a() {
            return new d();
        }
    }
}
