/*
 * Friend picker screen. It loads friends from the DataHolder cache, or requests them through
 * ProtocolController when the cache is null or empty, wraps each User as a SelectableFriend and
 * preselects those whose ids are in the static selectedFriendIds. Selected friends appear as a row
 * of profile thumbnails, newest first, and the title shows their count. Child clicks toggle a
 * friend, with a cap when maxAddFriendCount is positive. The complete button writes the selected
 * ids back into the static list, dispatches REQUIRED_FRIENDS_SELECT_COMPLETE with it and finishes.
 * selectedItems and the thumbnails in selectedFriendsLayout are kept in step: both gain new
 * entries at index 0, and each thumbnail is matched to its friend by the friend id stored as its
 * view tag.
 */
package com.kakao.story.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kakao.story.adapter.AddFriendItemHolder;
import com.kakao.story.adapter.AddFriendListAdapter;
import com.kakao.story.chaoslandf.R;
import com.kakao.story.filter.ImageLoadUtils;
import com.kakao.story.filter.StringUtils;
import com.kakao.story.log.Logger;
import com.kakao.story.model.User;
import com.kakao.story.protocol.DataHolder;
import com.kakao.story.protocol.ProtocolController;
import com.kakao.story.widget.ExpandableListWidget;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AddFriendsListActivity extends BaseActivity
    implements android.widget.ExpandableListView.OnChildClickListener
{
    /**
     * Static, so it is shared by every instance. setSelectedIds stores the caller's list here to
     * preselect friends, and the complete button clears and refills that same list object as the
     * result.
     */
    private static ArrayList selectedFriendIds = null;
    AddFriendListAdapter friendsAdapter;
    private LinearLayout selectedFriendsLayout;
    private ExpandableListWidget friendsListView;
    private List friendItems;
    private List selectedItems;
    private List groupItems;
    /**
     * -1 means no limit; only a value above 0 makes onChildClick enforce a cap.
     */
    private int maxAddFriendCount;
    private List childItems;
    private TextView titleView;

    public AddFriendsListActivity()
    {
        friendItems = new ArrayList();
        selectedItems = new ArrayList();
        groupItems = new ArrayList();
        childItems = new ArrayList();
        friendsListView = null;
        friendsAdapter = null;
        selectedFriendsLayout = null;
        titleView = null;
        maxAddFriendCount = -1;
    }

    // Called from the listener classes to reach the private helpers.
    static void removeSelectedFriend(AddFriendsListActivity addfriendslistactivity, SelectableFriend friend)
    {
        addfriendslistactivity.removeSelectedFriend(friend);
    }

    static void updateFriendList(AddFriendsListActivity addfriendslistactivity, List list)
    {
        addfriendslistactivity.updateFriendList(list);
    }

    /**
     * Builds one thumbnail for a newly selected friend and updates the count title.
     */
    private void addSelectedFriendView(SelectableFriend friend)
    {
        Logger.logDebugLine();
        View view = getLayoutInflater().inflate(R.layout.view_added_friend_item, null);
        ImageView imageview = (ImageView)view.findViewById(R.id.ID_IV_PROFILE);
        int i = friend.getId();
        // The tag is the friend id boxed as Integer; removeSelectedFriend compares it with getId()
        // to find this view again.
        view.setTag(Integer.valueOf(i));
        String s = friend.getProfileImageUrl();
        // A friend with no profile URL gets the default profile drawable instead of a network
        // load.
        if(StringUtils.isEmpty(s))
        {
            imageview.setImageResource(R.drawable.img_profile_basic);
        } else
        {
            ImageLoadUtils.loadProfileImageFaded(imageview, s);
        }
        // The list and the layout both insert at index 0, so their order matches, newest first.
        selectedItems.add(0, friend);
        selectedFriendsLayout.addView(view, 0);
        // The title reflects the size after the insert; with 3 friends selected it is
        // sub_title_selected_friend formatted with 3.
        Object aobj[] = new Object[1];
        String s1 = getString(R.string.sub_title_selected_friend);
        Integer integer = Integer.valueOf(selectedItems.size());
        aobj[0] = integer;
        String s2 = String.format(s1, aobj);
        titleView.setText(s2);
        // Each thumbnail gets its own AddFriendClickListener bound to this friend.
        AddFriendClickListener addfriendclicklistener = new AddFriendClickListener(this, friend);
        view.setOnClickListener(addfriendclicklistener);
    }

    /**
     * The list widget gets friendItems on every call. The adapter is created once on the first
     * call; later calls only notify it, so friendItems has to be filled before this runs.
     */
    final void refreshAdapter()
    {
        Logger.logDebugLine();
        friendsListView.setSourceItems(friendItems);
        if(friendsAdapter == null)
        {
            friendsAdapter = new AddFriendListAdapter(this, friendItems, groupItems, childItems);
            friendsAdapter.setAlternateHeaderLayout();
            friendsListView.setAdapter(friendsAdapter);
            return;
        } else
        {
            friendsAdapter.notifyDataSetChanged();
            return;
        }
    }

    /**
     * Removes the first thumbnail whose tag equals the friend's id, then removes the friend from
     * selectedItems and updates the title.
     */
    private void removeSelectedFriend(SelectableFriend friend)
    {
        Logger.logDebugLine();
        int i = 0;
        do
        {
            int j = selectedFriendsLayout.getChildCount();
            // If no child matches, the loop ends without removing a view, but the friend is still
            // removed from selectedItems below.
            if(i >= j)
            {
                break;
            }
            View view = selectedFriendsLayout.getChildAt(i);
            Integer integer = (Integer)view.getTag();
            int k = integer.intValue();
            int l = friend.getId();
            if(l == k)
            {
                selectedFriendsLayout.removeView(view);
                break;
            }
            i++;
        } while(true);
        selectedItems.remove(friend);
        int i1 = selectedItems.size();
        // When the last friend is removed, the title goes back to the plain title_add_friends_list
        // text instead of a count of 0.
        if(i1 <= 0)
        {
            TextView textview = titleView;
            String s = getString(R.string.title_add_friends_list);
            textview.setText(s);
            return;
        }
        Object aobj[] = new Object[1];
        String s1 = getString(R.string.sub_title_selected_friend);
        Integer integer1 = Integer.valueOf(selectedItems.size());
        aobj[0] = integer1;
        String s2 = String.format(s1, aobj);
        TextView textview1 = titleView;
        textview1.setText(s2);
    }

    /**
     * Stores the reference as given, with no copy, so the caller's list is the one cleared and
     * refilled when selection completes.
     */
    public static void setSelectedIds(ArrayList arraylist)
    {
        selectedFriendIds = arraylist;
    }

    /**
     * A null list returns at once and leaves everything unchanged. Otherwise friendItems is
     * rebuilt from the users, and i counts the preselected friends. Example: 10 users, two of
     * whose ids are in selectedFriendIds, gives 10 items, two thumbnails and a title formatted
     * with 2. selectedItems and the thumbnail row are not cleared here.
     */
    private void updateFriendList(List list)
    {
        Logger.logDebugLine();
        if(list == null)
        {
            return;
        }
        friendItems.clear();
        int i = 0;
        Iterator iterator = list.iterator();
        do
        {
            if(!iterator.hasNext())
            {
                if(i > 0)
                {
                    TextView textview = titleView;
                    Object aobj[] = new Object[1];
                    String s = getString(R.string.sub_title_selected_friend);
                    Integer integer = Integer.valueOf(i);
                    aobj[0] = integer;
                    String s1 = String.format(s, aobj);
                    textview.setText(s1);
                    return;
                } else
                {
                    TextView textview1 = titleView;
                    String s2 = getString(R.string.title_add_friends_list);
                    textview1.setText(s2);
                    return;
                }
            }
            User user = (User)iterator.next();
            SelectableFriend friend = new SelectableFriend(this, user);
            int j = friend.getId();
            // The inner scan stops at the first matching id, so each user is marked and given a
            // thumbnail at most once, even if its id appears twice in the list.
            if(selectedFriendIds != null && selectedFriendIds.size() > 0)
            {
                Iterator iterator1 = selectedFriendIds.iterator();
                do
                {
                    if(!iterator1.hasNext())
                    {
                        break;
                    }
                    int k = ((Integer)iterator1.next()).intValue();
                    if(k == j)
                    {
                        friend.setSelected(true);
                        addSelectedFriendView(friend);
                        i++;
                        break;
                    }
                } while(true);
            }
            // Every user is added, whether selected or not.
            List list1 = friendItems;
            list1.add(friend);
        } while(true);
    }

    @Override
    public boolean onChildClick(ExpandableListView expandablelistview, View view, int i, int j, long l)
    {
        // The cap is checked only when a limit was passed and isSecret() returns false. Example:
        // with the limit at 3 and 3 friends already selected, the alert is shown and nothing
        // changes.
        if(maxAddFriendCount > 0)
        {
            AddFriendItemHolder activityitemholder = (AddFriendItemHolder)view.getTag();
            SelectableFriend friend = activityitemholder.friend;
            boolean flag = friend.isSecret();
            if(!flag && maxAddFriendCount <= selectedItems.size())
            {
                dialogHelper.showSimpleAlert(R.string.err_alert_max_add_friends_count);
                // Every path returns false, the value Android uses to mean the child click was not
                // consumed.
                return false;
            }
        }
        AddFriendItemHolder activityitemholder1 = (AddFriendItemHolder)view.getTag();
        SelectableFriend clickedFriend = activityitemholder1.friend;
        boolean flag1 = clickedFriend.isSecret();
        boolean flag2;
        if(!flag1)
        {
            flag2 = true;
        } else
        {
            flag2 = false;
        }
        // The new selected value is the negation of what isSecret() returned before the call.
        clickedFriend.setSelected(flag2);
        refreshAdapter();
        boolean flag3 = clickedFriend.isSecret();
        // isSecret() is read again after setSelected: false removes the friend's thumbnail, true
        // adds one.
        if(!flag3)
        {
            removeSelectedFriend(clickedFriend);
            return false;
        } else
        {
            addSelectedFriendView(clickedFriend);
            return false;
        }
    }

    @Override
    public void onClick(View view)
    {
        switch(view.getId())
        {
        case R.id.ID_BT_SELECT_COMPLETE: 
            Logger.logDebugLine();
            // An existing list, such as one passed to setSelectedIds, is cleared and reused rather
            // than replaced.
            if(selectedFriendIds == null)
            {
                selectedFriendIds = new ArrayList();
            } else
            {
                selectedFriendIds.clear();
            }
            if(selectedItems != null)
            {
                int i = selectedItems.size();
                if(i > 0)
                {
                    Iterator iterator = selectedItems.iterator();
                    do
                    {
                        if(!iterator.hasNext())
                        {
                            break;
                        }
                        SelectableFriend friend = (SelectableFriend)iterator.next();
                        // Ids are written in selectedItems order, newest selection first.
                        selectedFriendIds.add(Integer.valueOf(friend.getId()));
                    } while(true);
                }
            }
            // Listeners receive the static list object itself; the event is dispatched before
            // finish.
            notificationHelper.dispatchEvent("REQUIRED_FRIENDS_SELECT_COMPLETE", selectedFriendIds);
            finish();
            break;
        }
        super.onClick(view);
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.layout_add_friends_list);
        Intent intent = getIntent();
        Logger.logDebugLine();
        // Without this extra, maxAddFriendCount stays -1 and no cap applies.
        if(intent.hasExtra("MAX_ADD_FRIEND_COUNT"))
        {
            maxAddFriendCount = intent.getIntExtra("MAX_ADD_FRIEND_COUNT", -1);
        }
        String s1 = (new StringBuilder()).append("++ maxAddFriendCount : ").append(maxAddFriendCount).toString();
        Logger.logDebugLine();
        Button button = (Button)findViewById(R.id.ID_BT_SELECT_COMPLETE);
        selectedFriendsLayout = (LinearLayout)findViewById(R.id.ID_LI_SELECTED_FRIEND);
        titleView = (TextView)findViewById(R.id.ID_TV_TITLE);
        button.setOnClickListener(this);
        friendsListView = (ExpandableListWidget)findViewById(R.id.ID_ADD_FRIENDS_LIST);
        friendsListView.enableSearch();
        friendsListView.attach(this, true);
        ExpandableListWidget.clearCache();
        friendsListView.setOnChildClickListener(this);
        // Cached friends are used directly when present; a null or empty cache falls through to a
        // network request whose result goes to AddFriendsListCallback.
        List list = DataHolder.getInstance().getFriends();
        if(list != null)
        {
            int j = list.size();
            if(j > 0)
            {
                // updateFriendList must run before refreshAdapter so the adapter is built over the
                // filled friendItems.
                updateFriendList(list);
                refreshAdapter();
                return;
            }
        }
        Logger.logDebugLine();
        ProtocolController.getInstance().requestFriends(new AddFriendsListCallback(this));
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Pairs with attach in onCreate.
        friendsListView.detach();
    }

    @Override
    public void onNewIntent(Intent intent)
    {
        Logger.logDebugLine();
        super.onNewIntent(intent);
        // Later getIntent calls see the new intent, but maxAddFriendCount is only read in
        // onCreate, so a new intent does not change it.
        setIntent(intent);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        friendsListView.hideKeyboard();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The static release runs on every resume, while clearCache runs once in onCreate.
        ExpandableListWidget.release();
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }
}
