/*
 * Runnable whose only effect is finishing the EditArticleActivity it was built with, so finishing
 * can be passed wherever a Runnable is expected.
 */
package com.kakao.story.activity;

final class EditArticleExitRunnable
    implements Runnable
{

    EditArticleExitRunnable(EditArticleActivity editarticleactivity)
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
