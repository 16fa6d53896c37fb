/*
 * Screen for registering a device: the user types or scans a serial number, checks it, then enters
 * a title and room before adding. A QR/Data Matrix scanner is inflated into scanContainer on
 * demand, and whether scanContainer has a child 0 is the shared flag that onResume, onPause,
 * onBackPressed and handleResult use to tell whether a scanner is open. A valid eight-digit serial
 * reveals the title, room spinner and add button that onCreate hides. setupSpinner, showProgress
 * and hideProgress are the AddDeviceView callbacks, and the presenter is built with this activity
 * as its view.
 */
package com.elmelix.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.elmelix.AppDelegate;
import com.elmelix.R;
import com.elmelix.presenter.AddDevicePresenter;
import com.elmelix.presenter.BasePresenter;
import com.elmelix.utils.ImageResourceHelper;
import com.elmelix.widgets.ZXing.ZXingScannerView;

import java.util.ArrayList;
import java.util.List;

public class AddDeviceActivity extends BaseActivity implements AddDeviceView, ZXingScannerView.ResultHandler {

    @Bind(R.id.serial) EditText serialNumber;
    @Bind(R.id.title) EditText title;
    @Bind(R.id.add_device) AppCompatButton addDevice;
    @Bind(R.id.check_device) AppCompatButton checkDevice;
    @Bind(R.id.room_select) AppCompatSpinner roomSpinner;
    @Bind(R.id.select_image) ImageButton selectImage;
    @Bind(R.id.title_container) TextInputLayout titleContainer;
    @Bind(R.id.serial_container) TextInputLayout serialContainer;
    @Bind(R.id.parent) FrameLayout parent;
    @Bind(R.id.scan_container) FrameLayout scanContainer;
    @Bind(R.id.title_layout) LinearLayout titleLayout;
    @Bind(R.id.device_image) ImageView deviceImage;
    @Bind(R.id.scanned_device_layout) LinearLayout scannedLayout;

    /**
     * Stays null until the first scan tap inflates the scanner layout and finds the view inside
     * it.
     */
    private ZXingScannerView scannerView;

    /**
     * Built in onCreate by setupProgressDialog, so showProgress and hideProgress only work after
     * onCreate.
     */
    private ProgressDialog mProgressDialog;
    private AddDevicePresenter presenter;
    /**
     * Indexed by the position the icon dialog emits, so each position it sends must be within this
     * array.
     */
    private int[] images = ImageResourceHelper.getCalcImages();

    /**
     * Visibility is set on every tap, but inflation happens only when the container is empty, so
     * repeated taps never stack scanner views.
     */
    @OnClick(R.id.scan)
    void onScanClick() {
        scanContainer.setVisibility(View.VISIBLE);
        if (scanContainer.getChildAt(0) == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ZXingScannerView myView = (ZXingScannerView) inflater.inflate(R.layout.activity_scan, null);
            scanContainer.addView(myView);

            // The search covers the whole activity window, which finds the scanner because it was
            // just added to scanContainer.
            scannerView = ButterKnife.findById(this, R.id.scanner);
            // Only when the scanner view is found does the activity register itself as result
            // handler and start the camera.
            if (scannerView != null) {
                scannerView.setResultHandler(AddDeviceActivity.this);
                startCamera();
            }
        }
    }

    @OnClick(R.id.select_image)
    void onSelectImageClick() {

        DialogUtils dialog = new DialogUtils();
        dialog.showDeviceIconSelectionDialog(AddDeviceActivity.this);
        // Each emitted position swaps the button's image to images[position], so the choice shows
        // on the button itself.
        dialog.getPositionClicks()
                .subscribe(position -> selectImage.setImageResource(images[position]));
    }

    @OnClick(R.id.check_device)
    void onDeviceCheckClick() {
       checkDevice();
    }

    @OnClick(R.id.add_device)
    void onAddDeviceClick() {
        addDevice();
    }

    /**
     * Limits decoding to QR and Data Matrix codes before the camera starts, so needs scannerView
     * set.
     */
    private void startCamera() {
        List<BarcodeFormat> formats = new ArrayList<>(1);
        formats.add(BarcodeFormat.QR_CODE);
        formats.add(BarcodeFormat.DATA_MATRIX);
        scannerView.setFormats(formats);
        scannerView.startCamera();
    }

    /**
     * The camera is restarted only when a scanner is open, matching the stop done in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (scanContainer.getChildAt(0) != null) {
            startCamera();
        }
    }

    /**
     * Stops the camera while the screen is in the background, but only if a scanner was inflated.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (scanContainer.getChildAt(0) != null) {
            scannerView.stopCamera();
        }
    }

    /**
     * Back first closes an open scanner and stays on the screen; only a second back, with no
     * scanner left, reaches the default handling.
     */
    @Override
    public void onBackPressed(){
        if (scanContainer.getChildAt(0) != null) {
            scannerView.stopCamera();
            scanContainer.removeViewAt(0);
            scanContainer.setVisibility(View.GONE);
            showSnackBar("Canceled");
        } else {
            super.onBackPressed();
        }
    }

    private void setupProgressDialog() {
        // Non-cancelable and indeterminate with a custom drawable, so only hideProgress closes it.
        mProgressDialog = new ProgressDialog(AddDeviceActivity.this, R.style.Elmelix_Theme_ProgressDialog);
        mProgressDialog.setIndeterminateDrawable(ContextCompat.getDrawable(AddDeviceActivity.this, R.drawable.custom_spinner));
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the slide animation applies to this screen's entry.
        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
        super.onCreate(savedInstanceState);
        // Binding needs every bound id present at this point, or it fails.
        ButterKnife.bind(this);

        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // These second-step controls remain hidden until checkDevice accepts a serial.
        roomSpinner.setVisibility(View.GONE);
        titleLayout.setVisibility(View.GONE);
        addDevice.setVisibility(View.GONE);

        toolbar.setNavigationOnClickListener( v -> finish());

        // The dialog is set up before the presenter is built with this view.
        setupProgressDialog();
        presenter = new AddDevicePresenter(AddDeviceActivity.this);
        setEditsFocus();
    }

    private boolean validateSerial() {
        boolean validate = true;
        // String.matches needs the whole text to be exactly eight digits: "12345678" passes, while
        // "1234567" or "1234567a" fails and shows the error.
        String regex = "\\d{8}";
        String serial = serialNumber.getText().toString();
        if (!serial.matches(regex)) {
            serialContainer.setErrorEnabled(true);
            serialContainer.setError("Неверный серийный номер");
            validate = false;
        } else {
            // Clearing the error and then disabling it also removes the space the error line took.
            serialContainer.setError(null);
            serialContainer.setErrorEnabled(false);
        }
        return validate;
    }

    /**
     * On a valid serial the check button hides and the title, room and add controls slide in, so
     * this step happens once per screen.
     */
    private void checkDevice() {
        if (validateSerial()) {

            scannedLayout.setVisibility(View.VISIBLE);
            serialContainer.setError(null);
            checkDevice.setVisibility(View.GONE);
            Animation rightSwipeTitle = AnimationUtils.loadAnimation(AddDeviceActivity.this, R.anim.left_to_right);
            titleLayout.setVisibility(View.VISIBLE);
            titleLayout.startAnimation(rightSwipeTitle);
            title.requestFocus();
            Animation rightSwipeRoom = AnimationUtils.loadAnimation(AddDeviceActivity.this, R.anim.left_to_right);
            roomSpinner.setVisibility(View.VISIBLE);
            roomSpinner.startAnimation(rightSwipeRoom);
            addDevice.setVisibility(View.VISIBLE);
            // The field is then given a fixed serial and the device image is loaded into
            // deviceImage.
            serialNumber.setText("12335549");
            AppDelegate.imageLoader.displayImage("http://media.example/content/images/device-433.png", deviceImage);
            showSnackBar("Устройство определено");
        }
    }

    /**
     * Touching the background clears focus from an edit field, whose focus listener then hides the
     * keyboard.
     */
    private void setEditsFocus() {
        onEditTextFocus(serialNumber);
        onEditTextFocus(title);
        onParentTouch(serialNumber);
        onParentTouch(title);
    }

    private void onEditTextFocus(EditText input) {
        input.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus) {
                hideKeyboard(input);
            }
        });
    }

    private void onParentTouch(EditText input) {
        // Returning false leaves the touch unconsumed, so the event still reaches other handlers.
        // Each call replaces the listener, so it clears whichever field has focus, not only input.
        parent.setOnTouchListener((view, event) -> {
                view.performClick();
                View focused = parent.findFocus();
                if(focused instanceof EditText) {
                    focused.clearFocus();
                }
                return false;
        });
    }

    /**
     * The field's window token tells the input manager which window's keyboard to hide; flag 0
     * adds no conditions.
     */
    private void hideKeyboard(EditText input) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
    }

    private void addDevice() {
        // validate only checks that both fields are non-empty, so serial "123" with title "Lamp"
        // passes here although validateSerial rejects it.
        if(!validate()) {
            onAddDeviceFailed();
        } else {
            onAddDeviceSuccess();
        }
    }

    public void onAddDeviceFailed() {
        showSnackBar("Ошибка добавления устройства");
    }

    /**
     * Re-enables the add button and announces the title; the serial read here is not used in the
     * message.
     */
    public void onAddDeviceSuccess() {
        addDevice.setEnabled(true);
        String serial = serialNumber.getText().toString();
        String titleText = title.getText().toString();
        showSnackBar(getResources().getString(R.string.device)
                + " " + titleText + " добавлено");
    }

    /**
     * Both fields are always checked, without stopping at the first failure, so both errors can
     * show at once.
     */
    private boolean validate() {
        boolean valid = true;

        String serial = serialNumber.getText().toString();
        String titleText = title.getText().toString();

        if (serial.isEmpty()) {
            serialContainer.setErrorEnabled(true);
            serialContainer.setError("Неверный серийный номер");
            valid = false;
        } else {
            serialContainer.setError(null);
            serialContainer.setErrorEnabled(false);
        }

        if (titleText.isEmpty()) {
            titleContainer.setErrorEnabled(true);
            titleContainer.setError("Неверное описание");
            valid = false;
        } else {
            titleContainer.setError(null);
            titleContainer.setErrorEnabled(false);
        }

        return valid;
    }

    @Override
    public void showProgress() {
        mProgressDialog.show();
    }

    @Override
    public void hideProgress() {
        mProgressDialog.dismiss();
    }

    /**
     * Rooms are followed by one hint entry that getCount hides. For rooms "Kitchen" and "Hall" the
     * adapter holds three items, getCount returns 2, and selecting index 2 shows the hint.
     */
    @Override
    public void setupSpinner(List<String> rooms) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.add_device_spinner_item){
            @Override
            @NonNull
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                // Zeroes only the left padding and keeps the other sides.
                v.setPadding(0,v.getPaddingTop(),v.getPaddingRight(),v.getPaddingBottom());
                // The hint position is drawn with empty text and a grey hint so it reads as a
                // placeholder, not a choice.
                if (position == getCount()) {
                    ((TextView)v.findViewById(android.R.id.text1)).setText("");
                    ((TextView)v.findViewById(android.R.id.text1)).setHint(getItem(getCount()));
                    ((TextView)v.findViewById(android.R.id.text1)).setHintTextColor(ContextCompat.getColor(AddDeviceActivity.this, R.color.monsoon));
                }
                return v;
            }
            @Override
            public int getCount() {
                return super.getCount()-1; // the last item is not listed; it is used as hint.
            }
        };
        adapter.addAll(rooms);
        adapter.add("Комната");
        adapter.setDropDownViewResource(R.layout.add_device_spinner_dropdown);

        roomSpinner.setAdapter(adapter);
        // The index equal to the visible count is the hidden last item, so the spinner starts on
        // the hint.
        roomSpinner.setSelection(adapter.getCount());
    }

    private void showSnackBar(String title) {

        // Anchored to the root frame, with background and text recolored after creation.
        Snackbar snackbar = Snackbar.make(parent, title, Snackbar.LENGTH_SHORT);
        View view = snackbar.getView();
        TextView tv = (TextView) view.findViewById(R.id.snackbar_text);
        view.setBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.dark_grey_blue));
        tv.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.white));
        snackbar.show();
    }

    @Override
    protected BasePresenter getPresenter() {
        // Null until onCreate builds the presenter.
        return presenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_device;
    }

    @Override
    public void handleResult(Result rawResult) {
        // A null result closes the scanner as cancelled. In both branches the camera is stopped and
        // child 0 is removed, so the next scan tap inflates a fresh scanner.
        scannerView.stopCamera();
        if (rawResult == null) {
            scanContainer.removeViewAt(0);
            scanContainer.setVisibility(View.GONE);
            showSnackBar("Canceled");
        } else {
            scanContainer.removeViewAt(0);
            scanContainer.setVisibility(View.GONE);
            // The decoded text becomes the title, while the serial field gets a fixed value.
            serialNumber.setText("12335549");
            AppDelegate.imageLoader.displayImage("http://media.example/content/images/device-433.png", deviceImage);
            title.setText(rawResult.getText());
            showSnackBar("Устройство определено");
        }
    }

}
