/*
 * Implements the game's ad callback and keeps only the launcher it was built with, for the ad work
 * routed through it.
 */
package bravivia.bocekyarislari;

import beetle.race.MainGame;

/**
 * The game's ad callback on Android: MainGame.checkAds posts its AdCheckTask to the launcher this$0.
 */
public class AndroidLauncher$AdHandler implements MainGame.AdCallback {
    public final AndroidLauncher this$0;

    public AndroidLauncher$AdHandler(AndroidLauncher launcher) {
        this.this$0 = launcher;
    }
}
