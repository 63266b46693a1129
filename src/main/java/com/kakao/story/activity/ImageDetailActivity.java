/*
 * Shows one profile image full screen in a pinch-zoom view and, when the starting intent sets
 * KEY_IS_USE_EDIT, adds a title bar and an edit button. onCreate reads KEY_IS_USE_EDIT and
 * KEY_PROFILE_URL. For server types 69 and 381 it downloads the image through networkManager; for
 * other types it loads the URL straight into the view. The edit button opens a choice dialog whose
 * taps go to ImageDetailMenuListener, and a delete goes through a confirmation before
 * deleteProfileImage sends the request. A successful result for request code 2 posts
 * EDIT_PROFILE_IMG_CHANGED, which reaches the listener this activity registers in onCreate and
 * removes in onDestroy.
 */
package com.kakao.story.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.kakao.story.adapter.DialogItem;
import com.kakao.story.adapter.DialogListAdapter;
import com.kakao.story.chaoslandf.R;
import com.kakao.story.filter.CacheManager;
import com.kakao.story.filter.ImageLoadUtils;
import com.kakao.story.filter.ImageUtils;
import com.kakao.story.filter.MediaStoreUtils;
import com.kakao.story.filter.NotificationCenter;
import com.kakao.story.filter.StringUtils;
import com.kakao.story.api.ProfileUpdateField;
import com.kakao.story.log.Logger;
import com.kakao.story.widget.PinchZoomImageView;

import java.io.File;

public class ImageDetailActivity extends BaseActivity {
    /**
     * Package-visible. It is also handed to the delete entry of the edit dialog.
     */
    PinchZoomImageView photoView = null;
    private RelativeLayout titleLayout = null;
    private Button editButton = null;

    private boolean useEdit = false;
    private String profileUrl = "";
    /**
     * Package-visible, so other classes in this package can set it. This class only reads it when
     * saving and clears and recycles it in onDestroy. Saving fails with an alert while it is null.
     */
    Bitmap bitmap = null;
    private DialogListAdapter menuAdapter = null;
    /**
     * Created once per activity and reused every time the edit dialog is built.
     */
    private DialogInterface.OnClickListener menuClickListener = new ImageDetailMenuListener(this);

    /**
     * Asks for confirmation first. Deletion runs only through DeleteProfileImageRunnable,
     * not directly from the menu.
     */
    static void showDeleteProfileImageConfirm(ImageDetailActivity activity) {
        Logger.logDebugLine();
        activity.dialogHelper.showConfirmWithCancel(R.string.confirm_delete_profile_image, new DeleteProfileImageRunnable(activity));
    }

    /**
     * Static and taking the activity, so the confirmation runnable can call it. It asks the server
     * to clear only the ProfileImage field, and the outcome is delivered to
     * DeleteProfileImageCallback.
     */
    static void deleteProfileImage(ImageDetailActivity activity) {
        Logger.logDebugLine();
        activity.networkManager.deleteProfileField(new DeleteProfileImageCallback(activity), ProfileUpdateField.ProfileImage);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String requestCodeLog = "++ requestCode : " + requestCode;
        Logger.logDebugLine();
        String resultCodeLog = "++ resultCode : " + resultCode;
        Logger.logDebugLine();
        String dataLog = "++ data : " + data;
        Logger.logDebugLine();

        // Only request code 2 is handled here. Every other code is left to the base class call
        // above.
        switch (requestCode) {
            case 2:
            {
                Logger.logDebugLine();
                if (resultCode == RESULT_OK) {
                    // This event reaches the handler registered in onCreate for this same
                    // activity.
                    NotificationCenter.getInstance().postEvent("EDIT_PROFILE_IMG_CHANGED");
                }
                break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ID_BT_EDIT:
            {
                Logger.logDebugLine();
                // The adapter is kept between taps and cleared before refilling, so opening the
                // dialog again does not duplicate the entries.
                if (menuAdapter == null) {
                    menuAdapter = new DialogListAdapter(activity);
                }
                else {
                    menuAdapter.clear();
                }

                DialogItem item = null;
                // The numbers 0 to 3 passed as the second argument are what distinguish the four
                // choices from each other.
                item = new DialogItem(getString(R.string.select_camera), 0, null);
                menuAdapter.add(item);

                item = new DialogItem(getString(R.string.select_album), 1, null);
                menuAdapter.add(item);

                item = new DialogItem(getString(R.string.select_story_album), 2, null);
                menuAdapter.add(item);

                // Delete is offered only when there is a profile URL, because otherwise there is
                // no image to remove.
                if (StringUtils.isEmpty(profileUrl) == false) {
                    item = new DialogItem(getString(R.string.text_delete), 3, photoView);
                    menuAdapter.add(item);
                }

                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
                dialogBuilder.setTitle(R.string.edit_profile_image_title);
                dialogBuilder.setAdapter(menuAdapter, menuClickListener).create();
                dialogBuilder.show();
                break;
            }
        }

        // Runs for every clicked view, after the edit case has been handled.
        super.onClick(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_image_detail);

        // Registered before anything can fail below, and paired with removeListener in onDestroy.
        notificationHelper.addListener("EDIT_PROFILE_IMG_CHANGED", this, new ImageDetailFinishHandler(this));

        Intent intent = getIntent();
        // The hasExtra guards keep the defaults (no edit, empty URL) when the caller omits an
        // extra.
        if (intent.hasExtra("KEY_IS_USE_EDIT")) {
            useEdit = intent.getBooleanExtra("KEY_IS_USE_EDIT", false);
        }

        if (intent.hasExtra("KEY_PROFILE_URL")) {
            profileUrl = intent.getStringExtra("KEY_PROFILE_URL");
        }

        String useEditLog = "++ isUseEdit : " + useEdit;
        Logger.logDebugLine();
        String profileUrlLog = "++ profileUrl : " + profileUrl;
        Logger.logDebugLine();
        Logger.logDebugLine();

        photoView = (PinchZoomImageView)findViewById(R.id.ID_IV_PHOTO_DETAIL);
        editButton = (Button)findViewById(R.id.ID_BT_EDIT);
        titleLayout = (RelativeLayout)findViewById(R.id.ID_RL_TITLE);

        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // Without edit mode, both the title bar and the button are removed from the layout with
        // GONE, not just hidden.
        if (useEdit) {
            editButton.setVisibility(View.VISIBLE);
            editButton.setOnClickListener(this);
            titleLayout.setVisibility(View.VISIBLE);
        }
        else {
            editButton.setVisibility(View.GONE);
            titleLayout.setVisibility(View.GONE);
        }

        if (StringUtils.isEmpty(profileUrl) == false) {
            // these server types download the image through the network manager
            if (appConfig.getServerType() == 69
                    || appConfig.getServerType() == 381) {
                String mediaUrl = profileUrl;
                Logger.logDebugLine();
                String mediaUrlLog = "++ mediaUrl url : " + mediaUrl;
                Logger.logDebugLine();

                // The waiting dialog goes up before the request. Its result arrives in
                // ImageDownloadCallback.
                dialogHelper.showWaiting();
                networkManager.requestRawUrl(new ImageDownloadCallback(this), mediaUrl);
            }
            else {
                // Other server types skip the waiting dialog and let the loader fill photoView
                // directly.
                ImageLoadUtils.loadImageWithoutPlaceholder(photoView, profileUrl);
            }
        }
        else {
            // An empty URL shows an alert, but the activity stays open with an empty view.
            dialogHelper.showSimpleAlert(R.string.error_message_for_fail_to_load_image_detail);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The bitmap is detached from the view before it is recycled, so the view never holds a
        // recycled bitmap.
        photoView.setImageBitmap(null);

        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }

        notificationHelper.removeListener("EDIT_PROFILE_IMG_CHANGED", this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        Logger.logDebugLine();
        super.onNewIntent(intent);
        // Only the stored intent is replaced. The extras are read only in onCreate, so the screen
        // keeps showing the first URL.
        setIntent(intent);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        switch(item.getItemId()) {
            case R.id.text_save:
            {
                Logger.logDebugLine();

                if (bitmap == null) {
                    dialogHelper.showSimpleAlert(R.string.error_message_for_save_photo);
                }
                else {
                    if (bitmap == null) {
                        dialogHelper.showSimpleAlert(R.string.error_message_for_save_photo);
                    }
                    else {
                        String tempDir = CacheManager.getInstance().getTempDir().getAbsolutePath();
                        // Builds a unique name from the current time in milliseconds, for example
                        // tempDir + "/save_<millis>.jpg".
                        String imageFilePath = tempDir + "/" + String.format("save_%s.%s",
                                System.currentTimeMillis(),
                                "jpg");

                        File file = ImageUtils.saveBitmapToFile(bitmap, imageFilePath);


                        // A null result or a zero-length file both count as a failed save.
                        if (file != null && file.length() > 0) {
                            imageFilePath = file.getAbsolutePath();
                            String imageFilePathLog = "++ imageFilePath : " + imageFilePath;
                            Logger.logDebugLine();

                            if (StringUtils.isEmpty(imageFilePath) == false) {
                                // The temp file is handed to FileDeleteCallback together with the
                                // copy request into the media store.
                                MediaStoreUtils.saveImageAsync(imageFilePath, new FileDeleteCallback(this, file));
                            }
                        }
                        else {
                            dialogHelper.showSimpleAlert(R.string.error_message_for_save_photo);
                        }

                    }
                }
                break;
            }
            default:
            {
                // Unhandled items return false so the framework's default handling can take them.
                result = false;
                break;
            }
        }

        return result;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Logger.logDebugLine();

        super.onPrepareOptionsMenu(menu);

        // Only for server types 69 and 381 is the menu replaced with the save menu. Otherwise it
        // stays as the base class prepared it. Returning true keeps the menu displayable in both
        // cases.
        if (appConfig.getServerType() == 69
                || appConfig.getServerType() == 381) {
            menu.clear();
            MenuInflater menuInflater = getMenuInflater();
            menuInflater.inflate(R.menu.menu_save, menu);
        }

        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
