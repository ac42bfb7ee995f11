// Stand-in for the mobile ads SDK (not the SDK): the SDK's flags.
package b.c.b.a.e.a;

import android.content.Context;

public final class v {
    /** Whether the SDK's setup is available. */
    public static final i<Boolean> r2 = new i<>(true);

    public static void a(Context context) {
    }
}
