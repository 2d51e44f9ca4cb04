/*
 * Shared static resources: loadTile loads the tile sheet MapEngine needs and leaves TILE null on
 * failure, and closeTile clears it so that MapEngine's null check loads it again.
 */
package gaming;

import javax.microedition.lcdui.Image;

import util.AudioPlayer;

public class Res {

    public static Image TEXTURE;
    public static AudioPlayer AP1 = new AudioPlayer();
    public static Image TILE;

    public static final void loadTile() {
        try {
            TILE = Image.createImage("/map.png");
        } catch (Exception e) {
        }
    }

    public static final void closeTile() {
        TILE = null;
    }
}
