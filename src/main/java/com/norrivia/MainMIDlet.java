/*
 * Starts the game and keeps its saved state. The constructor puts the Display and a new GUI
 * controller in static fields that other classes can reach. startApp then shows a started
 * SoundCanvas, loads saved state and reads the player sprite's clip rectangles. Saved state lives
 * in one record store as six records in a fixed order: 1 stats, 2 settings, 3 to 5 the three save
 * slots, 6 the current game. openRMS decodes them and falls back to createRMS on any exception;
 * destroyApp, reached through exit, overwrites them with writeRMS.
 */
package com.norrivia;

import gaming.Tomi;
import gaming.control.GUIControler;
import gaming.gui.SoundCanvas;

import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

import util.Conf;
import util.SaveData;
import util.Setting;
import util.Stats;
import util.rms.RMSUtil;

public class MainMIDlet extends MIDlet {

    public MainMIDlet() {
        dis = Display.getDisplay(this);
        GUI=new GUIControler(this);
        
    }
    public static GUIControler GUI;
    public static Display dis;
    public static final String RMS = "VCData";
    
  /**
   * Reads 12 entries of five big-endian ints from /tomi.sprite into Tomi's clip arrays, skipping
   * the first int of each entry. Tomi.loadTomi reads those arrays, so this must run before it. The
   * local dis shadows the static Display field. Any exception is swallowed, which leaves the
   * arrays null or partly filled.
   */
  public final void loadTomiSprite() {
        DataInputStream dis = null;
        InputStream in = null;
        int l = 12;
        try {
            in = getClass().getResourceAsStream("/tomi.sprite");
            dis = new DataInputStream(in);
            Tomi.clipX = new int[l];
            Tomi.clipY = new int[l];
            Tomi.clipW = new int[l];
            Tomi.clipH = new int[l];
            for (int i = 0; i < l; i++) {
                dis.readInt();
                Tomi.clipX[i] = dis.readInt();
                Tomi.clipY[i] = dis.readInt();
                Tomi.clipW[i] = dis.readInt();
                Tomi.clipH[i] = dis.readInt();
            }
            dis.close();
            in.close();

        } catch (Exception e) {
        }
    }
    /**
     * Saves through destroyApp before calling notifyDestroyed, because MIDP does not call
     * destroyApp when a MIDlet ends itself this way.
     */
    public final void exit() {

        System.gc();
        try {
            destroyApp(false);
        } catch (MIDletStateChangeException ex) {
            ex.printStackTrace();
        }
        notifyDestroyed();
    }

    @Override
    protected void destroyApp(boolean unconditional) throws MIDletStateChangeException {
        writeRMS();
    }

    @Override
    protected void pauseApp() {
    }

    @Override
    protected void startApp() throws MIDletStateChangeException {
        SoundCanvas soundCanvas=new SoundCanvas();
        soundCanvas.start();
        dis.setCurrent(soundCanvas);
        openRMS();
        loadTomiSprite();
    }
 
    /**
     * Any exception while opening or reading sends control to createRMS, which resets every value
     * to its default, so values already decoded are replaced. Each save slot gets a fresh
     * SaveData, while CURRENT is decoded in place.
     */
    public final void openRMS() {
        try {
            RecordStore d = RMSUtil.openERMS(RMS);

            byte[] b = d.getRecord(1);
            Stats.decode(b);
            b = null;

            b = d.getRecord(2);

            Setting.decode(b);
            b = null;


            byte[][] ds = new byte[3][];
            ds[0] = d.getRecord(3);
            ds[1] = d.getRecord(4);
            ds[2] = d.getRecord(5);
            for (int i = 0; i < 3; i++) {
                Conf.SAVE[i] = new SaveData();
                Conf.SAVE[i].decode(ds[i]);
            }

            ds = null;

            b = d.getRecord(6);
            Conf.CURRENT.decode(b);

            d.closeRecordStore();
            b = null;
        } catch (Exception ex) {
            createRMS();
        }

    }

    /**
     * Sets the defaults (zero counters, volume 60, initialised slots, a newly created current
     * game) and appends them as six records. In a new record store the first added record gets ID
     * 1, so the order here must match the IDs that openRMS reads and writeRMS writes.
     */
    public final void createRMS() {
        try {
            //first record  stats
            Stats.DIECOUNT = 0;
            Stats.KILLCOUNT = 0;
            Stats.WANTEDCOUNT = 0;
            byte[] t0 = Stats.encode();
            //second record  setting
            Setting.VOL = 60;
            byte[] t1 = Setting.encode();
            //third  bytes[] of 3 save record in rms
            byte[][] t2 = new byte[3][];
            for (int i = 0; i < t2.length; i++) {
                Conf.SAVE[i] = new SaveData();
                Conf.SAVE[i].init();
                t2[i] = Conf.SAVE[i].encode();
            }

            //fourth Current record
            Conf.CURRENT.create();
            byte[] t3 = Conf.CURRENT.encode();

            RecordStore d = RMSUtil.openARMS(RMS);
            d.addRecord(t0, 0, t0.length);
            d.addRecord(t1, 0, t1.length);

            for (int i = 0; i < t2.length; i++) {
                d.addRecord(t2[i], 0, t2[i].length);
            }
            d.addRecord(t3, 0, t3.length);

            d.closeRecordStore();

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * setRecord replaces records 1 to 6 in place, so they must already exist; failures are only
     * printed.
     */
    public final void writeRMS() {
        try {
            byte[] t0 = Stats.encode();
            byte[] t1 = Setting.encode();
            byte[][] t2 = new byte[3][];
            for (int i = 0; i < t2.length; i++) {
                t2[i] = Conf.SAVE[i].encode();
            }

            byte[] t3 = Conf.CURRENT.encode();

            RecordStore d = RMSUtil.openARMS(RMS);
            d.setRecord(1, t0, 0, t0.length);
            d.setRecord(2, t1, 0, t1.length);
            for (int i = 0; i < t2.length; i++) {
                d.setRecord(3 + i, t2[i], 0, t2[i].length);
            }

            d.setRecord(6, t3, 0, t3.length);
            d.closeRecordStore();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Removes the whole store with all six records at once.
     */
    public final void delRMS() {
        try {
            RecordStore.deleteRecordStore(RMS);
        } catch (RecordStoreNotFoundException ex) {
            ex.printStackTrace();
        } catch (RecordStoreException ex) {
            ex.printStackTrace();
        }

    }
}
