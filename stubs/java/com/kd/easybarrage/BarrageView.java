// Stand-in for the EasyBarrage library's com.kd.easybarrage.BarrageView: while attached, every 500 ms one of the
// added barrages (at random) is shown as a TextView on a free row that slides from the right edge off the left
// and is then removed; at most 5 at a time. destroy() stops it and drops the barrages. Not the vendor's code.
package com.kd.easybarrage;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class BarrageView extends RelativeLayout {
    private static final int INTERVAL = 500, MAX_SHOWN = 5;

    private final List<Barrage> barrages = new ArrayList<>();
    private final Set<Integer> busyRows = new HashSet<>();
    private final Random random = new Random();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            showOne();
            handler.postDelayed(this, INTERVAL);
        }
    };

    public BarrageView(Context context) {
        super(context);
    }

    public BarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarrageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addBarrage(Barrage barrage) {
        barrages.add(barrage);
        if (isAttachedToWindow()) {
            handler.removeCallbacks(tick);
            handler.postDelayed(tick, INTERVAL);
        }
    }

    public void destroy() {
        handler.removeCallbacks(tick);
        barrages.clear();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!barrages.isEmpty()) handler.postDelayed(tick, INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    private void showOne() {
        if (barrages.isEmpty() || getChildCount() >= MAX_SHOWN) return;
        int lineHeight = BarrageTools.dp2px(getContext(), 30);
        int rows = Math.max(1, getHeight() / lineHeight);
        if (busyRows.size() >= rows) return;
        int row;
        do {
            row = random.nextInt(rows);
        } while (busyRows.contains(row));
        final int usedRow = row;
        busyRows.add(usedRow);
        Barrage barrage = barrages.get(random.nextInt(barrages.size()));
        final TextView text = barrage.isShowBorder() ? new BorderTextView(getContext(), 0xFF000000) : new TextView(getContext());
        text.setText(barrage.getContent());
        text.setTextColor(getResources().getColor(barrage.getColor()));
        text.setSingleLine(true);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_TOP);
        params.topMargin = usedRow * lineHeight;
        Animation anim = AnimationHelper.createTranslateAnim(getContext(), getWidth(), -BarrageTools.getScreenWidth(getContext()));
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                busyRows.remove(usedRow);
                post(new Runnable() {
                    @Override
                    public void run() {
                        removeView(text);
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        addView(text, params);
        text.startAnimation(anim);
    }
}
