/*
 * Lets the user adjust a scale value and a corner value with two seek bars. On resume it reads the
 * saved values from NewCollageEditActivity, sets the bars from them and registers itself with
 * NavigationFragmentManager until pause. Every bar change goes straight to a host implementing
 * UserMotionListener as a live change. The dismiss button turns those changes off with false and
 * 0, while the save button stores the latest values back in the activity. Both buttons pop and
 * remove the fragment and hide the navigation container.
 */
package com.cyteto.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.cyteto.Listeners.UserMotionListener;
import com.cyteto.activity.NewCollageEditActivity;
import com.cyteto.bus.NavigationFragmentManager;
import com.cyteto.collage2.R;

public class AdjustNavigationFragment extends Fragment implements View.OnClickListener {

    private View rootView;
    /**
     * Maps progress to scale: progress 30 gives Math.round(3.0) = 3, and initSeekbarPos multiplies
     * by 10 for the reverse.
     */
    private float ScaleRatio = .1f;//放大倍率
    /**
     * Maps progress to corner: progress 10 gives 5, and initSeekbarPos multiplies by 2 for the
     * reverse.
     */
    private final float CornerRatio = .5f;//边角倍率
    private int mScale;//具体放大值
    private int mCorner;//具体边框粗细值
    private boolean isFist;
    private boolean isscaleFist;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_adjust_navigation, container, false);
        rootView.findViewById(R.id.bt_dissmiss).setOnClickListener(this);
        rootView.findViewById(R.id.iv_grid_save).setOnClickListener(this);
        Log.e("SimpleSeek","corneonCreateView");
        return rootView;
    }

    /**
     * Values are read again from the activity on every resume, so the bars start from the last
     * saved values rather than from an unsaved drag.
     */
    @Override
    public void onResume() {
        super.onResume();
        NavigationFragmentManager.getInstance().addFragment(this);
        if(getActivity() instanceof NewCollageEditActivity){
            NewCollageEditActivity activity= (NewCollageEditActivity) getActivity();
            mCorner=activity.getOldCorner();
            mScale=activity.getOldScale();
        }
        Log.e("SimpleSeek","onResume==");
        initSeekbarPos();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Closing without saving sends false and 0 for both scale and corner to the activity and
        // leaves its stored values untouched.
        if (id == R.id.bt_dissmiss) {
            getActivity().getFragmentManager().popBackStack();
            getActivity().getFragmentManager().beginTransaction().remove(this).commit();
            if (getActivity() instanceof UserMotionListener) {
                ((UserMotionListener) getActivity()).onScaleChange(false, 0);
                ((UserMotionListener) getActivity()).onCornerChange(false, 0);
            }
            getActivity().findViewById(R.id.fl_navigation_container_fragment).setVisibility(View.GONE);
        } else if (id == R.id.iv_grid_save) {
            getActivity().getFragmentManager().popBackStack();
            getActivity().getFragmentManager().beginTransaction().remove(this).commit();
            if(getActivity() instanceof NewCollageEditActivity){
                NewCollageEditActivity activity= (NewCollageEditActivity) getActivity();
                activity.setOldScale(mScale);
                activity.setCorner(mCorner);
            }
            getActivity().findViewById(R.id.fl_navigation_container_fragment).setVisibility(View.GONE);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        NavigationFragmentManager.getInstance().removeFragment(this);
    }


    /**
     * The listeners are attached before setProgress, so when setProgress changes a bar's value the
     * restored value is also forwarded to the activity as a live change.
     */
    private void initSeekbarPos() {
        isFist=true;
        isscaleFist=true;
        SeekBar sb = (SeekBar) rootView.findViewById(R.id.sb_scale);
        sb.setOnSeekBarChangeListener(scaleChangeListener);
        sb.setProgress(mScale*10);
        SeekBar sizeControlBar = (SeekBar) rootView.findViewById(R.id.sb_size);
        sizeControlBar.setOnSeekBarChangeListener(cornerChangeListener);
        sizeControlBar.setProgress(mCorner*2);
        Log.e("SimpleSeek","initSeekbarPos=="+mCorner);
    }

    /**
     * No-op base, so the anonymous listeners below override only the callbacks they use.
     */
    public class SimpleSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }

    private SimpleSeekBarChangeListener scaleChangeListener = new SimpleSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (getActivity() instanceof UserMotionListener) {
                ((UserMotionListener) getActivity()).onScaleChange(true, Math.round(progress * ScaleRatio));
                // mScale is updated only when the activity is a UserMotionListener; rounding maps
                // progress 25 to Math.round(2.5) = 3.
                mScale=Math.round(progress * ScaleRatio);
            }
            isscaleFist=false;

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            super.onStopTrackingTouch(seekBar);
        }
    };

    private SimpleSeekBarChangeListener cornerChangeListener = new SimpleSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (getActivity() instanceof UserMotionListener) {
                ((UserMotionListener) getActivity()).onCornerChange(true, (int) (progress * CornerRatio));
                // The int cast truncates, so progress 11 gives 5, the same as 10; a value restored
                // from mCorner * 2 comes back exactly.
                mCorner=(int)(progress * CornerRatio);
                Log.e("SimpleSeek", "cornerChangeListener==" + mCorner + "====" + progress);
                isFist=false;
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            super.onStopTrackingTouch(seekBar);

        }
    };

}
