/*
 * Starts the MIDlet once for both tests. One test checks the first screen, the screen size and the
 * default record store. The other exits through the menu and reopens the store to read the saved
 * values back. It then deletes the store and reopens it to see the defaults rebuilt.
 */
package com.norrivia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import gaming.Tomi;
import gaming.gui.MainCanvas;
import gaming.gui.SoundCanvas;

import javax.microedition.lcdui.Displayable;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

import util.Conf;
import util.Stats;

public class MainMIDletTest {

    private static Displayable first;

    @BeforeClass
    public static void startGame() {
        first = Host.start();
    }

    private static void assertDefaults() throws Exception {
        RecordStore store = RecordStore.openRecordStore(MainMIDlet.RMS, false);
        // Record ids start at 1, and the defaults are six records whose bytes or lengths are
        // checked one by one.
        assertEquals(6, store.getNumRecords());
        assertArrayEquals(new byte[24], store.getRecord(1));
        assertArrayEquals(new byte[] {0, 0, 0, 60, 1}, store.getRecord(2));
        for (int id = 3; id <= 5; id++) {
            assertArrayEquals(new byte[] {0}, store.getRecord(id));
        }
        assertEquals(17, store.getRecord(6).length);
        store.closeRecordStore();
    }

    @Test
    public void firstStartShowsTheSoundScreenAndCreatesTheDefaults() throws Exception {
        assertTrue(first instanceof SoundCanvas);
        assertEquals(176, Conf.WIDTH);
        assertEquals(220, Conf.HEIGHT);
        assertDefaults();
        assertEquals(20, Tomi.clipW[11]);
    }

    @Test
    public void exitSavesAndTheStoreIsReadBackOrRebuilt() throws Exception {
        Host.press(Host.DOWN);
        Host.press(Host.FIRE);
        Host.await(() -> Host.display().getCurrent() instanceof MainCanvas);
        MainMIDlet midlet = MainMIDlet.GUI.par;
        Stats.KILLCOUNT = 7;
        Conf.SAVE[1].create();
        // UP then FIRE on the menu ends the MIDlet, which the wait sees as the current MIDlet
        // changing.
        Host.press(Host.UP);
        Host.press(Host.FIRE);
        Host.await(() -> MIDletBridge.getCurrentMIDlet() != midlet);
        // Clearing the kill count first means the 7 read next can only come from the store.
        Stats.KILLCOUNT = 0;
        midlet.openRMS();
        assertEquals(7, Stats.KILLCOUNT);
        assertTrue(Conf.SAVE[1].isUsed());

        midlet.delRMS();
        midlet.openRMS();
        assertEquals(0, Stats.KILLCOUNT);
        assertDefaults();
    }
}
