/*
 * libGDX game that opens MenuScreen on create; checkAds, when an ad callback is set, posts an
 * AdCheckTask to the launcher's UI thread.
 */
package beetle.race;

import com.badlogic.gdx.Game;

import bravivia.bocekyarislari.AndroidLauncher$AdHandler;

public class MainGame extends Game {

	public AdCallback adCallback;

	@Override
	public void create () {
		setScreen(new MenuScreen(this));
	}

	public void checkAds(){
		if (adCallback != null) {
			// The callback must be an AndroidLauncher$AdHandler, or the cast throws.
			AndroidLauncher$AdHandler handler = (AndroidLauncher$AdHandler) adCallback;
			handler.this$0.runOnUiThread(new AdCheckTask(handler));
		}
	}

	public interface AdCallback{
	}
}
