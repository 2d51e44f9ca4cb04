/*
 * Enters the game once through the sound screen and the menu, then stops the game loop. Each test
 * then drives frames by hand with place and step and checks Tomi's position, the view, map cells,
 * life or the weapon. The game and Tomi are shared statics, so the tests that move Tomi begin with
 * place.
 */
package com.norrivia;

import static org.junit.Assert.assertEquals;

import gaming.MapEngine;
import gaming.Tomi;
import gaming.control.GUIControler;
import gaming.gui.GameEngine;
import gaming.gui.MainCanvas;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.game.Sprite;

import org.junit.BeforeClass;
import org.junit.Test;

public class GameEngineTest {

    private static GameEngine game;
    private static Tomi tomi;

    @BeforeClass
    public static void enterGame() throws Exception {
        Host.start();
        // DOWN selects choice 1 on the sound screen and FIRE takes it, which turns sound off.
        Host.press(Host.DOWN);
        Host.press(Host.FIRE);
        Host.await(() -> Host.display().getCurrent() instanceof MainCanvas);
        Host.press(Host.FIRE);
        Host.await(() -> Host.display().getCurrent() instanceof GameEngine);
        game = GUIControler.gn;
        tomi = GameEngine.tomi;
        stopLoop();
    }

    /** Ends the game loop, so that each step below is one frame's input. */
    private static void stopLoop() throws InterruptedException {
        game.run = false;
        Thread.sleep(200);
    }

    private static void place(int x, int y) {
        // The transform is reset before setPosition because setTransform shifts the sprite to keep
        // its reference pixel still.
        tomi.setTransform(Sprite.TRANS_NONE);
        tomi.setPosition(x, y);
        game.resetView();
        game.fillMap();
    }

    /** Holds the keys for one frame of the game loop, then clears the latched key state. */
    private static void step(int... keys) {
        for (int key : keys) {
            Host.display().keyPressed(key);
        }
        game.input0();
        for (int key : keys) {
            Host.display().keyReleased(key);
        }
        game.getKeyStates();
    }

    private static void assertAt(int x, int y) {
        assertEquals(x, tomi.getX());
        assertEquals(y, tomi.getY());
    }

    @Test
    public void mapIsReadAndTheWindowFilledFromIt() {
        // With 200 cells per row, cell (36, 60) is element 60 * 200 + 36 = 12036 of each layer
        // array.
        assertEquals(200 * 350, MapEngine.len);
        MapEngine.FILLMAP(36, 60);
        assertEquals(1, MapEngine.WT.getCell(0, 0));
        assertEquals(MapEngine.WATER[60 * 200 + 36], MapEngine.WT.getCell(0, 0));
        assertEquals(MapEngine.LAND[60 * 200 + 36], MapEngine.LT.getCell(0, 0));
        assertEquals(MapEngine.OBJECT[60 * 200 + 36], MapEngine.OT.getCell(0, 0));
        MapEngine.wide = 0;
        new MapEngine();
        MapEngine.FILLMAP(36, 59);
        assertEquals(1, MapEngine.WT.getCell(0, 1));
    }

    @Test
    public void arrowsWalkTheViewFollowsAndObjectsBlock() {
        place(700, 992);
        // A step is 18 pixels, so 992 + 18 = 1010. The view keeps a point 15 pixels into Tomi at
        // the middle of the 220-pixel height: 1010 + 15 - 110 = 915.
        step(Host.DOWN);
        assertAt(700, 1010);
        assertEquals(1010 + 15 - 110, GameEngine.viewY);
        // facing east mirrors Tomi about his reference pixel, which moves him one pixel
        step(Host.RIGHT);
        assertAt(719, 1010);
        assertEquals(719 + 15 - 88, GameEngine.viewX);
        step(Host.RIGHT);
        assertAt(737, 1010);
        // The third RIGHT is refused, because an object blocks the way east of 737.
        step(Host.RIGHT);
        assertAt(737, 1010);
    }

    @Test
    public void mapEdgesRefuseStepsAndStopTheView() {
        place(0, 992);
        step(Host.LEFT);
        assertAt(0, 992);
        assertEquals(0, GameEngine.viewX);
        // DOWN with LEFT at x = 0 is refused as a whole, while DOWN with RIGHT moves 18 pixels on
        // both axes.
        step(Host.DOWN, Host.LEFT);
        assertAt(0, 992);
        step(Host.DOWN, Host.RIGHT);
        assertAt(18, 1010);
    }

    @Test
    public void lifeRisesToTheCapOnLandAndFallsInThePond() throws Exception {
        place(700, 992);
        tomi.life = 196;
        game.start();
        Host.await(() -> tomi.life == 200);
        Thread.sleep(600);
        assertEquals(200, tomi.life);
        stopLoop();
        // Five steps take Tomi from 992 to 1082, into the pond, where life falls and stays a
        // multiple of 10.
        for (int i = 0; i < 5; i++) {
            step(Host.DOWN);
        }
        game.start();
        Host.await(() -> tomi.life < 200);
        stopLoop();
        assertEquals(0, tomi.life % 10);
        tomi.life = 10;
        game.start();
        // Starting from 10, a second of the running loop leaves life at 0, not below it.
        Thread.sleep(1000);
        stopLoop();
        assertEquals(0, tomi.life);
    }

    @Test
    public void poundAndStarCycleTheWeaponBothWays() throws Exception {
        Field weapon = GameEngine.class.getDeclaredField("weaponIndex");
        weapon.setAccessible(true);
        // STAR takes the private index from 0 to 3, and POUND takes it from 3 back to 0.
        Host.press(Canvas.KEY_STAR);
        Host.await(() -> get(weapon) == 3);
        Host.press(Canvas.KEY_POUND);
        Host.await(() -> get(weapon) == 0);
    }

    /**
     * Rethrows the checked exception unchecked, so the read fits inside a BooleanSupplier lambda.
     */
    private static int get(Field field) {
        try {
            return field.getInt(game);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }
}
