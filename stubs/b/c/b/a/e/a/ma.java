// Stand-in for the mobile ads SDK (not the SDK): an adapter registry that is set up with the app's context.
package b.c.b.a.e.a;

import android.content.Context;

public final class ma {
    public static ma b;

    public void b(Context context, String key) {
    }
}
