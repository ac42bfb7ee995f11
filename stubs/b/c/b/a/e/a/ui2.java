// Stand-in for the mobile ads SDK (not the SDK): the settings service; it accepts each call and does nothing with it.
// Its calls are remote calls, so each can throw RemoteException.
package b.c.b.a.e.a;

import android.os.RemoteException;

import b.c.b.a.c.b_2;

public class ui2 {
    public void r4(ra settings) throws RemoteException {
    }

    public void A0() throws RemoteException {
    }

    public void Y6(String adapter, b_2<?> listener) throws RemoteException {
    }

    public void p3(sk2 configuration) throws RemoteException {
    }
}
