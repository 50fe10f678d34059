// Stand-in for lib.image.compress's ImageCompressor: the same work as image.compress.core's, under this library's names.
package lib.image.compress;

import android.content.Context;

import java.io.File;

public class ImageCompressor {
    private final image.compress.core.ImageCompressor compressor;

    private ImageCompressor(Context context) {
        compressor = image.compress.core.ImageCompressor.with(context);
    }

    public static ImageCompressor with(Context context) {
        return new ImageCompressor(context);
    }

    public ImageCompressor load(File file) {
        compressor.load(file);
        return this;
    }

    /** 1 to 3; a higher value gives a lower JPEG quality (100 - 10 * value). */
    public ImageCompressor setQuality(int quality) {
        compressor.setLevel(quality);
        return this;
    }

    public ImageCompressor setListener(CompressListener listener) {
        compressor.setListener(listener);
        return this;
    }

    /** Runs on the calling thread (the app calls it from a worker thread) and reports to the listener. */
    public void start() {
        compressor.start();
    }
}
