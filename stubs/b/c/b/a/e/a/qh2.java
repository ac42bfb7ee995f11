// Stand-in for the mobile ads SDK (not the SDK): the holder of the flag reader.
package b.c.b.a.e.a;

public final class qh2 {
    public static final qh2 j = new qh2();

    public final Flags f = new Flags();

    public static final class Flags {
        /** Reads a flag's value. */
        public <T> T a(i<T> flag) {
            return flag.a;
        }
    }
}
