/*
 * Starts the desktop game: an LWJGL3 application runs a new MainGame with a default configuration.
 */
package bravivia.bocekyarislari;

import beetle.race.MainGame;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

public class DesktopLauncher {
    public static void main(String[] args) {
        new Lwjgl3Application(new MainGame(), new Lwjgl3ApplicationConfiguration());
    }
}
