/*
 * Binds a row whose view switcher steps through roll entries on a repeating timer. Each bind
 * builds a new controller for the row's switcher and replaces the adapter's single timer, so only
 * the most recently bound row keeps rolling.
 */
package com.garrolia.dkw.adapter.home;

import android.app.Activity;
import android.content.Context;

import com.duofan.hbg.R;
import com.garrolia.core.base.ItemDelegate;
import com.garrolia.core.base.ViewHolder;
import com.garrolia.dkw.entity.RollEntity;
import com.garrolia.dkw.views.fragment.TipsRollController;
import com.garrolia.dkw.widget.TipsAutoViewSwitcher;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class RollAdapter extends ItemDelegate<RollAdapter.RollHolder> {

    /**
     * Shared by all binds of this delegate; it holds at most one running timer.
     */
    private Timer timer;

    @Override
    public int getViewType() {
        return R.layout.home_item_roll;
    }

    @Override
    public void bind(ViewHolder holder, RollHolder data) {

        final Context context = holder.itemView.getContext();
        TipsAutoViewSwitcher switcher = (TipsAutoViewSwitcher) holder.getView(R.id.view_switcher);

        final TipsRollController controller = new TipsRollController(switcher);
        controller.setRollData(data.rolls);

        // Stops the previous row's ticks before new ones start, so two timers never drive
        // switchers at once.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        timer = new Timer();
        // The first tick fires at once, then one every 3500 ms, on the timer's background thread.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // With a non-Activity context each tick does nothing, but the timer keeps running.
                if (context instanceof Activity) {
                    // The timer ends with its screen instead of keeping it alive.
                    if (((Activity) context).isDestroyed()) {
                        cancel();
                        return;
                    }
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            controller.showNextItem();
                        }
                    });
                }
            }
        }, 0L, 3500L);
    }

    public static class RollHolder {

        public List<RollEntity> rolls;

        public RollHolder(List<RollEntity> rolls) {
            this.rolls = rolls;
        }
    }
}
