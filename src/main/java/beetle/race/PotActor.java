/*
 * Actor that draws one pot texture, chosen by its PotColor, at its own position and size. The
 * texture must already be loaded in the AssetManager, whose get is used here.
 */
package beetle.race;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class PotActor extends Actor{

    public Texture texture;
    public PotColor potColor;

    public PotActor (AssetManager assetManager, PotColor color){
        potColor = color;
        texture = assetManager.get(potColor.getTextureName(), Texture.class);
        // Converts at 350 px per world unit: a 700 px wide texture becomes 2 units wide.
        setSize(texture.getWidth() / 350F, texture.getHeight() / 350F);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(texture, getX(), getY(), getWidth(), getHeight());
    }
}
