/*
 * Draws the speed-up texture as an actor sized at 100 pixels per world unit; RaceScreen positions
 * it and matches a sensor box to its size.
 */
package beetle.race;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class SpeedUp extends Actor {

    public Texture texture;

    public SpeedUp(AssetManager assets) {
        texture = assets.get("speed_up.png", Texture.class);
        setSize(texture.getWidth() / 100f, texture.getHeight() / 100f);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(texture, getX(), getY(), getWidth(), getHeight());
    }
}
