// Stand-in for the mobile ads SDK (not the SDK): the interstitial's ad manager holder.
package b.c.b.a.e.a;

import android.os.RemoteException;

import b.c.b.a.a.d;

public final class ak2 {
    /** Null until the first ad request. */
    public Manager e;

    public static final class Manager {
        /** The request whose ad is loaded and not shown yet, or null. */
        public d loaded;

        /** Whether an ad is loaded. */
        public boolean k0() throws RemoteException {
            return loaded != null;
        }
    }
}
