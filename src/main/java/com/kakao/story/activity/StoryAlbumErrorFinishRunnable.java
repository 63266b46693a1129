/*
 * Runnable that finishes the StoryAlbumActivity reached through the activity field of the load
 * callback that owns it.
 */
package com.kakao.story.activity;

final class StoryAlbumErrorFinishRunnable
    implements Runnable
{

    StoryAlbumErrorFinishRunnable(StoryAlbumLoadCallback owner)
    {
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        owner.activity.finish();
    }

    final StoryAlbumLoadCallback owner;
}
