/*
 * Reacts to scanner events for a ScannerFragment. onScanResult handles a decoded code: it
 * vibrates, flashes an overlay, stops scanning, sends the code by format either to the result view
 * or to a product lookup, and logs a scan analytics event. m maps scanner state numbers to the
 * omnibar's action button. Both methods work on the fragment given at construction.
 */
package app.ui;

import android.animation.ObjectAnimator;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;

import androidx.appcompat.widget.AppCompatImageView;

import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.fragments.ScannerFragment;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import app.animation.ColorEvaluator;
import app.auth.UtmTracker;
import dialogs.InstructionsDialogBuilder;
import logging.AppLogger;
import barcode.ScannedCode;
import app.tasks.ResultListener;

public final class ScanResultHandler implements ResultListener, androidx.lifecycle.u_2 {

  public final ScannerFragment scannerFragment;

  @Override
  public void onScanResult(Object input) {
    ScannerFragment fragment = scannerFragment;
    ScannedCode barcode = (ScannedCode) input;
    // A null result is ignored entirely, with no feedback, routing or logging.
    if (barcode != null) {
      try {
        // Vibration failures are logged and swallowed, so routing and logging still run.
        Vibrator vibrator = (Vibrator) fragment.requireActivity().getSystemService("vibrator");
        // API 26 and later take a VibrationEffect; -1 is the default amplitude, used here for a
        // 100 ms pulse.
        if (Build.VERSION.SDK_INT >= 26) {
          vibrator.vibrate(VibrationEffect.createOneShot(100L, -1));
        } else {
          vibrator.vibrate(100L);
        }
      } catch (Exception e) {
        AppLogger.log(e);
      }
      // Animates the overlay background from -1 to 0 over one second, i.e. from opaque white to
      // fully transparent.
      ObjectAnimator.ofObject((AppCompatImageView) fragment.binding.flashOverlay, "backgroundColor", new ColorEvaluator(),
          Integer.valueOf(-1), Integer.valueOf(0)).setDuration(1000L).start();
      fragment.stopScanning();
      int format = barcode.getFormat();
      String noItemId = null;
      // Formats 1 and 2 and the first case group show the result view; format values not listed do
      // nothing here but are still logged below.
      if (format != 1 && format != 2) {
        switch (format) {
          case 4:
          case 8:
          case 16:
          case 128:
          case 256:
          case 2048:
          case 4096:
            fragment.showBarcodeResult(barcode);
            break;
          case 32:
          case 64:
          case 512:
          case 1024:
            // Product codes are numeric and are looked up as products
            try {
              UtmTracker.track(fragment.getContext(), "tordera", "scan", null);
              // Any exception here, such as NumberFormatException for letters or a value past
              // Long.MAX_VALUE, shows the invalid-barcode dialog instead of a lookup.
              fragment.lookupProduct(Long.parseLong(barcode.getRawValue()), barcode);
              break;
            } catch (Exception e) {
              InstructionsDialogBuilder builder = new InstructionsDialogBuilder(fragment.getContext());
              builder.setTitle(R.string.invalid_barcode);
              String message = String.format(fragment.getString(R.string.invalid_barcode_message), barcode.getRawValue());
              builder.params.message = message;
              builder.setPositiveButton(R.string.ok, null);
              builder.show();
              break;
            }
          default:
            break;
        }
      } else {
        fragment.showBarcodeResult(barcode);
      }
      String rawValue = barcode.getRawValue();
      // The format name loses spaces and hyphens and is lowercased, e.g. a name like "EAN-13"
      // becomes "ean13".
      String contentType = ScannerFragment.formatName(barcode.getFormat()).replace(" ", "").replace("-", "").toLowerCase();
      FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(fragment.getContext());
      Bundle bundle = androidx.appcompat.widget.a0_2.a("content_type", contentType != null ? contentType.toLowerCase() : contentType);
      // item_id is capped at 100 characters: a 150-character value keeps characters 0 to 99, and a
      // null raw value stores null.
      bundle.putString("item_id", rawValue != null ? rawValue.length() <= 100 ? rawValue : rawValue.substring(0, 100) : noItemId);
      try {
        // Null entries are dropped before logging; the keys are copied first so removing them
        // doesn't disturb the loop.
        for (String key : new ArrayList<>(bundle.keySet())) {
          if (bundle.get(key) == null) {
            bundle.remove(key);
          }
        }
      } catch (Exception e) {
        Object[] args = new Object[0];
        AppLogger.delegate.log(e, "It seems only Android 4 has trouble with concurrency here.", args);
      }
      analytics.logEvent("scan", bundle);
    }
  }

  /**
   * Sets up the floating button for a scanner state, and does nothing while the omnibar is null.
   * State 3 closes the camera. States 4 to 6 show a flash toggle matching flashOn and restart
   * scanning. State 11 stops the preview and offers a scan button, and state 12 offers flash on.
   */
  @Override
  public void m(Object input) {
    ScannerFragment fragment = scannerFragment;
    int state = (Integer) input;
    if (fragment.omnibar != null) {
      // The scan icon depends on whether the host package name equals this literal; any other
      // package gets the generic scan icon.
      int scanIcon = fragment.getActivity().getPackageName().equals("com.zalvaza.qrcodereader")
          ? R.drawable.ic_qr_code_scanner_24px : R.drawable.ic_scan_24px;
      if (state != 3) {
        if (state != 4 && state != 5 && state != 6) {
          if (state != 11) {
            // States other than 3 to 6, 11 and 12 leave the button as it was.
            if (state == 12) {
              fragment.omnibar.setActionButton(R.drawable.ic_flash_on_24px, new ScannerClickListener(fragment, 6));
            }
          } else {
            fragment.stopPreview();
            fragment.omnibar.setActionButton(scanIcon, new ScannerClickListener(fragment, 5));
          }
        } else {
          // Offers the opposite of the current flash: with flash on the button turns it off (code
          // 3), otherwise on (code 4).
          if (fragment.flashOn) {
            fragment.omnibar.setActionButton(R.drawable.ic_flash_off_24px, new ScannerClickListener(fragment, 3));
          } else {
            fragment.omnibar.setActionButton(R.drawable.ic_flash_on_24px, new ScannerClickListener(fragment, 4));
          }
          fragment.resetResult();
          fragment.startScanning();
        }
      } else {
        fragment.onCameraClosed();
      }
    }
  }

  public ScanResultHandler(ScannerFragment scannerFragment, int kind) {
    this.scannerFragment = scannerFragment;
  }
}
