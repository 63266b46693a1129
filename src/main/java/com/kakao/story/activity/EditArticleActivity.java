/*
 * Lets the user pick a gallery photo or take a camera photo, crop it by pinch-zooming inside a
 * square frame, optionally open a filter panel, and then pass the result on. onResume launches the
 * picker or camera. onActivityResult resizes the returned image into a temp file at imagePath, and
 * showOriginalImage loads it into the zoom view. The Next button captures the framed area into
 * bmResultImage and gives it to PhotoFilterRunner with the handler. onImageSaved then uploads it
 * or opens the article writer, depending on requestType.
 */
package com.kakao.story.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.kakao.story.activity.filter.ImageFilterController;
import com.kakao.story.chaoslandf.R;
import com.kakao.story.config.AppConstants;
import com.kakao.story.preference.DeviceInfo;
import com.kakao.story.log.Logger;
import com.kakao.story.protocol.PhotoFilterRunner;
import com.kakao.story.api.ImageKind;
import com.kakao.story.filter.CacheManager;
import com.kakao.story.filter.ImageUtils;
import com.kakao.story.filter.IntentFactory;
import com.kakao.story.filter.MissingUriException;
import com.kakao.story.filter.PhotoFilter;
import com.kakao.story.filter.StringUtils;
import com.kakao.story.widget.PinchZoomImageView;

import java.io.File;

public class EditArticleActivity extends EditBaseActivity {

    private PinchZoomImageView pinchZoomView = null;
    private ImageView crop_area = null;
    private Button btNext = null;
    private ImageView imageViewCropImage = null;
    private Button btFilter = null;    

    private RelativeLayout relativeLayoutCrop = null;
    private RelativeLayout relativeLayoutFilter = null;

    /**
     * True once an image is shown in the zoom view. onActivityResult runs before onResume, so it
     * is already set when returning from the picker or camera, and onResume does not launch them
     * again. resetImages clears it.
     */
    private boolean readyToResult = false;

    /**
     * 0 while cropping, with the zoom view and crop frame visible; 1 while the filter panel is
     * shown. The Filter button moves 0 to 1 and Back moves 1 to 0.
     */
    private int mode = 0;

    private ImageFilterController filterController = new ImageFilterController(this);

    /**
     * Image before cropping. Rotation replaces it and resetImages recycles it. Returning from the
     * filter panel reuses it without reloading.
     */
    private Bitmap bitmapOriginImage = null;

    /**
     * Capture of the framed area, set by the Filter and Next buttons. It is written to imagePath
     * before an upload or hand-off.
     */
    Bitmap bmResultImage = null;
    /**
     * Temp file given to the camera as its output Uri. Its null state and length are checked when
     * the camera returns.
     */
    private File fileCache = null;

    /**
     * These values match mediaType and also serve as request codes for startActivityForResult, so
     * the same constants drive onResume and onActivityResult.
     */
    private final int type_album_photo = 1;
    private final int type_take_photo = 0;


    /**
     * Passed to PhotoFilterRunner.loadFade together with the captured bitmap.
     */
    Handler handler = new EditArticleImageHandler(this);


    // Called from the save handler: uploads the result or passes it on, depending on the request type.
    static void onImageSaved(EditArticleActivity activity) {
        Logger.logDebugLine();
        // requestType 1 uploads as a profile background and 2 as a profile image. 0 writes the
        // bitmap to imagePath and opens the article writer only if the write returned a file. Any
        // other value does nothing.
        if (activity.requestType == 1) {
            activity.uploadImage(ImageKind.ProfileBg);
        } else if (activity.requestType == 2) {
            activity.uploadImage(ImageKind.Profile);
        } else if (activity.requestType == 0 && ImageUtils.saveBitmapToFile(activity.bmResultImage, activity.imagePath) != null) {
            activity.startActivity(IntentFactory.getWriteArticleImageIntent(activity, activity.imagePath));
        }
    }

    /**
     * Overwrites the file at imagePath with bmResultImage, then shows the waiting dialog and
     * starts the upload. If the save returns null, nothing is uploaded and no dialog appears.
     * EditArticleUploadCallback receives the outcome.
     */
    private void uploadImage(ImageKind myAlbumType) {
        Logger.logDebugLine();
        // check file
        File file = ImageUtils.saveBitmapToFile(bmResultImage, imagePath);
        if (file != null) {
            dialogHelper.showWaiting();
            networkManager.uploadProfileImage(new EditArticleUploadCallback(this), file, myAlbumType);
        }
    }

    /**
     * Detaches the bitmaps from both image views before recycling them, so no view keeps drawing a
     * recycled bitmap. Clearing readyToResult makes the next onResume launch the picker or camera
     * again.
     */
    private void resetImages() {
        if (pinchZoomView != null) {
            pinchZoomView.setImageBitmap(null);
        }
        if (imageViewCropImage != null) {
            imageViewCropImage.setImageBitmap(null);
        }

        filterController.releaseImages();

        if (bitmapOriginImage != null) {
            bitmapOriginImage.recycle();
            bitmapOriginImage = null;
        }

        if (bmResultImage != null) {
            bmResultImage.recycle();
            bmResultImage = null;
        }

        readyToResult = false;
    }

    private void showOriginalImage() {
        Logger.logDebugLine();
        // The bitmap is loaded from imagePath only when none is held. Later calls, such as leaving
        // the filter panel, show the loaded or rotated bitmap.
        if (bitmapOriginImage == null) {
            String strImagePath = imagePath;
            bitmapOriginImage = ImageUtils.loadBitmap(strImagePath);
        }
        // A failed load leaves the bitmap null, and nothing is shown.
        if (bitmapOriginImage != null) {
            String widthLog = "++ bmOriginalImg width : " + bitmapOriginImage.getWidth();
            Logger.logDebugLine();
            String heightLog = "++ bmOriginalImg height : " + bitmapOriginImage.getHeight();
            Logger.logDebugLine();
            pinchZoomView.setImageBitmap(bitmapOriginImage);
            readyToResult = true;
        }
    }

    @Override
    public final void reset() {
        // Bitmaps are released first; the base reset then sets requestType and mediaType to -1 and
        // empties imagePath.
        resetImages();
        super.reset();
    }

    public final Bitmap getResultBitmap() {
        return bmResultImage;
    }

    public final ImageView getCropImageView() {
        return imageViewCropImage;
    }

    // ========== Activity life cycles
    /*
     * (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_edit_article);

        Logger.logDebugLine();

        mode = 0;

        pinchZoomView = (PinchZoomImageView) findViewById(R.id.ID_IV_PINCHZOOM);
        crop_area = (ImageView) findViewById(R.id.ID_CROP_AREA);
        imageViewCropImage = (ImageView) findViewById(R.id.ID_IV_CROP_IMAGE);

        btFilter = (Button) findViewById(R.id.ID_BT_FILTER);
        btNext = (Button) findViewById(R.id.ID_BT_NEXT_ACTION);
        relativeLayoutCrop = (RelativeLayout) findViewById(R.id.ID_RL_CROP);
        relativeLayoutFilter = (RelativeLayout) findViewById(R.id.ID_RL_FILTER);
        Button btRotate = (Button) findViewById(R.id.ID_BT_ROTATE);
        btRotate.setOnClickListener(this);
        btFilter.setOnClickListener(this);
        btNext.setOnClickListener(this);

        // The crop frame, the crop preview and the zoom view are all made square at the screen
        // width. For example, a 720-pixel-wide screen gives a 720 x 720 frame.
        int screenWidth = DeviceInfo.getInstance().getDisplay().getWidth();
        ViewGroup.LayoutParams cropAreaLayoutParams = crop_area.getLayoutParams();
        cropAreaLayoutParams.width = screenWidth;
        cropAreaLayoutParams.height = screenWidth;
        crop_area.setLayoutParams(cropAreaLayoutParams);
        imageViewCropImage.setLayoutParams(cropAreaLayoutParams);
        pinchZoomView.setViewSize(screenWidth, screenWidth);
        pinchZoomView.setVisibility(View.VISIBLE);
        crop_area.setVisibility(View.VISIBLE);
        imageViewCropImage.setVisibility(View.GONE);

        // Article requests (0) label Next as OK; profile requests label it as complete.
        if (requestType == 0) {
            btNext.setText(getString(R.string.OK));
        } else {
            btNext.setText(getString(R.string.text_complete));
        }
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onStart()
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onResume()
     */
    @Override
    public void onResume() {
        super.onResume();
        // For the gallery and camera, a launch happens only when the activity was not just
        // restored and shows no image yet. A restore skips one launch and clears the flag.
        // mediaType 3 shows the image already at imagePath from the intent.
        switch (mediaType) {
            case type_album_photo:
                String restoredLog = "++ isRestore : " + restored;
                Logger.logWarnLine();
                String readyLog = "++ isReadyToResult : " + readyToResult;
                Logger.logWarnLine();
                if (!restored && !readyToResult) {
                    startActivityForResult(IntentFactory.getImagePickerIntent(), type_album_photo);
                } else {
                    Logger.logWarnLine();
                    restored = false;
                }
                break;
            case type_take_photo:
                if (!restored && !readyToResult) {
                    CacheManager mc = CacheManager.getInstance();
                    // A new temp file for each launch; the camera writes the photo to its Uri.
                    fileCache = mc.createTempFile();
                    startActivityForResult(IntentFactory.getImageCaptureIntent(Uri.fromFile(fileCache)), type_take_photo);
                } else {
                    Logger.logWarnLine();
                    restored = false;
                }
                break;
            case 3:
                showOriginalImage();
                break;
        }
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onPause()
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onStop()
     */
    @Override
    public void onStop() {
        super.onStop();
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onDestroy()
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // reset runs after super.onDestroy, recycling all bitmaps and clearing the base fields.
        reset();
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onActivityResult(int,
     * int, android.content.Intent)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        String requestCodeLog = "++ requestCode : " + requestCode;
        Logger.logDebugLine();
        String resultCodeLog = "++ resultCode : " + resultCode;
        Logger.logDebugLine();
        String dataLog = "++ data : " + data;
        Logger.logDebugLine();

        switch (requestCode) {
            case type_album_photo: // from gallery
                Logger.logDebugLine();
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        // The picked image is resized to at most AppConstants.maxPhotoWidth into a
                        // temp file, whose path replaces imagePath. An empty path reopens the
                        // picker instead of showing anything.
                        imagePath = PhotoFilter.resizeUriToTempFile(IntentFactory.getUriFromIntent(data), AppConstants.maxPhotoWidth);

                        if (StringUtils.isEmpty(imagePath)) {
                            startActivityForResult(IntentFactory.getImagePickerIntent(), type_album_photo);
                            return;
                        }
                    } catch (MissingUriException e) {
                        // A result without a Uri is logged and skips showOriginalImage.
                        Logger.logWarnError(e);
                        return;
                    }
                } else {
                    // gallery 에서 image 선택 cancel 하였을 경우 종료함
                    finish();
                    return;
                }
                break;

            case type_take_photo: // 카메라로 찍었을 경우
                Logger.logDebugLine();
                if (resultCode == Activity.RESULT_OK) {
                    // A null temp file means none was created before the launch. An alert is shown
                    // with an EditArticleFinishRunnable as its callback.
                    if (fileCache == null) {
                        dialogHelper.showAlertWithCallback(R.string.error_message_for_not_enough_memory, new EditArticleFinishRunnable(this));
                        return;
                    }

                    String pathLog = "++ fileCache.getPath() : " + fileCache.getPath();
                    Logger.logDebugLine();
                    String lengthLog = "++ fileCache.length() : " + fileCache.length();
                    Logger.logDebugLine();

                    // A zero-length file means the camera wrote nothing. A new temp file is made
                    // and the camera is relaunched instead of showing an image.
                    if (fileCache.length() > 0) {
                        imagePath = PhotoFilter.resizePathToTempFile(fileCache.getAbsolutePath(), AppConstants.maxPhotoWidth);
                    } else {
                        CacheManager mc = CacheManager.getInstance();
                        fileCache = mc.createTempFile();
                        startActivityForResult(IntentFactory.getImageCaptureIntent(Uri.fromFile(fileCache)), type_take_photo);
                        return;
                    }
                } else {
                    finish();
                    return;
                }
                break;

            default:
                break;
        }
        // Reached after a successful gallery or camera result, or for any other request code.
        showOriginalImage();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ID_BT_ROTATE:
                Logger.logDebugLine();
                // The rotated copy is shown before the old bitmap is recycled, so the view never
                // holds a recycled bitmap. With no image loaded there is nothing to recycle.
                Bitmap bitmapTemp = PhotoFilter.rotate90(bitmapOriginImage);
                pinchZoomView.setImageBitmap(bitmapTemp);
                if (bitmapOriginImage != null) {
                    bitmapOriginImage.recycle();
                }
                bitmapOriginImage = bitmapTemp;
                break;

            case R.id.ID_BT_FILTER:
                Logger.logDebugLine();
                // Only in crop mode: the framed area is captured at the frame's size into
                // bmResultImage. The crop layout and zoom view are then hidden, and the filter
                // panel and crop preview are shown. A second press in filter mode does nothing.
                if (mode == 0) {
                    mode = 1;
                    bmResultImage = PhotoFilter.captureView(pinchZoomView, crop_area.getWidth(), crop_area.getHeight());
                    relativeLayoutCrop.setVisibility(View.GONE);
                    relativeLayoutFilter.setVisibility(View.VISIBLE);

                    filterController.initViews();
                    imageViewCropImage.setVisibility(View.VISIBLE);
                    crop_area.setVisibility(View.GONE);
                    pinchZoomView.setVisibility(View.GONE);

                }
                break;

            case R.id.ID_BT_NEXT_ACTION:
                Logger.logDebugLine();
                // Captures the zoom view at the frame's size, replacing any earlier capture, and
                // hands it with handler to PhotoFilterRunner.loadFade.
                bmResultImage = PhotoFilter.captureView(pinchZoomView, crop_area.getWidth(), crop_area.getHeight());
                PhotoFilterRunner.getInstance().loadFade(handler, bmResultImage);
                break;

            default:
                break;
        }

        // The base onClick runs for every click, after the handling above.
        super.onClick(view);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // true consumes the key; only the confirm-dialog branch below returns false.
        boolean bReturn = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // In filter mode, Back returns to cropping. The layouts swap back, the filter
                // images are released, and the kept original bitmap is shown again.
                if (mode == 1) {
                    Logger.logDebugLine();
                    mode = 0;

                    pinchZoomView.setVisibility(View.VISIBLE);
                    crop_area.setVisibility(View.VISIBLE);
                    imageViewCropImage.setVisibility(View.GONE);
                    relativeLayoutCrop.setVisibility(View.VISIBLE);
                    relativeLayoutFilter.setVisibility(View.GONE);

                    filterController.releaseImages();
                    showOriginalImage();
                } else {
                    // In crop mode, Back restarts the selection. A gallery image is dropped and
                    // the picker reopens. A camera image has its temp file deleted, and the camera
                    // relaunches on a new one. Other media types ask whether to stop editing.
                    switch (mediaType) {
                        case type_album_photo: // album
                            resetImages();
                            startActivityForResult(IntentFactory.getImagePickerIntent(), type_album_photo);
                            break;

                        case type_take_photo: // take photo
                            // fileCache is null after a restore; it is replaced by a new temp file
                            // before the camera is launched again.
                            if (fileCache != null && fileCache.exists()) {
                                fileCache.delete();
                            }
                            resetImages();

                            CacheManager mc = CacheManager.getInstance();
                            fileCache = mc.createTempFile();
                            startActivityForResult(IntentFactory.getImageCaptureIntent(Uri.fromFile(fileCache)), type_take_photo);
                            break;

                        default:
                            bReturn = false;
                            dialogHelper.showConfirmWithCancel(R.string.message_stop_edit_article, new EditArticleExitRunnable(this));
                            break;
                    }
                }
                break;

            default:
                bReturn = super.onKeyDown(keyCode, event);
                break;
        }
        return bReturn;
    }
}
