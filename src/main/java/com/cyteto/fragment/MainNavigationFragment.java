/*
 * Bottom toolbar of the collage editor: each button opens a panel fragment, cycles the canvas
 * aspect ratio, or launches the sticker or text screen. Panel fragments are created once as fields
 * and added through changeFragment with a back-stack entry, so the back key or a panel's own
 * buttons close them. The navigation container view is shown or hidden alongside each panel. A
 * ratio tap computes a new canvas size from the screen width and hands it to the host's
 * onSizeChange. Like the grid strip, this fragment registers with NavigationFragmentManager only
 * while resumed.
 */
package com.cyteto.fragment;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyteto.Listeners.UserMotionListener;
import com.cyteto.activity.NewCollageEditActivity;
import com.cyteto.activity.TextEditActivity;
import com.cyteto.bus.NavigationFragmentManager;
import com.cyteto.bus.UMengUtil;
import com.cyteto.collage2.CollageUtil;
import com.cyteto.collage2.R;
import com.cyteto.stappsdk.utils.DensityUtil;
import com.cyteto.sticker.activity.StickersActivity;
import com.cyteto.text.fragment.FontCacheManager;

public class MainNavigationFragment extends Fragment implements View.OnClickListener{
    private Context mContext;
    private LinearLayout mLineViews;
    /**
     * Width-to-height ratios cycled by the ratio button. RATIODRABLE must stay index-aligned with
     * this array.
     */
    private final float[] ALLSIZERATIO = {1, 3 / 4f, 4 / 3f};
    private final int[] RATIODRABLE = {R.drawable.new_collage_ratio11_selector, R.drawable.new_collage_ratio34_selector, R.drawable.new_collage_ratio43_selector};
    /**
     * A single instance of each panel is reused on every tap. This lets isAdded in changeFragment
     * tell whether a panel is already showing, and lets a panel's state, such as the grid
     * selection, outlive closing it.
     */
    private GridNavigationFragment gridNavigationFragment = new GridNavigationFragment();
    private FilterFragment filterFragment = new FilterFragment();
    private ReplaceNavigationFragment replaceNavigationFragment = new ReplaceNavigationFragment();
    private AdjustNavigationFragment adjustNavigationFragment = new AdjustNavigationFragment();
    /**
     * Index of the ratio the next tap applies. Because it starts at 1, the first tap applies 3:4
     * rather than 1:1.
     */
    private int ratioIndex = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_navigation, container, false);
        mContext = getActivity();
        // 设置监听 点击显示对应的功能部分
        view.findViewById(R.id.tv_grid2).setOnClickListener(this);
        view.findViewById(R.id.tv_replace2).setOnClickListener(this);
        view.findViewById(R.id.tv_scale2).setOnClickListener(this);
        view.findViewById(R.id.tv_adjust2).setOnClickListener(this);
        view.findViewById(R.id.tv_filter).setOnClickListener(this);
        view.findViewById(R.id.tv_sticker).setOnClickListener(this);
        view.findViewById(R.id.tv_text).setOnClickListener(this);
        // 修改item的宽度(适应更多分辨率
        mLineViews = (LinearLayout) view.findViewById(R.id.line_mian_view);
        // Each child gets ceil(screenWidth × 0.222) pixels. For example, 1080 gives ceil(239.76) =
        // 240, so roughly four and a half items span the screen width.
        int childCount = mLineViews.getChildCount();
        int screenWidth = DensityUtil.getScreenWidth(getActivity());
        for (int i = 0; i < childCount; i++) {
            View childAt = mLineViews.getChildAt(i);
            ViewGroup.LayoutParams layoutParams = childAt.getLayoutParams();
            layoutParams.width = (int) Math.ceil(screenWidth* 0.222f);
            childAt.setLayoutParams(layoutParams);
        }

        return  view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_replace2) {
            //Replace
            UMengUtil.Edit.edit_replace(mContext);
            // Replace uses a different container, so the shared panel container is hidden first
            // and the main area's background is cleared.
            getActivity().findViewById(R.id.fl_navigation_container_fragment).setVisibility(View.GONE);
            getActivity().findViewById(R.id.fl_main_area).setBackgroundColor(Color.TRANSPARENT);
            changeFragment(R.id.fl_navigation_container, replaceNavigationFragment);
        } else if (id == R.id.tv_adjust2) {
            UMengUtil.Edit.edit_adjust(mContext);
            // Adjust, grid and filter share this one container and make it visible before adding.
            // Because changeFragment adds rather than replaces, a panel still added there stays
            // underneath the new one.
            getActivity().findViewById(R.id.fl_navigation_container_fragment).setVisibility(View.VISIBLE);
            changeFragment(R.id.fl_navigation_container_fragment, adjustNavigationFragment);
        } else if (id == R.id.tv_scale2) {
            UMengUtil.Edit.edit_ratio(mContext);
            ratioChange(v);
        } else if (id == R.id.tv_grid2) {
            UMengUtil.Edit.edit_grid(mContext);
            getActivity().findViewById(R.id.fl_navigation_container_fragment).setVisibility(View.VISIBLE);
            changeFragment(R.id.fl_navigation_container_fragment, gridNavigationFragment);
        } else if (id == R.id.tv_filter) {
            UMengUtil.Edit.edit_filter(mContext);
            getActivity().findViewById(R.id.fl_navigation_container_fragment).setVisibility(View.VISIBLE);
            changeFragment(R.id.fl_navigation_container_fragment, filterFragment);
        } else if (id == R.id.tv_sticker) {
            if (getActivity() instanceof NewCollageEditActivity) {
                NewCollageEditActivity mact = (NewCollageEditActivity) getActivity();
                boolean isLimit = mact.getLimitStickers();
                if (isLimit) {
                    // The two request codes tell the results apart when they come back to the
                    // activity. Neither screen starts when getLimitStickers returns false.
                    StickersActivity.startActivityForResult(getActivity(), NewCollageEditActivity.STICKER_REQUESTCODE);
                }
            }
        } else if (id == R.id.tv_text) {
            if (getActivity() instanceof NewCollageEditActivity) {
                NewCollageEditActivity mact = (NewCollageEditActivity) getActivity();
                boolean isLimit = mact.getLimitStickers();
                if (isLimit) {
                    TextEditActivity.startActivityForResult(getActivity(), NewCollageEditActivity.TEXT_REQUESTCODE);
                    // The font cache is filled right after the text screen is launched, and only
                    // on that allowed path.
                    FontCacheManager.getInstance().cacheFont();
                }
            }
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Registered only from onResume to onPause, in the same way as GridNavigationFragment.
        NavigationFragmentManager.getInstance().addFragment(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        NavigationFragmentManager.getInstance().removeFragment(this);
    }

    private void ratioChange(View v) {
        // Trace with a 1080-pixel screen: index 1 (3/4) gives 810×1080, index 2 (4/3) gives
        // 1080×810, and index 0 (1) falls into the else branch and gives 1080×1080. In every case
        // the longer side equals the screen width.
        int SCREEN_WIDTH = CollageUtil.getDisplayMetrics(getActivity()).widthPixels;
        int newCanvasWidth;
        int newCanvasHeight;
        if (ALLSIZERATIO[ratioIndex] > 1) { // 修改成 长图
            newCanvasWidth = SCREEN_WIDTH;
            newCanvasHeight = Math.round(SCREEN_WIDTH / ALLSIZERATIO[ratioIndex]);
        } else { //修改成 短图
            newCanvasWidth = Math.round(SCREEN_WIDTH * ALLSIZERATIO[ratioIndex]);
            newCanvasHeight = SCREEN_WIDTH;
        }
        // 给改变CCV大小提供通知
        if (getActivity() instanceof UserMotionListener) {
            ((UserMotionListener) getActivity()).onSizeChange(newCanvasWidth, newCanvasHeight);
        }
        ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(0, RATIODRABLE[ratioIndex], 0, 0);
        // The icon is set before this increment, so it shows the ratio just applied. The modulo
        // wraps 3 back to 0, giving the cycle 1 → 2 → 0 → 1.
        ratioIndex = ++ratioIndex % ALLSIZERATIO.length;
    }
    //切换Fragment
    private void changeFragment(int containerID, Fragment fragment) {
        // 避免多次添加同一个 Fragment 对象
        if (!fragment.isAdded()) {
            // Nothing happens when the panel is already added, so a second tap on its button
            // neither stacks a copy nor closes the panel.
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            fragmentTransaction.add(containerID, fragment);
            // This back-stack entry is what the back key, or a panel's own popBackStack, undoes.
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }
    }
}
