/*
 * Runs a camera barcode scanner screen and turns each scan into app actions. onCreateView binds
 * the layout and shared view model, which must happen before the camera methods run because they
 * read binding and viewModel. createCameraSource and startCamera build a CameraSource whose
 * BarcodeScanningProcessor reports to a ScanResultHandler, and they hand it to the preview;
 * onPause stops it and onDestroy releases it. handleBarcode either leaves the scan to local
 * handlers or changes the sheet state, then queries the user's saved scans in Firestore, logs
 * analytics and shows an interstitial. Bottom-sheet callbacks store the omnibar and sheet so that
 * alignViewfinder can move, scale and fade the viewfinder. fillBarcodeMap flattens a scanned code
 * into nested maps.
 */
package com.zalvaza.tordera.fragments;

import ads.AdManager;
import analytics.AnalyticsTracker;
import app.auth.UtmTracker;
import app.auth.ViewUtils;
import checks.Preconditions;
import app.listeners.ResultCallback;
import app.listeners.TaskCallback;
import app.ui.CameraPermissionClickListener;
import app.ui.OmnibarListener;
import app.ui.OneShotLayoutListener;
import app.ui.ProductSnapshotListener;
import app.ui.ProspectorFragment;
import app.ui.ScanResultHandler;
import app.ui.ScannerClickListener;
import app.ui.items.SavedItemViewHolder;
import app.viewmodel.ComparisonViewModel;
import barcode.ScannedCode;
import bytes.ByteData;
import databinding.ScannerBinding;
import dialogs.InstructionsDialogBuilder;
import logging.AppLogger;
import permissions.PermissionCompat;
import store.BlobValue;
import store.CollectionRef;
import store.ListenerHandle;
import compat.ViewTransitions;
import views.ViewFinder;
import vision.FrameProcessor;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.a0_2;
import androidx.appcompat.widget.e1_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.j0_2;
import androidx.lifecycle.ViewModelProvider;

import com.zalvaza.qrcodereader.R;
import com.zalvaza.tordera.activities.TabbedActivity;
import com.zalvaza.tordera.models.Product;
import com.zalvaza.tordera.models.SavedItem;
import com.zalvaza.tordera.scanner.BarcodeScanningProcessor;
import com.zalvaza.tordera.scanner.CameraSource;
import com.zalvaza.tordera.scanner.CameraSourcePreview;
import com.zalvaza.tordera.scanner.GraphicOverlay;
import com.zalvaza.tordera.views.BottomSheetBehavior;
import com.zalvaza.tordera.views.FrameLayoutWithGrip;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.b_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class ScannerFragment extends Fragment implements OmnibarListener {

    /**
     * Zero, used as the index constant; CAMERA_FACING_BACK is defined as the same value, so both
     * hold 0.
     */
    public static final int DEFAULT_INDEX = 0;
    public static final int CAMERA_FACING_BACK = DEFAULT_INDEX;
    /**
     * Created lazily by createCameraSource and reused across pause and resume, because onPause
     * only stops it; it is released in onDestroy and set back to null after a start failure so
     * that the next createCameraSource builds a fresh one.
     */
    public CameraSource cameraSource = null;
    /**
     * Set together with bottomSheet in onFragmentReady; until then alignViewfinder returns early
     * and the flash methods skip the action-button swap.
     */
    public OmnibarFragment omnibar;
    public j0_2 bottomSheet;
    /**
     * Bottom inset read in onCreateView, added to the sheet's top edge when alignViewfinder
     * computes the free area above the sheet.
     */
    public int bottomOffset;
    /**
     * Tracks which flash icon the omnibar shows; the toggle methods change the icon only when this
     * flag actually flips, so repeated calls leave the button alone.
     */
    public boolean flashOn = false;
    /**
     * Holds at most one live product query listener; lookupProduct removes the previous one before
     * adding a new one, and onDestroy removes the last one.
     */
    public ListenerHandle productListener;
    public ScannerBinding binding;
    public ComparisonViewModel viewModel;

    /**
     * Copies every field of a scanned code into the given map, with one nested map per structured
     * section such as calendarEvent, contactInfo, driverLicense, email, geoPoint, phone, sms, url
     * and wifi. A section is added only when the scanned code has that part, and format and
     * valueType are stored as readable names, for example 64 gives "EAN-8" and 5 gives "Product".
     * The whole body is in one try, so a failure is logged and the map keeps only the keys written
     * before it.
     */
    public static void fillBarcodeMap(
            final Map<String, Object> barcode, final ScannedCode value) {
        try {
            barcode.put("format", barcodeFormatName(value.getFormat()));

            // Calendar start and end are stored by their rawValue, not as parsed dates.
            final ScannedCode.CalendarEntry cal = value.data.getCalendarEvent();
            if (cal != null) {
                final Map<String, Object> calendarEvent = new HashMap<>();
                barcode.put("calendarEvent", calendarEvent);
                calendarEvent.put("description", cal.description);
                calendarEvent.put("end", cal.end.rawValue);
                calendarEvent.put("location", cal.location);
                calendarEvent.put("organizer", cal.organizer);
                calendarEvent.put("start", cal.start.rawValue);
                calendarEvent.put("status", cal.status);
                calendarEvent.put("summary", cal.summary);
            }

            final ScannedCode.ContactDetails info = value.getContactInfo();
            if (info != null) {
                final Map<String, Object> contactInfo = new HashMap<>();
                barcode.put("contactInfo", contactInfo);
                // Each list-valued contact field gets its own map; the loop writes each element
                // into that same map.
                if (info.addresses != null) {
                    final Map<String, Object> addresses = new HashMap<>();
                    contactInfo.put("addresses", addresses);
                    for (final ScannedCode.PostalAddress address : info.addresses) {
                        addresses.put("lines", address.lines == null ? null : Arrays.asList(address.lines));
                        addresses.put("type", address.type);
                    }
                }
                if (info.emails != null) {
                    final Map<String, Object> addresses = new HashMap<>();
                    contactInfo.put("emails", addresses);
                    for (final ScannedCode.EmailMessage email : info.emails) {
                        addresses.put("address", email.address);
                        addresses.put("body", email.body);
                        addresses.put("subject", email.subject);
                        addresses.put("type", email.type);
                    }
                }
                if (info.name != null) {
                    final Map<String, Object> name = new HashMap<>();
                    contactInfo.put("name", name);
                    name.put("first", info.name.first);
                    name.put("formattedName", info.name.formattedName);
                    name.put("last", info.name.last);
                    name.put("middle", info.name.middle);
                    name.put("prefix", info.name.prefix);
                    name.put("pronunciation", info.name.pronunciation);
                    name.put("suffix", info.name.suffix);
                }
                contactInfo.put("organization", info.organization);
                if (info.phones != null) {
                    final Map<String, Object> phones = new HashMap<>();
                    contactInfo.put("phones", phones);
                    for (final ScannedCode.PhoneNumber phone : info.phones) {
                        phones.put("number", phone.number);
                        phones.put("type", phone.type);
                    }
                }
                contactInfo.put("title", info.title);
                contactInfo.put("urls", info.urls);
            }

            barcode.put("displayValue", value.getDisplayValue());

            final ScannedCode.LicenseData driverLicense = value.data.getDriverLicense();
            if (driverLicense != null) {
                final Map<String, Object> license = new HashMap<>();
                barcode.put("driverLicense", license);
                license.put("addressCity", driverLicense.addressCity);
                license.put("addressState", driverLicense.addressState);
                license.put("addressStreet", driverLicense.addressStreet);
                license.put("addressZip", driverLicense.addressZip);
                license.put("birthDate", driverLicense.birthDate);
                license.put("documentType", driverLicense.documentType);
                license.put("expiryDate", driverLicense.expiryDate);
                license.put("firstName", driverLicense.firstName);
                license.put("gender", driverLicense.gender);
                license.put("issueDate", driverLicense.issueDate);
                license.put("issuingCountry", driverLicense.issuingCountry);
                license.put("lastName", driverLicense.lastName);
                license.put("licenseNumber", driverLicense.licenseNumber);
                license.put("middleName", driverLicense.middleName);
            }

            final ScannedCode.EmailMessage email = value.data.getEmail();
            if (email != null) {
                final Map<String, Object> emailMap = new HashMap<>();
                barcode.put("email", emailMap);
                emailMap.put("address", email.address);
                emailMap.put("body", email.body);
                emailMap.put("subject", email.subject);
                emailMap.put("type", email.type);
            }

            final ScannedCode.Coordinates geoPoint = value.getGeoPoint();
            if (geoPoint != null) {
                final Map<String, Object> geoPointMap = new HashMap<>();
                barcode.put("geoPoint", geoPointMap);
                geoPointMap.put("lat", geoPoint.lat);
                geoPointMap.put("lng", geoPoint.lng);
            }

            final ScannedCode.PhoneNumber phone = value.data.getPhone();
            if (phone != null) {
                final Map<String, Object> phoneMap = new HashMap<>();
                barcode.put("phone", phoneMap);
                phoneMap.put("number", phone.number);
                phoneMap.put("type", phone.type);
            }

            // The raw bytes are copied into a new array before being wrapped as ByteData and
            // stored as a BlobValue under rawBytes.
            final byte[] rawBytes = value.data.getRawBytes();
            final byte[] rawBytesCopy;
            if (rawBytes != null) {
                rawBytesCopy = Arrays.copyOf(rawBytes, rawBytes.length);
            } else {
                rawBytesCopy = null;
            }
            Preconditions.checkNotNull(rawBytesCopy, "Provided bytes array must not be null.");
            final ByteData emptyBytes = ByteData.EMPTY;
            final ByteData byteData = ByteData.copyFrom(rawBytesCopy, 0, rawBytesCopy.length);
            barcode.put("rawBytes",
                    new BlobValue(byteData));
            barcode.put("rawValue", value.getRawValue());

            final ScannedCode.TextMessage sms = value.getSms();
            if (sms != null) {
                final Map<String, Object> smsMap = new HashMap<>();
                barcode.put("sms", smsMap);
                smsMap.put("message", sms.message);
                smsMap.put("phoneNumber", sms.phoneNumber);
            }

            final ScannedCode.Bookmark url = value.data.getUrl();
            if (url != null) {
                final Map<String, Object> urlMap = new HashMap<>();
                barcode.put("url", urlMap);
                urlMap.put("title", url.title);
                urlMap.put("url", url.url);
            }

            // The content type is stored through contentTypeName, so a type such as 8 is saved as
            // "URL" and an unmapped one as "Unknown".
            barcode.put("valueType", contentTypeName(value.getValueType()));

            final ScannedCode.WifiSettings wifi = value.getWifi();
            if (wifi != null) {
                final Map<String, Object> wifiMap = new HashMap<>();
                barcode.put("wifi", wifiMap);
                wifiMap.put("encryptionType", wifi.encryptionType);
                wifiMap.put("password", wifi.password);
                wifiMap.put("ssid", wifi.ssid);
            }
        } catch (final Exception e) {
            AppLogger.logException(e);
        }
    }

    /**
     * Called as the bottom sheet moves; it only re-aligns the viewfinder, so the viewfinder
     * follows the sheet on every scroll event.
     */
    @Override
    public void onFragmentScrolled(
            final OmnibarFragment fragment,
            final j0_2 bottomSheet,
            final float slideOffset
    ) {
        alignViewfinder();
    }

    /**
     * Builds a SavedItem for a scanned barcode, pushes it to the shared selection and opens the
     * item screen. When a Firestore result is given, its i() and l() fill documentId and product;
     * without one, documentId falls back to the barcode text, so barcode 4006381333931 gives
     * documentId "4006381333931". Title and image come from the product only when p is non-null.
     * Any failure, including in the campaign record or opening the screen, is logged and
     * swallowed.
     */
    public final void saveScan(final
                               com.google.firebase.firestore.b_2 result,
                               final Product p, final long barcode) {
        try {
            UtmTracker.recordCampaign(
                    getContext(), "examplestore", "scan", null
            );
            final SavedItem item = new SavedItem();
            item.setBarcode(barcode);
            if (result != null) {
                item.documentId = result.i();
                item.setProduct(result.l());
            } else {
                item.documentId = item.getBarcode().toString();
            }
            if (p != null) {
                item.setImage(p.getImage());
                item.setTitle(p.getTitle());
            }

            this.viewModel.selection.selectedItem.j(item);
            // sheetState is set to 3 only when it does not currently read 1; otherwise it is left
            // as it is.
            if (this.viewModel.selection.sheetState.d() != 1) {
                this.viewModel.selection.sheetState.j(3);
            }
            ProspectorFragment.openItem(this.requireActivity(), item, null);
        } catch (final Exception e) {
            AppLogger.sink.error(e,
                    "Error trying to launch the Prospector UI.");
        }
    }

    /**
     * Inflates the scanner layout, checks each required child view in turn and builds the
     * ScannerBinding from them. The nested lookups move missingId forward only after the previous
     * view was found, so when a view is absent the thrown NullPointerException names exactly that
     * id; for example, if the explanation text is missing, missingId holds R.id.explanation at the
     * throw. After binding, it wires the permission button, the animated viewfinder, insets and a
     * one-shot layout listener, then hands sheetState the view lifecycle owner and a
     * ScanResultHandler.
     */
    @Override
    public View onCreateView(
            final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState
    ) {
        AppLogger.sink.log("onCreateView");

        final View view = inflater.inflate(R.layout.fragment_scanner, container, false);
        int missingId = R.id.camera_permission_button;
        final MaterialButton permissionButton =
                (MaterialButton) ViewFinder.findChildViewById(view, R.id.camera_permission_button);
        if (permissionButton != null) {
            missingId = R.id.camera_permission_layout;
            final LinearLayout permissionLayout =
                    (LinearLayout) ViewFinder.findChildViewById(view, R.id.camera_permission_layout);
            if (permissionLayout != null) {
                missingId = R.id.camera_source_preview;
                final CameraSourcePreview preview =
                        (CameraSourcePreview) ViewFinder.findChildViewById(view, R.id.camera_source_preview);
                if (preview != null) {
                    missingId = R.id.explanation;
                    final TextView explanation =
                            (TextView) ViewFinder.findChildViewById(view, R.id.explanation);
                    if (explanation != null) {
                        missingId = R.id.graphic_overlay;
                        final GraphicOverlay overlay =
                                (GraphicOverlay) ViewFinder.findChildViewById(view, R.id.graphic_overlay);
                        if (overlay != null) {
                            missingId = R.id.viewfinder;
                            final AppCompatImageView viewfinder =
                                    (AppCompatImageView) ViewFinder.findChildViewById(view, R.id.viewfinder);
                            if (viewfinder != null) {
                                missingId = R.id.viewfinder_and_permissions;
                                final FrameLayout viewfinderAndPermissions =
                                        (FrameLayout) ViewFinder.findChildViewById(view,
                                                R.id.viewfinder_and_permissions);
                                if (viewfinderAndPermissions != null) {
                                    this.binding = new ScannerBinding(
                                            (FrameLayout) view, permissionButton, permissionLayout, preview,
                                            explanation, overlay, viewfinder, viewfinderAndPermissions
                                    );
                                    // The view model is scoped to the activity, so other fragments
                                    // of the same activity share the same ComparisonViewModel and
                                    // its selection and lookup state.
                                    viewModel = new ViewModelProvider(this.requireActivity())
                                            .get(ComparisonViewModel.class);
                                    AppLogger.sink.log("initViews");
                                    // Failures in this setup block are only logged, so the view is
                                    // still returned even if, for example, the viewfinder drawable
                                    // is not an AnimationDrawable and the cast throws.
                                    try {
                                        final String packageName = getActivity().getPackageName();
                                        // The explanation text is replaced only when the host
                                        // package name equals this fixed value; other packages
                                        // keep the text from the layout.
                                        if (packageName.equals("com.zalvaza.qrcodereader")) {
                                            binding.explanation.setText(
                                                    R.string.use_your_camera_to_scan_any_type_of_barcode);
                                        }
                                        binding.permissionButton.setOnClickListener(
                                                new ScannerClickListener(this, 1));
                                        // Runs before the camera starts so the permission prompt
                                        // is already shown or hidden when the view first appears.
                                        updatePermissionLayout();
                                        ((AnimationDrawable) binding.viewfinder.getDrawable()).start();
                                        ViewUtils.init(getContext());
                                        // ViewUtils.init runs first, ahead of reading the bottom
                                        // inset from ViewUtils.
                                        bottomOffset = ViewUtils.getBottomInset(getContext());
                                        binding.root.getViewTreeObserver()
                                                .addOnGlobalLayoutListener(new OneShotLayoutListener(this));
                                    } catch (final Exception e) {
                                        AppLogger.logException(e);
                                    }
                                    AppLogger.sink.log("initViewModel");

                                    this.viewModel.selection.sheetState.e(
                                            this.getViewLifecycleOwner(),
                                            new ScanResultHandler(this, 1));

                                    return binding.root;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the required views was not found; missingId names the first one
        // that failed.
        final String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Removes the product listener so no snapshot callback reaches the destroyed fragment, then
     * releases the camera source. The release is wrapped so that an error there is logged instead
     * of thrown from the lifecycle callback.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLogger.sink.log("onDestroy");
        if (productListener != null) {
            productListener.remove();
            productListener = null;
        }
        try {
            if (cameraSource != null) {
                cameraSource.release();
            }
        } catch (final Exception e) {
            AppLogger.logException(e);
        }
    }

    /**
     * Stops the preview's camera source without releasing it, so onResume can start the same
     * source again, and resets the flash state and icon.
     */
    @Override
    public void onPause() {
        super.onPause();
        AppLogger.sink.log("onPause");
        stopCamera();
        turnFlashOff();
    }

    /**
     * Does not check the request code or grant results; it re-reads the camera permission
     * directly, so any permission result leads to the check. When the permission is held, it hides
     * the prompt, builds the camera source and starts it, in the same order as onResume.
     */
    @Override
    public void onRequestPermissionsResult(
            final int requestCode,
            final String[] permissions,
            final int[] grantResults) {
        AppLogger.sink.info("Permission granted!");
        if (hasCameraPermission()) {
            updatePermissionLayout();
            createCameraSource();
            startCamera();
        }
        super.onRequestPermissionsResult(
                requestCode, permissions, grantResults
        );
    }

    /**
     * Builds the camera source if it is not there yet and starts it, then logs a screen_view
     * event. Null values are removed from the event bundle before it is sent.
     */
    @Override
    public void onResume() {
        super.onResume();
        AppLogger.sink.log("onResume");

        createCameraSource();
        startCamera();
        final FirebaseAnalytics firebaseAnalytics =
                FirebaseAnalytics.getInstance(this.getContext());
        final Bundle params = a0_2.a("screen_name", "scan");
        params.putString("screen_class",
                this.getClass().getSimpleName());

        try {
            // The keys are copied into a list first, so removing entries from the bundle does not
            // change the set being iterated.
            final List<String> keyList = new ArrayList<>(params.keySet());
            for (final String key : keyList) {
                final Object value = params.get(key);
                if (value == null) {
                    params.remove(key);
                }
            }
        } catch (final Exception e) {
            AppLogger.sink.error(e,
                    "It seems only Android 4 has trouble with concurrency "
                            + "here."
            );
        }

        firebaseAnalytics.a("screen_view",
                params);
    }

    /**
     * Stores the omnibar and bottom sheet that alignViewfinder needs and sets the omnibar
     * background to transparent. It passes 212 dp, converted to pixels, to the sheet behaviour's
     * D; when the behaviour's J holds 5, it calls E(6) and posts an e1_2 for that behaviour 500 ms
     * later, and otherwise it calls C(false).
     */
    @Override
    public void onFragmentReady(
            final OmnibarFragment fragment,
            final j0_2 bottomSheet
    ) {
        this.omnibar = fragment;
        this.bottomSheet = bottomSheet;
        final BottomSheetBehavior behavior =
                BottomSheetBehavior.P((FrameLayoutWithGrip) bottomSheet.c);
        fragment.setBackgroundColorResource(R.color.transparent);
        behavior.D(ViewUtils.dpToPx(212), true);
        if (behavior.J == 5) {
            behavior.E(6);
            ((FrameLayoutWithGrip) bottomSheet.c).postDelayed(
                    new e1_2(behavior),
                    500L
            );
        } else {
            behavior.C(false);
        }
    }

    /**
     * Sheet state swaps need no work here; the body is empty.
     */
    @Override
    public void onFragmentSwap(
            final OmnibarFragment fragment,
            final j0_2 bottomSheet,
            final int newState
    ) {
    }

    // Keeps the viewfinder centred above the bottom sheet, shrinking and fading it as the sheet rises
    public final void alignViewfinder() {
        // Does nothing until onFragmentReady has supplied the omnibar and sheet and the omnibar
        // has a view, since the omnibar text view sets the top bound and the sheet top sets the
        // bottom bound.
        if (omnibar == null
                || omnibar.getView() == null
                || bottomSheet == null
                || bottomSheet.a == null) {
            return;
        }

        final ViewGroup preview = this.binding.viewfinderAndPermissions;
        final int top = omnibar.getView()
                .findViewById(R.id.text_view)
                .getBottom();
        final int sheetTop = ((FrameLayoutWithGrip) bottomSheet.c).getTop();
        final int bottom = sheetTop + bottomOffset;
        final Rect rect = new Rect(
                preview.getLeft(), top, preview.getRight(), bottom
        );
        // Share of the container covered by the sheet: with a container height of 1000 and a sheet
        // top at 700 this is 0.3, and it is negative when the sheet top lies below the container.
        final float slideOffset = 1.0f - (float) sheetTop / preview.getHeight();

        // Keeps the free area from having negative height when the sheet rises above the omnibar
        // text.
        if (rect.bottom < top) {
            rect.bottom = top;
        }
        // The viewfinder is moved so its centre follows the centre of the free area, but only
        // upward: dy is zero or negative. With top 100, sheet top 700, offset 50 and height 1000,
        // the free area runs from 100 to 750, its centre is 425 and dy is -(500 - 425) = -75; when
        // the free area's centre is below 500, the viewfinder stays in place.
        final int containerCenter = preview.getHeight() / 2;
        final int previewCenter = (rect.bottom - rect.top) / 2 + rect.top;
        final float dy = (containerCenter
                - Math.min(containerCenter, previewCenter))
                * -1;
        // Fades only after the sheet covers half the container: a slideOffset of 0.8 gives alpha
        // (1 - 0.8) / 0.5 = 0.4 and scale 0.16, while 0.5 or less keeps both at 1, and 1.0 gives
        // 0.
        final float alpha = slideOffset > 0.5f
                ? (1 - slideOffset) / 0.5f
                : 1;
        final float scale = slideOffset > 0.5f
                ? alpha * alpha
                : 1;
        final WeakHashMap<View, String> transitionNames = ViewTransitions.transitionNames;
        preview.setTranslationY(dy);
        preview.setScaleX(scale);
        preview.setScaleY(scale);
        preview.setAlpha(alpha);
    }

    /**
     * Creates the camera source and attaches a fresh barcode processor, unless a source already
     * exists, the camera permission is missing, or sheetState reads 3 outside a TabbedActivity.
     * The permission layout is refreshed before the permission check, so the prompt reflects the
     * current permission even when creation is skipped. Scan results go to a ScanResultHandler in
     * mode 0. A failure is logged and shown to the user as a long Toast with the exception message
     * appended.
     */
    public final void createCameraSource() {
        AppLogger.sink.log("createCameraSource...");
        if (cameraSource != null) {
            AppLogger.sink.log("createCameraSource..." +
                    " cameraSource was already created");
            return;
        }
        this.updatePermissionLayout();
        if (!this.hasCameraPermission()) {
            AppLogger.sink.log("createCameraSource..." +
                    " permission was not granted");
            return;
        }
        if (
                this.viewModel.selection.sheetState.d() == 3
                        && !(getActivity() instanceof TabbedActivity)) {
            AppLogger.sink.log("createCameraSource..." +
                    " bottomsheet was expanded");
            return;
        }

        try {
            if (cameraSource == null) {
                this.cameraSource = new CameraSource(
                        requireActivity(), this.binding.overlay
                );
            }
            final BarcodeScanningProcessor processor =
                    new BarcodeScanningProcessor(
                            this.getContext()
                    );
            processor.listener = new ScanResultHandler(
                    this, 0
            );
            // Swap in the new processor, stopping the previous one
            final CameraSource source = cameraSource;
            // The processor swap runs under the source's processorLock, and the overlay is cleared
            // and the old processor stopped before the new one is set, so code that holds the same
            // lock sees either the old processor or the new one.
            synchronized (source.processorLock) {
                source.overlay.clear();
                final FrameProcessor current = source.frameProcessor;
                if (current != null) {
                    ((BarcodeScanningProcessor) current).stop();
                }
                source.frameProcessor = processor;
            }
            AppLogger.sink.log("createCameraSource..." +
                    " succeeded");
        } catch (final Exception e) {
            AppLogger.sink.error(e, "Can not create image processor.");
            Toast.makeText(
                    this.getContext(), this.getString(R.string.can_not_create_image_processor) +
                            e.getMessage(), Toast.LENGTH_LONG
            ).show();
        }
    }

    /**
     * Hands the camera source and overlay to the preview and asks it to start. It skips the start
     * under the same sheetState and activity condition as createCameraSource, and when no source
     * has been created. On success the preview is made visible and the viewfinder background
     * removed.
     */
    public final void startCamera() {
        AppLogger.sink.log("startCameraSource...");
        if (
                this.viewModel.selection.sheetState.d() == 3
                        && !(this.getActivity() instanceof TabbedActivity)
        ) {
            AppLogger.sink.log(
                    "startCameraSource..." +
                            " bottomsheet was expanded"
            );
            return;
        }
        if (cameraSource == null) {
            AppLogger.sink.log(
                    "startCameraSource..." +
                            " cameraSource was null"
            );
            return;
        }

        try {
            if (binding.preview == null) {
                AppLogger.sink.log("resume: Preview is null");
            }
            if (binding.overlay == null) {
                AppLogger.sink.log("resume: graphOverlay is null");
            }
            // Hand the camera source and overlay to the preview and start it
            final CameraSourcePreview preview = binding.preview;
            final CameraSource source = cameraSource;
            preview.overlay = binding.overlay;
            if (source == null) {
                final CameraSource previous = preview.cameraSource;
                if (previous != null) {
                    previous.stop();
                }
            }
            preview.cameraSource = source;
            if (source != null) {
                // The start request is flagged before startIfReady runs, so the preview has the
                // request recorded when it checks whether it can start.
                preview.startRequested = true;
                preview.startIfReady();
            }
            this.binding.preview.setVisibility(View.VISIBLE);
            this.binding.viewfinder.setBackground(null);
            AppLogger.sink.log(
                    "startCameraSource..." +
                            " succeeded"
            );
        } catch (final IOException e) {
            // An IOException while starting releases the source and sets the field to null, so the
            // next createCameraSource builds a new one rather than reusing a broken source; other
            // exceptions are only logged.
            AppLogger.sink.error(e, "Unable to start camera source.");
            cameraSource.release();
            cameraSource = null;
        } catch (final Exception e) {
            AppLogger.logException(e);
        }
    }

    /**
     * Stops the source the preview holds, not the cameraSource field, and does not release it. It
     * reads binding.preview, so it needs onCreateView to have run first.
     */
    public final void stopCamera() {
        AppLogger.sink.log("stopCameraPreview");
        final CameraSource current = binding.preview.cameraSource;
        if (current != null) {
            current.stop();
        }
    }

    /**
     * Sets the camera's flash mode to off, then, if the flag says flash was on, clears it and
     * switches the omnibar action to the flash-on icon with a ScannerClickListener in mode 0.
     * Nothing happens when there is no camera source; errors are logged.
     */
    public void turnFlashOff() {
        try {
            if (cameraSource != null) {
                if (cameraSource.camera != null) {
                    final Camera.Parameters params = cameraSource.camera.getParameters();
                    params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    cameraSource.camera.setParameters(params);
                }
                if (flashOn) {
                    flashOn = false;
                    if (omnibar != null) {
                        omnibar.setActionButton(
                                R.drawable.ic_flash_on_24px,
                                new ScannerClickListener(
                                        this, 0
                                ));
                    }
                }
            }
        } catch (final Exception e) {
            AppLogger.logException(e);
        }
    }

    /**
     * Without a camera source it shows a dialog offering to enable the camera or cancel, and
     * returns. Otherwise it sets the flash to torch mode when the camera lists it, falling back to
     * FLASH_MODE_ON, then marks the flag and switches the omnibar action to the flash-off icon
     * with a ScannerClickListener in mode 2.
     */
    public void turnFlashOn() {
        try {
            if (this.cameraSource == null) {
                final InstructionsDialogBuilder builder = new InstructionsDialogBuilder(getContext());
                builder.setTitle(R.string.turn_on_flash);
                builder.setMessage(R.string.turn_on_flash_permission);
                builder.setPositiveButton(R.string.enable_camera,
                        new CameraPermissionClickListener(
                                this, 0
                        ));
                builder.setNegativeButton(R.string.cancel,
                        new CameraPermissionClickListener(
                                this, 1
                        ));
                builder.show();
                return;
            }

            if (cameraSource.camera != null) {
                final Camera.Parameters params = cameraSource.camera.getParameters();
                // getSupportedFlashModes can return null, so the null check comes before the
                // contains call.
                if (params.getSupportedFlashModes() != null
                        && params.getSupportedFlashModes()
                        .contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                    params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                } else {
                    params.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                }
                cameraSource.camera.setParameters(params);
            }
            if (!flashOn) {
                flashOn = true;
                if (omnibar != null) {
                    omnibar.setActionButton(
                            R.drawable.ic_flash_off_24px,
                            new ScannerClickListener(
                                    this, 2
                            ));
                }
            }
        } catch (final Exception e) {
            AppLogger.logException(e);
        }
    }

    /**
     * Shows the permission prompt layout exactly when hasCameraPermission is false and hides it
     * otherwise.
     */
    public final void updatePermissionLayout() {
        if (this.hasCameraPermission()) {
            this.binding.permissionLayout.setVisibility(View.GONE);
        } else {
            this.binding.permissionLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * True only when the camera permission check returns PERMISSION_GRANTED for this fragment's
     * context.
     */
    public final boolean hasCameraPermission() {
        return PermissionCompat.checkSelfPermission(
                this.getContext(), Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Turns a scan into actions. The format name is compacted for matching, so 256 gives "QR Code"
     * and then "qrcode", and 32 gives "ean-13". The chained condition short-circuits: the two
     * SavedItemViewHolder handlers run only when no lookup is current and the host is not a
     * TabbedActivity, and sheetState.k(3) is called only when all four tests are false. The scan
     * is then looked up in the user's saved collection, logged to analytics and followed by an
     * interstitial whose ResultCallback gets the same format, type and value.
     */
    public final void handleBarcode(final ScannedCode value) {
        try {
            final String barcode1 = barcodeFormatName(
                    value.getFormat()
            )
                    .replace(" ", "")
                    .toLowerCase();
            final String valueType = contentTypeName(
                    value.getValueType()
            );

            if (viewModel.lookup.current.d() != null
                    || this.getActivity() instanceof TabbedActivity
                    || SavedItemViewHolder.handleBarcodeAction(
                    this.getContext(),
                    barcode1, valueType, value.getRawValue()
            )
                    || SavedItemViewHolder.applyTextualValue(
                    valueType, value.getRawValue(), viewModel)) {
            } else {
                viewModel.selection.sheetState.k(3);
            }

            final String id = FirebaseAuth.getInstance().a();
            // With a null id the method returns before the Firestore query, the analytics event
            // and the interstitial.
            if (id == null) {
                return;
            }

            final CollectionRef reference =
                    FirebaseFirestore.d().a("users")
                            .document(id)
                            .collection("saved");
            final String rawValue = value.getRawValue();
            // The rawValue filter uses at most the first 1000 characters, so a 1500-character
            // value is matched by its first 1000; one matching document at most is fetched and
            // passed with the reference, value and id to a TaskCallback.
            reference
                    .whereEqualTo("rawValue", rawValue != null && rawValue.length() > 1000
                            ? rawValue.substring(0, 1000)
                            : rawValue)
                    .limit(1L)
                    .get()
                    .addOnCompleteListener(this.requireActivity(),
                            new TaskCallback(reference, value, id));
            new AnalyticsTracker(
                    this.getContext()).logScan(
                    null, null, "Scans",
                    2
            );
            // Errors from the interstitial are caught separately, so they are logged with their
            // own message and do not reach the outer handler.
            try {
                AdManager.getInstance(this.getContext()).showInterstitial(
                        this.requireActivity(), new ResultCallback(this, barcode1, valueType, value)
                );
            } catch (final Exception e) {
                AppLogger.sink.error(e,
                        "Error showing interstitial.");
            }
        } catch (final Exception t) {
            AppLogger.logException(t);
        }
    }

    /**
     * Starts a product query on documents whose ids.barcode equals the barcode, limited to one
     * result, and keeps its handle in productListener. Any earlier listener is removed first, so
     * results for an older scan stop arriving. The AtomicBoolean starts false and is handed to the
     * ProductSnapshotListener along with the fragment, value and barcode, so state can be shared
     * across that listener's callbacks.
     */
    public final void lookupProduct(
            final long barcode,
            final ScannedCode value) {
        AppLogger.sink.log("handleProduct: %d", barcode);

        if (productListener != null) {
            AppLogger.sink.log("handleProduct: Product SnapshotListener.remove()");
            productListener.remove();
            productListener = null;
        }
        final AtomicBoolean didFire = new AtomicBoolean(false);
        AppLogger.sink.log("Product SnapshotListener created");
        productListener = FirebaseFirestore.d()
                .a("products")
                .whereEqualTo("ids.barcode", barcode)
                .limit(1L)
                .addSnapshotListener(requireActivity(), new ProductSnapshotListener(
                        this, value, didFire, barcode
                ));
    }

    /**
     * Maps the scanner's format code to a display name; each code listed is a power of two, so a
     * combined value such as 3, or any unlisted code, returns "Unknown".
     */
    public static String barcodeFormatName(final int format) {
        switch (format) {
            case 2:
                return "Code 39";
            case 4:
                return "Code 93";
            case 1:
                return "Code 128";
            case 32:
                return "EAN-13";
            case 64:
                return "EAN-8";
            case 128:
                return "ITF";
            case 512:
                return "UPC-A";
            case 1024:
                return "UPC-E";
            case 256:
                return "QR Code";
            case 2048:
                return "PDF417";
            case 4096:
                return "Aztec";
            case 16:
                return "Data Matrix";
            case 8:
                return "Codabar";
            default:
                return "Unknown";
        }
    }

    /**
     * Maps content type codes 1 to 12 to display names; 0, negative values and anything above 12
     * return "Unknown".
     */
    public static String contentTypeName(final int contentType) {
        switch (contentType) {
            case 1:
                return "Contact Info";
            case 2:
                return "Email";
            case 3:
                return "ISBN";
            case 4:
                return "Phone";
            case 5:
                return "Product";
            case 6:
                return "SMS";
            case 7:
                return "Text";
            case 8:
                return "URL";
            case 9:
                return "WiFi";
            case 10:
                return "Geo";
            case 11:
                return "Calendar Event";
            case 12:
                return "Driver License";
            default:
                return "Unknown";
        }
    }

    /**
     * Has an empty body, so it and resetResult, which calls it, change no state.
     */
    public final void reset() {
    }

    // The members above under the names other callers use.
    public static String formatName(final int format) { return barcodeFormatName(format); }
    /**
     * Same result as barcodeFormatName, so 2048 gives "PDF417" here too.
     */
    public static String getFormatName(final int format) { return barcodeFormatName(format); }
    /**
     * Casts the value to ScannedCode before filling the map; a value of another type throws
     * ClassCastException here, outside the try in fillBarcodeMap.
     */
    public static void putBarcodeFields(final Map<String, Object> barcode, final qe.a_2 value) { fillBarcodeMap(barcode, (ScannedCode) value); }
    public final void showBarcodeResult(final ScannedCode value) { handleBarcode(value); }
    /**
     * Stops the camera without releasing it, the same as stopPreview and onCameraClosed, so
     * startScanning or onResume can restart the same source.
     */
    public final void stopScanning() { stopCamera(); }
    public final void stopPreview() { stopCamera(); }
    public final void onCameraClosed() { stopCamera(); }
    public final void resetResult() { reset(); }
    /**
     * Runs createCameraSource before startCamera, the same order as onResume, because startCamera
     * returns early while no source exists.
     */
    public final void startScanning() { createCameraSource(); startCamera(); }
}
