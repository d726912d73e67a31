/*
 * TextView that picks a typeface from the fonts asset folder by its textFont attribute and paints
 * its text with a three-colour red linear gradient. Every constructor calls applyFont. onLayout
 * rebuilds the gradient shader whenever the view's bounds change, because the gradient is sized to
 * the current width and height.
 */
package com.dravato.datota.animetv.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.TextView;

import com.vit.animetv.R;

public class GradientTextView extends TextView {
    public GradientTextView(Context context) {
        super(context);
        applyFont(null);
    }

    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(attrs);
    }

    public GradientTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont(attrs);
    }

    /**
     * Same rule as FontTextView: textFont equal to "1" picks the semibold file, and anything
     * else picks the regular one. Without attributes the default typeface stays.
     */
    public final void applyFont(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.GradientTextView);
            //Font flag
            String fontFileName = "proximanova_regular.otf";
            String flag = ta.getString(R.styleable.GradientTextView_textFont);
            try {
                if (flag != null) {
                    if (Integer.parseInt(flag) == 1)
                        fontFileName = "proximanova-semibold.otf";
                }
            } catch (Exception ex) {
                // A non-numeric flag lands here; the stack trace is printed and the regular font
                // stays selected.
                ex.printStackTrace();
            }
            Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + fontFileName);
            setTypeface(typeface);
            // Recycled only after the flag has been read and the typeface applied.
            ta.recycle();
        }
    }

    @Override
    @SuppressLint("DrawAllocation")
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Rebuilt only when the bounds changed, since the shader depends on getWidth and
        // getHeight; otherwise the previous shader stays.
        if (changed) {
            // If building the shader throws, the exception is ignored and the paint keeps whatever
            // shader it had.
            try {
                int[] colors = new int[]{ContextCompat.getColor(getContext(), R.color.gradient_red_start),
                        ContextCompat.getColor(getContext(), R.color.gradient_red_center),
                        ContextCompat.getColor(getContext(), R.color.gradient_red_end)};
                Paint paint = getPaint();
                // Runs diagonally from the top-left corner to (width, height), and null positions
                // spread the three colours evenly. For a 200x50 view the centre colour falls at
                // (100, 25), and MIRROR reflects the colours past both ends.
                Shader shader = new LinearGradient(0, 0, getWidth(), getHeight(),
                        colors, null, Shader.TileMode.MIRROR);
                // Set on the view's own Paint, so all text this view draws uses it until the next
                // layout change.
                paint.setShader(shader);
            } catch (Exception ex) {
            }
        }
    }
}
