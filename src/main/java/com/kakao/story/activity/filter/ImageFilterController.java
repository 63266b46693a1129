/*
 * Drives the photo filter screen of the article editor: nine thumbnail buttons each run one filter
 * through a shared filter engine, and a next button saves or uploads the result. Every filter
 * starts from the untouched original bitmap and posts its output to a handler, which swaps it into
 * the preview; the preview is what gets saved. initViews must run before any click or release,
 * since it binds the views and fetches the engine and the original. The activity's request type
 * picks what next does: 0 saves and opens the article writer, 1 and 2 upload as profile background
 * or profile image.
 */
package com.kakao.story.activity.filter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.kakao.story.activity.EditArticleActivity;
import com.kakao.story.api.ImageKind;
import com.kakao.story.chaoslandf.R;
import com.kakao.story.log.Logger;
import com.kakao.story.filter.ImageUtils;
import com.kakao.story.filter.IntentFactory;
import com.kakao.story.protocol.PhotoFilterRunner;
import com.kakao.story.protocol.ProtocolController;

import java.io.File;

public final class ImageFilterController
  implements View.OnClickListener {
	/**
	 * Filter thumbnails; highlightSelected clears all nine and marks only the chosen one.
	 */
	private ImageView originalView = null;
	private ImageView vividView = null;
	private ImageView retroView = null;
	private ImageView blurView = null;
	private ImageView vintageView = null;
	private ImageView sunsetView = null;
	private ImageView lomoView = null;
	private ImageView rainbowView = null;
	private ImageView grayscaleView = null;
	ImageView previewView = null;
	private Button nextButton = null;
	/**
	 * Current filtered result shown in previewView; this class recycles it when the handler
	 * replaces it or in releaseImages.
	 */
	Bitmap previewBitmap = null;
	/**
	 * Unfiltered source from the activity; every filter reads it, so filter choices do not stack.
	 * This class only drops it and never recycles it.
	 */
	private Bitmap originalBitmap = null;
	private PhotoFilterRunner filterEngine = null;
	EditArticleActivity activity = null;
	/**
	 * Built at field init with this controller, so filter output lands back in previewView and
	 * previewBitmap.
	 */
	Handler handler = new FilterResultHandler(this);

	public ImageFilterController(EditArticleActivity activity) {
		this.activity = activity;
	}

	/**
	 * Shows progress first; the handler hides it once the engine posts a result.
	 */
	private void applyOriginalFilter() {
		Logger.logDebugLine();
		this.activity.showProgress();
		this.filterEngine.loadFade(this.handler, this.originalBitmap);
	}

	/**
	 * Removes the image from all nine thumbnails, then puts the pressed drawable on the one whose
	 * id matches. An unknown id returns with none marked.
	 */
	private void highlightSelected(int filterId) {
		Logger.logDebugLine();
		this.originalView.setImageBitmap(null);
		this.vividView.setImageBitmap(null);
		this.retroView.setImageBitmap(null);
		this.blurView.setImageBitmap(null);
		this.vintageView.setImageBitmap(null);
		this.sunsetView.setImageBitmap(null);
		this.lomoView.setImageBitmap(null);
		this.rainbowView.setImageBitmap(null);
		this.grayscaleView.setImageBitmap(null);
		switch (filterId) {
		default:
			return;
		case R.id.ID_IV_ORIGINAL:
			this.originalView.setImageResource(R.drawable.btn_pic_filter_press);
			return;
		case R.id.ID_IV_VIVID:
			this.vividView.setImageResource(R.drawable.btn_pic_filter_press);
			return;
		case R.id.ID_IV_RETRO:
			this.retroView.setImageResource(R.drawable.btn_pic_filter_press);
			return;
		case R.id.ID_IV_BLUR:
			this.blurView.setImageResource(R.drawable.btn_pic_filter_press);
			return;
		case R.id.ID_IV_VINTAGE:
			this.vintageView.setImageResource(R.drawable.btn_pic_filter_press);
			return;
		case R.id.ID_IV_SUNSET:
			this.sunsetView.setImageResource(R.drawable.btn_pic_filter_press);
			return;
		case R.id.ID_IV_LOMO:
			this.lomoView.setImageResource(R.drawable.btn_pic_filter_press);
			return;
		case R.id.ID_IV_RAINBOW:
			this.rainbowView.setImageResource(R.drawable.btn_pic_filter_press);
			return;
		// Empty case: grayscale falls out of the switch to the line below.
		case R.id.ID_IV_GRAYSCALE:
		}
		this.grayscaleView.setImageResource(R.drawable.btn_pic_filter_press);
	}

	/**
	 * Writes the current preview to the activity's image path. Only if a file comes back does it
	 * show progress and upload; the callback gets the path for its events. If saving returns null,
	 * nothing else happens.
	 */
	private void uploadImage(ImageKind type) {
		Logger.logDebugLine();
		String imagePath = this.activity.getImagePath();
		File file = ImageUtils.saveBitmapToFile(this.previewBitmap, imagePath);
		if (file != null) {
			this.activity.showProgress();
			ProtocolController.getInstance().uploadProfileImage(new ProfileUploadCallback(this, imagePath), file, type);
		}
	}

	public final void initViews() {
		// previewView comes from the activity's crop image view rather than from findViewById.
		this.previewView = activity.getCropImageView();
		this.originalView = ((ImageView) this.activity.findViewById(R.id.ID_IV_ORIGINAL));
		this.vividView = ((ImageView) this.activity.findViewById(R.id.ID_IV_VIVID));
		this.retroView = ((ImageView) this.activity.findViewById(R.id.ID_IV_RETRO));
		this.blurView = ((ImageView) this.activity.findViewById(R.id.ID_IV_BLUR));
		this.vintageView = ((ImageView) this.activity.findViewById(R.id.ID_IV_VINTAGE));
		this.sunsetView = ((ImageView) this.activity.findViewById(R.id.ID_IV_SUNSET));
		this.lomoView = ((ImageView) this.activity.findViewById(R.id.ID_IV_LOMO));
		this.rainbowView = ((ImageView) this.activity.findViewById(R.id.ID_IV_RAINBOW));
		this.grayscaleView = ((ImageView) this.activity.findViewById(R.id.ID_IV_GRAYSCALE));
		this.nextButton = ((Button) this.activity.findViewById(R.id.ID_BT_NEXT));
		this.originalView.setOnClickListener(this);
		this.vividView.setOnClickListener(this);
		this.retroView.setOnClickListener(this);
		this.blurView.setOnClickListener(this);
		this.vintageView.setOnClickListener(this);
		this.sunsetView.setOnClickListener(this);
		this.lomoView.setOnClickListener(this);
		this.rainbowView.setOnClickListener(this);
		this.grayscaleView.setOnClickListener(this);
		this.nextButton.setOnClickListener(this);
		// The engine must be fetched before applyOriginalFilter below, which calls it.
		this.filterEngine = PhotoFilterRunner.getInstance();
		Logger.logDebugLine();
		this.originalBitmap = this.activity.getResultBitmap();
		if (this.originalBitmap != null) {
			// A mutable ARGB_8888 copy, so recycling the preview later leaves originalBitmap
			// intact. If the activity has no bitmap, the preview stays null and the filter below
			// gets a null source.
			this.previewBitmap = this.originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
			this.previewView.setImageBitmap(this.previewBitmap);
		}
		// Runs the original filter and marks its thumbnail, so the screen opens in the same state
		// as tapping Original.
		applyOriginalFilter();
		highlightSelected(R.id.ID_IV_ORIGINAL);
		int requestType = this.activity.getRequestType();
		// Request type 0 labels the button OK; any other type uses the complete text.
		if (requestType == 0) {
			this.nextButton.setText(this.activity.getString(R.string.OK));
		} else {
			this.nextButton.setText(this.activity.getString(R.string.text_complete));
		}
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		default:
			return;
		case R.id.ID_IV_ORIGINAL:
			highlightSelected(view.getId());
			applyOriginalFilter();
			return;
		case R.id.ID_IV_VIVID:
			highlightSelected(view.getId());
			Logger.logDebugLine();
			this.activity.showProgress();
			this.filterEngine.loadDodgeBurn(this.handler, this.originalBitmap);
			return;
		case R.id.ID_IV_RETRO:
			highlightSelected(view.getId());
			Logger.logDebugLine();
			this.activity.showProgress();
			this.filterEngine.loadColorTone(this.handler, this.originalBitmap);
			return;
		case R.id.ID_IV_BLUR:
			highlightSelected(view.getId());
			Logger.logDebugLine();
			this.activity.showProgress();
			this.filterEngine.loadBaseFilter(this.handler, this.originalBitmap);
			return;
		case R.id.ID_IV_VINTAGE:
			highlightSelected(view.getId());
			Logger.logDebugLine();
			this.activity.showProgress();
			this.filterEngine.loadFilm(this.handler, this.originalBitmap);
			return;
		case R.id.ID_IV_SUNSET:
			highlightSelected(view.getId());
			Logger.logDebugLine();
			this.activity.showProgress();
			this.filterEngine.loadSunset(this.handler, this.originalBitmap);
			return;
		case R.id.ID_IV_LOMO:
			highlightSelected(view.getId());
			Logger.logDebugLine();
			this.activity.showProgress();
			this.filterEngine.loadVintage(this.handler, this.originalBitmap);
			return;
		case R.id.ID_IV_RAINBOW:
			highlightSelected(view.getId());
			Logger.logDebugLine();
			this.activity.showProgress();
			this.filterEngine.loadRainbow(this.handler, this.originalBitmap);
			return;
		case R.id.ID_IV_GRAYSCALE:
			highlightSelected(view.getId());
			Logger.logDebugLine();
			this.activity.showProgress();
			this.filterEngine.loadVignette(this.handler, this.originalBitmap);
			return;
		// The next button falls out of the switch to the save or upload branch below.
		case R.id.ID_BT_NEXT:
		}

		Logger.logDebugLine();
		// Type 1 uploads as profile background and type 2 as profile image; type 0 saves the
		// preview and opens the article writer with its path; any other type does nothing.
		if (this.activity.getRequestType() == 1) {
			uploadImage(ImageKind.ProfileBg);
			return;
		}
		if (this.activity.getRequestType() == 2) {
			uploadImage(ImageKind.Profile);
			return;
		}
		if (this.activity.getRequestType() == 0) {
			String imagePath = this.activity.getImagePath();
			String str = "++ imagePath : " + imagePath;
			Logger.logDebugLine();
			// The writer is started only if the preview was written to the path.
			if (ImageUtils.saveBitmapToFile(this.previewBitmap, imagePath) != null) {
				this.activity.startActivity(IntentFactory.getWriteArticleImageIntent(this.activity, imagePath));
			}
		}
	}

	/**
	 * Drops the thumbnail and original references and recycles the preview. The preview is
	 * detached from its view before recycle, so the view never draws a recycled bitmap. nextButton
	 * and previewView keep their references.
	 */
	public final void releaseImages() {
		this.originalView = null;
		this.grayscaleView = null;
		this.retroView = null;
		this.blurView = null;
		this.vividView = null;
		this.sunsetView = null;
		this.lomoView = null;
		this.rainbowView = null;
		this.vintageView = null;
		if (this.originalBitmap != null) {
			this.originalBitmap = null;
		}
		if (this.previewBitmap != null) {
			this.previewView.setImageBitmap(null);
			this.previewBitmap.recycle();
			this.previewBitmap = null;
		}
	}
}
