// Stand-in for image.compress.core's ImageCompressor: samples the image down to a 1280 px long side and rewrites it as JPEG.
package image.compress.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageCompressor {
    private final Context context;
    private File file;
    private int level = 3;
    private CompressListener listener;

    private ImageCompressor(Context context) {
        this.context = context;
    }

    public static ImageCompressor with(Context context) {
        return new ImageCompressor(context);
    }

    public ImageCompressor load(File file) {
        this.file = file;
        return this;
    }

    /** 1 to 3; a higher level gives a lower JPEG quality (100 - 10 * level). */
    public ImageCompressor setLevel(int level) {
        this.level = level;
        return this;
    }

    public ImageCompressor setListener(CompressListener listener) {
        this.listener = listener;
        return this;
    }

    public ImageCompressor setCompressListener(CompressListener listener) {
        return setListener(listener);
    }

    public void launch() {
        start();
    }

    /** Runs on the calling thread (the app calls it from a worker thread) and reports to the listener. */
    public void start() {
        if (listener != null) listener.onStart();
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), options);
            int longSide = Math.max(options.outWidth, options.outHeight);
            options.inSampleSize = 1;
            while (longSide / options.inSampleSize > 1280) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
            if (bitmap == null) throw new IOException("cannot decode " + file);
            File target = new File(context.getCacheDir(), "compressed_" + System.nanoTime() + ".jpg");
            try (OutputStream out = new FileOutputStream(target)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100 - 10 * level, out);
            } finally {
                bitmap.recycle();
            }
            if (listener != null) listener.onSuccess(target);
        } catch (IOException e) {
            if (listener != null) listener.onError(e);
        }
    }
}
