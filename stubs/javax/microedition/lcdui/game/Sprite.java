/*
 * Stand-in for MicroEmulator's Sprite, written from the MIDP 2.0 specification. The host's
 * pixel-level collision looks for frames in the wrong row of a strip wider than it is tall, so
 * walking stops the game thread. stubs/ comes first on the class path, so the host uses this one.
 * It holds only what the game and the host call: frames, TRANS_NONE and TRANS_MIRROR, the
 * reference pixel, the collision rectangle, paint and collision with a TiledLayer.
 */
package javax.microedition.lcdui.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Sprite extends Layer {

    public static final int TRANS_NONE = 0;
    public static final int TRANS_MIRROR = 2;

    private final Image image;
    private final int columns;
    private final int frameCount;
    private int frame;
    private int transform = TRANS_NONE;
    private int refX;
    private int collX, collY, collW, collH;

    public Sprite(Image image) {
        this(image, image.getWidth(), image.getHeight());
    }

    public Sprite(Image image, int frameWidth, int frameHeight) {
        super(0, 0, frameWidth, frameHeight, true);
        this.image = image;
        columns = image.getWidth() / frameWidth;
        frameCount = columns * (image.getHeight() / frameHeight);
        defineCollisionRectangle(0, 0, frameWidth, frameHeight);
    }

    public void setFrame(int frame) {
        if (frame < 0 || frame >= frameCount) {
            throw new IndexOutOfBoundsException();
        }
        this.frame = frame;
    }

    /** Only the reference pixel's x matters: mirroring keeps every y. */
    public void defineReferencePixel(int x, int y) {
        refX = x;
    }

    public void defineCollisionRectangle(int x, int y, int width, int height) {
        collX = x;
        collY = y;
        collW = width;
        collH = height;
    }

    /**
     * Moves the sprite so that the reference pixel stays where it is on screen.
     */
    public void setTransform(int transform) {
        if (transform != TRANS_NONE && transform != TRANS_MIRROR) {
            throw new IllegalArgumentException();
        }
        move(screenX(refX) - screenX(refX, transform), 0);
        this.transform = transform;
    }

    public final void paint(Graphics g) {
        if (isVisible()) {
            g.drawRegion(image, frameX(), frameY(), getWidth(), getHeight(), transform, getX(), getY(),
                    Graphics.TOP | Graphics.LEFT);
        }
    }

    /**
     * Without pixel level, true where the collision rectangle overlaps a non-empty cell; with it,
     * true only where an opaque pixel of the shown frame meets an opaque pixel of such a cell.
     */
    public final boolean collidesWith(TiledLayer t, boolean pixelLevel) {
        if (!isVisible() || !t.isVisible()) {
            return false;
        }
        int left = getX() + Math.min(screenX(collX), screenX(collX + collW - 1));
        int top = getY() + collY;
        int right = Math.min(left + collW, t.getX() + t.getWidth());
        int bottom = Math.min(top + collH, t.getY() + t.getHeight());
        left = Math.max(left, t.getX());
        top = Math.max(top, t.getY());
        if (left >= right || top >= bottom) {
            return false;
        }
        int cw = t.getCellWidth();
        int ch = t.getCellHeight();
        int[] own = null;
        for (int row = (top - t.getY()) / ch; row <= (bottom - 1 - t.getY()) / ch; row++) {
            for (int col = (left - t.getX()) / cw; col <= (right - 1 - t.getX()) / cw; col++) {
                int tile = t.getCell(col, row);
                if (tile < 0) {
                    tile = t.getAnimatedTile(tile);
                }
                if (tile == 0) {
                    continue;
                }
                if (!pixelLevel) {
                    return true;
                }
                int cellX = t.getX() + col * cw;
                int cellY = t.getY() + row * ch;
                int x0 = Math.max(left, cellX);
                int y0 = Math.max(top, cellY);
                int w = Math.min(right, cellX + cw) - x0;
                int h = Math.min(bottom, cellY + ch) - y0;
                int tilesAcross = t.img.getWidth() / cw;
                int[] cell = new int[w * h];
                t.img.getRGB(cell, 0, w, (tile - 1) % tilesAcross * cw + x0 - cellX,
                        (tile - 1) / tilesAcross * ch + y0 - cellY, w, h);
                if (own == null) {
                    own = new int[getWidth() * getHeight()];
                    image.getRGB(own, 0, getWidth(), frameX(), frameY(), getWidth(), getHeight());
                }
                for (int y = 0; y < h; y++) {
                    for (int x = 0; x < w; x++) {
                        int sx = screenX(x0 + x - getX());
                        if ((cell[y * w + x] >>> 24) != 0
                                && (own[(y0 + y - getY()) * getWidth() + sx] >>> 24) != 0) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    private int frameX() {
        return frame % columns * getWidth();
    }

    private int frameY() {
        return frame / columns * getHeight();
    }

    /** Where column x of the frame shows under the current transform; mirroring is its own inverse. */
    private int screenX(int x) {
        return screenX(x, transform);
    }

    private int screenX(int x, int transform) {
        return transform == TRANS_MIRROR ? getWidth() - 1 - x : x;
    }
}
