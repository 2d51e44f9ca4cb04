/*
 * Global static state shared across the program: screen size, sound flag and save slots.
 */
package util;

public class Conf {
	public static int WIDTH = 0, HEIGHT = 0;
	public static boolean SOUND;
	/**
	 * The three slots start out null until they are filled.
	 */
	public static SaveData[] SAVE = new SaveData[3];
	public static SaveData CURRENT = new SaveData();
}
