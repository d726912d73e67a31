/*
 * Builds in code a non-cancelable, horizontally centered dialog that shows a loading image above a
 * message, and spins the image once the dialog is shown. The constructor fills the window with a
 * vertical LinearLayout holding the image and a FontTextView, each wrapped to content. show starts
 * an endless rotation about the image's center.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dravato.datota.animetv.utils.FontTextView;
import com.vit.animetv.R;

public class LoadingDialog extends Dialog {
    public ImageView image;
    public FontTextView text;

    public LoadingDialog(Context context, int resLoadingId, String strMessage) {
        super(context, R.style.LoadingView);

        // Only the gravity of the window attributes changes; the rest of the look comes from the
        // LoadingView style.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        getWindow().setAttributes(lp);

        setTitle(null);
        // Back presses and outside taps can't cancel it, so the code that shows it must dismiss
        // it.
        setCancelable(false);
        setOnCancelListener(null);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins are raw pixels, not dp, so their visible size depends on screen density.
        contentParams.setMargins(10, 10, 10, 10);
        image = new ImageView(context);
        image.setImageResource(resLoadingId);
        image.setMaxWidth(500);
        image.setMaxHeight(500);
        layout.addView(image, contentParams);

        text = new FontTextView(context);
        text.setText(strMessage);
        // Interpreted as 15 sp, the default unit of setTextSize.
        text.setTextSize(15.0f);
        text.setTextColor(context.getResources().getColor(R.color.colorWhite));
        layout.addView(text, contentParams);

        addContentView(layout, layoutParams);
    }

    @Override
    public void show() {
        // The animation starts only after super.show succeeds. Any exception from showing is
        // swallowed, and the image then stays still.
        try {
            super.show();
            // Pivots at half the image's own width and height, so it turns in place. With a linear
            // interpolator and 1000 ms, that is a steady 360 degrees per second, repeated forever.
            RotateAnimation anim = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            LinearInterpolator lin = new LinearInterpolator();
            anim.setInterpolator(lin);
            anim.setRepeatCount(Animation.INFINITE);
            anim.setDuration(1000);
            image.setAnimation(anim);
            image.startAnimation(anim);
        } catch(Exception ignored) {

        }

    }

}
