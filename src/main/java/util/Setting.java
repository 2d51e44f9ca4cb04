/*
 * Holds a global volume and a boolean flag, stored as a 4-byte int followed by a 1-byte boolean, 5
 * bytes in all. decode must read them in the same order that encode writes them.
 */
package util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Setting {

	public static int VOL;
	/**
	 * Stays true until decode overwrites it.
	 */
	public static boolean TURT = true;

	public static void decode(byte[] rs) throws IOException {
		ByteArrayInputStream bis = new ByteArrayInputStream(rs);
		DataInputStream dis = new DataInputStream(bis);
		VOL = dis.readInt();
		TURT = dis.readBoolean();
		dis.close();
		bis.close();
	}

	public static final byte[] encode() throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		dos.writeInt(VOL);
		dos.writeBoolean(TURT);
		dos.flush();
		baos.flush();
		dos.close();
		baos.close();
		return baos.toByteArray();
	}
}
