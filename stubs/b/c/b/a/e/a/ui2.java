// Stand-in for the mobile ads SDK (not the SDK): the settings service; it accepts each call and does nothing with it.
package b.c.b.a.e.a;

import b.c.b.a.c.b_2;

public class ui2 {
    public void r4(ra settings) {
    }

    public void A0() {
    }

    public void Y6(String adapter, b_2<?> listener) {
    }

    public void p3(sk2 configuration) {
    }
}
