package com.torvino.littlehotelier.model;

import java.io.InputStream;

/**
 * This class implements an input stream in which the data is read from a byte array. A
 * buffer inside the FastByteArrayInputStream holds the bytes that can be read
 * from the stream.
 *
 */
public class FastByteArrayInputStream extends InputStream {
    /**
     * Our byte buffer
     */
    protected byte[] buf = null;

    /**
     * Number of bytes that we can read from the buffer
     */
    protected int count = 0;

    /**
     * Number of bytes that have been read from the buffer
     */
    protected int pos = 0;

    /**
     * Keeps the caller's array without copying it; only the first count bytes are readable.
     */
    public FastByteArrayInputStream(byte[] buf, int count) {
        this.buf = buf;
        this.count = count;
    }

    @Override
    public final int available() {
        return count - pos;
    }

    @Override
    public final int read() {
        // Masked to 0..255 so a stored byte of -1 is not mistaken for end of stream.
        return (pos < count) ? (buf[pos++] & 0xff) : -1;
    }

    @Override
    public final int read(byte[] b, int off, int len) {
        if (pos >= count)
            return -1;

        // Clamps to the bytes left. For example, pos 8, count 10 and len 5 copy 2 bytes.
        if (pos + len > count)
            len = count - pos;

        System.arraycopy(buf, pos, b, off, len);
        pos += len;
        return len;
    }

    @Override
    public final long skip(long n) {
        // Clamps to the bytes left. A negative n returns 0 and leaves pos unchanged.
        if (pos + n > count)
            n = count - pos;
        if (n < 0)
            return 0;
        pos += n;
        return n;
    }
}
