/*
 * Contract for structures that encode and decode themselves on the socket streams and report their
 * encoded size for an OS type.
 */
package socket;

import java.io.IOException;
import java.util.zip.DataFormatException;

public interface SocketSerializable {

    void writeObject(SocketOutputStream out,int osType) throws IOException,
        DataFormatException;

    void readObject(SocketInputStream in, int osType) throws IOException,
        DataFormatException;

    int sizeof(int osType);
}
