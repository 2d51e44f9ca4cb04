/*
 * Shows a loading picture and progress bar while GameEngine is built. A thread ticks every 200 ms;
 * every fourth tick adds 1 to index, or 2 once GUIControler reports an engine. Without an engine
 * index holds at 15; with one, reaching 15 hands the display to the engine and ends the thread.
 */
package gaming.gui;

import gaming.control.GUIControler;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import util.Conf;

public final class LoadCanvas extends Canvas implements Runnable {
	private Image bg;
	int bx;
	int speed = 1;
	int index;
	private boolean run = true;

	public LoadCanvas() {
		setFullScreenMode(true);
		// Centres the 163-pixel-wide picture.
		bx = (Conf.WIDTH - 163) / 2;
		try {
			bg = Image.createImage("/loadpic.png");
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	public void start() {
		run = true;
		new Thread(this).start();
	}

	public void stop() {
		run = false;
	}

	int counter = 3;

	public void run() {
		while (run) {
			if (counter-- == 0) {
				counter = 3;
				final boolean b = GUIControler.hasGameEngine();
				if (b) {
					speed = 2;
					index += speed;
				} else {
					index += speed;
				}
				if (index >= 15) {
					if (b) {
						GUIControler.showGameEngine();
						stop();
						bg = null;
						return;
					} else {
						index = 15;
					}
				}
			}
			repaint();
			try {
				Thread.sleep(200);
			} catch (final InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	protected void paint(final Graphics g) {
		g.setColor(0x000000);
		g.fillRect(0, 0, Conf.WIDTH, Conf.HEIGHT);

		g.drawImage(bg, bx, 2, 0);
		g.setColor(0xFFFFFF);
		g.drawRect(Conf.WIDTH / 2 - 76, Conf.HEIGHT - 31, 152, 17);
		// Width is index * 10, so index 15 fills 150 of the 152-pixel frame.
		g.fillRect(Conf.WIDTH / 2 - 75, Conf.HEIGHT - 30, index * 10, 15);
	}
}
