/*
 * Base for a transient overlay window: show inflates the popup layout hidden, stores the window
 * manager and posts an OverlayAddTask to attach the view. Callers then toggle visibility and call
 * resetTimer, which reschedules an AutoHideTask so that onTimeout fires 1.5 seconds after the last
 * reset. show must run before the other methods, because they use popupView and windowManager.
 */
package com.kakao.story.widget;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.kakao.story.chaoslandf.R;
import com.kakao.story.log.Logger;

public abstract class OverlayPopup {
    private Context context;
    View popupView;
    WindowManager windowManager;
    /**
     * A Handler built with no arguments binds to the constructing thread's looper, so the add and
     * hide tasks run on that thread.
     */
    private Handler handler = new Handler();
    private AutoHideTask hideTask = new AutoHideTask(this);

    int posX = 0;
    int posY = 0;

    public abstract void onTimeout();

    public final void show(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.popupView = inflater.inflate(R.layout.view_expandable_list_position, null);
        popupView.setVisibility(View.INVISIBLE);

        posX = 0;
        posY = 0;

        windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        handler.post(new OverlayAddTask(this));
    }

    public final View getPopupView() {
        return popupView;
    }

    public final void resetTimer() {
        handler.removeCallbacks(hideTask);
        // Removing first keeps at most one hide pending.
        handler.postDelayed(hideTask, 1500);
    }

    public final void setPopupVisibility(int visibility) {
        popupView.setVisibility(visibility);
    }

    public final void removeView() {
        try {
            windowManager.removeView(popupView);
        } catch (Exception e) {
            String message = "dupliation remove : " + popupView.hashCode();
            Logger.logDebugLine();
        }
    }
}
