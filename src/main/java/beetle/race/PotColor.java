/*
 * Pot colors, each mapped by getTextureName to the image file PotActor loads.
 */
package beetle.race;

import java.util.Random;

public enum  PotColor {
    RED,
    BLUE,
    GREEN,
    YELLOW;

    public static Random random = new Random();
    /**
     * Lists the four colors in red, green, blue, yellow order.
     */
    public static PotColor[] colors = {RED, GREEN, BLUE, YELLOW};

    public String getTextureName(){
        switch (this){
            case RED: return "pt1.png";
            case BLUE: return "pt2.png";
            case GREEN: return "pt3.png";
            case YELLOW: return "pt4.png";
        }
        // Reached only if a constant has no case above.
        throw new IllegalArgumentException("Unknown pot type!");
    }
}
