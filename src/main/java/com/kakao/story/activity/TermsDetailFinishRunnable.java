/*
 * Runnable that finishes the TermsDetailActivity it was built with each time it runs.
 */
package com.kakao.story.activity;

final class TermsDetailFinishRunnable
    implements Runnable
{

    TermsDetailFinishRunnable(TermsDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        activity.finish();
    }

    final TermsDetailActivity activity;
}
