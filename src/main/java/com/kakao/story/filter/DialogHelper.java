/*
 * Shows toasts, alert and confirm dialogs and a blocking waiting dialog, and clears notifications.
 * The target activity sits in a static field shared by all instances, and each constructor and
 * setActivityContext overwrite it. Confirm and waiting dialogs appear only when the foreground
 * activity reported by CurrentActivity has the same simple class name. One static alert dialog is
 * kept so only one alert shows at a time; the OK and cancel listeners end by cancelling it, which
 * clears the reference through dismissAlert. Each instance lazily builds its own waiting dialog.
 */
package com.kakao.story.filter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.kakao.story.application.GlobalApplication;
import com.kakao.story.chaoslandf.R;
import com.kakao.story.config.AppConfig;
import com.kakao.story.log.Logger;
import com.kakao.story.protocol.CurrentActivity;

public final class DialogHelper {
    private static AlertDialog alertDialog = null;
    private static Toast toast = null;
    private static Activity activity = null;
    private NotificationManager notificationManager = null;
    private Dialog waitingDialog = null;

    /**
     * Takes the foreground activity. If CurrentActivity.get() returns null, the getSystemService
     * call throws NullPointerException.
     */
    public DialogHelper() {
        activity = CurrentActivity.get();
        notificationManager = (NotificationManager) activity
                .getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public DialogHelper(Activity activity) {
        super();
        DialogHelper.activity = activity;
        notificationManager = (NotificationManager) activity
                .getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static void showToastRes(int resId, int duration) {
        String msg = GlobalApplication.getInstance().getString(resId);
        showToastAt(msg, duration);
    }

    public final void showWaitingWithMessage(int resId) {
        showWaitingDialog(resId);
    }

    public final void showConfirmDialog(String title, String message,
                                        Runnable callback) {
        // The current and stored activities must both be non-null and share a simple class name,
        // otherwise nothing is shown and a mismatch is only logged.
        Activity a = CurrentActivity.get();
        if (a != null && activity != null) {

            Logger.logInfoLine();

            Logger.logInfoLine();

            if (a.getClass().getSimpleName()
                    .equals(activity.getClass().getSimpleName())) {
                Logger.logDebugLine();

                AlertDialog.Builder builder = new AlertDialog.Builder(
                        activity);
                // The dialog is not cancellable, so it closes only through OK, which runs the
                // callback before cancelling.
                builder.setCancelable(false);
                builder.setMessage(message);
                if (!StringUtils.isEmpty(title)) {
                    builder.setTitle(title);
                }
                builder.setPositiveButton(R.string.OK,
                        new ConfirmClickListener(this, callback));
                // An exception from show is logged and swallowed, and the callback never runs.
                try {
                    builder.show();
                } catch (Exception e) {
                    Logger.logDebugError(e);
                }
            } else {
                Logger.logWarnLine();
            }
        }
    }

    /**
     * Unlike showConfirmDialog, this builds on the current activity with no class-name check. OK
     * runs the callback, and Cancel only closes the dialog.
     */
    public final void showConfirmWithCancel(int messageRes, Runnable callback) {
        String msg = GlobalApplication.getInstance().getString(messageRes);

        AlertDialog.Builder builder = new AlertDialog.Builder(
                CurrentActivity.get());
        if (!StringUtils.isEmpty(null))
            builder.setTitle(null);
        builder.setMessage(msg);
        builder.setPositiveButton(R.string.OK,
                new ConfirmCancelClickListener(this, callback));
        builder.setNegativeButton(R.string.Cancel, new CancelClickListener(this));
        try {
            builder.show();
        } catch (Exception e) {
            Logger.logDebugError(e);
        }
    }

    public static void setActivityContext(Activity activity) {
        DialogHelper.activity = activity;
    }

    /**
     * One Toast object is reused for all custom toasts and is created on first use with the
     * application context; if that context is null, nothing is shown. The view must contain the
     * ID_TV_NOTI text view, and it replaces the toast's view on each call.
     */
    public static void showCustomToast(View view, String text) {
        if (toast == null) {
            GlobalApplication applicationContext = GlobalApplication
                    .getInstance();
            if (applicationContext == null) {
                return;
            }
            toast = new Toast(applicationContext);
        }

        TextView textView = (TextView) view.findViewById(R.id.ID_TV_NOTI);
        textView.setText(text);

        toast.setView(view);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 300);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    public static void showToast(String text) {
        showToastAt(text, Toast.LENGTH_SHORT);
    }

    /**
     * A new toast is built on each call, on the current activity or, when there is none, on the
     * application context.
     */
    private static void showToastAt(String text, int duration) {
        Activity activity = CurrentActivity.get();

        Toast toast = Toast
                .makeText(
                        activity == null ? GlobalApplication
                                .getInstance()
                                : activity, text, duration);
        toast.setGravity(Gravity.TOP, 0, 150);
        toast.show();
    }

    public static void showAlertRes(int resId) {
        String msg = GlobalApplication.getInstance().getString(resId);
        showAlertDialog(msg);
    }

    /**
     * Synchronized on the class, so concurrent callers cannot both create an alert. A call made
     * while an alert is showing is dropped, not queued.
     */
    private static synchronized void showAlertDialog(String message) {
        if (CurrentActivity.get() == null) {
            return;
        }
        if (alertDialog != null && alertDialog.isShowing()) { // already
            // displaying
            // dialog
            return;
        }
        Activity a = CurrentActivity.get();
        final AlertDialog.Builder builder = new AlertDialog.Builder(a);
        // The alert is cancellable, so the back press also reaches CancelDialogListener, which
        // nulls alertDialog so the next alert can show.
        builder.setCancelable(true);
        builder.setOnCancelListener(new CancelDialogListener());
        builder.setMessage(message);
        builder.setPositiveButton(R.string.OK, new OkClickListener());
        alertDialog = builder.create();
        alertDialog.show();

        // With debug logging on, the message is also logged as a warning with a stack trace of
        // this call.
        if (AppConfig.debugLogging) {
            Logger.logWarnError(new Exception(message));
        }
        // Hiding the waiting dialog goes through a new helper built on this activity, which also
        // makes it the stored activity for every helper.
        new DialogHelper(a).hideWaitingDialog();
    }

    /**
     * Same as showConfirmDialog with no title, so the same class-name check applies.
     */
    public final void showAlertWithCallback(int resId, Runnable callback) {
        final String msg = GlobalApplication.getInstance().getString(resId);

        showConfirmDialog(null, msg, callback);
    }

    /**
     * Passing a message id of zero or less hides the message text. The method returns early if the
     * stored activity and the current activity have different class names, and throws if either is
     * null.
     */
    private void showWaitingDialog(int messageResId) {
        Activity storedActivity = activity;
        Activity currentActivity = CurrentActivity.get();
        String clsName1 = "++ context.getClass().getSimpleName() : "
                + storedActivity.getClass().getSimpleName();
        Logger.logInfoLine();
        String clsName2 = "++ activity.getClass().getSimpleName() : "
                + currentActivity.getClass().getSimpleName();
        Logger.logInfoLine();

        if (!currentActivity.getClass().getSimpleName()
                .equals(storedActivity.getClass().getSimpleName())) {
            Logger.logWarnLine();
            return;
        }
        // The text and visibility are set only when the dialog is not already showing, so a second
        // call keeps the first message.
        Dialog dialog = getWaitingDialog();
        if (!dialog.isShowing()) {
            TextView waitingTextView = (TextView) dialog
                    .findViewById(R.id.ID_TV_MSG);
            // For example, showWaiting passes message_for_waiting_dialog and shows it, while
            // showWaitingDefault passes -1 and hides the text view.
            if (messageResId > 0) {
                String text = storedActivity.getString(messageResId);
                waitingTextView.setText(text);
                waitingTextView.setVisibility(View.VISIBLE);

            } else {
                waitingTextView.setText(null);
                waitingTextView.setVisibility(View.GONE);
            }
            // A failing show is logged at error level and otherwise ignored.
            try {
                dialog.show();
            } catch (Exception e) {
                Logger.logErrorError(e);
            }
        }
    }

    /**
     * Works with no alert pending, and the reference is cleared even when cancel throws.
     */
    public static void dismissAlert() {
        if (alertDialog != null) {
            try {
                alertDialog.cancel();
            } catch (Exception e) {
                Logger.logDebugError(e);
            }
        }
        alertDialog = null;
    }

    public static void showNetworkError() {
        showToastRes(R.string.error_message_for_network_is_unavailable,
                Toast.LENGTH_LONG);
    }

    public static void showLinkError() {
        showToastRes(R.string.error_message_for_fail_to_link_data,
                Toast.LENGTH_SHORT);
    }

    public final void showWaiting() {
        showWaitingDialog(R.string.message_for_waiting_dialog);
    }

    public final void showWaitingDefault() {
        showWaitingDialog(-1);
    }

    public final void showSimpleAlert(int resId) {
        String msg = GlobalApplication.getInstance().getString(resId);

        showConfirmDialog(null, msg, null);
    }

    /**
     * If this instance has no waiting dialog yet, one is created only to be cancelled.
     */
    public final void hideWaitingDialog() {
        Dialog dialog = getWaitingDialog();
        try {
            dialog.cancel();
        } catch (Exception e) {
            Logger.logDebugError(e);
        }
    }

    public final void hideWaiting() {
        hideWaitingDialog();
    }

    /**
     * Built once per instance on the activity stored at that moment, and later changes to the
     * stored activity do not rebuild it. The layout must contain ID_TV_MSG for showWaitingDialog.
     */
    private synchronized Dialog getWaitingDialog() {
        if (waitingDialog != null) {
            return waitingDialog;
        }

        waitingDialog = new Dialog(activity, R.style.StoryDialog);
        waitingDialog.setCancelable(false);
        LayoutInflater factory = LayoutInflater.from(activity);
        View view = factory.inflate(R.layout.layout_wating_dialog, null);
        waitingDialog.addContentView(view,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        return waitingDialog;
    }

    /**
     * Cancels every notification shown through this app's notification manager, then hides this
     * instance's waiting dialog.
     */
    public final void clearNotifications() {
        notificationManager.cancelAll();
        hideWaitingDialog();
        hideWaitingDialog();
    }
}
