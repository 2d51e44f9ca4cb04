/*
 * First screen, asking whether to play sound. It stores the screen size in Conf, which the other
 * screens read, and a thread repaints every 100 ms, toggling the marker every fourth tick, about
 * 400 ms. index 0 means sound on and 1 means off; it stops at both ends instead of wrapping.
 * Select sets Conf.SOUND, stops the thread and switches to the splash.
 */
package gaming.gui;

import com.norrivia.MainMIDlet;

import gaming.Res;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import util.Conf;

public final class SoundCanvas extends Canvas implements Runnable {
	private int index = 0;
	private boolean run = true;
	private int flashCounter = 3;
	private boolean showMarker = true;

	public SoundCanvas() {
		setFullScreenMode(true);
		// Splash, MainCanvas and LoadCanvas size and place their drawing from these values.
		Conf.WIDTH = getWidth();
		Conf.HEIGHT = getHeight();
		try {
			Res.TEXTURE = Image.createImage("/texture3.png");
		} catch (final Exception e) {
		}
	}

	public final void start() {
		run = true;
		new Thread(this).start();
	}

	public final void stop() {
		run = false;
	}

	protected void paint(final Graphics g) {
		g.setColor(0x000000);
		g.fillRect(0, 0, Conf.WIDTH, Conf.HEIGHT);

		g.setClip(Conf.WIDTH / 2 - 65, Conf.HEIGHT / 2 - 30, 120, 20);
		g.drawImage(Res.TEXTURE, Conf.WIDTH / 2 - 65, Conf.HEIGHT / 2 - 30,
				0);
		// Draws a 10-pixel piece taken from 150 pixels into the texture at the right end of the
		// label.
		g.setClip(Conf.WIDTH / 2 + 55, Conf.HEIGHT / 2 - 30, 10, 20);
		g.drawImage(Res.TEXTURE, Conf.WIDTH / 2 + 55 - 150,
				Conf.HEIGHT / 2 - 30, 0);

		// blinking selection marker
		if (showMarker) {
			g.setClip(Conf.WIDTH / 2 - 10, Conf.HEIGHT / 2 + 5, 20, 20);
			// Each choice's marker sits 20 pixels further right in the texture.
			g.drawImage(Res.TEXTURE, Conf.WIDTH / 2 - 10 - 20 * index,
					Conf.HEIGHT / 2 + 5, 0);
		}
	}

	public void keyPressed(final int c) {
		switch (c) {
		case Canvas.KEY_NUM8:
		case -2:
			if (index != 1)
				index++;
			break;
		case Canvas.KEY_NUM2:
		case -1:
			if (index != 0)
				index--;
			break;

		case Canvas.KEY_NUM5:
		case -5:
			switch (index) {
			case 0:
				Conf.SOUND = true;
				stop();
				MainMIDlet.GUI.splash();
				break;
			case 1:
				Conf.SOUND = false;
				stop();
				MainMIDlet.GUI.splash();
				break;
			}
			break;
		}
	}

	public void keyReleased(final int c) {
	}

	public void keyRepeated(final int c) {
	}

	public void run() {
		while (run) {
			if (flashCounter-- == 0) {
				flashCounter = 3;
				showMarker = !showMarker;
			}
			repaint();
			try {
				Thread.sleep(100);
			} catch (final InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
