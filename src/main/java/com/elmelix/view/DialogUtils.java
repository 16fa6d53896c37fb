/*
 * Builds modal dialogs and hands the user's choice back through RxJava PublishSubjects rather than
 * return values. The avatar, chat icon and device icon pickers each show images in a three-column
 * grid. Each forwards the tapped value from its adapter into one shared stream, so a subscriber
 * can't tell which picker produced it. The image-source dialog reports a gallery, photo or nothing
 * choice on its own stream, and the remove confirmation reports true or false on a third.
 * PublishSubjects don't replay, so callers must subscribe before calling a show method or the
 * choice is lost.
 */
package com.elmelix.view;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elmelix.R;
import com.elmelix.utils.Action;
import com.elmelix.utils.ImageResourceHelper;
import com.elmelix.view.adapters.AvatarSelectionAdapter;
import com.elmelix.view.adapters.ChatIconSelectionAdapter;

import rx.Observable;
import rx.subjects.PublishSubject;

public class DialogUtils {

    /**
     * Shared by all three picker dialogs; it carries only the value that the picker's adapter
     * emitted.
     */
    private final PublishSubject<Integer> onClickSubject = PublishSubject.create();
    private final PublishSubject<Action> onActionChooseSubject = PublishSubject.create();

    public Observable<Action> getAction() {
        return onActionChooseSubject.asObservable();
    }

    /**
     * Reset on each showing of the action dialog, set by a button before that button dismisses the
     * dialog, and read by the cancel listener.
     */
    private boolean isActionPicked = false;

    Observable<Integer> getPositionClicks() {
        return onClickSubject.asObservable();
    }

    /**
     * Back and outside touches can't close this dialog. The cancel icon closes it without
     * emitting, and a grid tap emits and then closes it.
     */
    void showRegisterIconDialog(Activity activity, int[] images) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_select_image);

        TextView title = ButterKnife.findById(dialog, R.id.title);
        ImageView dialogButton = ButterKnife.findById(dialog, R.id.cancel);
        RecyclerView recyclerView = ButterKnife.findById(dialog, R.id.icons_recycler);

        title.setText(activity.getString(R.string.select_avatar));

        dialogButton.setOnClickListener(view -> dialog.dismiss());

        GridLayoutManager glm = new GridLayoutManager(activity.getBaseContext(), 3);
        AvatarSelectionAdapter adapter = new AvatarSelectionAdapter(images);

        recyclerView.setLayoutManager(glm);
        recyclerView.setAdapter(adapter);

        // Each showing subscribes to its own new adapter, so the position reaches onClickSubject
        // first and the dialog is dismissed only afterwards.
        adapter.getPositionClicks()
                .subscribe(position -> {
                    onClickSubject.onNext(position);
                    dialog.dismiss();
                });

        dialog.show();
    }

    /**
     * Same flow as the avatar picker, but with the chat images and the layout's own title text.
     */
    void showChatIconSelectionDialog(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_select_image);

        ImageView dialogButton = ButterKnife.findById(dialog, R.id.cancel);
        RecyclerView recyclerView = ButterKnife.findById(dialog, R.id.icons_recycler);

        dialogButton.setOnClickListener(view -> dialog.dismiss());

        GridLayoutManager glm = new GridLayoutManager(activity.getBaseContext(), 3);
        ChatIconSelectionAdapter adapter = new ChatIconSelectionAdapter(ImageResourceHelper.getChatImages());

        recyclerView.setLayoutManager(glm);
        recyclerView.setAdapter(adapter);

        adapter.getPositionClicks()
                .subscribe(position -> {
                    onClickSubject.onNext(position);
                    dialog.dismiss();
                });

        dialog.show();
    }

    /**
     * Uses its own layout and the calc images, but the same adapter type and the shared position
     * stream as the chat picker.
     */
    void showDeviceIconSelectionDialog(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_add_device_icon);

        ImageView dialogButton = ButterKnife.findById(dialog, R.id.cancel);
        RecyclerView recyclerView = ButterKnife.findById(dialog, R.id.icons_recycler);

        dialogButton.setOnClickListener(view -> dialog.dismiss());

        GridLayoutManager glm = new GridLayoutManager(activity.getBaseContext(), 3);
        ChatIconSelectionAdapter adapter = new ChatIconSelectionAdapter(ImageResourceHelper.getCalcImages());

        recyclerView.setLayoutManager(glm);
        recyclerView.setAdapter(adapter);

        adapter.getPositionClicks()
                .subscribe(position -> {
                    onClickSubject.onNext(position);
                    dialog.dismiss();
                });

        dialog.show();
    }


    /**
     * Unlike the others, this dialog is cancelable. Back or an outside touch emits NOTHING unless
     * an action was already picked in this showing.
     */
    public void showActionSelectDialog(Activity activity) {
        // Without this reset, a pick from an earlier showing would stop this showing's cancel from
        // emitting NOTHING.
        isActionPicked = false;

        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_choose_image);

        AppCompatButton gallery = ButterKnife.findById(dialog, R.id.button_galery);
        AppCompatButton photo = ButterKnife.findById(dialog, R.id.button_photo);

        gallery.setOnClickListener(view -> {
            onActionChooseSubject.onNext(Action.TAKE_GALERY);
            isActionPicked = true;
            dialog.dismiss();
        });
        photo.setOnClickListener(view -> {
            onActionChooseSubject.onNext(Action.TAKE_PHOTO);
            isActionPicked = true;
            dialog.dismiss();

        });
        // The buttons close the dialog with dismiss(), which Android does not report as a cancel,
        // so this listener runs only for back or an outside touch.
        dialog.setOnCancelListener(dialogInterface -> {
            if (!isActionPicked) {
                onActionChooseSubject.onNext(Action.NOTHING);
            }
        });

        dialog.show();
    }

    /**
     * Emits true from the OK button and false from the cancel button.
     */
    private PublishSubject<Boolean> removeSubject = PublishSubject.create();

    public Observable<Boolean> onRemoveConfirmed() {
        return removeSubject.asObservable();
    }

    public void showDialogConfirmRemove(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back and outside touches are ignored, so the dialog closes only through its two buttons,
        // and each button emits before dismissing.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_confirm_remove);

        AppCompatButton dialogButton = ButterKnife.findById(dialog, R.id.cancel);
        AppCompatButton okButton = ButterKnife.findById(dialog, R.id.ok_button);

        dialogButton.setOnClickListener(view -> {
            removeSubject.onNext(false);
            dialog.dismiss();
        });

        okButton.setOnClickListener(view -> {
            removeSubject.onNext(true);
            dialog.dismiss();
        });

        dialog.show();
    }

}
