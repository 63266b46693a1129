/*
 * A TextView that cuts its text to the max line count and appends "..." itself instead of using
 * TextView's ellipsizing. Each text change stores the full text and marks it pending. The next
 * onDraw measures it with a StaticLayout built from the same paint, width and line spacing, writes
 * the shortened text back, and then draws.
 */
package com.kakao.story.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class EllipsizingTextView extends TextView {
	private boolean		ellipsized;
	/**
	 * -1 means no line limit, in which case onDraw keeps the full text.
	 */
	private int			maxLines	= -1;
	private String		fullText;
	private boolean		pendingEllipsize;
	private final List	observers	= new ArrayList();
	private float lineSpacingMultiplier = 1.0F;
	private float lineSpacingExtra = 0.0F;
	private boolean ignoreTextChange;

	// The field initializers run after the super constructor has applied the layout's attributes,
	// so the values are read back from TextView.
	public EllipsizingTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		maxLines = getMaxLines();
		lineSpacingMultiplier = getLineSpacingMultiplier();
		lineSpacingExtra = getLineSpacingExtra();
	}

	public EllipsizingTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		maxLines = getMaxLines();
		lineSpacingMultiplier = getLineSpacingMultiplier();
		lineSpacingExtra = getLineSpacingExtra();
	}

	private Layout buildLayout(String text) {
		// The width excludes horizontal padding so the measured line breaks match the drawn ones.
		return new StaticLayout(text, getPaint(), getWidth() - getPaddingLeft() - getPaddingRight(), Layout.Alignment.ALIGN_NORMAL, this.lineSpacingMultiplier, this.lineSpacingExtra, false);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (pendingEllipsize) {
			super.setEllipsize(null);
			boolean ellipsized = false;
			String text = fullText;
			int maxLines = this.maxLines;
			if (maxLines != -1) {
				Layout layout = buildLayout(text);
				int linesCount = layout.getLineCount();
				// Example: with maxLines 2 and text that needs four lines, the text is cut at the
				// end offset of line index 1, trimmed, and re-measured with "..."; if that still
				// overflows, two more characters are dropped before "..." is appended.
				if (linesCount > maxLines) {
					text = text.substring(0, layout.getLineEnd(maxLines - 1)).trim();
					ellipsized = true;
					layout = buildLayout(text + "...");
					linesCount = layout.getLineCount();
					if (linesCount > maxLines) {
						text = text.substring(0, text.length() - 1 - 1);
					}
					text += "...";
				}
			}
			if (!text.equals(getText())) {
				// Without this flag, onTextChanged would overwrite fullText with the shortened
				// text and mark it pending again.
				ignoreTextChange = true;
				try {
					setText(text);
				} finally {
					ignoreTextChange = false;
				}
			}
			pendingEllipsize = false;
			if (ellipsized != this.ellipsized) {
				this.ellipsized = ellipsized;
				for (Object observer : observers) {
				}
			}
		}
		super.onDraw(canvas);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		if (ignoreTextChange) {
			return;
		}
		fullText = text.toString();
		pendingEllipsize = true;
	}

	/**
	 * Left empty so only the hand-made ellipsis applies; onDraw also clears any ellipsize value
	 * set from the layout.
	 */
	@Override
	public void setEllipsize(TextUtils.TruncateAt where) {
	}

	@Override
	public void setLineSpacing(float add, float mult) {
		this.lineSpacingExtra = add;
		this.lineSpacingMultiplier = mult;
		super.setLineSpacing(add, mult);
	}

	@Override
	public void setMaxLines(int maxLines) {
		super.setMaxLines(maxLines);
		this.maxLines = maxLines;
		pendingEllipsize = true;
	}
}
