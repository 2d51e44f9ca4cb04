package com.norrivia;

import static org.junit.Assert.assertTrue;

import gaming.Tomi;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts the MIDlet in MicroEmulator's headless host and plays it through the host's keys. */
final class Host {

    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5;

    /** Waits for the end of startApp, which reads Tomi's clips last, and returns the screen shown. */
    static Displayable start() {
        Headless.main(new String[] {"--appclassloader", "system", "com.norrivia.MainMIDlet"});
        await(() -> Tomi.clipH != null && Tomi.clipH[11] != 0 && display().getCurrent() != null);
        return display().getCurrent();
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    static void press(int code) {
        display().keyPressed(code);
        display().keyReleased(code);
    }

    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
