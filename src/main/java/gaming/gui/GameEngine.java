/*
 * Runs the game loop on its own thread: each frame reads the held keys, moves tomi and undoes any
 * step that overlaps MapEngine.OT, re-centres the view window clamped to the map edges, refills
 * the visible tiles, adjusts life, then paints the layers and HUD into the off-screen buffer and
 * flushes it. The constructor must finish before start(), because the loop relies on the
 * LayerManager, map and tomi it builds. Most of this state is static (g, lm, tomi, view
 * coordinates, map size), so other classes can read it, and building a second GameEngine
 * overwrites it. Map pixel bounds are taken as MapEngine.wide * 18 by MapEngine.height * 18.
 */
package gaming.gui;

import gaming.MapEngine;
import gaming.Res;
import gaming.Tomi;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;

public final class GameEngine extends GameCanvas implements Runnable {

	public boolean run = true;

	private Image money;
	private Image hud;
	private Image shadowIMG;
	private Sprite shadow;

	public static Graphics g;
	public static Graphics mg;

	protected int mDir;
	public static int DIR;
	public static int viewX;
	public static int viewY;
	public static int x;
	public static int y;
	public static Image map;
	public static int WIDTH;
	public static int HEIGHT;
	/**
	 * Target frame length in milliseconds; run() sleeps only the part of it the frame did not use.
	 */
	public static final long DELAY = 50;

	public static MapEngine gm;
	public static Tomi tomi;
	public static LayerManager lm;

	private int rows, cols;

	private int lifeCounter = 3;
	private int weaponIndex = 0;

	public GameEngine() {
		// Passing false keeps key events coming, so keyPressed still sees # and * while
		// getKeyStates polls the direction keys.
		super(false);
		setFullScreenMode(true);

		g = getGraphics();
		WIDTH = getWidth();
		HEIGHT = getHeight();

		// Must come after WIDTH and HEIGHT are set, because the map buffer is sized from them.
		initImage();

		lm = new LayerManager();
		gm = new MapEngine(0);
		tomi = Tomi.loadTomi();

		// Start point: for a 240-pixel-wide screen viewX becomes 630 + 120 - 18 = 732, which
		// becomes tomi's top-left x.
		viewX = 630;
		viewY = 900;

		tomi.defineReferencePixel(15, 15);
		viewX += WIDTH / 2;
		viewY += HEIGHT / 2;
		viewX -= 18;
		viewY -= 18;
		tomi.setPosition(viewX, viewY);
		// Only the bottom 8 rows of the 30-pixel-wide frame collide, so walls stop the feet rather
		// than the head.
		tomi.defineCollisionRectangle(0, 22, 30, 8);

		// LayerManager paints index 0 on top, so tomi, appended first, is drawn over OT, LT and
		// WT.
		lm.append(tomi);
		lm.append(MapEngine.OT);
		lm.append(MapEngine.LT);
		lm.append(MapEngine.WT);

		// resetView has to run before fillMap, since fillMap derives the tile origin from viewX
		// and viewY.
		resetView();
		fillMap();
	}

	private final void initImage() {
		try {
			map = Image.createImage(WIDTH, HEIGHT);
			shadowIMG = Image.createImage("/shadow.png");
			shadow = new Sprite(shadowIMG);
			Res.TEXTURE = Image.createImage("/texture2.png");
			money = Image.createImage("/money.png");
			hud = Image.createImage("/hud1.png");
			mg = map.getGraphics();
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Puts tomi's centre (top-left + 15) at the screen centre, then clamps the view to the map.
	 * Example: with WIDTH 240 and tomi at x 50, 50 + 15 - 120 = -55, so viewX becomes 0.
	 */
	public final void resetView() {
		// if the postion ob the Tomi still in bounds
		viewX = tomi.getX() + 15 - WIDTH / 2;
		viewY = tomi.getY() + 15 - HEIGHT / 2;

		if ((tomi.getX() + 15 - WIDTH / 2) < 0) {
			viewX = 0;
		} else if (tomi.getX() + (tomi.getWidth() / 2) + (getWidth() / 2) > (MapEngine.wide * 18)) {
			viewX = (MapEngine.wide * 18) - WIDTH;
		}

		if (tomi.getY() + (tomi.getHeight() / 2) - (HEIGHT / 2) < 0) {
			viewY = 0;
		} else if (tomi.getY() + (tomi.getHeight() / 2) + (HEIGHT / 2) > (MapEngine.height * 18)) {
			viewY = (MapEngine.height * 18) - HEIGHT;
		}

		lm.setViewWindow(viewX, viewY, getWidth(), getHeight());
	}

	public final void fillMap() {
		// Gives the tile at or just before the view's top-left. Example: viewY 100 gives (100 - 8)
		// / 18 = 5, and viewY 108 gives 90 / 18 = 5, one less than tile 6. At a map edge the value
		// is replaced by 0 or by the size minus MapEngine.W or MapEngine.H.
		rows = (viewY - (18 - (viewY % 18))) / 18;
		cols = (viewX - (18 - (viewX % 18))) / 18;

		if ((tomi.getX() + (tomi.getWidth() / 2)) - (WIDTH / 2) < 0) {
			cols = 0;
		} else if ((tomi.getX() + 15) + (WIDTH / 2) > (MapEngine.wide * 18)) {
			cols = MapEngine.wide - MapEngine.W;
		}

		if (tomi.getY() + 15 - HEIGHT / 2 < 0) {
			rows = 0;
		} else if (tomi.getY() + 15 + HEIGHT / 2 > (MapEngine.height * 18)) {
			rows = (MapEngine.height - MapEngine.H);
		}
		MapEngine.FILLMAP(cols, rows);
	}

	/**
	 * Diagonals are tested before single directions so that two held keys win. With no key held,
	 * mDir becomes Tomi.NULL and spMove does nothing.
	 */
	public final void input0() {
		// With no key down, the sprite is set standing in the last direction before mDir is
		// cleared. If only keys other than the four directions are down, no branch matches and
		// mDir keeps its previous value.
		final int c = getKeyStates();
		if (c == 0) {
			tomi.setManStand(mDir);
			mDir = Tomi.NULL;
		} else {
			if ((c & GameCanvas.UP_PRESSED) != 0
					&& (c & GameCanvas.LEFT_PRESSED) != 0) {
				mDir = Tomi.NORTHWEST;
			} else if ((c & GameCanvas.UP_PRESSED) != 0
					&& (c & GameCanvas.RIGHT_PRESSED) != 0) {
				mDir = Tomi.NORTHEAST;
			} else if ((c & GameCanvas.DOWN_PRESSED) != 0
					&& (c & GameCanvas.LEFT_PRESSED) != 0) {
				mDir = Tomi.SOUTHWEST;
			} else if ((c & GameCanvas.DOWN_PRESSED) != 0
					&& (c & GameCanvas.RIGHT_PRESSED) != 0) {
				mDir = Tomi.SOUTHEAST;
			} else if ((c & GameCanvas.UP_PRESSED) != 0) {
				mDir = Tomi.NORTH;
			} else if ((c & GameCanvas.DOWN_PRESSED) != 0) {
				mDir = Tomi.SOUTH;
			} else if ((c & GameCanvas.LEFT_PRESSED) != 0) {
				mDir = Tomi.WEST;
			} else if ((c & GameCanvas.RIGHT_PRESSED) != 0) {
				mDir = Tomi.EAST;
			}
		}
		spMove(mDir);
	}

	/**
	 * Each case first checks that tomi is not already at the map edge on the axes it moves along;
	 * for example SOUTH needs getY() < height * 18 - frame height. At the edge the sprite only
	 * turns to stand. Tomi.NULL matches no case.
	 */
	public final void spMove(final int dir) {
		switch (dir) {
		case Tomi.SOUTH:
			if (tomi.getY() < (MapEngine.height * 18)
					- tomi.getHeight()) {
				tryMove(dir);
				DIR = mDir;
				resetView();
				fillMap();
			} else {
				tomi.setManStand(mDir);
			}
			break;
		case Tomi.NORTH:
			if (tomi.getY() > 0) {
				tryMove(mDir);
				DIR = mDir;
				resetView();
				fillMap();
			} else {
				tomi.setManStand(mDir);
			}
			break;
		case Tomi.EAST:
			if (tomi.getX() < (MapEngine.wide * 18)
					- tomi.getWidth()) {
				tryMove(mDir);
				DIR = mDir;
				resetView();
				fillMap();
			} else {
				tomi.setManStand(mDir);
			}
			break;
		case Tomi.WEST:
			if (tomi.getX() > 0) {
				tryMove(mDir);
				DIR = mDir;
				resetView();
				fillMap();
			} else {
				tomi.setManStand(mDir);
			}
			break;
		case Tomi.NORTHEAST:
			if (tomi.getY() > 0
					&& tomi.getX() < (MapEngine.wide * 18)
							- tomi.getWidth()) {
				tryMove(mDir);
				DIR = mDir;
				resetView();
				fillMap();
			} else {
				tomi.setManStand(mDir);
			}
			break;
		case Tomi.NORTHWEST:
			if (tomi.getY() > 0 && tomi.getX() > 0) {
				tryMove(mDir);
				DIR = mDir;
				resetView();
				fillMap();
			} else {
				tomi.setManStand(mDir);
			}
			break;
		case Tomi.SOUTHEAST:
			if (tomi.getY() < (MapEngine.height * 18)
					- tomi.getHeight()
					&& tomi.getX() < (MapEngine.wide * 18)
							- tomi.getWidth()) {
				tryMove(mDir);
				DIR = mDir;
				resetView();
				fillMap();
			} else {
				tomi.setManStand(mDir);
			}
			break;
		case Tomi.SOUTHWEST:
			if (tomi.getY() < (MapEngine.height * 18)
					- tomi.getHeight() && tomi.getX() > 0) {
				tryMove(mDir);
				DIR = mDir;
				resetView();
				fillMap();
			} else {
				tomi.setManStand(mDir);
			}
			break;
		}
	}

	/**
	 * Moves first and tests afterwards; on a pixel-level hit with OT it moves back by the same
	 * SPEED, so a blocked step leaves the position unchanged.
	 */
	public final void tryMove(final int dir) {
		tomi.playMove(dir, Tomi.SPEED);
		if (col()) {
			tomi.playMoveBack(dir, Tomi.SPEED);
			tomi.setManStand(dir);
		}
	}

	public final boolean col() {
		return tomi.collidesWith(MapEngine.OT, true);
	}

	/**
	 * Each call starts another thread running run().
	 */
	public void start() {
		run = true;
		new Thread(this).start();
	}

	/**
	 * The white fill clears the previous frame, because layers may not cover the whole view.
	 */
	public final void draw() {
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, WIDTH, HEIGHT);
		lm.paint(g, 0, 0);
		drawGUI();
	}

	/**
	 * hud is an atlas: each setClip window shows only the piece that the shifted drawImage places
	 * under it. The first four clips draw the border pieces at the top right.
	 */
	public final void drawGUI() {
		g.setClip(WIDTH - 25, 5, 20, 2);
		g.drawImage(hud, WIDTH - 105, 5, 0);
		g.setClip(WIDTH - 25, 7, 1, 23);
		g.drawImage(hud, WIDTH - 105, 5, 0);
		g.setClip(WIDTH - 25, 25, 20, 7);
		g.drawImage(hud, WIDTH - 105, 5, 0);
		g.setClip(WIDTH - 5, 5, 3, 25);
		g.drawImage(hud, WIDTH - 105, 5, 0);
		// weapons
		g.setClip(WIDTH - 24, 7, 22, 16);
		// Each weapon icon is 20 pixels further right in the atlas, so weaponIndex 2 shifts the
		// image 40 pixels left.
		g.drawImage(hud, WIDTH - 24 - 20 * weaponIndex, 7, 0);

		// health
		g.setClip(WIDTH - 59, 5, 13, 14);
		g.drawImage(hud, WIDTH - 59 - 85, 3, 0);

		// Splits life into hundreds, tens and ones, each a 7-pixel digit cell. Example: life 152
		// gives 1, 5 and 2, and the tens cell shifts the atlas 35 pixels.
		final int bai = tomi.life / 100;
		final int shi1 = tomi.life % 100;
		final int shi = shi1 / 10;
		final int ge = shi1 % 10;

		g.setClip(WIDTH - 46, 5, 7, 14);
		g.drawImage(hud, WIDTH - 46 - bai * 7, -11, 0);
		g.setClip(WIDTH - 46 + 7, 5, 7, 14);
		g.drawImage(hud, WIDTH - 46 + 7 - shi * 7, -11, 0);
		g.setClip(WIDTH - 46 + 14, 5, 7, 14);
		g.drawImage(hud, WIDTH - 46 + 14 - ge * 7, -11, 0);

		// Restores the full clip so that the next frame's fill and layer painting cover the whole
		// screen.
		g.setClip(0, 0, WIDTH, HEIGHT);
	}

	private final void lifeOpe() {
		// Runs every fourth frame, about 200 ms at 50 ms per frame. Life drops by 10 while
		// overlapping WT's bounds, down to 0; otherwise it gains 2, up to 200.
		if (lifeCounter-- == 0) {
			lifeCounter = 3;
			if (tomi.collidesWith(MapEngine.WT, false)) {
				tomi.life -= 10;
				if (tomi.life < 0)
					tomi.life = 0;
			} else {
				tomi.life += 2;
				if (tomi.life > 200)
					tomi.life = 200;
			}
		}
	}

	/**
	 * Example: a frame that takes 30 ms sleeps 20; a frame of 50 ms or more goes on without
	 * sleeping.
	 */
	public void run() {
		while (run) {
			final long st = System.currentTimeMillis();
			input0();
			lifeOpe();
			draw();
			flushGraphics();
			final long et = System.currentTimeMillis();
			final long diff = et - st;
			if (DELAY > diff) {
				try {
					Thread.sleep(DELAY - diff);
				} catch (final Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	/**
	 * # cycles weaponIndex forward and * backward through 0 to 3, wrapping at both ends; drawGUI
	 * reads it.
	 */
	public final void keyPressed(final int c) {
		switch (c) {
		case Canvas.KEY_POUND:
			if (weaponIndex == 3)
				weaponIndex = 0;
			else
				weaponIndex++;
			break;
		case Canvas.KEY_STAR:
			if (weaponIndex == 0)
				weaponIndex = 3;
			else
				weaponIndex--;
			break;
		}
	}

	public final void keyReleased(final int c) {
	}

	public final void keyRepeated(final int c) {
	}
}
