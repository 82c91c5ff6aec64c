// Stand-in for the EasyBarrage library's com.kd.easybarrage.BarrageView. While attached and holding barrages,
// every 500 ms one of them (at random) is added as a TextView on a free row at the right edge; every frame
// (16 ms, posted on the main looper) all shown texts move left at 150dp/s and those past the left edge are
// removed; at most 5 at a time. destroy() drops the barrages; shown ones finish crossing. (Moved by the view's own handler
// rather than by view animations, so an idle looper in tests is not kept busy by animation frames.)
// Not the vendor's code.
package com.kd.easybarrage;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class BarrageView extends RelativeLayout {
    private static final int INTERVAL = 500, FRAME = 16, MAX_SHOWN = 5;

    private final List<Barrage> barrages = new ArrayList<>();
    private final Set<Integer> busyRows = new HashSet<>();
    private final Random random = new Random();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int sinceShown;
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            sinceShown += FRAME;
            if (sinceShown >= INTERVAL) {
                sinceShown = 0;
                showOne();
            }
            float step = 0.15f * getResources().getDisplayMetrics().density * FRAME;
            for (int i = getChildCount() - 1; i >= 0; i--) {
                View text = getChildAt(i);
                text.setTranslationX(text.getTranslationX() - step);
                if (text.getTranslationX() + text.getWidth() < 0) {
                    busyRows.remove(text.getTag());
                    removeViewAt(i);
                }
            }
            if (!barrages.isEmpty() || getChildCount() > 0) handler.postDelayed(this, FRAME);
        }
    };

    public BarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addBarrage(Barrage barrage) {
        barrages.add(barrage);
        if (isAttachedToWindow()) start();
    }

    public void destroy() {
        barrages.clear(); // texts on screen still cross and go; then the frames stop
    }

    private void start() {
        handler.removeCallbacks(frame);
        handler.postDelayed(frame, FRAME);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!barrages.isEmpty()) start();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(frame);
        super.onDetachedFromWindow();
    }

    private void showOne() {
        if (barrages.isEmpty() || getChildCount() >= MAX_SHOWN) return;
        int lineHeight = BarrageTools.dp2px(getContext(), 30);
        int rows = Math.max(1, getHeight() / lineHeight);
        List<Integer> free = new ArrayList<>();
        for (int r = 0; r < rows; r++) if (!busyRows.contains(r)) free.add(r);
        if (free.isEmpty()) return;
        int row = free.get(random.nextInt(free.size()));
        busyRows.add(row);
        Barrage barrage = barrages.get(random.nextInt(barrages.size()));
        TextView text = new TextView(getContext());
        text.setText(barrage.getContent());
        text.setTextColor(getResources().getColor(barrage.getColor()));
        text.setSingleLine(true);
        text.setTag(row);
        text.setTranslationX(getWidth());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_TOP);
        params.topMargin = row * lineHeight;
        addView(text, params);
    }
}
