/*
 * Closes the given story album activity when run, for use wherever a Runnable is expected.
 */
package com.kakao.story.activity;

final class StoryAlbumFinishRunnable implements Runnable
{
  final StoryAlbumActivity activity;

  StoryAlbumFinishRunnable(StoryAlbumActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    this.activity.finish();
  }
}
