// Stand-in for the mobile ads SDK (not the SDK): the settings manager, one instance.
package b.c.b.a.e.a;

import android.content.Context;

import b.c.b.a.a.m;

public final class zj2 {
    private static zj2 instance;

    public final Object a_5 = new Object();
    /** Set once the setup has run. */
    public boolean c;
    public ui2 b_4;
    public final m e = new m();
    public ck2 f;

    public static synchronized zj2 c() {
        if (instance == null) {
            instance = new zj2();
        }
        return instance;
    }

    /** Connects the settings service. */
    public void b(Context context) {
        b_4 = new ui2();
    }

    /** The SDK's version. */
    public String a() {
        return "1.0";
    }
}
