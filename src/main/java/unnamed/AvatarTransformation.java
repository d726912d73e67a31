/*
 * Returns a new circular bitmap and frees the bitmaps it no longer needs: the source once the crop
 * is a separate bitmap, and the crop once it is drawn. key gives the result a fixed cache name.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation for the account avatar: the centre square of the picture, cut to a circle.
 */
public class AvatarTransformation implements Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
        // For a 300x200 source, size is 200 and the crop starts at x=50, y=0.
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap squared = Bitmap.createBitmap(source, (source.getWidth() - size) / 2, (source.getHeight() - size) / 2, size, size);
        // createBitmap may return the source itself when the crop covers all of it, and recycling
        // it then would free the bitmap still to be drawn.
        if (squared != source) {
            source.recycle();
        }
        Bitmap avatar = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float radius = size / 2f;
        new Canvas(avatar).drawCircle(radius, radius, radius, paint);
        squared.recycle();
        return avatar;
    }

    @Override
    public String key() {
        return "avatar";
    }
}
