/*
 * Keeps three global long counters for kills, wanted and deaths, and stores them as 24 bytes. Each
 * counter takes 8 big-endian bytes, in the same fixed order in encode and decode, so changing that
 * order would misread bytes saved earlier.
 */
package util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class Stats {

    public static long KILLCOUNT, WANTEDCOUNT, DIECOUNT;

    public static final void decode(byte[] data) throws IOException {
        ByteArrayInputStream bis = new ByteArrayInputStream(data);
        DataInputStream in = new DataInputStream(bis);
        // Input shorter than 24 bytes throws EOFException. The counters already read before that
        // point keep their new values.
        KILLCOUNT = in.readLong();
        WANTEDCOUNT = in.readLong();
        DIECOUNT = in.readLong();
        in.close();
        bis.close();
    }

    public static final byte[] encode() throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(baos);
        out.writeLong(KILLCOUNT);
        out.writeLong(WANTEDCOUNT);
        out.writeLong(DIECOUNT);
        out.flush();
        baos.flush();
        out.close();
        baos.close();
        return baos.toByteArray();
    }
}
