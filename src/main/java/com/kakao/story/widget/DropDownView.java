/*
 * An image button that toggles a popup menu of camera, album and note entries below itself. The
 * button and all six menu views share one click handler. That handler shows or dismisses the popup
 * and then reports the clicked view's id to the listener set through setMenuListener, so the
 * listener receives the button's own id as well as the menu ids.
 */
package com.kakao.story.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.kakao.story.chaoslandf.R;
import com.kakao.story.filter.ScreenScale;
import com.kakao.story.listener.OnIntListener;
import com.kakao.story.log.Logger;

public class DropDownView extends ImageButton implements View.OnClickListener {
	private Context context = null;

	private PopupWindow			popupWindow			= null;
	private LinearLayout		cameraLayout		= null;
	private LinearLayout		albumLayout			= null;
	private LinearLayout		noteLayout			= null;
	private Button				cameraButton		= null;
	private Button				albumButton			= null;
	private Button				noteButton			= null;
	private OnIntListener		menuListener		= null;

	public DropDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The context is cleared and then set before initMenu, which needs it to inflate the menu
		// layout.
		clearContext();
		this.context = context;
		initMenu();
	}

	public DropDownView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		clearContext();
		this.context = context;
		initMenu();
	}

	private void clearContext() {
        Logger.logDebugLine();
        this.context = null;
    }

	private void initMenu() {
		Logger.logDebugLine();

		this.setOnClickListener(this);

		View menuView = View.inflate(context, R.layout.view_menu_box, null);

		cameraLayout = (LinearLayout) menuView.findViewById(R.id.ID_LI_CAMERA);
		albumLayout = (LinearLayout) menuView.findViewById(R.id.ID_LI_ALBUM);
		noteLayout = (LinearLayout) menuView.findViewById(R.id.ID_LI_NOTE);
		cameraButton = (Button) menuView.findViewById(R.id.ID_BT_CAMERA);
		albumButton = (Button) menuView.findViewById(R.id.ID_BT_ALBUM);
		noteButton = (Button) menuView.findViewById(R.id.ID_BT_NOTE);
		cameraLayout.setOnClickListener(this);
		albumLayout.setOnClickListener(this);
		noteLayout.setOnClickListener(this);
		cameraButton.setOnClickListener(this);
		albumButton.setOnClickListener(this);
		noteButton.setOnClickListener(this);

		// The popup is 120 units wide, passed through ScreenScale.scaledSize, wraps its content in
		// height, and is focusable.
		popupWindow = new PopupWindow(menuView, ScreenScale.scaledSize(120.0F), ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A throwaway theme with the wallpaper style supplies the windowBackground drawable used
		// as the popup background; the typed array is recycled once the drawable has been read.
		Resources.Theme theme = getResources().newTheme();
		theme.applyStyle(android.R.style.Theme_Wallpaper, true);
		TypedArray typedArray = theme.obtainStyledAttributes(new int[] { android.R.attr.windowBackground });
		popupWindow.setBackgroundDrawable(typedArray.getDrawable(0));
		typedArray.recycle();
	}

	public final void setMenuListener(OnIntListener l) {
		this.menuListener = l;
	}

	@Override
	public void onClick(View v) {
		Logger.logDebugLine();
		// Any click while the popup is open closes it, including a click on a menu entry, so
		// choosing an item dismisses the menu before its id is reported.
		if (popupWindow.isShowing()) {
			Logger.logDebugLine();
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
		} else {
			Logger.logDebugLine();
			// -1 selects the platform's default popup animation.
			popupWindow.setAnimationStyle(-1);
			popupWindow.showAsDropDown(v);
		}

		if (menuListener != null) {
			menuListener.onValue(v.getId());
		}
		Logger.logDebugLine();
	}
}
