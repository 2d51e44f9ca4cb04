/*
 * Holds one map as three flat arrays of tile indices, for the water, land and object layers, plus
 * three matching TiledLayers sized in 18-pixel tiles to cover the screen. The constructor sizes
 * the layers and loads the tile image if needed. For position 0 it also reads the full map from a
 * packed resource. FILLMAP then copies a screen-sized window of each array into its layer. All
 * state is static, so FILLMAP relies on a constructor having run first.
 */
package gaming;

import gaming.gui.GameEngine;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.lcdui.game.TiledLayer;

import util.Conf;
import util.ZipMe;

public final class MapEngine {

    //start create 3 map
    public static short[] WATER;
    public static short[] LAND;
    public static short[] OBJECT;
    public static TiledLayer WT, LT, OT;
    public static int W, H;
    /**
     * Map size in tiles, set when pos 0 loads the map. FILLMAP indexes with wide.
     */
    public static int wide, height;
    /**
     * Entry count read from the water layer's header; it sets the length of all three arrays.
     */
    public static int len;
    //end create 3 map

    public MapEngine() {
        this(0);
    }
    
    public MapEngine(int pos) {
        initWH();
        if (Res.TILE == null) {
            Res.loadTile();
        }
        WT = new TiledLayer(W, H, Res.TILE, 18, 18);
        LT = new TiledLayer(W, H, Res.TILE, 18, 18);
        OT = new TiledLayer(W, H, Res.TILE, 18, 18);
        // Only position 0 loads a map; any other value leaves the arrays and the map size as they
        // were.
        switch(pos){
            case 0:
                wide=200;
                height=350;
                loadMapNW();
                break;
        }
       
    }

    protected void loadMapNW() {
        
        try {
            InputStream in = getClass().getResourceAsStream("/mapnw.pkg");
            ZipMe zip = new ZipMe(in);
            in.close();

            byte[] b = zip.get("map.w");

            ByteArrayInputStream bin = new ByteArrayInputStream(b);
            DataInputStream in1 = new DataInputStream(bin);
            len = in1.readInt();
            WATER = new short[len];
            for (int i = 0; i < len; i++) {
                WATER[i] = in1.readShort();
            }
            in1.close();
            bin.close();
            b = null;

            b = zip.get("map.l");

            bin = new ByteArrayInputStream(b);
            in1 = new DataInputStream(bin);
            // length header; the water layer's length is reused
            in1.readInt();
            LAND = new short[len];
            for (int i = 0; i < len; i++) {
                LAND[i] = in1.readShort();
            }
            in1.close();
            bin.close();
            b = null;

            b = zip.get("map.o");

            bin = new ByteArrayInputStream(b);
            in1 = new DataInputStream(bin);
            in1.readInt();
            OBJECT = new short[len];
            for (int i = 0; i < len; i++) {
                OBJECT[i] = in1.readShort();
            }

            in1.close();
            bin.close();
            b = null;
            System.gc();

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * posX and posY are tile offsets into the map, stored row by row with rows wide tiles long.
     * Example: with wide 200, posX 5 and posY 10, cell j 2 of row i 1 reads index (10+1)*200+5+2 =
     * 2207. A window with posX+W past wide wraps into the next map row, and one past the end of
     * the array throws.
     */
    public static final void FILLMAP(int posX, int posY) {
        for (int i = 0; i < H; i++) {
            for (int j = 0; j < W; j++) {
                WT.setCell(j, i, WATER[(posY + i) * wide + (posX) + j]);
            }
        }
        for (int i = 0; i < H; i++) {
            for (int j = 0; j < W; j++) {
                LT.setCell(j, i, LAND[(posY + i) * wide + (posX) + j]);
            }
        }
        for (int i = 0; i < H; i++) {
            for (int j = 0; j < W; j++) {
                OT.setCell(j, i, OBJECT[(posY + i) * wide + (posX) + j]);
            }
        }
        WT.setPosition(GameEngine.viewX, GameEngine.viewY);
        OT.setPosition(GameEngine.viewX, GameEngine.viewY);

        LT.setPosition(GameEngine.viewX, GameEngine.viewY);
    }

    /**
     * Ceiling division of the screen size by the 18-pixel tile, so partial tiles at the edges are
     * covered. A width of 176 gives 9 full tiles with 14 pixels left over, so W is 10.
     */
    private void initWH() {
        if (Conf.WIDTH % 18 == 0) {
            W = Conf.WIDTH / 18;
        } else {
            W = (Conf.WIDTH / 18) + 1;
        }

        if (Conf.HEIGHT % 18 == 0) {
            H = Conf.HEIGHT / 18;
        } else {
            H = (Conf.HEIGHT / 18) + 1;
        }
    }
}
