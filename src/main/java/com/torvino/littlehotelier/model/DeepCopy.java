package com.torvino.littlehotelier.model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Deep copies of Serializable objects, written out and read back through the fast byte streams.
 */
public class DeepCopy {

    /** A copy of orig that shares no object with it, or null when it cannot be serialized. */
    public static Object copy(Object orig) {
        try {
            FastByteArrayOutputStream bytes = new FastByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(orig);
            out.flush();
            out.close();
            ObjectInputStream in = new ObjectInputStream(bytes.getInputStream());
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
