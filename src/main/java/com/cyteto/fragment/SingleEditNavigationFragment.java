/*
 * A panel with mirror, flip and replace buttons for the selected piece. Mirror and flip go
 * straight to the host activity as UserMotionListener calls, so the host must implement that
 * interface. Replace hides the navigation container, makes the main area transparent and adds a
 * ReplaceNavigationFragment on the back stack. The panel is registered with
 * NavigationFragmentManager while resumed, and its view teardown posts DISMISS_SELECT_BORDER
 * through MessageDeliverHelper.
 */
package com.cyteto.fragment;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyteto.Listeners.UserMotionListener;
import com.cyteto.bus.MessageDeliverHelper;
import com.cyteto.bus.NavigationFragmentManager;
import com.cyteto.collage2.R;

/**
 * Tools for the selected piece: mirror, flip and replace. However it closes (dismiss button, back
 * or a tap on the blank area), it tells the collage to drop the selection border.
 */
public class SingleEditNavigationFragment extends Fragment implements View.OnClickListener {
    /**
     * A single instance is kept for the life of this panel and reused on each tap, which lets
     * isAdded tell whether the photo grid is already showing.
     */
    private ReplaceNavigationFragment replaceNavigationFragment = new ReplaceNavigationFragment();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_single_edit_navigation, container, false);
        view.findViewById(R.id.bt_dissmiss).setOnClickListener(this);
        view.findViewById(R.id.tv_single_mirror).setOnClickListener(this);
        view.findViewById(R.id.tv_single_flip).setOnClickListener(this);
        view.findViewById(R.id.tv_single_replace).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // This uses the same close sequence as ReplaceNavigationFragment; the border itself is
        // cleared later, in onDestroyView.
        if (id == R.id.bt_dissmiss) {
            getActivity().getFragmentManager().popBackStack();
            getActivity().getFragmentManager().beginTransaction().remove(this).commit();
        } else if (id == R.id.tv_single_mirror) {
            ((UserMotionListener) getActivity()).onMirror();
        } else if (id == R.id.tv_single_flip) {
            ((UserMotionListener) getActivity()).onFlip();
        } else if (id == R.id.tv_single_replace) {
            // Opened on top of this panel, as MainNavigationFragment opens it, so back returns here
            // with the piece still selected.
            if (!replaceNavigationFragment.isAdded()) {
                // These two changes are made before the grid is added. ReplaceNavigationFragment's
                // dismiss button restores the background colour, but nothing in these panels makes
                // the navigation container visible again.
                getActivity().findViewById(R.id.fl_navigation_container_fragment).setVisibility(View.GONE);
                getActivity().findViewById(R.id.fl_main_area).setBackgroundColor(Color.TRANSPARENT);
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                fragmentTransaction.add(R.id.fl_navigation_container, replaceNavigationFragment);
                fragmentTransaction.addToBackStack(null);
                // The commit runs asynchronously, so isAdded can still be false if the button is
                // tapped again before the transaction executes.
                fragmentTransaction.commit();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        NavigationFragmentManager.getInstance().addFragment(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        NavigationFragmentManager.getInstance().removeFragment(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Posted on every view teardown, so the selection border goes away however the panel was
        // removed.
        MessageDeliverHelper.getInstance().messageGo(MessageDeliverHelper.MessageTag.DISMISS_SELECT_BORDER);
    }
}
