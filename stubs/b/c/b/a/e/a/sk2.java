// Stand-in for the mobile ads SDK (not the SDK): the request configuration as sent to the settings service.
package b.c.b.a.e.a;

import b.c.b.a.a.m;

public final class sk2 {
    public sk2(m configuration) {
    }
}
