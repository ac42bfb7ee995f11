// Stand-in for the mobile ads SDK (not the SDK): the listener told when the SDK's setup completes.
package b.c.b.a.e.a;

import android.content.Context;

public final class bk2 {
    public bk2(zj2 manager, Context context) {
    }
}
