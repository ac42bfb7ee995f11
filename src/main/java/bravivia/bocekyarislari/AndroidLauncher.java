/*
 * Runs the libGDX game inside an Android activity and prepares an interstitial ad. onCreate first
 * runs a guarded setup call, then creates and initializes the game, then runs a one-time setup on
 * a shared settings object under its lock. Finally it builds the ad with the unit id from
 * resources, adds a listener that issues a fresh request, gives the game a callback handler and
 * sends the first request.
 */
package bravivia.bocekyarislari;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import b.c.b.a.a.d;
import b.c.b.a.a.j;
import b.c.b.a.c.b_2;
import b.c.b.a.e.a.bk2;
import b.c.b.a.e.a.ck2;
import b.c.b.a.e.a.ma;
import b.c.b.a.e.a.qh2;
import b.c.b.a.e.a.ra;
import b.c.b.a.e.a.sk2;
import b.c.b.a.e.a.v;
import b.c.b.a.e.a.zj2;
import b.c.b.a.g.a_2;

import beetle.race.MainGame;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

public class AndroidLauncher extends AndroidApplication {
    public MainGame game;
    public j interstitialAd;

    @Override
	public void onCreate(Bundle savedInstanceState) {
        // Any exception here is only logged, so the game still starts.
        try {
            a_2.a(this);
        } catch (Exception e) {
            // Gdx.app is not set up before initialize(), so log through Android directly
            Log.e(getLocalClassName(), e.getMessage(), e);
        }
	    super.onCreate(savedInstanceState);
		// The game is built before initialize so its adCallback field can be set later in this
		// method.
		game = new MainGame();
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		initialize(game, config);

        // Mobile Ads SDK initialization
        zj2 settingManager = zj2.c();
        // The lock plus flag c make this block run once per shared instance; if a RemoteException
        // is thrown before c is set, a later onCreate retries it.
        synchronized (settingManager.a_5) {
            if (!settingManager.c) {
                try {
                    if (ma.b == null) {
                        ma.b = new ma();
                    }
                    ma.b.b(this, null);
                    settingManager.b(this);
                    settingManager.c = true;
                    settingManager.b_4.r4(new ra());
                    settingManager.b_4.A0();
                    settingManager.b_4.Y6(null, new b_2<>(new bk2(settingManager, this)));
                    // The parcel is sent only when a or b differs from -1; with both at -1 it is
                    // skipped, and a failure here is logged without stopping the rest.
                    if (settingManager.e.a != -1 || settingManager.e.b != -1) {
                        try {
                            settingManager.b_4.p3(new sk2(settingManager.e));
                        } catch (RemoteException ex) {
                            a.c.a.a_2.x2("Unable to set request configuration parcel.", ex);
                        }
                    }
                    v.a(this);
                    if (!qh2.j.f.a(v.r2) && !settingManager.a().endsWith("0")) {
                        a.c.a.a_2.T2("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                        settingManager.f = new ck2(settingManager);
                    }
                } catch (RemoteException e) {
                    a.c.a.a_2.B2("MobileAdsSettingManager initialization failed", e);
                }
            }
        }

        interstitialAd = new j(this);
        interstitialAd.c(getString(R.string.admob_interstitial_id));
        // Each time a() fires, another request is issued right away.
        interstitialAd.b(new b.c.b.a.a.b_2() {
            @Override
            public void a() {
                AndroidLauncher.this.interstitialAd.a(new d.a_2().a());
            }
        });
        game.adCallback = new AndroidLauncher$AdHandler(this);
        // The handler is attached before this first request goes out.
        interstitialAd.a(new d.a_2().a());
	}

}
