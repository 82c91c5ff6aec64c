/*
 * Floats short text items across a RelativeLayout in horizontal lanes. A Handler tick every
 * INTERVAL ms calls checkBarrage, which picks a random Barrage and passes it to showBarrage.
 * showBarrage builds a styled TextView, places it on a free lane through getRandomTopMargin,
 * starts a translate animation and adds the view; when the animation ends, the view is removed and
 * its lane freed. existMarginValues records lanes in use, and when allow_repeat is true, cache
 * records barrages on screen. The loop starts only through setBarrages or addBarrage and stops
 * through destroy; lane geometry is measured on the first show, so the view must be laid out by
 * then.
 */
package com.example.vista3d.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.vista3d.R;
import com.kd.easybarrage.AnimationHelper;
import com.kd.easybarrage.Barrage;
import com.kd.easybarrage.BarrageTools;
import com.kd.easybarrage.BorderTextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class MyBarrageView extends RelativeLayout{
    //弹幕间隔时间
    private int INTERVAL = 500;

    /**
     * Pool that each tick picks from at random; items stay in it after showing, so the same
     * barrage can be picked again.
     */
    private List<Barrage> barrages;

    /**
     * Barrages now on screen, filled and emptied only while allow_repeat is true; a picked barrage
     * already here is skipped for that tick.
     */
    private List<Barrage> cache;

    private Random random = new Random(System.currentTimeMillis());

    /**
     * Read from the BarrageView attributes in the constructor, each falling back to the matching
     * DEFAULT_ constant when the attribute is absent.
     */
    private int maxBarrageSize;
    private int maxTextSize;
    private int minTextSize;
    private int lineHeight;
    private int borderColor;
    private boolean random_color;
    private boolean allow_repeat;

    private final int DEFAULT_BARRAGESIZE = 5;
    private final int DEFAULT_MAXTEXTSIZE = 20;
    private final int DEFAULT_MINTEXTSIZE = 14;
    private final int DEFAULT_LINEHEIGHT = 16;
    private final int DEFAULT_BORDERCOLOR = 0xFF000000;
    private final boolean DEFAULT_RANDOMCOLOR = false;
    private final boolean DEFAULT_ALLOWREPEAT = false;

    /**
     * Top margins held by views now on screen; a margin is added when a view is placed and removed
     * in onAnimationEnd, so two live views never share one.
     */
    private Set<Integer> existMarginValues = new HashSet<>();

    /**
     * Number of lanes; 0 means not yet computed, and getRandomTopMargin fills it once and never
     * recalculates it, so a later size change keeps the first lane layout.
     */
    private int linesCount;

    /**
     * Inner height in pixels, cached by getRandomTopMargin on its first nonzero measurement.
     */
    private int validHeightSpace ;


    public MyBarrageView(Context context) {
        this(context,null);
    }

    public MyBarrageView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MyBarrageView(final Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        barrages = new ArrayList<>();
        cache = new ArrayList<>();
        TypedArray a = context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.BarrageView, 0, 0);
        try {
            maxBarrageSize = a.getInt(R.styleable.BarrageView_size, DEFAULT_BARRAGESIZE);
            maxTextSize = a.getInt(R.styleable.BarrageView_max_text_size, DEFAULT_MAXTEXTSIZE);
            minTextSize = a.getInt(R.styleable.BarrageView_min_text_size, DEFAULT_MINTEXTSIZE);
            // The 16 dp default is converted to pixels to match getDimensionPixelSize, e.g. 48 px
            // at a density of 3.0.
            lineHeight = a.getDimensionPixelSize(R.styleable.BarrageView_line_height, BarrageTools.dp2px(context, DEFAULT_LINEHEIGHT));
            borderColor = a.getColor(R.styleable.BarrageView_border_color, DEFAULT_BORDERCOLOR);
            random_color = a.getBoolean(R.styleable.BarrageView_random_color, DEFAULT_RANDOMCOLOR);
            allow_repeat = a.getBoolean(R.styleable.BarrageView_allow_repeat, DEFAULT_ALLOWREPEAT);

        } finally {
            // release the TypedArray so that it can be reused.
            a.recycle();
        }
    }

    /**
     * Built with the no-argument Handler, so ticks run on the looper of the thread that creates
     * the view; each message shows at most one barrage and posts the next, so the chain runs until
     * destroy removes the pending message.
     */
    Handler mHandler=new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);

            checkBarrage();
            this.sendEmptyMessageDelayed(0, INTERVAL);
        }
    };

    /**
     * An empty list is ignored and leaves the previous barrages and loop untouched; like
     * addBarrage, it starts the loop only if it is idle, so calling it again keeps one tick chain.
     */
    public void setBarrages(List<Barrage> list){
        if(!list.isEmpty()){
            barrages.clear();
            barrages.addAll(list);
            if(!mHandler.hasMessages(0)){
                mHandler.sendEmptyMessageDelayed(0, INTERVAL);
            }
        }
    }

    /**
     * Adds to the pool and starts the loop only when no tick is pending, so repeated calls never
     * run two chains; the first show comes INTERVAL ms later.
     */
    public void addBarrage(Barrage barrage){
        barrages.add(barrage);
        if(!mHandler.hasMessages(0)){
            mHandler.sendEmptyMessageDelayed(0, INTERVAL);
        }
    }

    /**
     * Runs on every tick; the pool must hold at least one barrage here, because an empty list
     * makes the index 0 and get(0) throws.
     */
    public void checkBarrage(){
        // Math.random() is below 1, so the index spans 0 to size-1; with 4 items and 0.8, 3.2
        // truncates to 3.
        final Barrage barrage = barrages.get((int) (Math.random() * barrages.size()));
        if (allow_repeat) {
            // 如果允许重复显示，则判断该弹幕是否已经显示出来
            if (cache.contains(barrage)) {
                return;
            } else {
                cache.add(barrage);
            }
        }
        showBarrage(barrage);
    }

    private void showBarrage(final Barrage barrage) {
        // Every lane holds a view, so no free margin exists and getRandomTopMargin's retry loop
        // could not finish; the tick is dropped instead. Skipped while linesCount is still 0,
        // before the first measurement.
        if ((linesCount != 0) && (getChildCount() >= linesCount)) {
            return;
        }
        int size = getChildCount();
        // The check is strict, so with the default 5 a view is still added while 5 are showing and
        // refused from 6 on.
        if (size > maxBarrageSize) {
            return;
        }
        final TextView textView;
        if (barrage.isShowBorder()) {
            textView = new BorderTextView(getContext(), borderColor);
        } else {
            textView = new TextView(getContext());
        }
        // Size in sp drawn from [min, max); with 14 and 20 a random of 0.5 gives 17, and the int
        // cast means 20 itself never appears.
        textView.setTextSize((int) (minTextSize + (maxTextSize - minTextSize) * Math.random()));
        textView.setText(barrage.getContent());
        if (random_color) {
            textView.setTextColor(Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256)));
        } else {
            // getColor() is used as a color resource id, not a color value.
            textView.setTextColor(getResources().getColor(barrage.getColor()));
        }
        textView.setBackgroundResource(R.drawable.shape_725139_bg10);
        textView.setPadding(24,10,26,10);
        // The slide starts at the layout's width less its left padding and ends at the negated
        // screen width; both are passed to the helper.
        int translateWidth = getRight() - getLeft() - getPaddingLeft();
        int randomTopMargin = getRandomTopMargin();
        // The margin is kept on the view so the end listener can free the same lane.
        textView.setTag(randomTopMargin);
        RelativeLayout.LayoutParams params = new LayoutParams(LayoutParams.
                WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.topMargin = randomTopMargin;
        textView.setLayoutParams(params);
        Animation animation = AnimationHelper.createTranslateAnim(getContext(), translateWidth,
                -BarrageTools.getScreenWidth(getContext()));
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Only checkBarrage's allow_repeat branch added to cache, so only it is undone
                // here.
                if (allow_repeat) {
                    cache.remove(barrage);
                }
                removeView(textView);
                // Unboxes the Integer stored by setTag above and releases that lane for later
                // picks.
                int topMargin = (int) textView.getTag();
                existMarginValues.remove(topMargin);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        textView.startAnimation(animation);
        addView(textView);
    }

    private int getRandomTopMargin() {
        // A 0 result, as before layout, leaves the field 0, so the height is measured again on the
        // next call.
        if (validHeightSpace == 0) {
            validHeightSpace = getBottom() - getTop() - getPaddingTop() - getPaddingBottom();
        }
        int marginValue;
        if (linesCount == 0) {
            // E.g. 400 px of space and 48 px lines give 8 lanes; space below one line height gives
            // 0 and throws.
            linesCount = validHeightSpace / lineHeight;
            if (linesCount == 0) {
                throw new RuntimeException("Not enough space to show text.");
            }
        }
        do {
            // Picks a lane from 0 to linesCount-1 and multiplies it by the lane step; with 400 px
            // and 8 lanes the step is 50, giving margins 0, 50 … 350. It repeats until the margin
            // is unused, which showBarrage's lane-count guard keeps reachable.
            marginValue = (int) (Math.random() * linesCount) * (validHeightSpace / linesCount);
        } while (existMarginValues.contains(marginValue));
        existMarginValues.add(marginValue);
        return marginValue;
    }

    /**
     * Stops the barrage loop and releases data.
     */
    public void destroy() {
        // Removing the pending message ends the chain; a later addBarrage or setBarrages restarts
        // it.
        if (mHandler.hasMessages(0)) {
            mHandler.removeMessages(0);
        }
        // Views already sliding are left in place; their animations still end and free their
        // lanes.
        barrages.clear();
        cache.clear();
    }
}
