package com.dravato.datota.animetv.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.vit.animetv.R;

import cn.jzvd.JZVideoPlayerStandard;

/**
 * Video player view built on JZVideoPlayerStandard. Apart from the layout, the overrides shown
 * only delegate to the parent.
 */
public class MyJZVideoPlayerStandard extends JZVideoPlayerStandard {

    public MyJZVideoPlayerStandard(Context context) {
        super(context);
    }

    public MyJZVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.jz_layout_standard;
    }

    @Override
    public void b(Context context) {
        super.b(context);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.fullscreen) {
            int state = this.o;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return super.onTouch(v, event);
    }

    @Override
    public void a(int widthRatio, int heightRatio) {
        super.a(widthRatio, heightRatio);
    }

    @Override
    public void x() {
        super.x();
    }

    @Override
    public void s() {
        super.s();
    }

    @Override
    public void u() {
        super.u();
    }

    @Override
    public void v() {
        super.v();
    }


    @Override
    public void b(int time, int bufferProgress) {
        super.b(time, bufferProgress);
    }

    @Override
    public void r() {
        super.r();
    }

    @Override
    public void t() {
        super.t();
    }

    @Override
    public void G() {
        super.G();
    }

    @Override
    public void H() {
        super.H();
    }

    @Override
    public void I() {
        super.I();
    }
}
