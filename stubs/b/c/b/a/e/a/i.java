// Stand-in for the mobile ads SDK (not the SDK): a flag with its value.
package b.c.b.a.e.a;

public final class i<T> {
    public final T a;

    public i(T value) {
        this.a = value;
    }
}
