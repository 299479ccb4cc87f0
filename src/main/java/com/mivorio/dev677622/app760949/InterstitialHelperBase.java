/*
 * Serves as the base class for interstitial-ad helpers: subclasses report the ad's state and
 * readiness, and this class decides when the caller's follow-up action runs. showAd stores the
 * action and runs it at once if the state is BEFORE_SHOW, if the ad cannot show now, or if the
 * state is ON_SHOW; otherwise it waits for finishWithCallback, which runs it on ON_FINISH or
 * ON_DISMISS, or for finishOnDismiss, which runs it only on ON_DISMISS. Every one of these paths
 * notifies AdBanner.onInterstitialDone. Static audio fields updated by a nested receiver are also
 * kept here.
 */
package com.mivorio.dev677622.app760949;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase
{
    boolean showOnLoad = true;

    /**
     * The caller's follow-up action, waiting until the ad state allows it to run.
     */
    private Runnable pendingAction;

    private void runPendingAction()
    {
        if ( pendingAction != null )
        {
            pendingAction.run();
            // Cleared after running so that the second check in showAd or a later finish call
            // cannot run the same action twice.
            pendingAction = null;
        }
    }

    protected abstract boolean canShowFor( Activity activity );

    protected abstract boolean canShowNow();

    protected abstract int getAdState();

    protected abstract boolean isLoaded();

    protected abstract void loadAd();

    protected void onHidden()
    {
    }

    /**
     * Stores the action to run and checks whether the ad can be shown now. The pending action
     * runs right away if the ad cannot be shown, or if the ad state asks for it.
     *
     * @param pendingAction  Runnable to invoke depending on the ad state.
     * @return whether the ad can be shown now
     */
    public final boolean showAd( Runnable pendingAction )
    {
        this.pendingAction = pendingAction;

        if ( getAdState() == AdState.BEFORE_SHOW )
        {
            runPendingAction();
            AdBanner.onInterstitialDone();
        }

        final boolean canShowNow = canShowNow();
        // When canShowNow is false the action has already run by the time false is returned, so
        // the caller does not need to run it itself.
        if ( !canShowNow || ( getAdState() == AdState.ON_SHOW ) )
        {
            runPendingAction();
            AdBanner.onInterstitialDone();
        }

        return canShowNow;
    }

    protected final void finishWithCallback()
    {
        // Unlike finishOnDismiss, this also releases the action when the ad has finished without
        // being dismissed.
        if ( ( getAdState() == AdState.ON_FINISH ) ||
                ( getAdState() == AdState.ON_DISMISS ) )
        {
            runPendingAction();
        }
        AdBanner.onInterstitialDone();
    }

    protected final void finishOnDismiss()
    {
        if ( getAdState() == AdState.ON_DISMISS )
        {
            runPendingAction();
        }
        AdBanner.onInterstitialDone();
    }

    /**
     * Static, so every helper and receiver shares the same audio state.
     */
    static AudioServiceReceiver audioReceiver;
    static boolean audioPending;
    static AudioItem currentAudioItem;
    static Context appContext;

    /**
     * Acts only on its matching action with a Paused state. While audioPending is set it stores
     * the parcelled audio item and clears the flag, so only the first pause after the flag is
     * raised is captured.
     */
    public static class AudioServiceReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive( Context context, Intent intent )
        {
            if ( intent != null )
            {
                final String action = intent.getAction();
                if ( "".equals( action ) )
                {
                    final AudioService.PlaybackState state =
                            AudioService.PlaybackState.valueOf( intent.getStringExtra( "" ) );
                    switch ( state )
                    {
                        case Paused:
                            if ( audioPending )
                            {
                                currentAudioItem = intent.getParcelableExtra( "" );
                                audioPending = false;
                            }
                            break;

                        default:
                            break;
                    }
                }
            }
        }
    }
}
