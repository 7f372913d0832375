// Stand-in for Walle's WalleChannelReader (com.meituan.android.walle:library), which no registry here serves.
// Reads the channel that the installed APK carries: a JSON {"channel": ...} stored under id 0x71777777 in the APK
// Signing Block (the block that ends with the magic "APK Sig Block 42" right before the ZIP central directory).
package com.meituan.android.walle;

import android.content.Context;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public final class WalleChannelReader {

    private static final int CHANNEL_BLOCK_ID = 0x71777777;
    private static final int EOCD_SIZE = 22;

    private WalleChannelReader() {
    }

    /** @return the channel of the installed APK, or null when it carries none or can't be read */
    public static String getChannel(Context context) {
        try {
            String json = readChannelBlock(new File(context.getApplicationInfo().sourceDir));
            return json == null ? null : new JSONObject(json).optString("channel", null);
        } catch (Exception e) {
            return null;
        }
    }

    private static String readChannelBlock(File apk) throws IOException {
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            long centralDirOffset = findCentralDirOffset(file);
            if (centralDirOffset < 32) return null;
            // footer: size of block (8), magic (16)
            ByteBuffer footer = read(file, centralDirOffset - 24, 24);
            long blockSize = footer.getLong(0);
            if (footer.getLong(8) != 0x20676953204b5041L || footer.getLong(16) != 0x3234206b636f6c42L
                    || blockSize < 24 || blockSize > centralDirOffset - 8) {
                return null;
            }
            // pairs sit between the leading size field and the footer
            ByteBuffer pairs = read(file, centralDirOffset - blockSize, (int) (blockSize - 24));
            while (pairs.remaining() >= 12) {
                long length = pairs.getLong();
                if (length < 4 || length > pairs.remaining()) return null;
                int id = pairs.getInt();
                if (id == CHANNEL_BLOCK_ID) {
                    byte[] value = new byte[(int) length - 4];
                    pairs.get(value);
                    return new String(value, StandardCharsets.UTF_8);
                }
                pairs.position(pairs.position() + (int) length - 4);
            }
            return null;
        }
    }

    /** Finds the End of Central Directory record (after an optional comment) and returns its central directory offset. */
    private static long findCentralDirOffset(RandomAccessFile file) throws IOException {
        long size = file.length();
        if (size < EOCD_SIZE) return -1;
        int tail = (int) Math.min(size, EOCD_SIZE + 0xFFFF);
        ByteBuffer buf = read(file, size - tail, tail);
        for (int i = tail - EOCD_SIZE; i >= 0; i--) {
            if (buf.getInt(i) == 0x06054b50 && (buf.getShort(i + 20) & 0xFFFF) == tail - EOCD_SIZE - i) {
                return buf.getInt(i + 16) & 0xFFFFFFFFL;
            }
        }
        return -1;
    }

    private static ByteBuffer read(RandomAccessFile file, long offset, int length) throws IOException {
        byte[] bytes = new byte[length];
        file.seek(offset);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
