// Stand-in for android-gif-drawable's GifImageView (pl.droidsonroids.gif), whose served build needs a
// native library that Robolectric lacks; written for this app from its callers: an ImageView, for
// layouts, that shows the GifDrawable given to it.
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
