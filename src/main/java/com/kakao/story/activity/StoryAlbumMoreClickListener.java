package com.kakao.story.activity;

import android.view.View;

/**
 * Any click loads the next page of the album.
 */
final class StoryAlbumMoreClickListener implements View.OnClickListener
{
  /**
   * The screen whose static loadMoreImages is called on every click.
   */
  final StoryAlbumActivity activity;

  StoryAlbumMoreClickListener(StoryAlbumActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v)
  {
    StoryAlbumActivity.loadMoreImages(this.activity);
  }
}
