// Stand-in for the mobile ads SDK (not the SDK): the setup status kept when setup is unavailable.
package b.c.b.a.e.a;

public final class ck2 {
    public ck2(zj2 manager) {
    }
}
