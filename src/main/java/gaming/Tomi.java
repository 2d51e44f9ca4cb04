/*
 * Player sprite with twelve 30-by-30 frames. loadTomi must run first: it cuts each clip rectangle
 * from /tomi.png and centres it in its own 30-pixel column of a white 360-by-30 strip. It then
 * turns the background transparent and builds the Sprite from the result. playMove, playMoveBack
 * and setManStand pick frames from seq by direction and move the sprite by the given pixel step.
 * EAST is drawn as a mirror of the west frames.
 */
package gaming;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Tomi extends Sprite {

    public static final int SPEED = 18;
    protected int dir;
    public static Image role;
    
    
    
    
    public static Image spriteIMG;
    public short life;
    public int money;
    public boolean trans = false;
    /**
     * One row for each direction constant, 0 to 7. Column 0 is the standing frame, and columns 1
     * to 4 are the walk cycle that frameControl steps through.
     */
    public static final int[][] seq = {
        {1, 7, 8, 9, 8},
        {1, 3, 4, 5, 3},
        {2, 6, 10, 11, 10},
        {2, 6, 10, 11, 10},
        {1, 3, 4, 5, 3},
        {1, 3, 4, 5, 3},
        {1, 7, 8, 9, 8},
        {1, 7, 8, 9, 8}
    };

    /**
     * Counts down the calls to frameControl; frameIndex advances on every fourth call.
     */
    private int frameCounter = 3;
    private int frameIndex = 1;

    public static final int speed = 9;
    public static final int SOUTH = 0;
    public static final int NORTH = 1;
    public static final int EAST = 2;
    public static final int WEST = 3;
    public static final int NORTHEAST = 4;
    public static final int NORTHWEST = 5;
    public static final int SOUTHEAST = 6;
    public static final int SOUTHWEST = 7;
    public static final int NULL = -1;
    public int frame;

    public Tomi() {
        // spriteIMG must already have been built by loadTomi; each frame is 30 by 30 within the
        // 360-pixel strip.
        super(spriteIMG, 30, 30);
    }

    public static Tomi loadTomi() {
        try {
            role = Image.createImage("/tomi.png");
            Image tmp=Image.createImage(360, 30);
            Graphics g=tmp.getGraphics();
            g.setColor(0xffffff);
            g.fillRect(0,0,360, 30);
            for(int i=0;i<12;i++){
                // Example: clipW 20 at i 3 sets the clip at x 95, which centres the 20-pixel clip
                // in the fourth column. The image is drawn shifted by -clipX and -clipY so that
                // the clip rectangle lands there, and only 30 rows are kept.
                g.setClip(30*i+(30-clipW[i])/2, 0, clipW[i], 30);
                g.drawImage(role, 30*i+(30-clipW[i])/2-clipX[i], -clipY[i], 0);
            }
            
            int[] rgb=new int[360*30];
            tmp.getRGB(rgb, 0, 360, 0, 0, 360, 30);
            // near-white background pixels become fully transparent
            for(int i=0;i<rgb.length;i++){
                // As a signed ARGB int, opaque white is -1, so the test catches opaque pixels
                // within 999 of it in the low bits. The replacement 0xffffff has zero alpha.
                if(rgb[i]>-1000)rgb[i] = 0xffffff;
            }
            
            spriteIMG=Image.createRGBImage(rgb, 360, 30,true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return new Tomi();
    }

    public static int[] clipX, clipY, clipW, clipH;

    public void playMove(int dir, int speed) {

        // A zero step shows the standing frame for dir instead of animating.
        if (speed == 0) {
            setManStand(dir);
            return;
        }
        if (dir == EAST) {
            setTransform(TRANS_MIRROR);
            trans = true;
        } else {
            setTransform(TRANS_NONE);
            trans = false;
        }
        // Diagonals move both axes by the full step; for example, speed 9 to the northeast moves
        // by (9, -9). An unknown dir only sets the transform.
        switch (dir) {
            case SOUTH:
                this.frameControl(dir);
                this.move(0, speed);
                break;
            case NORTH:
                this.frameControl(dir);
                this.move(0, -speed);
                break;
            case EAST:
                this.frameControl(dir);
                this.move(speed, 0);
                break;
            case WEST:
                this.frameControl(dir);
                this.move(-speed, 0);
                break;
            case NORTHEAST:
                this.frameControl(dir);
                this.move(speed, -speed);
                break;
            case NORTHWEST:
                this.frameControl(dir);
                this.move(-speed, -speed);
                break;
            case SOUTHEAST:
                this.frameControl(dir);
                this.move(speed, speed);
                break;
            case SOUTHWEST:
                this.frameControl(dir);
                this.move(-speed, speed);

                break;
        }
    }
    /**
     * Moves opposite to dir while playing dir's walk frames; for example, NORTH moves down by
     * speed. The transform is left as it was.
     */
    public void playMoveBack(int dir, int speed) {

        switch (dir) {
            case SOUTH:
                this.frameControl(dir);
                this.move(0, -speed);
                break;
            case NORTH:
                this.frameControl(dir);
                this.move(0, speed);
                break;
            case EAST:
                this.frameControl(dir);
                this.move(-speed, 0);
                
                break;
            case WEST:
                this.frameControl(dir);
                this.move(speed, 0);
                
                break;
            case NORTHEAST:
                this.frameControl(dir);
                this.move(-speed, speed);
            
                break;
            case NORTHWEST:
                this.frameControl(dir);
                this.move(speed, speed);
               
                break;
            case SOUTHEAST:
                this.frameControl(dir);
                this.move(-speed, -speed);
                
                break;
            case SOUTHWEST:
                this.frameControl(dir);
                this.move(speed, -speed);
                
                break;
        }
    }

    public void setManStand(int direction) {
        // NULL is -1 and would index outside seq.
        if (direction == NULL) {
            return;
        }

        if (direction == EAST) {
            setTransform(TRANS_MIRROR);
            trans = true;
        } else {
            setTransform(TRANS_NONE);
            trans = false;
        }
        setFrame(seq[direction][0]);
    }

    protected void frameControl(int direction) {
        // Post-decrement: with frameCounter at 3, calls one to three bring it to 0. The fourth
        // call sees 0, resets it to 3 and steps frameIndex through 1, 2, 3, 4, 1.
        if (frameCounter-- == 0) {
            frameCounter = 3;
            if (frameIndex < 4) {
                ++frameIndex;
            } else {
                frameIndex = 1;
            }
        }
        setFrame(seq[direction][frameIndex]);
    }

    public void close() {
        // Drops only the source image; spriteIMG stays set.
        role = null;
    }
}
