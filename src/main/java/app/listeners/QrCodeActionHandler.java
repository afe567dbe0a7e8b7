/*
 * Drives the QR code edit screen through three entry points that share one activity. The task
 * callback loads the stored item and starts decoding with a mode 3 handler, whose callback writes
 * the decoded fields into the form. Menu clicks share the code as a cached PNG, start a decode
 * with a mode 4 handler that saves the image, or ask before deleting. The branches read and write
 * fields of the activity, chiefly rawValue, qrType and the view binding.
 */
package app.listeners;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.activities.EditQRCodeActivity;
import com.zalvaza.tordera.models.SavedItem;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.FileOutputStream;

import app.auth.ResultCallback;
import barcode.ScannedCode;
import dialogs.InstructionsDialogBuilder;
import logging.AppLogger;
import tasks.TaskCompleteListener;
import tasks.TaskResult;

/**
 * Which branch of onResult runs is fixed by mode at construction. Mode 2 closes the activity or
 * shows the error. Mode 3 fills the form from a decoded barcode. Any other mode, such as the 4
 * used by the download item, saves the image.
 */
public final class QrCodeActionHandler implements TaskCompleteListener, Toolbar.OnMenuItemClickListener, ResultCallback {
    public final EditQRCodeActivity activity;
    public final int mode;

    public QrCodeActionHandler(EditQRCodeActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onResult(Object value, Exception error) {
        switch (mode) {
            case 2:
                // A non-null error has its message passed to Snackbar and the screen stays open;
                // only success finishes it.
                if (error != null) {
                    Snackbar.k(activity.binding.root, error.getMessage(), 0).m();
                }
                else {
                    activity.finish();
                }
                break;
            case 3:
                ScannedCode qrResult = (ScannedCode) value;
                // When decoding reports an error, no field changes and updateForm is not called.
                if (error == null) {
                    // Fills the form fields according to the decoded barcode type.
                    try {
                        // Barcode types map to form kinds as 1 to 5, 2 to 2, 4 to 4, 6 to 3, 7 to
                        // 0, 8 to 1, 9 to 7, 10 to 6 and 11 to 0; types 3, 5 and any unlisted type
                        // leave qrType as it was.
                        switch (qrResult.getType()) {
                            case 1:
                                activity.qrType = 5;
                                // Only the first address, email, phone and URL are used, and
                                // address lines are joined with spaces, so lines "A" and "B"
                                // become "A B".
                                if (qrResult.getContactInfo().addresses.size() > 0) {
                                    activity.binding.addressInput.setText(TextUtils.join(" ", qrResult.getContactInfo().addresses.get(0).addressLines));
                                }
                                activity.binding.organizationInput.setText(qrResult.getContactInfo().organization);
                                if (qrResult.getContactInfo().emails.size() > 0) {
                                    activity.binding.emailInput.setText(qrResult.getContactInfo().emails.get(0).address);
                                }
                                activity.binding.nameInput.setText(qrResult.getContactInfo().name.formattedName);
                                if (qrResult.getContactInfo().phones.size() > 0) {
                                    activity.binding.phoneInput.setText(qrResult.getContactInfo().phones.get(0).number);
                                }
                                activity.binding.titleInput.setText(qrResult.getContactInfo().title);
                                if (qrResult.getContactInfo().urls.size() > 0) {
                                    activity.binding.urlInput.setText(qrResult.getContactInfo().urls.get(0));
                                }
                                break;
                            case 2:
                                activity.qrType = 2;
                                activity.binding.emailInput.setText(qrResult.source.getEmail().address);
                                break;
                            case 3:
                            case 5:
                            default:
                                break;
                            case 4:
                                activity.qrType = 4;
                                activity.binding.phoneInput.setText(qrResult.source.getPhone().number);
                                break;
                            case 6:
                                activity.qrType = 3;
                                activity.binding.phoneInput.setText(qrResult.getSms().phoneNumber);
                                activity.binding.messageInput.setText(qrResult.getSms().message);
                                break;
                            case 7:
                                activity.qrType = 0;
                                activity.binding.textInput.setText(qrResult.getDisplayValue());
                                break;
                            case 8:
                                activity.qrType = 1;
                                activity.binding.urlInput.setText(qrResult.source.getUrl().url);
                                break;
                            case 9:
                                activity.qrType = 7;
                                activity.binding.ssidInput.setText(qrResult.getWifi().ssid);
                                activity.binding.passwordInput.setText(qrResult.getWifi().password);
                                break;
                            case 10:
                                activity.qrType = 6;
                                // Coordinates become text by string concatenation, so a latitude
                                // of 1.5 appears as "1.5".
                                activity.binding.latitudeInput.setText("" + qrResult.getGeoPoint().lat);
                                activity.binding.longitudeInput.setText("" + qrResult.getGeoPoint().lng);
                                break;
                            case 11:
                                activity.qrType = 0;
                                activity.binding.textInput.setText(qrResult.getDisplayValue());
                                break;
                        }
                    } catch (Exception e) {
                        // An exception while filling, such as a null part of the decoded value, is
                        // logged so the form can still be refreshed below.
                        AppLogger.logger.error(e, "Error populating fields with their values.", new Object[0]);
                    }
                    // Runs after every decode without an error, including unlisted types that
                    // changed no field.
                    activity.updateForm();
                }
                break;
            default:
                qrResult = (ScannedCode) value;
                // A null decode result is the save failure case: the error is logged and no image
                // is written.
                if (qrResult == null) {
                    Snackbar.j(activity.binding.root, R.string.error_saving_barcode, 0).m();
                    AppLogger.logException(error);
                }
                else {
                    // The image is regenerated from activity.rawValue, while the decoded raw value
                    // only becomes its description, under the title qr_code.png.
                    MediaStore.Images.Media.insertImage(activity.getContentResolver(), activity.createQrBitmap(activity.rawValue, true), "qr_code.png",
                            qrResult.getRawValue());
                    Snackbar.j(activity.binding.root, R.string.image_saved_to_your_pictures_folder, 0).m();
                }
                break;
        }
    }

    @Override
    public void onResult(TaskResult task) {
        // A failed load is logged and closes the screen.
        if (task.getException() != null) {
            AppLogger.logException(task.getException());
            activity.finish();
        }
        else {
            com.google.firebase.firestore.b_2 documentSnapshot = (com.google.firebase.firestore.b_2) task.getResult();
            // savedItem may be null here; the raw values then stay as they were, but decoding
            // still starts.
            activity.savedItem = documentSnapshot.q(SavedItem.class);
            if (activity.savedItem != null) {
                // Both copies start from the same stored value.
                activity.originalRawValue = activity.savedItem.getRawValue();
                activity.rawValue = activity.savedItem.getRawValue();
            }
            activity.decodeBarcode(new QrCodeActionHandler(activity, 3));
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        EditQRCodeActivity activity = this.activity;
        int itemId = item.getItemId();
        if (itemId == R.id.share) {
            try {
                Bitmap bitmap = activity.createQrBitmap(activity.rawValue, true);
                // The PNG is written at full quality to qr_code.png in a shared folder of the
                // cache directory, replacing any earlier file of that name; mkdirs creates the
                // folder on first use.
                File file = new File(activity.getCacheDir(), "shared");
                file.mkdirs();
                File file2 = new File(file, "qr_code.png");
                FileOutputStream fileOutputStream = new FileOutputStream(file2);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.close();
                File file3 = new File(activity.getCacheDir(), "shared");
                file2 = new File(file3, "qr_code.png");
                // The authority passed is this package name plus ".fileprovider".
                Uri fileUri = FileProvider.a(activity, activity.getPackageName() + ".fileprovider").b(file2);
                if (fileUri != null) {
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    // The read grant lets the receiving app open the content URI without a storage
                    // permission of its own.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.setDataAndType(fileUri, activity.getContentResolver().getType(fileUri));
                    shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                    activity.startActivity(Intent.createChooser(shareIntent, "Choose an app"));
                }
            } catch (Exception e) {
                // Any failure to render, write or share is logged, and the menu click still
                // returns false.
                AppLogger.logger.error(e, "Error sharing qr code.", new Object[0]);
            }
        } else if (itemId == R.id.download) {
            // Mode 4 falls into the default branch of onResult, which saves the image to the
            // gallery.
            activity.decodeBarcode(new QrCodeActionHandler(activity, 4));
        } else if (itemId == R.id.delete) {
            InstructionsDialogBuilder builder = new InstructionsDialogBuilder(activity);
            builder.setTitle(R.string.delete_qr_code);
            builder.params.iconId = R.drawable.ic_warning_24px;
            builder.setMessage(R.string.delete_qr_code_confirm);
            // Only the delete button, with EditQRCodeClickListener in mode 1, acts; cancel uses
            // the shared DialogClickListener2.FIRST.
            builder.setPositiveButton(R.string.delete, new EditQRCodeClickListener(activity, 1));
            builder.setNegativeButton(R.string.cancel, DialogClickListener2.FIRST);
            builder.show();
        }
        // false is returned for every item, handled or not.
        return false;
    }
}
