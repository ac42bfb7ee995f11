/*
 * Runnable, posted to the UI thread by MainGame.checkAds, that calls the interstitial's e() only
 * when the ad object's e exists and its k0() returns true.
 */
package beetle.race;

import android.os.RemoteException;

import b.c.b.a.e.a.ak2;

import bravivia.bocekyarislari.AndroidLauncher$AdHandler;

public class AdCheckTask implements Runnable {
    public final AndroidLauncher$AdHandler handler;

    @Override
    public void run(){
        ak2 adManager = this.handler.this$0.interstitialAd.a_5;
        boolean ready = false;
        try {
            if (adManager.e != null) {
                ready = adManager.e.k0();
            }
        } catch (RemoteException e) {
            // On RemoteException ready stays false, so e() is skipped; the error goes to
            // a.c.a.a_2.I2.
            a.c.a.a_2.I2("#008 Must be called on the main UI thread.", e);
        }
        if (ready) {this.handler.this$0.interstitialAd.e();}
    }
    public AdCheckTask(AndroidLauncher$AdHandler handler){
        this.handler = handler;
    }
}
