package com.dravato.datota.animetv.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import com.vit.animetv.R;

public class FontTextView extends TextView {
    public FontTextView(Context context) {
        super(context);
        applyFont(null);
    }

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(attrs);
    }

    public FontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FontTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        applyFont(attrs);
    }

    /**
     * Code-created views have no attributes, so they keep the default typeface. The textFont
     * attribute selects the font: "1" gives Comfortaa Bold. A missing, other or non-numeric value
     * gives Comfortaa Regular, and the parse error is ignored.
     */
    public final void applyFont(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.FontTextView);
            //Font flag
            String fontFileName = "Comfortaa-Regular.ttf";
            String flag = ta.getString(R.styleable.FontTextView_textFont);
            try {
                if (flag != null) {
                    if (Integer.parseInt(flag) == 1)
                        fontFileName = "Comfortaa-Bold.ttf";
                }
            } catch (Exception ex) {
            }
            // A Typeface is created from assets/fonts/ for every view instance.
            Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + fontFileName);
            setTypeface(typeface);
            ta.recycle();
        }
    }
}
