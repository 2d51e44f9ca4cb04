/*
 * Walks one start from the sound screen to the game. It checks that the sound choice is kept, that
 * the menu music plays and that loading releases it.
 */
package com.norrivia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import gaming.Res;
import gaming.gui.GameEngine;
import gaming.gui.LoadCanvas;
import gaming.gui.MainCanvas;
import gaming.gui.Splash;

import java.lang.reflect.Field;

import javax.microedition.media.Player;

import org.junit.Test;

import util.Conf;

public class MenuFlowTest {

    @Test
    public void soundChoiceSplashMenuAndLoadingLeadToTheGame() throws Exception {
        Host.start();
        // UP at choice 0 changes nothing, so FIRE picks choice 0 and turns sound on.
        Host.press(Host.UP);
        Host.press(Host.FIRE);
        Host.await(() -> Host.display().getCurrent() instanceof Splash);
        assertTrue(Conf.SOUND);

        Host.await(() -> Host.display().getCurrent() instanceof MainCanvas);
        // The player field is private, so its state is read through reflection.
        Field player = Res.AP1.getClass().getDeclaredField("player");
        player.setAccessible(true);
        assertEquals(Player.STARTED, ((Player) player.get(Res.AP1)).getState());

        for (int i = 0; i < 5; i++) {
            Host.press(Host.DOWN);
        }
        Host.press(Host.FIRE);
        Host.await(() -> Host.display().getCurrent() instanceof LoadCanvas);
        assertFalse(Res.AP1.exist());
        Host.await(() -> Host.display().getCurrent() instanceof GameEngine);
    }
}
