/*
 * Holds the road and bush textures and derives the road's extent from them, at 100 texture pixels
 * per world unit and 1000 vertical segments; the texture repeats so one image can tile the whole
 * length.
 */
package beetle.race;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;

public class Road {

    public Texture roadTexture;
    public Texture bushTexture;

    public int segmentCount;

    public Road(AssetManager assets) {
        roadTexture = assets.get("road.gif", Texture.class);
        bushTexture = assets.get("bush.png", Texture.class);

        segmentCount = 1000;
        roadTexture.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
    }

    public float leftBound() {
        // The bound is the texture half-width inset by 0.7. For a 256 px width, the walls sit at
        // -1.86.
        return -(roadTexture.getWidth() / 100f) + 0.7f;
    }

    public float rightBound() {
        return (roadTexture.getWidth() / 100f) - 0.7f;
    }

    /**
     * The texture height times 1000 segments, in world units: a 256 px texture gives 2560.
     */
    public float roadLength() {
        return roadTexture.getHeight() * segmentCount / 100f;
    }
}
