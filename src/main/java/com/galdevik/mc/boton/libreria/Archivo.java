/*
 * Static helpers for text and binary files on local storage: they read files into lines, strings,
 * chars or bytes, and write lines or bytes back. They also create files and folders, check, list
 * and delete files by pattern, copy and move files, and build timestamped names. getFiles,
 * existeFile and eliminarFiles split a path into its parent folder and final name, and pass that
 * name to ArchivoFilter to pick entries in the folder. Writers call crearArchivo first, which
 * makes the parent folders and, when asked, deletes the old file before a stream is opened. Most
 * I/O errors are logged through Soporte and come back as false, null, 0/-1 or an empty result
 * rather than being thrown.
 */
package com.galdevik.mc.boton.libreria;

import android.os.Environment;

import com.galdevik.mc.boton.utilitarios.Soporte;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.CharArrayReader;
import java.io.CharArrayWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.util.StringTokenizer;
import java.util.Vector;

    /**
     * No instance state: every member except xCopy is static, so the helpers can be called in any
     * order without setup.
     */
    public class Archivo {

    	public final static String LABEL_ENTER = "{char(10)}";
    	public final static String LABEL_TAB   = "{char(9)}";
    	public final static String SEPARADOR = File.separator;
    	/**
    	 * CR LF pair that vector2TXT appends after every line, so written files get these two
    	 * bytes as line ends on any platform.
    	 */
    	public final static byte[] RETORNO   = { 13,10, };
    	public final static byte[] TAB       = { 9, };


        //********************************************************************
        // Devuelve el directorio root. Esta funcion es part del SDK
        //********************************************************************
        public static String getRootDefault() {
        	return Environment.getExternalStorageDirectory().getAbsolutePath();
        }

        //********************************************************************
        // Devuelve true si grabo el archivo,false error
        // Graba el contenido de un vetor en archivo como line x row
        // Si existe lo pisa el reemplaza
        //********************************************************************
        public static boolean vector2TXT(Vector<String> datos,String archivo) {
        	return vector2TXT(datos, archivo, false);
	    }

	    /**
	     * cont selects append mode: with cont false, crearArchivo deletes and recreates the file,
	     * and the stream truncates it; with cont true, the file is kept and bytes are added at its
	     * end. All lines are gathered in memory and written in one call, so an I/O error before
	     * that write leaves the file as crearArchivo left it. A null vector returns false without
	     * touching the file.
	     */
	    public static boolean vector2TXT(Vector<String> datos,String archivo,boolean cont) {
	            boolean grabo = false;
	            if (datos != null) {
	                // Assigning inside the condition makes a failed file creation the return value
	                // without trying to open a stream.
	                if ( (grabo = crearArchivo(archivo,!cont)) ) {
	                	ByteArrayOutputStream fos = new ByteArrayOutputStream();
	                	FileOutputStream  dos = null;
	                    try {
	                        for (String dato : datos) {
	                            fos.write(dato.getBytes());
	                            fos.write(RETORNO);
	                        }
	
	                        // The second argument must match cont: true appends to the file
	                        // crearArchivo kept, false overwrites it.
	                        dos = new FileOutputStream(archivo, cont);
	                        fos.writeTo(dos);
	
	                        grabo = true;
	                    } catch (IOException e) {
	                        grabo = false;
	                        Soporte.err("Archivo.vector2TXT:" + e.toString());
	                    } finally {
		                    try { 
		                    	fos.close();
		                    	if (dos != null) dos.close(); 
		                    } catch (IOException eClose) {}
	                    }
	                }
	            }
	            return grabo;
	        }
	
	    // Devuelve Vector de String q contiene archivo TXT
	    public static Vector<String> TXT2vector(String nomArch) {
	    	return TXT2vector(nomArch, 1);	    
	    }

	    // Devuelve Vector de String q contiene archivo TXT
	    public static Vector<String> TXT2vector(String path,int ini) {
	            Vector<String> archProc = new Vector<String>();
	            File[] archivos         = getFiles(path);
	            CharArrayWriter caw     = new CharArrayWriter();
	            BufferedReader  reader  = null;
	                for ( int i=0;i<archivos.length;i++ ) {
	                    File archivo = archivos[i];
	                    // Cada archivo se procesa por separado
	                    caw.reset();
	                    try {
	                        InputStreamReader isreader = new InputStreamReader(new FileInputStream(archivo), "UTF-8");
	                        reader = new BufferedReader(isreader, 8192);
	                        char[] buffer = new char[8192];
	                        // The whole file is first buffered into caw and the file reader is
	                        // closed, and only then is it split into lines from memory.
	                        for (int nroCaracter = reader.read(buffer);nroCaracter != -1;nroCaracter = reader.read(buffer)){
	                            caw.write(buffer, 0, nroCaracter);
	                        }
	                        reader.close();
	                        // Nulling reader before reassigning keeps the finally block from
	                        // closing the already closed file reader if creating the next reader
	                        // fails.
	                        reader = null;
	                        reader = new BufferedReader(new CharArrayReader(caw.toCharArray()),8192);
	                        int nroLinea = 1;
	                        String linea = "";
	                        while ((linea = reader.readLine()) != null) {
	                            if (!(nroLinea < ini)) {
	                                archProc.add(linea);
	                            }
	                            nroLinea++;
	                        }

	                    } catch (IOException e) {
	                        Soporte.err("Archivo.vector2TXT:"+e);
	                    } finally {
	                        try {
	                            if (reader != null) reader.close();
	                        } catch (IOException eClose) {}
	                    }
	                }
	            return archProc;
	        }


    /**
     * Lee el contenido del InputStream y lo devuelve separado en lineas
     * @param is = InputStream
     * @return Vector de tipo String
     */
    public static Vector<String> TXT2vector(InputStream is) {
        Vector<String> archProc = new Vector<String>();
        CharArrayWriter caw     = new CharArrayWriter();
        BufferedReader  reader  = null;
            try {
                int bu = is.read();
                while (bu != -1){
                    caw.write(bu);
                    bu = is.read();
                }
                is.close();
                reader = new BufferedReader(new CharArrayReader(caw.toCharArray()),8192);
                String linea = "";
                while ((linea = reader.readLine()) != null) {
                        archProc.add(linea);
                }

            } catch (IOException e) {
                Soporte.err("Archivo.TXT2vector:"+e);
            } finally {
                try {
                    if (reader != null) reader.close();
                } catch (IOException eClose) {}
            }
        return archProc;
    }
	    //********************************************************************
	    // Devuelve true si grabo el archivo,false error
	    // Graba la extructura del archivo se supone como 1 row x line
	    //********************************************************************
	    public static boolean string2TXT(String datos,String archivo,boolean cont) {
	    	if (Soporte.isNullOrE(datos)) {
	    		return false;
	    	}
	    	return string2TXT(datos.getBytes(),archivo,cont);	            
	    }

	    /**
	     * grabo starts as true, so a null array returns true without creating or writing anything.
	     * Otherwise it follows vector2TXT's cont handling: false replaces the file, true appends.
	     */
	    public static boolean string2TXT(byte[] datos,String archivo,boolean cont) {
	            boolean grabo = true;
	            if (datos != null) {
	                if ( (grabo = crearArchivo(archivo,!cont)) ) {
	                	ByteArrayOutputStream fos = new ByteArrayOutputStream();
	                	FileOutputStream  dos = null;
	                    try {
	                    	fos.write(datos);
	                        dos = new FileOutputStream(archivo, cont);
	                        fos.writeTo(dos);
	                        
	                        grabo = true;
	                    } catch (IOException e) {
	                        grabo = false;
	                        Soporte.err("Archivo.string2TXT:" + e);
	                    } finally {
		                    try { 
		                    	fos.close();
		                    	if (dos != null) dos.close(); 
		                    } catch (IOException eClose) {}
	                    }
	                }
	            }
	            return grabo;
	        }

	    //********************************************************************
	    // Devuelve String con el texto del archivo
	    //********************************************************************
	   public static String TXT2string(String nomArch) {
	        StringBuffer buf = new StringBuffer();
	        File[] archivos  = getFiles(nomArch);
	        BufferedReader  lector  = null;
	        for ( int i=0;i<archivos.length;i++ ) {
	            File archivo = archivos[i];
	            try {
	            	InputStreamReader isreader = new InputStreamReader(new FileInputStream(archivo),"ISO-8859-1");
	            	lector = new BufferedReader(isreader, 8192);
	            	char[] arryBytes = new char[8192];
	            	for (int i1 = lector.read(arryBytes); i1 != -1; i1 = lector.read(arryBytes)) {
	            		buf.append(arryBytes, 0, i1);
	            	}
	            } catch (IOException e) {
	                Soporte.err("Archivo.TXT2string:" + e.getMessage());
	            } finally {
	                try { 
	                	if (lector != null) lector.close(); 
	                } catch (IOException eClose) {}
	            }
	        }
	        return buf.toString();
	    }

	    /**
	     * The array is sized from the file length, and a single read call fills it. If the file
	     * can't be opened, the empty array from the first line is returned.
	     */
	    public static byte[] getBytes(String nomArch) {
	    	byte[] arryBytes = new byte[0];
	    	FileInputStream isreader = null;
	        try {
	        	File file = new File(nomArch);
	        	isreader = new FileInputStream(file);
	        	arryBytes = new byte[(int)file.length()];
	        	isreader.read(arryBytes);
	        } catch (IOException e) {
	            Soporte.err("Archivo.getBytes:" + e.getMessage());
	        } finally {
	            try { 
	            	if (isreader != null) isreader.close(); 
	            } catch (IOException eClose) {}
	        }
	    	return arryBytes;
	    }
	    //********************************************************************
	    // Metodos que crea archivos
	    //********************************************************************
	    public static boolean crearArchivo(String henB,String nomArchivo) {
	        if (!henB.endsWith(SEPARADOR)) 
	        	henB += SEPARADOR;
	        return crearArchivo(henB+nomArchivo);
	    }

	    public static boolean crearArchivo(String nomArch) {
	        return crearArchivo(nomArch,false);
	    }

	    public static boolean crearArchivo(String henB,String nomArchivo,boolean reemplaza) {
	            if (!henB.endsWith(SEPARADOR)) 
	            	henB += SEPARADOR;
	            return crearArchivo(henB+nomArchivo,reemplaza);
	        }

	    /**
	     * The parent folders are created first so createNewFile does not fail on a missing
	     * directory. With reemplaza true, an existing file is deleted and recreated empty. With
	     * reemplaza false, an existing file is left as it is and true is returned. False is
	     * returned only when createNewFile throws.
	     */
	    public static boolean crearArchivo(String nomArchivo,boolean reemplaza) {
	            File aCrear = new File(nomArchivo);
	            crearCarpeta(aCrear.getParent()); // Me creo la carpeta de ese archivo
	            if (reemplaza && aCrear.exists()) aCrear.delete();
	            if (!aCrear.exists()) {
	                try {
	                    aCrear.createNewFile();
	                } catch (IOException e) {
	                    Soporte.err("Archivo.crearArchivo:"+e.getMessage());
	                    return false;
	                }
	            }
	            return true;
	        }

	    /**
	     * A null path, which is what getParent gives for a bare file name, is ignored. An existing
	     * path is left untouched whether it is a file or a folder.
	     */
	    public static void crearCarpeta(String henB) {
	        if (henB == null) return;
	        File aCrear = new File(henB);
	        if (!aCrear.exists()) {
	            try {
	            	Soporte.dump("Creando carpeta " + henB);
	                aCrear.mkdirs();
	            } catch (SecurityException e) {
	                Soporte.err("Archivo.crearCarpeta:"+e.getMessage());
	            }
	        }
	    }

	    public static void crearCarpetaDeArchivo(String archivo) {
	    	File file = new File(archivo);
	    	crearCarpeta(file.getParent());
	    }

	    /**
	     * Existence is decided by ArchivoFilter matching the name inside the parent folder, not by
	     * File.exists on the exact path, so the name part is treated as a pattern. A path that is
	     * itself a directory returns false. A name without a parent is looked up in the root
	     * separator folder.
	     */
	    public static boolean existeFile(String archivo) {
	        if (Soporte.isNullOrE(archivo)) return false;
	        // Separo la carpeta
	        File aCrear  = new File(archivo);
	        String henB  = aCrear.getParent();
	        if (henB == null) henB = SEPARADOR;
	        String nArch = aCrear.getName();
	        if (aCrear.isDirectory()) return false;
	        // Obtengo la lista de archivos con el filtro
	        File file = new File(henB);
	        // list returns null when the folder is missing or unreadable; that case counts as no
	        // match.
	        String[] lstArch = file.list(new ArchivoFilter(nArch));
	        if (lstArch == null) lstArch = new String[0];
	        return (lstArch.length > 0);
	    }

	    public static boolean existeFile(String henB,String nArch) {
	        if (!henB.endsWith(SEPARADOR)) 
	        	henB += SEPARADOR;
	        return existeFile(henB+nArch);
	    }
	    //********************************************************************
	    // Metodos de escrituras de archivos directo
	    //********************************************************************
	    public static boolean escribirArchivo(String nomArchivo,byte[] byteArchivo,boolean cont) {
	        FileOutputStream fos = null;
	        try {
	            fos = Archivo.streamArchivo(nomArchivo, cont);
	            fos.write(byteArchivo);
	        } catch (Exception ex) {
	            Soporte.dump("escribirArchivo:"+ex.getMessage());
	            return false;
	        } finally {
	            if (fos != null) {
	                try {fos.close();} catch (Exception ex) {}
	            }
	        }
	        return true;
	    }
	    //********************************************************************
	    // Metodos de acceso a archivos como streamInput
	    //********************************************************************
	    // Abre el archivo y devuelve un InputStream para poder leer el archivo
	    public static FileInputStream getFileInput(String arch, boolean crear) {
	        FileInputStream sis    = null;
	        FileInputStream retorno= null;
	        boolean seguir = false;
	        if (existeFile(arch)) {
	            seguir = true;
	        } else {
	            if (crear) {
	                seguir = crearArchivo(arch);
	            }
	        }
	        if (seguir) {
	            try {
	                sis = new FileInputStream(arch);
	                retorno = sis;
	            } catch (IOException ex) {
	                System.err.println("Archivo.abrirArchivo(String,boolean) " + ex);
	            }
	        }
	        return retorno;
	    }
	    public static FileInputStream getFileInput(String arch) {
	        return getFileInput(arch, false);
	    }
	    public static FileInputStream getFileInput(String foB, String arch) {
	        return getFileInput(foB, arch, false);
	    }
	    public static FileInputStream getFileInput(String foB, String arch, boolean crear) {
	        if (!foB.endsWith(SEPARADOR)) 
	        	foB += SEPARADOR;
	        return getFileInput(foB + arch, crear);
	    }
	    //********************************************************************
	    // Metodos de acceso a archivos como streamOuput
	    //********************************************************************
	    // Abre el archivo y devuelve un OutputStream para poder escribir el archivo
	    public static FileOutputStream streamArchivo(String nomArch) {
	        return streamArchivo(nomArch,false);
	    }

	    /**
	     * Placeholder substitution happens before crearArchivo, so the folder and file that get
	     * created use the final name. With cont false, crearArchivo deletes any old file first.
	     * Null is returned when creation or opening fails.
	     */
	    public static FileOutputStream streamArchivo(String nArch,boolean cont) {
	            FileOutputStream sos    = null;
	            FileOutputStream retorno= null;
	            nArch = assigNomenclatura(nArch);
	            if (crearArchivo(nArch,!cont)) {
	                try {
	                    sos = new FileOutputStream(nArch, cont);
	                    retorno = sos;
	                } catch (IOException ex) {
	                    System.err.println("Archivo.streamArchivo(String) " + ex);
	                }
	            }
	            return retorno;
	        }
	    //********************************************************************
	    // Metodos de eliminacion de archivos
	    //********************************************************************
	    public static boolean eliminarFiles(String nomArch) {
	        boolean sw = false;
	        // Separo la carpeta
	        File aCrear = new File(nomArch);
	        String henB  = aCrear.getParent();
	        if (henB == null) henB = SEPARADOR;
	        String nArch = aCrear.getName();
	        // Obtengo la lista de archivos con el filtro
	        File file = new File(henB);
	        String[] lstArch = file.list(new ArchivoFilter(nArch));
	        if (lstArch == null) lstArch = new String[0];
	        for (int i = 0; i < lstArch.length; i++) {
	            String arch = lstArch[i];
	            File file2 = new File(henB,arch);
	            if (file2.exists()) {
	                try {
	                    file2.delete();
	                    sw = true;
	                } catch (Exception ex) {
	                    Soporte.err("Archivo.eliminarFiles:"+ex.getMessage());
	                }
	            }
	        }
	        return sw;
	    }

	    /**
	     * True means the path existed and delete was called. The boolean result of File.delete is
	     * not checked.
	     */
	    public static boolean eliminarFile(String nomArch) {
	        File file = new File(nomArch);
	        if (file.exists()) {
	            try {
	                file.delete();
	                return true;
	            } catch (Exception ex) {
	                Soporte.err("Archivo.eliminarFile:"+ex.getMessage());
	            }
	        }
	        return false;
	    }

	    public static boolean eliminarFile(String henB,String nArch) {
	        if (!henB.endsWith(SEPARADOR)) 
	        	henB += SEPARADOR;
	        return eliminarFile(henB+nArch);
	    }

	    public static boolean eliminarFiles(String henB,String nArch) {
	        if (!henB.endsWith(SEPARADOR)) 
	        	henB += SEPARADOR;
	        return eliminarFiles(henB+nArch);
	    }
	    //********************************************************************
	    // Funciones de copia generales de bytes
	    //********************************************************************
	    public static int copiarByteArraytoFile(ByteArrayOutputStream bytes, String destino) {
	    	File fileDestino = new File(destino);
	    	return copiarByteArraytoFile(bytes, fileDestino, false);
	    }

	    // 0: Sin cambios, 1:Copia OK, -1: Error de Copia
	    public static int copiarByteArraytoFile(ByteArrayOutputStream bytes, File fileDestino, boolean siempre) {
	    	int sw = 0;
	        boolean copiar = false;
	        if (!fileDestino.exists() || (fileDestino.exists() && siempre)) {
	            copiar = true;
	        } else {
	            // 1ro veo el tamaño
	            boolean largoidentico = (fileDestino.length() == bytes.size());
	            if (largoidentico) {
	                // recorro byte a byte si se encuentra una distinta, va.
	                copiar = !compararBytes(bytes.toByteArray(), fileDestino);
	            } else {
	                copiar = true;
	            }
	        }
	        if (copiar) {
	            FileOutputStream     bos = null;
	        	// Deleting and recreating the file first also creates any missing parent folders
	        	// for the FileOutputStream below.
	        	crearArchivo(fileDestino.getPath(), true);
	            try {
	                bos = new FileOutputStream(fileDestino);
	                bytes.writeTo(bos);
	                sw = 1;
	            } catch (IOException e) {
	                sw = -1;
	                Soporte.err("Archivo.copiarByteArraytoFile:" + e.getMessage());
	            } finally {
	                if (bos != null) {
	                    try { bos.close(); } catch (IOException ex) {}
	                }
	            }
	        }
	        return sw;
	    }

	    public static boolean copiarBytes(String nomArch, String nomNuevo) {
	    	return copiarBytes(nomArch, nomNuevo, false, false);
	    }

	    /**
	     * Flag combinations: reemplazar false with append false deletes any existing destination
	     * and copies fresh. reemplazar false with append true keeps the destination and appends
	     * the source bytes to it. reemplazar true copies only when existeFile finds no match, and
	     * otherwise returns false without writing. true is returned only after the whole source
	     * was copied in 8000-byte chunks.
	     */
	    public static boolean copiarBytes(String nomArch, String nomNuevo,boolean reemplazar, boolean append) {
	        File fileOri  = new File(nomArch);
	        File fileDest = new File(nomNuevo);
	        boolean existe= existeFile(nomNuevo);
	        crearCarpeta(fileDest.getParent()); // CARPETA DESTINO
	        boolean sw = false;
	        // Si no es reemplazar y existe (sin append), entonces tengo que borrarlo
	        if (!reemplazar) {
	        	if (existe && !append) {
	        		eliminarFile(nomNuevo);
	        	}
	        	// Forcing existe to false makes the copy run in both non-replace cases, including
	        	// the append case where the file was kept.
	        	existe = false;
	        }
	        // Copia
	        if (!existe) {
	            FileInputStream  isreader = null;
	            FileOutputStream osreader = null;
	            try {
	            	isreader = new FileInputStream(fileOri);
	            	osreader = new FileOutputStream(fileDest, append);
	                byte[] buffer = new byte[8000];
	                int i = 0;
	                while ( (i = isreader.read(buffer)) != -1){
	                	osreader.write(buffer, 0, i);
	                }
	                sw = true;
	            } catch (IOException e) {
	                Soporte.err("Archivo.copiarBytes:" + e.getMessage());
	            } finally {
	                try {
		              	if (isreader != null) isreader.close();
		              	if (osreader != null) osreader.close();
	                } catch (IOException eClose) {
	                	Soporte.err("Archivo.copiarBytes:" + eClose.getMessage());
	                }
	            }
	        }
	        return sw;
	    }

	    // Copia el archivo a la carpeta destino conservando su nombre
	    public static boolean copiarBytesTo(String nomArch,String destino) {
	        return copiarBytesTo(nomArch, destino, false);
	    }

	    /**
	     * The destination is the folder plus the source's own name. It follows copiarBytes's
	     * reemplazar rule without an append option: false overwrites, true skips when a match
	     * exists and then returns false.
	     */
	    public static boolean copiarBytesTo(String nomArch,String destino, boolean reemplazar) {
	        File fileOri  = new File(nomArch);
	        crearCarpeta(destino);//Me creo la carpeta de destino si no existe
	        String nombre = destino+SEPARADOR+fileOri.getName();
	        destino = nombre;
	        File fileDest = new File(destino);
	        boolean existe= existeFile(destino);
	        boolean sw = false;
	        // Si no es reemplazar y existe, entonces tengo que borrarlo
	        if (!reemplazar) {
	        	if (existe) {
	        		eliminarFile(destino);
	        	}
	        	existe = false;
	        }
	        // Copia
	        if (!existe) {
	            FileInputStream  isreader = null;
	            FileOutputStream osreader = null;
	            try {
	            	isreader = new FileInputStream(fileOri);
	            	osreader = new FileOutputStream(fileDest);
	                byte[] buffer = new byte[8000];
	                int i = 0;
	                while ( (i = isreader.read(buffer)) != -1){
	                	osreader.write(buffer, 0, i);
	                }
	                sw = true;
	            } catch (IOException e) {
	                Soporte.err("Archivo.copiarBytesTo:" + e.getMessage());
	            } finally {
	                try {
                      	if (isreader != null) isreader.close();
                      	if (osreader != null) osreader.close();
	                } catch (IOException eClose) {
                    	Soporte.err("Archivo.copiarBytesTo:" + eClose.getMessage());
	                }
	            }
	        }
	        return sw;
	    }

	    /**
	     * Buffered copy in 1000-byte chunks that overwrites to and reports nothing back. Any
	     * exception, including a missing source, is printed and the method simply returns.
	     */
	    public static void copia(String from, String to){
	        try{
	            //** open source file **//
	            FileInputStream in = new FileInputStream(from);
	            BufferedInputStream bis = new BufferedInputStream(in);
	            //*** open the destination file ***//
	            FileOutputStream out = new FileOutputStream(to);
	            BufferedOutputStream bos = new BufferedOutputStream(out);
	            //*** now copy bytes from the input stream to ouput stream ***//
	            byte[] buf = new byte[1000];
	            int i = bis.read(buf);
	            // The loop ends when read returns -1 at end of stream (or 0).
	            while(i > 0){
	                bos.write(buf,0,i);
	                i = bis.read(buf);
	            }
	            //** close the file handles **/
	            bis.close(); bos.close();
	        }
	        catch(Exception e){
	            e.printStackTrace();
	        }
	    }
	    //********************************************************************
	    // Proc gral de copia
	    //********************************************************************
	    // Me copia el archivo al destino, siempre cambia como nombre la fechahora
	    public static boolean copiarBytesToHist(File archivo) {
	        return copiarBytesToHist(archivo, null);
	    }

	    /**
	     * Only builds the path parent/hist/name; nothing is created or checked on disk.
	     */
	    public static File getFileImagen(File archivo, String hist) {
	        String carpeta  = null;
	        carpeta = archivo.getParent() + Archivo.SEPARADOR;
	        carpeta+= hist + Archivo.SEPARADOR;
	        String archi = archivo.getName();
	        File fileDest = new File(carpeta+archi);
	        return fileDest;
	    }

	    public static String getNewNameFile_AMMDDHHMMSSML(File file) {
	    	return getNewNameFileAMMDDHHMMSSML(file, null);
	    }	    
	    
	    /**
	     * The name is split on dots and only the first two pieces are kept: "datos.txt" becomes
	     * "datos_<stamp>.txt", "a.tar.gz" becomes "a_<stamp>.tar", and "leeme" becomes
	     * "leeme_<stamp>". With a null carpetaHist the folder part ends in two separators in a
	     * row, because an empty name sits between them.
	     */
	    public static String getNewNameFileAMMDDHHMMSSML(File file, String carpetaHist){
	    	String nomNuevo = "";
	        String carpeta  = null;
	        String separador= "";
	        String carpetaHist_ = "";
	        if (carpetaHist != null) carpetaHist_ = carpetaHist;
	        carpeta = file.getParent() + Archivo.SEPARADOR+carpetaHist_+Archivo.SEPARADOR;
	        String archi = file.getName();
	        StringTokenizer st = new StringTokenizer(archi, ".");
	        if (st.countTokens() > 1) {
	            archi     = st.nextToken();
	            separador = st.nextToken();
	        }
	        archi += "_"+FechaHora.ammddhhmmssml();
	        if (separador.length() > 0) {
	            archi += "."+separador;
	        }
	        nomNuevo = carpeta+archi;
	        return nomNuevo;    	
	    }

	    /**
	     * Replaces the <FECHA>, <HORA>, <FECHAHORA> and <ID> markers in the mask with values from
	     * FechaHora. FECHAHORA is built from the same FECHA and HORA values. ID comes from its own
	     * call, so it can belong to a later instant than the other three.
	     */
	    public static String nomenclaturaFile(String mascara) {
	        String FECHA     = FechaHora.ammdd();
	        String HORA      = FechaHora.hhmmss();
	        String FECHAHORA = FECHA+HORA;
	        String ID        = FechaHora.ammddhhmmssml();
	        mascara = Texto.stuff(mascara,"<FECHA>",FECHA);
	        mascara = Texto.stuff(mascara,"<HORA>",HORA);
	        mascara = Texto.stuff(mascara,"<FECHAHORA>",FECHAHORA);
	        mascara = Texto.stuff(mascara,"<ID>",ID);
	        return   mascara;
	    }
	    /**
	     * Dado un File Origen, lo copia a su carpeta HIST
	     * @param file archivo origen
	     * @param carpetaHist carpeta a grabar el historico, si es null o vacia lo graba en /his/ 
	     */
	    public static boolean copiarBytesToHist(File file, String carpetaHist){
	        String nomNuevo = "";
	        String carpeta  = null;
	        String separador= "";
	        String carpetaHist_ = "his";
	        if (carpetaHist != null && !(carpetaHist != null && carpetaHist.trim().equals(""))) carpetaHist_ = carpetaHist;
	        carpeta = file.getParent()+Archivo.SEPARADOR+carpetaHist_+Archivo.SEPARADOR;
	        String archi = file.getName();
	        StringTokenizer st = new StringTokenizer(archi, ".");
	        if (st.countTokens() > 1) {
	            archi     = st.nextToken();
	            separador = st.nextToken();
	        }
	        archi += "_"+FechaHora.ammddhhmmssml();
	        if (separador.length() > 0) {
	        	archi += "."+separador;
	        }
	        nomNuevo = carpeta+archi;
	        return copiarBytes(file.getAbsolutePath(), nomNuevo);
	    }
	    //********************************************************************
	    // Devuelve una lista de objeto File q cumplan con el PATRON
	    //********************************************************************
	    public static File[] getFiles(String nomPat) {
	        File[] arryFinal= new File[0];
	        File file= new File(nomPat);
	        String henB       = file.getParent();
	        if (henB   == null) {
	        	henB   = Archivo.SEPARADOR;
	        }
	        String strPat = file.getName();
	        // Obtengo la lista de archivos con el filtro
	        File carp    = new File(henB);
	        File[] arry = carp.listFiles(new ArchivoFilter(strPat));
	        if (arry != null) {
	            // Pregunto cuantos archivos hay
	            int max = 0;
	            for (int i=0;i<arry.length;i++) {
	                File f = arry[i];
	                if (f.isFile() && f.length() > 0) 
	                	max++;
	            }
	            // Creo el tamaño del vector de devolucion
	            arryFinal = new File[max];
	            for (int i=0,j=0;i<arry.length;i++) {
	                File f = arry[i];
	                if (f.isFile() && f.length() > 0) { 
	                	arryFinal[j] = f; 
	                	j++; 
	                }
	            }
	        }
	        return arryFinal;
	    }
	    //********************************************************************
        // Devuelve la lista de subcarpetas de la carpeta
        //********************************************************************
	    public static File[] getFolders(String carpeta) {
	        File[] folders = new File[0];
	        File file= new File(carpeta);
	        File[] arry = file.listFiles();
	        if (arry != null) {
	            // Pregunto cuantas carpetas hay
	            int max = 0;
	            for (int i=0;i<arry.length;i++) {
	                File f = arry[i];
	                if (f.isDirectory()) max++;
	            }
	            // Creo el tamaño del vector de devolucion
	            folders = new File[max];
	            for (int i=0,j=0;i<arry.length;i++) {
	                File f = arry[i];
	                if (f.isDirectory()) { folders[j] = f; j++; }
	            }
	        }
	        return folders;
	    }

        // Devuelve true si ambos arreglos tienen el mismo contenido
        public static boolean compararBytes(byte[] bytesA,byte[] bytesB) {
            boolean distinto= false;
            if (bytesA.length == bytesB.length) {
                for (int i=0;i<bytesA.length;i++) {
                    if (bytesA[i] != bytesB[i]) {
                        return distinto;
                    }
                }
                distinto = true;
            }
            return distinto;
        }

        // Devuelve true si el archivo tiene el mismo contenido, o si no se pudo leer
        public static boolean compararBytes(byte[] bytesA,File fileB) {
            boolean distinto= false;
            FileInputStream isreader = null;
            try {
            	isreader = new FileInputStream(fileB);
            	byte[] bytesB = new byte[(int)fileB.length()];
            	isreader.read(bytesB);
            	distinto = compararBytes(bytesA, bytesB);
            } catch (IOException e) {
                distinto = true;
                Soporte.err("Archivo.compararBytes:" + e.getMessage());
            } finally {
                try { 
                	if (isreader != null) isreader.close(); 
                } catch (IOException eClose) {}
            }
            return distinto;
        }
        //********************************************************************
        // datosArchivo.toCharArray()
        //********************************************************************        
        public static char[] getcharArchivo(String path) {
        	return getcharArchivo(path, -1);
        }
        
        /**
         * maxLong is a character cap: -1 means no cap beyond the file length, and a larger cap is
         * lowered to the length. The length is in bytes, while chars are counted after FileReader
         * decodes with the default charset. For example, a cap of 10000 on a 20000-byte file
         * writes 8192 chars, then min(next read, 1808), and stops at 10000. A missing path, a
         * directory or a zero length gives an empty array.
         */
        public static char[] getcharArchivo(String path,long maxLong) {
            CharArrayWriter caw    = new CharArrayWriter();
            BufferedReader  reader = null; 
            File file = new File(path);
            if (file.exists() && file.isFile()) {
            	try {                    
            		// Mato la entrada con lo q quiere el usuario o lo real del archivo
            		if (maxLong == -1) {
            			maxLong = file.length();
            		} else {
            			if (file.length() < maxLong) maxLong = file.length();
            		}
            		if (maxLong > 0) {
            			reader = new BufferedReader(new FileReader(file), 8192);
            			char[] buffer = new char[8192];

            			for (int nroCaracter = reader.read(buffer); nroCaracter != -1 && caw.size() < maxLong;
            					nroCaracter = reader.read(buffer)) {
            				// The min trims the last chunk so caw never grows past maxLong, and
            				// the loop condition stops reading once the cap is reached.
            				caw.write(buffer, 0, (int) Math.min(nroCaracter, maxLong - caw.size()));
            			}
            		}
                } catch (IOException ex) {
                	Soporte.err("Archivo.getcharArchivo:" + ex.getMessage());
                } finally {
                    if (reader != null) {
                    	try {
                    		reader.close();
                    	} catch (IOException eClose) {
                    	}
                    }
                }
            }
            return caw.toCharArray();
        }   
    //******************************************************************************* 
    protected boolean xCopy(String psFrom, String psTo) {

	    File foFrom = new File(psFrom);
	    File foTo   = new File(psTo);
	
	    String lsHold = psFrom;
	    if (!psFrom.endsWith(File.separator)) {
	      lsHold = psFrom + File.separator;
	    }
	
	    if (!psTo.endsWith(File.separator)) {
	      psTo = psTo + File.separator;
	    }
	
	    if (foFrom.exists()) {
	      if (!foTo.exists()) {
	        // make the root directory
	        crearCarpeta(psTo);
	      }
	      File[] lofFiles = foFrom.listFiles();
	      // listFiles gives null when psFrom is not a readable directory, for example when it is a
	      // plain file.
	      if (lofFiles == null) return false;
	      for (int i = 0; i < lofFiles.length; i++) {
	        lsHold = psTo + lofFiles[i].getName();
	        System.out.println("Copiando a:"+lsHold);
	        if (lofFiles[i].isDirectory()) {
	          // recursion here
	          crearCarpeta(lsHold);
	          this.xCopy(lofFiles[i].getAbsolutePath(), lsHold);
	        } else if (!copiarBytes(lofFiles[i].getAbsolutePath(), lsHold)) {
	          return false;
	        }
	      }      
	    }
	    return true;
    }
 
    /**
     * crearArchivo with true deletes any old file first. This matters because RandomAccessFile in
     * "rw" mode does not truncate, so shorter new content would otherwise leave old bytes at the
     * end. The loop copies 8000-byte chunks until read returns -1 (or 0). inputStream is never
     * closed here, so the caller still owns it.
     */
    public static boolean saveFile(String path, InputStream inputStream) {
    	boolean salida = true;
    	
    	crearArchivo(path, true);
    	File file = new File(path);
    	
        byte[] buffer = new byte[8000];
        int leidos    = 0;
        RandomAccessFile saveFile = null;
        try {
        	saveFile = new RandomAccessFile(file, "rw");
        	while ((leidos = inputStream.read(buffer)) > 0) {
        		saveFile.write(buffer, 0, leidos);
        	}
        } catch(Exception e) {
        	salida = false;
        	Soporte.err("Archivo.saveFile:"+e.getMessage());
        } finally { 
        	if (saveFile != null) {
        		try{ saveFile.close(); }catch(Exception exClose){}
        	}
        }

        return salida;
    }

    /**
     * Canonical form of the process working directory; an empty string is returned when resolving
     * it fails.
     */
    public static String getCurrentFolder() {
    	File file = new File(".");
    	String currentDir = "";
    	try {
    		currentDir = file.getCanonicalPath();
    	} catch(Exception ex) {
    		Soporte.err("Archivo.getCurrentFolder:"+ex.getMessage());
    	}
    	return currentDir;
    }
    
    // Asigna a un nombre base secuencia de nomenclatura ( AMMDD-HHMMSS-MILIS )
    public static String assigNomenclatura(String nomBase) {
        String FECHA = FechaHora.ammdd();
        String HORA  = FechaHora.hhmmss();
        String FECHAHORA = FECHA+HORA;
        nomBase = Texto.stuff(nomBase, "<FECHA>", FECHA);
        nomBase = Texto.stuff(nomBase, "<HORA>", HORA); 
        nomBase = Texto.stuff(nomBase, "<FECHAHORA>", FECHAHORA);
        nomBase = Texto.stuff(nomBase, "<ID>",FechaHora.ammddhhmmssml());
        return nomBase;
    }
    
    // Funcion Mover el File
    public static boolean moverFile(String origen, String destino) {
    	boolean sw = Archivo.copiarBytes(origen, destino);
    	if (sw) {
    		Archivo.eliminarFile(origen);
    	}
    	return sw;
    }
    
    // Mueve el archivo a una carpeta destino y coloca la fecha en el nombre
    public static boolean moverFileTo(File file, String destino) {
    	String nomArchOrigen = file.getAbsolutePath();
    	String nomFile  = getNameSinExt(file.getName());
    	nomFile +=  "_"+FechaHora.ammddhhmmss()+"."+getExtension(file.getName());
    	String archDestino = destino+"/"+nomFile;
    	boolean sw = Archivo.copiarBytes(nomArchOrigen, archDestino);
    	if (sw) {
    		Archivo.eliminarFile(nomArchOrigen);
    	}
    	return sw;    	
    }
    
    /**
     * Cuts at the first dot, so "a.tar.gz" gives "a" and ".bashrc" gives an empty string. A name
     * without a dot is returned unchanged.
     */
    public static String getNameSinExt(String file) {
    	if (file.indexOf(".") != -1) {
    		file = file.substring(0,file.indexOf("."));
    	}
    	return file;
    }
    
    /**
     * Everything after the first dot is returned, so "a.tar.gz" gives "tar.gz". Without a dot the
     * whole input comes back, not an empty string.
     */
    public static String getExtension(String file) {
    	if (file.indexOf(".") != -1) {
    		file = file.substring(file.indexOf(".")+1);
    	}
    	return file;
    }
}
