/*
 * Plays two splash images, each under a same-size black overlay whose alpha steps down from opaque
 * to clear through the seven ALPHA levels. The thread ticks every 60 ms and advances one level
 * every sixth tick, about 360 ms. When the first image is fully shown, the overlays are rebuilt at
 * 142 by 137 and the fade repeats for the second; after that it releases its images and calls
 * home().
 */
package gaming.gui;

import com.norrivia.MainMIDlet;

import gaming.Res;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import util.Conf;

public final class Splash extends Canvas implements Runnable {

	// alpha mask
	public static final int[] ALPHA = { 0xFF000000, 0xDD000000, 0xBB000000,
			0x99000000, 0x66000000, 0x33000000, 0x00000000 };

	private Image[] alpha;

	private Image img1;
	private Image img2;

	public boolean run = true;

	/**
	 * Counts down from 5 to 0, so six ticks pass per alpha step.
	 */
	private int flashCounter = 5;
	private int flashIndex;

	/** 0 = img1 , 1= img2 */
	private int flashtime = 0;

	public Splash() {
		setFullScreenMode(true);

		alpha = new Image[ALPHA.length];
		// Drops the sound screen's texture while the splash runs.
		Res.TEXTURE = null;
		try {
			img1 = Image.createImage("/splash1.png");
			img2 = Image.createImage("/splash2.png");
		} catch (final Exception e) {
		}

		initAlpha1();
	}

	private void initAlpha1() {
		// One pixel buffer is refilled with each level in turn, so each overlay is a single flat
		// colour with alpha processing on.
		int[] data1 = new int[100 * 100];
		for (int i = 0; i < ALPHA.length; i++) {
			for (int j = 0; j < data1.length; j++) {
				data1[j] = ALPHA[i];
			}
			alpha[i] = Image.createRGBImage(data1, 100, 100, true);
		}
		data1 = null;
	}

	private void initAlpha2() {
		final int[] data1 = new int[142 * 137];
		for (int i = 0; i < ALPHA.length; i++) {
			for (int j = 0; j < data1.length; j++) {
				data1[j] = ALPHA[i];
			}
			alpha[i] = Image.createRGBImage(data1, 142, 137, true);
		}
	}

	public void start() {
		run = true;
		new Thread(this).start();
	}

	public void stop() {
		run = false;
	}

	public void run() {
		while (run) {
			if (flashCounter-- == 0) {
				flashCounter = 5;
				// flashIndex runs from 0 to 6; at 6 the clear overlay shows the image at full
				// strength before the next phase.
				if (flashIndex < ALPHA.length - 1) {
					flashIndex++;
				} else {
					if (flashtime != 0) {
						stop();
						alpha = null;
						img1 = null;
						img2 = null;
						MainMIDlet.GUI.home();
						return;
					} else {
						flashtime = 1;
						flashIndex = 0;
						initAlpha2();
					}
				}
			}
			repaint();
			try {
				Thread.sleep(60);
			} catch (final InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	protected void paint(final Graphics g) {
		g.setColor(0x000000);
		g.fillRect(0, 0, Conf.WIDTH, Conf.HEIGHT);

		// flashtime picks the image and its placement; the overlay is drawn at the same spot so
		// that it covers the image.
		switch (flashtime) {
		case 0:
			g.drawImage(img1, Conf.WIDTH / 2 - 50, Conf.HEIGHT / 2 - 50, 0);
			g.drawImage(alpha[flashIndex], Conf.WIDTH / 2 - 50,
					Conf.HEIGHT / 2 - 50, 0);
			break;
		case 1:
			g.drawImage(img2, Conf.WIDTH / 2 - 71, (Conf.HEIGHT - 138) / 2, 0);
			g.drawImage(alpha[flashIndex], Conf.WIDTH / 2 - 71, (Conf.HEIGHT - 138) / 2, 0);
			break;
		}
	}
}
