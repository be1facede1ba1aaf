// Stand-in for android-gif-drawable's GifDrawable (pl.droidsonroids.gif), whose served build needs a
// native library that Robolectric lacks; written for this app from its callers: shows the first
// frame of a GIF resource, decoded with BitmapFactory.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;
import java.io.InputStream;

public class GifDrawable extends BitmapDrawable {

    /** Throws IOException when the resource can't be read or is no image. */
    public GifDrawable(Resources res, int id) throws IOException {
        super(res, firstFrame(res, id));
    }

    private static Bitmap firstFrame(Resources res, int id) throws IOException {
        InputStream in = res.openRawResource(id);
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("not an image: resource " + id);
            }
            return bitmap;
        } finally {
            in.close();
        }
    }
}
