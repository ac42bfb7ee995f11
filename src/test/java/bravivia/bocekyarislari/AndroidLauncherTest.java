/*
 * Runs the Android launcher under Robolectric, checking that starting it sets up ads, hands the
 * game its ad callback and loads an interstitial, and that the game's checkAds shows a loaded ad
 * and loads a replacement.
 */
package bravivia.bocekyarislari;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import b.c.b.a.a.j;
import b.c.b.a.e.a.zj2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {

    /**
     * setup() takes the activity through create, start and resume, so the launcher is fully
     * started when returned.
     */
    private static AndroidLauncher start() {
        return Robolectric.buildActivity(AndroidLauncher.class).setup().get();
    }

    @Test
    public void startSetsUpAdsOnceAndTheGameWithItsInterstitial() throws Exception {
        AndroidLauncher launcher = start();

        assertTrue(zj2.c().c);
        assertNotNull(launcher.game);
        assertSame(launcher.game, launcher.getApplicationListener());
        assertEquals("ca-app-pub-0000000000000000/0000000000", launcher.interstitialAd.unitId);
        assertNotNull(launcher.interstitialAd.listener);
        // An ad is already loaded right after start.
        assertTrue(launcher.interstitialAd.a_5.e.k0());
        assertSame(launcher, ((AndroidLauncher$AdHandler) launcher.game.adCallback).this$0);

        // A second start finds the setup done and leaves the connected service as it is.
        Object service = zj2.c().b_4;
        start();
        assertSame(service, zj2.c().b_4);
    }

    @Test
    public void checkAdsShowsTheLoadedAdAndRequestsAFreshOne() throws Exception {
        AndroidLauncher launcher = start();
        j ad = launcher.interstitialAd;

        launcher.game.checkAds();
        // Runs what checkAds posted to the main looper before anything is checked.
        ShadowLooper.idleMainLooper();

        assertEquals(1, ad.shown.size());
        // Showing clears the loaded ad, so k0 being true again means a new request was made after
        // the show.
        assertTrue(ad.a_5.e.k0());
    }

    @Test
    public void checkAdsShowsNothingWithoutALoadedAd() throws Exception {
        AndroidLauncher launcher = start();
        j ad = launcher.interstitialAd;
        // With nothing loaded e() shows nothing, and k0 staying false shows no new request was
        // made either.
        ad.a_5.e.loaded = null;

        launcher.game.checkAds();
        ShadowLooper.idleMainLooper();

        assertTrue(ad.shown.isEmpty());
        assertFalse(ad.a_5.e.k0());
    }
}
