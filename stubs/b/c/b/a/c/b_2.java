// Stand-in for the mobile ads SDK (not the SDK): a wrapper around a value.
package b.c.b.a.c;

public final class b_2<T> {
    public final T a;

    public b_2(T value) {
        this.a = value;
    }
}
