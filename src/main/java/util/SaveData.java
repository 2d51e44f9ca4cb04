/*
 * Holds one save slot with a block position, a position value and money, and converts it to and
 * from bytes. encode writes the used flag and, only when it is set, four ints. decode reads them
 * back in the same order, so an unused slot takes 1 byte and a used one takes 17. create fills in
 * fixed starting values, while init only marks the slot unused.
 */
package util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class SaveData {

    private int blockX;
    private int blockY;
    private int pos;
    private int money;
    public boolean used;

    public boolean isUsed() {
        return used;
    }

    public int getBlockX() {
        return blockX;
    }

    public int getBlockY() {
        return blockY;
    }

    public int getPos() {
        return pos;
    }

    public int getMoney() {
        return money;
    }

    public final void decode(byte[] rs) throws IOException {
        ByteArrayInputStream bis = new ByteArrayInputStream(rs);
        DataInputStream dis = new DataInputStream(bis);
        this.used = dis.readBoolean();
        // When the flag is false, the other fields keep whatever values they held before.
        if (used) {
            this.blockX = dis.readInt();
            this.blockY = dis.readInt();
            this.pos = dis.readInt();
            this.money = dis.readInt();
        }
        dis.close();
        bis.close();
    }

    public final void init() {
        this.used = false;
    }

    public final void create() {
        this.used = true;
        this.blockX = 1170;
        this.blockY = 5796;
        this.pos = 0;
        this.money = 114;
    }

    public final byte[] encode() throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        dos.writeBoolean(this.used);
        if (used) {
            dos.writeInt(this.blockX);
            dos.writeInt(this.blockY);
            dos.writeInt(this.pos);
            dos.writeInt(this.money);
        }
        dos.flush();
        baos.flush();
        dos.close();
        baos.close();
        // Closing a ByteArrayOutputStream has no effect, so its bytes can still be read after
        // close.
        return baos.toByteArray();
    }
}
