/*
 * Converts Android bitmaps into byte arrays and derived bitmaps: raw pixel dumps, compressed
 * encodings, a 1-bit column-packed monochrome raster, rescaled copies and a grayscale thumbnail.
 * All methods are static and independent of each other. toByteArray relies on byteSizeOf to size
 * its buffer. The bitmapToByteArray overloads all funnel into the four-argument form, where -1
 * means no resize and a null format means the JPEG default.
 */
package com.galdevik.mc.boton.libreria;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ThumbnailUtils;
import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

public class Imagen {

    /**
     * Copies the bitmap's pixel memory as it is laid out for its config, with no header or
     * dimensions. The buffer is sized by byteSizeOf, so its length matches whatever size the
     * running API level reports.
     */
    public static byte[] toByteArray(Bitmap bitmap) {

        ByteBuffer buffer = ByteBuffer.allocate(byteSizeOf(bitmap)); //Create a new buffer
        bitmap.copyPixelsToBuffer(buffer); //Move the byte data to the buffer
        byte[] array = buffer.array(); //Get the underlying array containing the data.

        return array;
    }

    public static byte[] bitmapToByteArray(Bitmap bm){
        return bitmapToByteArray(bm, -1, -1);
    }

    public static byte[] bitmapToByteArray(Bitmap bm, Bitmap.CompressFormat format){
        return bitmapToByteArray(bm, -1, -1, format);
    }

    public static byte[] bitmapToByteArray(Bitmap bm, int redimensionarW, int redimensionarH){
        return bitmapToByteArray(bm, redimensionarW, redimensionarH, null);
    }

    /**
     * Resizing happens only when both dimensions differ from -1; passing -1 for just one keeps the
     * original size. An explicit format is written at quality 100, while a null format falls back
     * to JPEG at 30. Example: bitmapToByteArray(bm, 64, 64) yields a 64x64 JPEG at quality 30.
     */
    public static byte[] bitmapToByteArray(Bitmap bm, int redimensionarW, int redimensionarH, Bitmap.CompressFormat format){
        Bitmap imagen = bm;
        if(redimensionarW != -1 && redimensionarH != -1)
            imagen = Bitmap.createScaledBitmap(bm, redimensionarW, redimensionarH, false);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        if(format == null) {
            // Default: JPEG with low quality
            format = Bitmap.CompressFormat.JPEG;
            quality = 30;
        }
        imagen.compress(format, quality, baos);
        return baos.toByteArray();
    }

    /**
     * Builds a 1-bit raster whose height keeps the input aspect ratio, e.g. a 200x100 input with
     * mWidth 384 gives mHeight round(384/200*100) = 192. A pixel becomes 1 only when its alpha is
     * at least 50 and its RGB average is below brightness; transparent or bright pixels become 0.
     */
    static public byte[] convertBitmap(Bitmap inputBitmap, int mWidth,int brightness){
        int mHeight=(int)Math.round((double) mWidth/inputBitmap.getWidth()*inputBitmap.getHeight());
        byte[] mImg=new byte[mWidth * mHeight];
        int mIndex=0;
        // Scaling with filter false resamples without smoothing, so edges stay hard before
        // thresholding.
        inputBitmap=Bitmap.createScaledBitmap(inputBitmap, mWidth, mHeight, false);
        for (int j = 0; j < inputBitmap.getHeight(); j++) {
            for (int i = 0; i < inputBitmap.getWidth(); i++) {
                int color = inputBitmap.getPixel(i, j);

                int R = (color >> 16) & 0xFF;
                int G = (color >> 8) & 0xFF;
                int B = (color >> 0) & 0xFF;
                int A = (color >> 24) & 0xFF;
                if(A<50){
                    mImg[mIndex++]=0;
                }else if(((R+G+B)/3) >=brightness){
                    mImg[mIndex++]=0;
                }else{
                    mImg[mIndex++]=1;
                }
            }
        }
        // Pack 8 vertical pixels per byte, most significant bit on top
        byte[] rs = new byte[inputBitmap.getWidth() * (int) Math.ceil(inputBitmap.getHeight() / 8.0)];
        // Each output byte is column i of band j, stored at i + j*width, and bit 7-k holds row
        // j*8+k. Example: width 384 and height 192 give 384*24 = 9216 bytes, and pixel (5, 10)
        // lands in rs[5 + 384] at bit 5.
        for (int i = 0; i < inputBitmap.getWidth(); i++) {
            for (int j = 0; j < (int) Math.ceil(inputBitmap.getHeight() / 8.0); j++) {
                for (int k = 0; k < 8; k++) {
                    // When height is not a multiple of 8, the missing rows of the last band leave
                    // its low bits at zero.
                    if (j * 8 + k < inputBitmap.getHeight()) {
                        rs[i + j * inputBitmap.getWidth()] |= mImg[i + (j * 8 + k) * inputBitmap.getWidth()] << (7 - k);
                    }
                }
            }
        }
        return rs;
    }

    /**
     * Scale factors are target over source per axis, e.g. 100x50 to 200x200 uses 2.0 and 4.0.
     * createBitmap then applies the matrix to the whole source, so the output size follows from
     * that scaling.
     */
    public static Bitmap redimensionarImagen(Bitmap bm, float newWidth, float newHeight) {
        // bm Bitmap
        // newWidth New width
        // newHeight New height
        int width = bm.getWidth();
        int height = bm.getHeight();

        // Calculate zoom
        float scaleWidth = newWidth / width;
        float scaleHeight = newHeight / height;
        // Matrix for Bitmap zoom
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight); // Set zoom ratio
        Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix,false); // Generate a new Bitmap object
        return newbm;
    }

    // Grayscale
    public static Bitmap convertToBlackWhite(Bitmap bmpOriginal)
    {
        int width, height;
        height = bmpOriginal.getHeight();
        width = bmpOriginal.getWidth();

        int[] pixels = new int[width * height];
        bmpOriginal.getPixels(pixels, 0, width, 0, 0, width, height);

        // Alpha is forced to opaque, so transparent source pixels come out as the grey of their
        // RGB colour.
        int alpha = 0xFF << 24;
        for(int i = 0; i < height; i++) {
            for(int j = 0; j < width; j++) {
                int grey = pixels[width * i + j];

                int red = ((grey  & 0x00FF0000 ) >> 16);
                int green = ((grey & 0x0000FF00) >> 8);
                int blue = (grey & 0x000000FF);

                // Weighted luminance; e.g. pure red 255 gives (int)76.5 = 76, and that one value
                // is then written to all three channels.
                grey = (int)(red * 0.3 + green * 0.59 + blue * 0.11);///escala de grices
                grey = alpha | (grey << 16) | (grey << 8) | grey;

                pixels[width * i + j] = grey;
            }
        }
        // The grey image is stored as RGB_565, then centre-cropped and scaled to a 492x297
        // thumbnail whatever the input size.
        Bitmap bmpGrayscale = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        bmpGrayscale.setPixels(pixels, 0, width, 0, 0, width, height);

        return ThumbnailUtils.extractThumbnail(bmpGrayscale, 492, 297);
    }

    /**
     * Picks the size call available at the running API level: row bytes times height before 12,
     * getByteCount before 19, and getAllocationByteCount from 19 on.
     */
    public static int byteSizeOf(Bitmap bitmap) {
        if (Build.VERSION.SDK_INT < 12) {
            return bitmap.getRowBytes() * bitmap.getHeight();
        } else if (Build.VERSION.SDK_INT < 19) {
            return bitmap.getByteCount();
        } else {
            return bitmap.getAllocationByteCount();
        }
    }
}
