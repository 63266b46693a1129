/*
 * Alert center screen. It loads the stored alerts from AlertRepository into a list and, when an
 * item is tapped, opens a screen chosen by the alert's message type: an article detail, a user
 * profile or the friends tab of the main screen. It finishes itself after each of these
 * navigations. The delete button goes through a confirm dialog carrying AlertCenterFinishRunnable.
 */
package com.kakao.story.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.kakao.story.adapter.AlertListAdapter;
import com.kakao.story.chaoslandf.R;
import com.kakao.story.config.AccountType;
import com.kakao.story.filter.IntentFactory;
import com.kakao.story.filter.StringUtils;
import com.kakao.story.log.Logger;
import com.kakao.story.model.AlertItem;
import com.kakao.story.protocol.AlertRepository;

import java.util.ArrayList;

public class AlertCenterActivity extends BaseActivity
    implements android.widget.AdapterView.OnItemClickListener
{

    private AlertListAdapter alertAdapter;
    /**
     * The same list is given to the adapter, so a list position indexes both the adapter rows and
     * this list.
     */
    private ArrayList alertItems;
    private ListView alertListView;

    public AlertCenterActivity()
    {
        alertListView = null;
        alertItems = null;
        alertAdapter = null;
    }

    public void onClick(View view)
    {
        switch(view.getId())
        {
        case R.id.ID_BT_DELETE: 
            // The delete-all action only runs through the confirm dialog's runnable.
            dialogHelper.showConfirmWithCancel(R.string.alert_delete_all_message, new AlertCenterFinishRunnable(this));
            break;
        }
        super.onClick(view);
    }

    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.layout_alert_center);
        Logger.logDebugLine();
        Button button = (Button)findViewById(R.id.ID_BT_DELETE);
        button.setOnClickListener(this);
        alertListView = (ListView)findViewById(R.id.ID_LV_ALERT_CENTER);
        alertListView.setOnItemClickListener(this);
        alertItems = AlertRepository.getInstance().loadAlerts();
        alertAdapter = new AlertListAdapter(this, alertItems);
        alertListView.setAdapter(alertAdapter);
    }

    public void onDestroy()
    {
        super.onDestroy();
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // Assumes the adapter rows are in the same order as alertItems, because the click position
        // is used directly.
        AlertItem alertitem = (AlertItem)alertItems.get(i);
        String s = alertitem.getMessageType();
        String s1 = (new StringBuilder()).append("++ msgType : ").append(s).toString();
        Logger.logDebugLine();
        // A null or empty type ends the method here; a non-empty type matching none of the three
        // cases also leaves the screen open with no action.
        if(StringUtils.isEmpty(s))
        {
            return;
        }
        if(s.equals("article_detail"))
        {
            String s2 = alertitem.getArticleId();
            String s3 = alertitem.getUserId();
            // The user id arrives as a string and is parsed with Integer.valueOf, which throws
            // NumberFormatException for non-numeric text.
            int j = Integer.valueOf(s3).intValue();
            Intent intent = IntentFactory.getSingleArticleDetailIntent(this, s2, j);
            startActivity(intent);
            finish();
            return;
        }
        if(s.equals("profile"))
        {
            String s4 = alertitem.getUserId();
            int k = Integer.valueOf(s4).intValue();
            // Marks the id as a StoryId so the profile screen reads it as that kind of id.
            int s5 = AccountType.StoryId.getCode();
            Intent intent1 = IntentFactory.getProfileIntentWithIdType(this, k, s5);
            startActivity(intent1);
            finish();
            return;
        }
        if(s.equals("received_friends"))
        {
            // The requested-friends tab is chosen before the main screen is opened at tab index 2.
            FriendsActivity.selectRequestedTab();
            Intent intent2 = IntentFactory.getMainTabIntentWithIndex(this, 2);
            startActivity(intent2);
            finish();
        }
    }

    public void onPause()
    {
        super.onPause();
    }

    public void onResume()
    {
        super.onResume();
    }

    public void onStart()
    {
        super.onStart();
    }

    public void onStop()
    {
        super.onStop();
    }
}
