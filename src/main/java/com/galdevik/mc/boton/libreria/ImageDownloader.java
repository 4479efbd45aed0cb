/*
 * Runs as an AsyncTask: the background step downloads the image at the first URL given to execute,
 * decodes it to a Bitmap and compares its MD5 with the file at urlDisco. The file is rewritten
 * when the checksums differ or the stored checksum is null. onPostExecute then shows the bitmap on
 * the ImageView on the UI thread.
 */
package com.galdevik.mc.boton.libreria;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.galdevik.mc.boton.utilitarios.ByteBuffer;
import com.galdevik.mc.boton.utilitarios.Soporte;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

public class ImageDownloader extends AsyncTask<String, Void, Bitmap> {
	ImageView bmImage;
	String urlDisco;
	/**
	 * When true, the decoded Bitmap is re-encoded through Imagen.bitmapToByteArray before saving;
	 * otherwise the downloaded bytes are saved as received.
	 */
	boolean compress;

	/**
	 * This constructor saves compressed by default.
	 */
	public ImageDownloader(final ImageView bmImage, String urlDisco) {
		this.bmImage = bmImage;
		this.urlDisco = urlDisco;
		compress = true;
	}

	public ImageDownloader(final ImageView bmImage, String urlDisco, boolean compress) {
		this.bmImage = bmImage;
		this.urlDisco = urlDisco;
		this.compress = compress;
	}




	@Override
	protected Bitmap doInBackground(final String ... urls) {
		final String url = urls[0];
		Bitmap mIcon11 = null;
		try {
			Soporte.dump("Cargando imagen " + url);
			InputStream is = new URL(url).openStream();
			ByteBuffer bb = new ByteBuffer();
			int nRead;
			byte[] data = new byte[1024];
			while ((nRead = is.read(data)) > 0) { // read whole image
				bb.write(data, 0, nRead);
			}
			byte[] bytesImagen = bb.toByteArray();
			// The bitmap is decoded before any disk work, so it is still returned if saving later
			// fails.
			mIcon11 = BitmapFactory.decodeByteArray(bytesImagen, 0, bytesImagen.length);
			String md5NuevaImagen = CheckSum.getMD5Checksum(bb.toByteArray());
			File fileImagenAnterior = new File(urlDisco);
			String md5ImagenAnterior = CheckSum.getMD5Checksum(fileImagenAnterior);

			if (md5NuevaImagen != null && (md5ImagenAnterior == null || !md5ImagenAnterior.equals(md5NuevaImagen))) {
				// el checksum cambió.



				Archivo.eliminarFile(urlDisco);
				if (compress) {
					Archivo.escribirArchivo(urlDisco, Imagen.bitmapToByteArray(mIcon11), false);
				} else {
					Archivo.escribirArchivo(urlDisco, bb.toByteArray(), false);
				}



			}
			return mIcon11;
		} catch (Exception e) {
			// Errors are only logged; the bitmap, which may be null, is still returned to
			// onPostExecute.
			Soporte.dump("Error", e.getMessage());
		}
		return mIcon11;
	}




	@Override
	protected void onPostExecute(final Bitmap result) {
		// A null result leaves the view's current image unchanged.
		if (result != null && bmImage != null) {
			bmImage.setImageBitmap(result);
		}
	}
}
