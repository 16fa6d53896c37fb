/*
 * Drives the add-home wizard. init subscribes to static streams exposed by the fragment classes
 * and forwards state changes, create and join submissions, and the finish click. Submissions go to
 * the repository, and each result either moves the view on or shows a fixed error message. init
 * must be called after construction, because the constructor only stores the view. Every
 * subscription is registered through addSubscription.
 */
package com.elmelix.presenter;

import com.elmelix.model.data.HomeCreate;
import com.elmelix.model.data.HomeJoin;
import com.elmelix.view.AddHomeState;
import com.elmelix.view.AddHomeView;
import com.elmelix.view.fragments.AddHomeFragment;
import com.elmelix.view.fragments.BaseAddHomeFragment;
import com.elmelix.view.fragments.FinishHomeFragment;
import com.elmelix.view.fragments.JoinHomeFragment;

import okhttp3.ResponseBody;

import rx.Subscription;

public class AddHomePresenter extends BasePresenter {

    private AddHomeView addHomeView;

    public AddHomePresenter(AddHomeView addHomeView) {
        this.addHomeView = addHomeView;
    }

    public void init() {
        addSubscription(BaseAddHomeFragment.onStateChange().subscribe(state -> {
            // Any state other than the four handled here falls through with no effect.
            switch (state) {
                case CANCEL:
                    addHomeView.onCancel();
                    break;
                case BACK:
                    addHomeView.stepBack();
                    break;
                case CREATE:
                    addHomeView.createHomeClick();
                    break;
                case JOIN:
                    addHomeView.joinHomeClick();
                    break;
            }
        }));

        // Create and join submissions go through the repository first, while the other streams act
        // on the view directly.
        addSubscription(AddHomeFragment.onNextClick().subscribe(HomeCreate -> {
            onCreateHome(HomeCreate);
        }));

        addSubscription(JoinHomeFragment.onNextClick().subscribe(HomeJoin -> {
            onJoinHome(HomeJoin);
        }));

        addSubscription(FinishHomeFragment.onFinishClick().subscribe(emiter -> {
            addHomeView.finishDialog();
        }));
    }


    /**
     * A success emission moves the view to the next step, and an error shows a fixed message there.
     * The emitted value itself is not used.
     */
    final void onCreateHome(HomeCreate home) {
        Subscription s = dataRepository.createHome(home)
                .subscribe(s2 -> {
                    addHomeView.onNext();
                }, error -> addHomeView.onError("Ошибка создания дома!"));
        addSubscription(s);
    }

    /**
     * On success the view gets a fixed confirmation text instead of moving to a next step, and the
     * emitted value is not used.
     */
    final void onJoinHome(HomeJoin home) {
        Subscription s = dataRepository.joinHome(home)
                .subscribe(s2 -> {
                            addHomeView.onSuccessJoin("Вы успешно присоединились! \n Теперь Вы можете использовать приложение Elmelix!");
                        }, error -> {
                            addHomeView.onError("Ошибка присоединения!");
                        }
                );
        addSubscription(s);
    }
}
