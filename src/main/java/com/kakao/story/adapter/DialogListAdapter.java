/*
 * Shows DialogItem entries as single-text rows, one TextView per row filled from the item's text.
 * Items come through ArrayAdapter's own storage, so they must be added with the inherited add
 * methods before the list shows anything.
 */
package com.kakao.story.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.kakao.story.chaoslandf.R;

/**
 * 팝업창 리스트 어댑터.

 * 
 */
public final class DialogListAdapter extends ArrayAdapter<DialogItem> {
    /** 레이아웃 ID */
    private int layoutResId = R.layout.view_dialog_list_item;

    /**
     * 생성자
     * 
     * @param context
     *            Context
     */
    public DialogListAdapter(final Context context) {
        // The layout passed here is also held in layoutResId, which getView inflates.
        super(context, R.layout.view_dialog_list_item);
    }

    @Override
    public View getView(final int position, final View convertView,
            final ViewGroup parent) {
        final LayoutInflater inflater = (LayoutInflater) super.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call; convertView is not reused.
        final View rowView = inflater.inflate(layoutResId, null);
        final TextView textView = (TextView) rowView.findViewById(R.id.item);
        // getItem reads ArrayAdapter's own list, so position must be below getCount.
        final DialogItem item = getItem(position);
        textView.setText(item.getText());

        return rowView;
    }
}
