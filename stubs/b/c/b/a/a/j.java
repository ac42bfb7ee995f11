// Stand-in for the mobile ads SDK (not the SDK): the interstitial ad. A request loads an ad; e() shows it
// only when one is loaded, and the shown ad closes at once, which tells the listener. It keeps the requests
// whose ads it showed.
package b.c.b.a.a;

import android.content.Context;

import b.c.b.a.e.a.ak2;

import java.util.ArrayList;
import java.util.List;

public final class j {
    public final ak2 a_5 = new ak2();
    public String unitId;
    public b_2 listener;
    public final List<d> shown = new ArrayList<>();

    public j(Context context) {
    }

    public void c(String unitId) {
        this.unitId = unitId;
    }

    public void b(b_2 listener) {
        this.listener = listener;
    }

    /** Loads an ad for the request. */
    public void a(d request) {
        if (a_5.e == null) {
            a_5.e = new ak2.Manager();
        }
        a_5.e.loaded = request;
    }

    /** Shows the loaded ad, if any. */
    public void e() {
        if (a_5.e == null || a_5.e.loaded == null) {
            return;
        }
        shown.add(a_5.e.loaded);
        a_5.e.loaded = null;
        if (listener != null) {
            listener.a();
        }
    }
}
