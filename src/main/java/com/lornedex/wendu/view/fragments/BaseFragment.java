/*
 * Common parent of the home fragments; it casts the attaching context once so subclasses reach
 * MainActivity without a cast.
 */
package com.lornedex.wendu.view.fragments;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.lornedex.wendu.view.activity.MainActivity;

/**
 * Base of the home screen's fragments: mainActivity is the hosting MainActivity from onAttach on.
 */
public class BaseFragment extends Fragment {

    /**
     * Request code of the location permission request, matched in the permission result.
     */
    public static final int REQUEST_CODE_LOCATION = 100;

    public MainActivity mainActivity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Attaching to any other activity throws ClassCastException, and before onAttach the field
        // is null.
        mainActivity = (MainActivity) context;
    }
}
