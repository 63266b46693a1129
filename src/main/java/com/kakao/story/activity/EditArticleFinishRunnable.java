/*
 * Runnable that finishes the given EditArticleActivity when run; it behaves exactly like
 * EditArticleExitRunnable.
 */
package com.kakao.story.activity;

final class EditArticleFinishRunnable
    implements Runnable
{

    EditArticleFinishRunnable(EditArticleActivity editarticleactivity)
    {
        activity = editarticleactivity;
    }

    @Override
    public final void run()
    {
        activity.finish();
    }

    final EditArticleActivity activity;
}
