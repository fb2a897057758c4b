/*
 * Turns encoded image bytes into a downscaled, watermarked JPEG written to a caller-supplied file.
 * compressToFile decodes the bytes and shrinks images over the 1080x720 pixel budget. It passes
 * the bitmap through Watermarker.addWatermark, encodes it as JPEG at quality 75 in memory and
 * writes the bytes to the file. Any exception along the way deletes the file and yields null.
 */
package capture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import watermark.Watermarker;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCompressor {
    public static final int   PIC_WIDTH_DEFAULT    = 1080;
    public static final int   PIC_HEIGHT_DEFAULT    = 720;

    /**
     * 压缩并加水印，存到文件
     *
     * @return file, or null when the data cannot be decoded or the image cannot be written
     */
    public static File compressToFile(Context context, byte[] oriData, int watermarkType, File file) {
        FileOutputStream stream = null;
        Bitmap bitmap = null;
        ByteArrayOutputStream bos = null;
        byte[] bytes;
        try {
            // The stream is opened before decoding, so the file is created or truncated even when
            // decoding later fails; the catch block then deletes it.
            stream = new FileOutputStream(file);
            // decodeByteArray returns null for bytes it cannot decode, so getWidth then throws
            // NullPointerException, which the catch turns into a null result.
            bitmap = BitmapFactory.decodeByteArray(oriData, 0,
                    oriData.length);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int pixels = width * height;
            float destinationWidth = 0.0f;
            float destinationHeight = 0.0f;
            // Only images above 1080*720 = 777,600 pixels are scaled, to fit within 1080x720 (or
            // 720x1080) keeping the aspect ratio. For example, 4000x3000 becomes 960x720, while
            // 1000x700 is left as is.
            if (pixels > PIC_WIDTH_DEFAULT * PIC_HEIGHT_DEFAULT) {
                if (width >= height) {
                    destinationWidth = PIC_WIDTH_DEFAULT;
                    destinationHeight = PIC_HEIGHT_DEFAULT;
                } else {
                    destinationWidth = PIC_HEIGHT_DEFAULT;
                    destinationHeight = PIC_WIDTH_DEFAULT;
                }
                float scale = Math.min(destinationWidth / width, destinationHeight / height);
                Bitmap temp = Bitmap.createScaledBitmap(bitmap, Math.round(width * scale),
                        Math.round(height * scale), false);
                // createScaledBitmap can hand back the same bitmap when the size is unchanged, and
                // recycling it then would destroy the image still in use.
                if (temp != null && temp != bitmap) {
                    bitmap.recycle();
                    bitmap = temp;
                }
            }
            // The reference is replaced by whatever addWatermark returns, so that bitmap is the
            // one the finally block recycles.
            bitmap = Watermarker.addWatermark(
                    bitmap, watermarkType);
            bos = new ByteArrayOutputStream();
            // A false result from compress becomes an exception so it follows the same
            // delete-and-return-null path as other failures.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 75, bos)) {
                throw new IOException("compress failed");
            }
            bytes = bos.toByteArray();
            stream.write(bytes);
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
            return null;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The final bitmap is recycled on success and failure alike, so the caller receives
            // only the file and never a bitmap.
            if (bitmap != null && !bitmap.isRecycled()) {
                try {
                    bitmap.recycle();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }
}
