/*
 * Parses the whole archive once in the constructor, keeping each stored entry's bytes in a table
 * keyed by entry name. After that, get only looks a name up and returns null for a name that is
 * not there.
 */
package util;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

/**
 * Reads a ZIP archive whose entries are stored without compression, as CLDC has no inflater.
 * The local headers are read in order until the central directory starts.
 */
public final class ZipMe {

    private final Hashtable entries = new Hashtable();

    public ZipMe(InputStream in) throws IOException {
        DataInputStream din = new DataInputStream(in);
        // readLE assembles the bytes low byte first, so the bytes 50 4B 03 04 give 0x04034b50, the
        // local header signature; any other value ends the loop.
        while (readLE(din, 4) == 0x04034b50) {
            din.skipBytes(2);
            int flags = readLE(din, 2);
            int method = readLE(din, 2);
            din.skipBytes(8);
            int size = readLE(din, 4);
            din.skipBytes(4);
            int nameLen = readLE(din, 2);
            int extraLen = readLE(din, 2);
            byte[] name = new byte[nameLen];
            din.readFully(name);
            din.skipBytes(extraLen);
            // Flag bit 3 means the sizes follow the data, so the size in this header can't be used
            // to read the entry.
            if (method != 0 || (flags & 8) != 0) {
                throw new IOException("only stored entries with known sizes");
            }
            byte[] data = new byte[size];
            din.readFully(data);
            // A repeated name replaces the earlier entry's bytes.
            entries.put(new String(name), data);
        }
    }

    public byte[] get(String name) {
        return (byte[]) entries.get(name);
    }

    private static int readLE(DataInputStream in, int n) throws IOException {
        int v = 0;
        for (int i = 0; i < n; i++) {
            v |= in.readUnsignedByte() << (8 * i);
        }
        return v;
    }
}
