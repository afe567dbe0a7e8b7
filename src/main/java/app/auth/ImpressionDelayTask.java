/*
 * Runnable that, when run, logs its delay, clears DripCampaigns.PREVENT_FIRST_IMPRESSION and, if
 * the application's current activity is a MainActivity, passes it to DripCampaigns.setTip;
 * exceptions are logged through AppLogger and not rethrown.
 */
package app.auth;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.zalvaza.tordera.TordeRaApplication;

import app.listeners.MainActivity;
import logging.AppLogger;

public final class ImpressionDelayTask implements Runnable {
   /**
    * Used only in the log message; run itself does not wait.
    */
   public final long delaySeconds;

   @Override
   public final void run() {
      long seconds = this.delaySeconds;

      try {
         AppLogger.tree.log("firstImpressionSuppression delay has called back after %d seconds", seconds);
         DripCampaigns.PREVENT_FIRST_IMPRESSION = false;
         Activity currentActivity = TordeRaApplication.currentActivity;
         if (currentActivity instanceof MainActivity) {
            DripCampaigns.setTip((androidx.fragment.app.r_2) currentActivity);
         }

      } catch (Exception e) {
         AppLogger.tree.logThrowable(e, "Took too long to wait for first impression?  Now the user is done?");
      }
   }

   public ImpressionDelayTask(long delaySeconds) {
      this.delaySeconds = delaySeconds;
   }
}
