// Stand-in for the mobile ads SDK (not the SDK): the request configuration; -1 where a value is unset.
package b.c.b.a.a;

public final class m {
    public int a = -1;
    public int b = -1;
}
