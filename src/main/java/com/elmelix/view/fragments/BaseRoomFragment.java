package com.elmelix.view.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.elmelix.model.data.Room;
import com.elmelix.presenter.BasePresenter;

import java.lang.reflect.InvocationTargetException;

/**
 * A tab of the room screen: holds the room it shows and ends its presenter when it stops.
 */
public abstract class BaseRoomFragment extends Fragment {

    protected Room room;

    public static <T extends BaseRoomFragment> T newInstance(Class<T> fragmentClass, Room room) {
        T fragment = null;
        try {
            fragment = fragmentClass.getConstructor().newInstance();
        } catch (NoSuchMethodException | IllegalAccessException | java.lang.InstantiationException | InvocationTargetException e) {
            e.printStackTrace();
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("ROOM", room);
        assert fragment != null;
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        room = getArguments().getParcelable("ROOM");
    }

    @Override
    public void onStop() {
        super.onStop();
        if (getPresenter() != null)
            getPresenter().onDestroy();
    }

    protected abstract BasePresenter getPresenter();
}
