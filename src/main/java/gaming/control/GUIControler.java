package gaming.control;

import com.norrivia.MainMIDlet;

import gaming.gui.GameEngine;
import gaming.gui.LoadCanvas;
import gaming.gui.MainCanvas;
import gaming.gui.Splash;

public final class GUIControler {

	public MainMIDlet par;
	private Splash splashCanvas;
	private MainCanvas mainCanvas;
	public static GameEngine gn;
	private static LoadCanvas loadCanvas;

	public GUIControler(MainMIDlet par) {
		this.par = par;
	}

	public static void initGameEngine() {
		loadCanvas = new LoadCanvas();
		loadCanvas.start();
		MainMIDlet.dis.setCurrent(loadCanvas);
		// gn is assigned only after the loading screen is showing and its thread runs. LoadCanvas
		// polls hasGameEngine() and calls showGameEngine() once gn is non-null.
		gn = new GameEngine();
	}

	public static boolean hasGameEngine() {
		if (gn == null)
			return false;
		return true;
	}

	public static void showGameEngine() {
		gn.start();
		MainMIDlet.dis.setCurrent(gn);
	}

	public final void home() {
		mainCanvas = new MainCanvas();
		MainMIDlet.dis.setCurrent(mainCanvas);
	}

	public final void splash() {
		splashCanvas = new Splash();
		splashCanvas.start();
		MainMIDlet.dis.setCurrent(splashCanvas);
	}
}
