/*
 * Main menu with five entries, index 0 to 4, moved by keys 2 and 8 or codes -1 and -2 and wrapping
 * at both ends. Select (5 or -5) closes the music when sound is on. Entry 0 starts the game, entry
 * 4 exits through the MIDlet, and entries 1 to 3 do nothing more. Repainting happens on key
 * release.
 */
package gaming.gui;

import com.norrivia.MainMIDlet;

import gaming.Res;
import gaming.control.GUIControler;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import util.Conf;

public final class MainCanvas extends Canvas {
	private Image bg;
	private int index = 0;

	public MainCanvas() {
		setFullScreenMode(true);
		try {
			Res.TEXTURE = Image.createImage("/texture1.png");
			bg = Image.createImage("/bg.png");
		} catch (final Exception e) {
		}
		// The theme loops until select closes it.
		if (Conf.SOUND) {
			Res.AP1.setLooping(true);
			Res.AP1.audioPlay("/maintheme.mid", "audio/midi");
			Res.AP1.adjustVol(40);
		}
	}

	protected void paint(final Graphics g) {
		g.setColor(0x000000);
		g.fillRect(0, 0, Conf.WIDTH, Conf.HEIGHT);
		g.drawImage(bg, Conf.WIDTH / 2 - 120, 0, 0);
		// Entries 0 to 2 are 18-pixel rows: index 1 draws the texture 18 pixels higher so the
		// second row fills the clip. Entries 3 and 4 are 36-pixel columns further down, shifted
		// sideways.
		if (index < 3) {
			g.setClip(Conf.WIDTH / 2 - 36, Conf.HEIGHT - 60, 80, 18);
			g.drawImage(Res.TEXTURE, Conf.WIDTH / 2 - 36, Conf.HEIGHT - 60
					- index * 18, 0);
		} else {
			g.setClip(Conf.WIDTH / 2 - 20, Conf.HEIGHT - 60, 36, 20);
			g.drawImage(Res.TEXTURE, Conf.WIDTH / 2 - 18 - (index - 3) * 36,
					Conf.HEIGHT - 114, 0);
		}
		g.setClip(0, 0, Conf.WIDTH, Conf.HEIGHT);
	}

	public void keyPressed(final int c) {
		switch (c) {
		case Canvas.KEY_NUM8:
		case -2:
			if (index == 4)
				index = 0;
			else
				index++;
			break;
		case Canvas.KEY_NUM2:
		case -1:
			if (index == 0)
				index = 4;
			else
				index--;
			break;
			
		case Canvas.KEY_NUM5:
		case -5:
			if (Conf.SOUND) {
				Res.AP1.audioClose();
			}
			switch (index) {
			case 0:
				GUIControler.initGameEngine();
				break;
			case 4:
				MainMIDlet.GUI.par.exit();
				break;
			}
			break;
		}
	}

	public void keyReleased(final int c) {
		repaint();
	}

	public void keyRepeated(final int c) {
	}
}
