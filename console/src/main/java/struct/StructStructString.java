/*
 * Encodes a string as one length byte, three zero bytes, then the zero-terminated ANSI text with
 * its pad, so the length field stays four bytes wide.
 */
package struct;

import java.io.IOException;
import java.util.zip.DataFormatException;

import socket.SocketInputStream;
import socket.SocketOutputStream;
import socket.SocketSerializable;

import util.RoseString;
import util.RoseTools;

public class StructStructString implements SocketSerializable {

  private int m_strlen = 0;
  private String m_str = null;

  public void readObject(SocketInputStream in, int osType)
              throws IOException, DataFormatException {
     // The length byte goes through RoseTools.byteToUByte before it sizes the string read;
     // readAnsiString also skips the pad.
     m_strlen = RoseTools.byteToUByte(in.readByte());
     in.readSkipLen(3);
     setStringValue(in.readAnsiString(m_strlen));
  }

  public int sizeof(int osType){
     return 4 + RoseTools.getAlignedLen(m_strlen);
  }

  public void writeObject(SocketOutputStream out, int osType)
    throws IOException, DataFormatException {
    // The cast keeps only the low 8 bits, so a length above 255 is not written intact.
    out.writeByte((byte)m_strlen);
    out.writePadBytes(3);
    out.writeANSIStringByPad(m_str);
  }

  public void setStringValue(String str){
    m_str = str;
    byte[] value = null;
    if(RoseString.IsNull(str)){
        m_strlen = 0;
    }else{
	value = str.getBytes();

	// Adds one byte for the terminator; for example, "hello" gives 6.
	m_strlen = value.length + 1;
    }
  }

  public String getStringValue(){
      return m_str;
  }

  public byte getLength(){
      return (byte)m_strlen;
  }

  /**
   * Equal when both strings match, or are both null, and their stored lengths match.
   */
  public boolean equals(Object obj){

      if(obj instanceof StructStructString){
	  StructStructString string = (StructStructString)obj;

	  boolean sameStr = (string.m_str == null) ? (m_str == null) : string.m_str.equals(m_str);
	  return sameStr && string.m_strlen == m_strlen;
      }

      return false;

  }
}
