/*
 * Makes an independent copy of a serializable object graph by writing it to an in-memory byte
 * stream and reading it back.
 */
package com.mm.android.direct.commonmodule.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class DeepCopyUtil {

    /**
     * 通过序列化深拷贝对象
     */
    @SuppressWarnings("unchecked")
    public static <T extends Serializable> T deepCopy(T p) {
        // Every object reachable from p must be serializable. Any exception while writing or
        // reading is printed, and the method then returns null.
        T obj = null;
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(p);
            oos.close();

            ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
            ObjectInputStream ois = new ObjectInputStream(bis);
            obj = (T) ois.readObject();
            ois.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }
}
