/*
 * Wraps a socket's streams for a protocol mixing CR/LF-terminated text lines with length-prefixed
 * binary messages. readLinea and writeLine carry text; readBytes reads one message sized by a
 * two-byte header, and writeBytes sends raw bytes. The stream fields are never assigned here, so
 * they must be set before any read or write.
 */
package com.galdevik.mc.boton.baseclass;

import com.galdevik.mc.boton.utilitarios.Soporte;
import com.galdevik.mc.boton.utilitarios.Utiles;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class MySocket implements Runnable,Constantes  {
	
	protected static final String WHOIS                 = "WHOIS";
	protected static final String LOGON                 = "LOGON";
	protected static final String SESSION_OK            = "SESSION_OK";
	protected static final String SESSION_ERR           = "SESSION_ERR";
	protected static final String SESSION_NEWPWD        = "SESSION_NEWPWD";
	protected static final String SESSION_INACTIVA      = "SESSION_INACTIVA";	
	protected static final String SQL_REQUEST           = "SQL_REQUEST";
	protected static final String SQL_RESPONSE          = "SQL_RESPONSE";
	protected static final String SQL_RESULT            = "SQL_RESULT";
	protected static final String SQL_SEND              = "SQL_SEND";
	protected static final String SQL_REGISTERED        = "SQL_REGISTERED";
	protected static final String FILE_REQUEST          = "FILE_REQUEST";
	protected static final String FILE_RESPONSE         = "FILE_RESPONSE";
	protected static final String FILE_SEND             = "FILE_SEND";
	protected static final String FILE_REGISTERED       = "FILE_REGISTERED";	
	protected static final String END_SESSION           = "END_SESSION";
	
	protected InputStream _inputStream;
	protected OutputStream _outputStream;
	protected MyActivity _myform;
	protected Socket _socketCliente;
	/**
	 * Largest block readBytes asks for in one read call; 8192 unless setRatioBytes changes it.
	 */
	protected int _ratioBytes;
	
	public MySocket(MyActivity pUI) {		
		_myform = pUI;
		_ratioBytes = 8192;
	}
	
	public void setRatioBytes(int ratioBytes) { this._ratioBytes = ratioBytes; }
	
	/**
	 * Reads byte by byte until LF or end of stream, dropping CR and casting each byte to a char,
	 * so multi-byte characters are not decoded; at end of stream it returns what was read,
	 * possibly empty.
	 */
	public String readLinea() throws Exception {
		StringBuffer strBuff = new StringBuffer();
		int i;
		
		try{
			while((i = _inputStream.read()) != 10 && i != -1)
		        {
					if(i != 13 && i != 10)
		                strBuff.append((char)i);
				}			
		}
		finally{
			strBuff.toString();
		}
		String data = strBuff.toString();
		Soporte.dump("SERVIDOR:" + data);
		return data;
	}
	
	public byte[] readBytes() throws Exception{ return readBytes(this._ratioBytes); }
	
	public byte[] readBytes(long length) throws Exception {
		int readed;
		long limit;
		long messageSize;
		int blockSize;
		byte[] headers = new byte[2];
		byte[] b;
		ByteArrayOutputStream out = new ByteArrayOutputStream();	     
        
        _inputStream.read(headers, 0, headers.length);        
        // The header's two bytes give the total body size through Utiles.getTalla.
        limit=Utiles.getTalla(headers);
       
        messageSize = 0;
        // Reads until the declared size is reached, leaving any following bytes in the stream.
        while (messageSize < limit) {        	
        	// A full block is taken only when that many bytes remain and are already available,
        	// otherwise the whole remainder is requested: with limit 20000 and ratio 8192, two
        	// full blocks bring 16384, then 3616 is asked for.
        	if (limit-messageSize>=this._ratioBytes && _inputStream.available()>=this._ratioBytes){ blockSize=this._ratioBytes; } //Permite capturar bloques de ese tamaño
			else {
				if (limit-messageSize<=0){ blockSize = _inputStream.available(); } else { blockSize=(int)(limit-messageSize); }
			}        	
        	Soporte.dump("rcv:messageSize="+messageSize);
        	b = new byte[blockSize];
        	// read may return fewer bytes than blockSize, so messageSize advances by the actual
        	// count.
        	readed = _inputStream.read(b);
        	// End of stream ends the loop early, returning fewer bytes than the header declared.
        	if (readed==-1) break;
        	Soporte.dump("rcv:leidos="+readed+" de "+limit+" available="+ _inputStream.available());
            out.write(b,0,readed);
            messageSize += readed;
        }
        Soporte.dump("rcv:"+out.toString());
        return out.toByteArray();
	}	
	
	/**
	 * Uses the platform default charset and, unlike writeBytes, does not flush.
	 */
	public void writeLine(String linea) throws Exception {
		Soporte.dump("CLIENTE:" + linea);
		_outputStream.write(linea.getBytes());
		_outputStream.write("\r\n".getBytes());
	}
	
	public void writeBytes(byte[] bytes) throws Exception { writeBytes(bytes,bytes.length); };
	public void writeBytes(byte[] bytes, int length) throws Exception {		
		this._outputStream.write(bytes,0,length);
		this._outputStream.flush();
	}	
	
	@Override
	public void run() {		
	}
	
}
