/*
 * A RecyclerView that scrolls itself by rescheduling one Runnable on its own message queue. start
 * sets the running flag and posts the task; each run scrolls and posts the task again. stop clears
 * the flag and removes the pending post.
 */
package com.example.vista3d.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

/**
 * 自动滚动的 RecyclerView：start() 后每 16ms 滚动 2 像素，stop() 停止。
 */
public class AutoPollRecyclerView extends RecyclerView {

    private static final long TIME_AUTO_POLL = 16;
    private AutoPollTask autoPollTask;
    private boolean running;

    public AutoPollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        autoPollTask = new AutoPollTask(this);
    }

    private static class AutoPollTask implements Runnable {
        // 弱引用，页面关闭后不再持有 view
        private final WeakReference<AutoPollRecyclerView> mReference;

        AutoPollTask(AutoPollRecyclerView reference) {
            this.mReference = new WeakReference<>(reference);
        }

        @Override
        public void run() {
            AutoPollRecyclerView recyclerView = mReference.get();
            // running is checked on every tick, so a task already taken off the queue when stop
            // runs ends here instead of posting itself again.
            if (recyclerView != null && recyclerView.running) {
                // Moves 2 px on both axes, and a layout manager that scrolls on only one axis
                // ignores the other. At one tick per 16 ms this is about 62 ticks, or about 125
                // px, per second.
                recyclerView.scrollBy(2, 2);
                recyclerView.postDelayed(recyclerView.autoPollTask, TIME_AUTO_POLL);
            }
        }
    }

    public void start() {
        if (running) {
            // Stopping first removes any pending post, so calling start again never leaves two
            // chains of the task running.
            stop();
        }
        running = true;
        postDelayed(autoPollTask, TIME_AUTO_POLL);
    }

    public void stop() {
        running = false;
        removeCallbacks(autoPollTask);
    }
}
