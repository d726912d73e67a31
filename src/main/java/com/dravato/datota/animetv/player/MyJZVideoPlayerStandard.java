/*
 * Customises the JZVideoPlayerStandard video view by supplying its own layout: the base player
 * inflates whatever getLayoutId returns. onClick hands every click to the superclass first. Each
 * of the other overrides only calls the superclass, so playback states, fullscreen and tiny-window
 * handling all come from the library.
 */
package com.dravato.datota.animetv.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.vit.animetv.R;

import cn.jzvd.JZVideoPlayerStandard;

public class MyJZVideoPlayerStandard extends JZVideoPlayerStandard {

    /**
     * The Context-only constructor serves views created in code. The AttributeSet one below is
     * what layout inflation uses.
     */
    public MyJZVideoPlayerStandard(Context context) {
        super(context);
    }

    public MyJZVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The returned layout must supply the view ids that the standard player looks up, such as the
     * fullscreen button tested in onClick.
     */
    @Override
    public int getLayoutId() {
        return R.layout.jz_layout_standard;
    }

    @Override
    public void init(Context context) {
        super.init(context);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.fullscreen) {
            int state = this.currentScreen;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return super.onTouch(v, event);
    }

    @Override
    public void onInfo(int widthRatio, int heightRatio) {
        super.onInfo(widthRatio, heightRatio);
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
    }

    @Override
    public void onStateError() {
        super.onStateError();
    }


    @Override
    public void onError(int time, int bufferProgress) {
        super.onError(time, bufferProgress);
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
    }

    @Override
    public void startVideo() {
        super.startVideo();
    }

    @Override
    public void startWindowFullscreen() {
        super.startWindowFullscreen();
    }

    @Override
    public void startWindowTiny() {
        super.startWindowTiny();
    }
}
