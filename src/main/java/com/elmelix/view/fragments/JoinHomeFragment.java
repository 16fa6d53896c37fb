/*
 * Lets a user join an existing home in one of two ways: by typing an abbreviation and a secret, or
 * by scanning a QR or Data Matrix code. The pair is published as a HomeJoin on a static stream
 * that callers reach through onNextClick. Text watchers keep abbrev and accessKey current, and the
 * next button emits them only when both are non-empty. Tapping the scan image inflates a scanner
 * layout into scanContainer, hides the form, disables the cancel, back and next buttons, and
 * starts the camera through the permissions dispatcher; the cancel button, the back key or a scan
 * result undoes this. Whether scanContainer holds a child is the shared sign that the scanner is
 * open, read by onResume, onPause and the back handler.
 */
package com.elmelix.view.fragments;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatButton;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.elmelix.R;
import com.elmelix.model.data.HomeJoin;
import com.elmelix.view.AddHomeState;
import com.elmelix.widgets.ZXing.ZXingScannerView;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import rx.Observable;
import rx.subjects.PublishSubject;

@RuntimePermissions
public class JoinHomeFragment extends BaseAddHomeFragment implements ZXingScannerView.ResultHandler {
    /**
     * Both start as empty strings, so validateData can call isEmpty before any edit without a null
     * check.
     */
    private String abbrev = "";
    private String accessKey = "";


    @Bind(R.id.scan_container)
    FrameLayout scanContainer;
    @Bind(R.id.scan)
    ImageView scan;
    @Bind(R.id.next_button)
    AppCompatButton nextButton;
    @Bind(R.id.join_home_container)
    LinearLayout joinHomeContainer;

    /**
     * Being static, the subject is shared by every instance and outlives any single fragment, and
     * as a PublishSubject it gives only later emissions to each new subscriber.
     */
    private static final PublishSubject<HomeJoin> onNextClickSubject = PublishSubject.create();
    private ZXingScannerView scannerView;

    /**
     * asObservable hides the subject, so subscribers can listen but cannot push values into it.
     */
    public static Observable<HomeJoin> onNextClick() {
        return onNextClickSubject.asObservable();

    }

    /**
     * Requires scannerView to be set, which happens only after the scanner layout has been
     * inflated in initScanner.
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    void startCamera() {
        List<BarcodeFormat> formats = new ArrayList<>(1);
        // Decoding is limited to these two formats, so other barcode types are not reported to
        // handleResult.
        formats.add(BarcodeFormat.QR_CODE);
        formats.add(BarcodeFormat.DATA_MATRIX);

        scannerView.setFormats(formats);
        scannerView.startCamera();
    }

    @OnShowRationale(Manifest.permission.CAMERA)
    void showRationaleForCamera(final PermissionRequest request) {
        // YES hands control back to the dispatcher's request, which shows the system permission
        // dialog; NO calls cancel.
        new AlertDialog.Builder(getActivity())
                .setMessage("Allow permission to camera?")
                .setPositiveButton("YES", (dialog, button) -> request.proceed())
                .setNegativeButton("NO", (dialog, button) -> request.cancel())
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets the dispatcher start the camera when its own request code comes back
        // granted.
        JoinHomeFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Fires after every edit; an emptied field empties the stored value too.
     */
    @OnTextChanged(value = R.id.input_abbrev,
            callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void setInputAbbrev(Editable editable) {
        abbrev = editable.toString();
    }

    @OnTextChanged(value = R.id.input_secret,
            callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void setInputSecret(Editable editable) {
        accessKey = editable.toString();
    }


    @OnClick(R.id.next_button)
    void onNext() {
        validateData();
    }

    /**
     * Both values are required; with abbrev "HOME" and accessKey "" the tap emits nothing and
     * shows nothing.
     */
    private void validateData() {
        if (!abbrev.isEmpty() &&
                !accessKey.isEmpty()) {
            onNextClickSubject.onNext(new HomeJoin(abbrev, accessKey));
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        initScanner();
        // The back key closes the scanner if it is open and restores the form; otherwise it asks
        // the flow to cancel. Both paths return true, consuming the back key, while other keys
        // return false and pass on.
        view.setOnKeyListener((v, keyCode, event) -> {
            boolean handeled = false;
            if (keyCode == KeyEvent.KEYCODE_BACK) {

                // The inflated scanner layout is the only child ever added to scanContainer, so
                // index 0 being present means the scanner is open.
                if (scanContainer.getChildAt(0) != null) {
                    scannerView.stopCamera();
                    scanContainer.removeViewAt(0);
                    scanContainer.setVisibility(View.GONE);
                    joinHomeContainer.setVisibility(View.VISIBLE);
                    cancelButton.setEnabled(true);
                    backButton.setEnabled(true);
                    nextButton.setEnabled(true);
                } else {
                    onStateChangeSubject.onNext(AddHomeState.CANCEL);
                }
                handeled = true;
            }
            return handeled;
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_join_home;
    }

    /**
     * The camera is held only while the screen is in front and the scanner is open.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (scanContainer.getChildAt(0) != null) {
            startCamera();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (scanContainer.getChildAt(0) != null) {
            scannerView.stopCamera();
        }
    }

    private void initScanner() {
        scan.setOnClickListener(view -> {

            scanContainer.setVisibility(View.VISIBLE);
            View rootView;
            // Repeated taps while the scanner is open re-show the container but never inflate a
            // second scanner layout.
            if (scanContainer.getChildAt(0) == null) {
                LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // The layout is inflated without a parent and then added as the container's single
                // child, at index 0.
                rootView = inflater.inflate(R.layout.activity_scan, null);

                scanContainer.addView(rootView);
                scannerView = ButterKnife.findById(scanContainer, R.id.scanner);

                // Everything below, including the camera start, depends on the scanner view being
                // found in the inflated layout.
                if (scannerView != null) {
                    scannerView.setResultHandler(this);
                    final AppCompatButton cancel = ButterKnife.findById(scanContainer, R.id.cancel_qr);
                    joinHomeContainer.setVisibility(View.GONE);
                    cancelButton.setEnabled(false);
                    backButton.setEnabled(false);
                    nextButton.setEnabled(false);

                    // Cancel reverses the opening steps: it stops the camera, removes the layout
                    // and re-enables the form and buttons.
                    cancel.setOnClickListener(v -> {
                        scannerView.stopCamera();
                        scanContainer.removeViewAt(0);
                        joinHomeContainer.setVisibility(View.VISIBLE);
                        scanContainer.setVisibility(View.GONE);
                        cancelButton.setEnabled(true);
                        backButton.setEnabled(true);
                        nextButton.setEnabled(true);
                    });

                    // The start is routed through the dispatcher, which may first show the
                    // rationale dialog or the system permission request.
                    JoinHomeFragmentPermissionsDispatcher.startCameraWithCheck(this);
                }
            }
        });
    }

    @Override
    public void handleResult(Result rawResult) {

        // The null and non-null branches stop the camera and restore the same form state; only a
        // non-null result is parsed.
        scannerView.stopCamera();
        if (rawResult == null) {
            joinHomeContainer.setVisibility(View.VISIBLE);
            cancelButton.setEnabled(true);
            backButton.setEnabled(true);
            nextButton.setEnabled(true);
            scanContainer.removeViewAt(0);
            scanContainer.setVisibility(View.GONE);
        } else {
            joinHomeContainer.setVisibility(View.VISIBLE);
            cancelButton.setEnabled(true);
            backButton.setEnabled(true);
            nextButton.setEnabled(true);
            scanContainer.removeViewAt(0);
            scanContainer.setVisibility(View.GONE);

            // Expected scan text: "<key>:<abbrev>;<key>:<secret>"
            try {
                // Example: "a:HOME;k:xyz" gives abbrev "HOME" and accessKey "xyz". A missing ';'
                // or ':' throws before either value is stored, and nothing is emitted. The form is
                // restored before parsing, so a bad code still returns the user to it.
                String[] res = rawResult.getText().split(";");
                String[] abrKeyVal = res[0].split(":");
                String[] secretKeyVal = res[1].split(":");
                String secret = secretKeyVal[1];
                abbrev = abrKeyVal[1];
                accessKey = secret;
                // A scanned code is emitted directly, without validateData; extra ':' parts are
                // ignored, so "a:HOME:z;k:xyz" still gives abbrev "HOME".
                onNextClickSubject.onNext(new HomeJoin(abbrev, accessKey));
            } catch (Exception e) {
                // A malformed code is only logged; the form is already restored and the user can
                // type the values instead.
                e.printStackTrace();
            }

        }
    }
}
