// Stand-in for the mobile ads SDK (not the SDK): a setup step that runs with the app's context before the SDK starts.
package b.c.b.a.g;

import android.content.Context;

public final class a_2 {
    public static void a(Context context) {
    }
}
