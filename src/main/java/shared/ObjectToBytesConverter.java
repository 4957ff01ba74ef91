/*
 * Converts objects to and from Java serialization bytes, either as a new array or written into a
 * ByteBuffer, and can print a buffer's filled part as text.
 */
package shared;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.ByteBuffer;

public class ObjectToBytesConverter {
    public static void objectToBytes(Object object, ByteBuffer buffer) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(bos);
        oos.writeObject(object);
        // put advances the position and throws BufferOverflowException if fewer bytes remain than
        // the serialized form needs.
        buffer.put(bos.toByteArray());
    }

    public static Object bytesToObject(byte[] buf) throws IOException, ClassNotFoundException {
        ByteArrayInputStream bis = new ByteArrayInputStream(buf);
        ObjectInputStream ois = new ObjectInputStream(bis);
        // Reads only the first object; the caller must cast the result.
        return ois.readObject();
    }

    public static byte[] objectToByteArray(Object object) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(bos);
        oos.writeObject(object);
        return bos.toByteArray();
    }

    public static void printAndClearBuffer(ByteBuffer buffer){
        // array() needs an accessible backing array; the bytes from index 0 up to position are
        // printed.
        byte[] bufArr = buffer.array();
        char[] strData = new char[buffer.position()];
        for (int i=0; i<buffer.position(); i++) {
            // Signed cast: bytes 0 to 127 keep their value, higher bytes become chars from 0xFF80
            // up.
            strData[i] = (char)bufArr[i];
        }
        String reconstructedString = new String(strData);

        System.out.print(reconstructedString);
        // clear resets position and limit for reuse but leaves the old bytes in the array.
        buffer.clear();
    }
}
