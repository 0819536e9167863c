/*
 * Collects written bytes into one growable array and hands it out without copying. getByteArray
 * returns the live buffer and getInputStream wraps that same array at the current size; only the
 * first getSize() bytes count.
 */
package com.torvino.littlehotelier.model;

import java.io.InputStream;
import java.io.OutputStream;

public class FastByteArrayOutputStream extends OutputStream {
    /**
     * Buffer and size
     */
    protected byte[] buf = null;
    protected int size = 0;

    /**
     * Constructs a stream with buffer capacity size 5K
     */
    public FastByteArrayOutputStream() {
        // 5 * 1024 = 5120 bytes before the first growth.
        this(5 * 1024);
    }

    /**
     * Constructs a stream with the given initial size
     */
    public FastByteArrayOutputStream(int initSize) {
        this.size = 0;
        this.buf = new byte[initSize];
    }

    /**
     * Ensures that we have a large enough buffer for the given size.
     */
    private void verifyBufferSize(int sz) {
        if (sz > this.buf.length) {
            byte[] old = this.buf;
            // Growth at least doubles the buffer. A 5120-byte buffer holding 5000 bytes that gets
            // a 200-byte write needs 5200, so it becomes max(5200, 10240) = 10240 bytes.
            this.buf = new byte[Math.max(sz, 2 * this.buf.length)];
            System.arraycopy(old, 0, this.buf, 0, old.length);
        }
    }

    public int getSize() {
        return this.size;
    }

    public byte[] getByteArray() {
        return this.buf;
    }

    @Override
    public final void write(byte[] b) {
        verifyBufferSize(this.size + b.length);
        System.arraycopy(b, 0, this.buf, this.size, b.length);
        this.size += b.length;
    }

    @Override
    public final void write(byte[] b, int off, int len) {
        verifyBufferSize(this.size + len);
        System.arraycopy(b, off, this.buf, this.size, len);
        this.size += len;
    }

    @Override
    public final void write(int b) {
        verifyBufferSize(this.size + 1);
        this.buf[this.size++] = (byte) b;
    }

    public void reset() {
        this.size = 0;
    }

    public InputStream getInputStream() {
        // Shares buf, so writes made after a reset change what this stream later reads, until
        // growth swaps in a new array.
        return new FastByteArrayInputStream(buf, size);
    }
}
