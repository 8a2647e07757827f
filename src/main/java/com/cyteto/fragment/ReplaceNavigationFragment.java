/*
 * Shows every media item returned by ContentResolverUtils in a four-column grid. Each tap is
 * forwarded to the host activity, but only when that activity implements UserMotionListener. While
 * resumed, the fragment is registered with NavigationFragmentManager. Each resume rebinds the grid
 * and asks the activity to prepare for a replace. The dismiss button pops the back stack, removes
 * the fragment and restores the main area's background colour.
 */
package com.cyteto.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyteto.Listeners.UserMotionListener;
import com.cyteto.been.MediaData;
import com.cyteto.bus.NavigationFragmentManager;
import com.cyteto.collage2.R;
import com.cyteto.util.CommonUtil;
import com.cyteto.util.ContentResolverUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Grid of the device's photos. Opening it makes sure a piece is selected; a tap puts the tapped
 * photo into the selected piece. The panel stays open until dismissed or back.
 */
public class ReplaceNavigationFragment extends Fragment implements View.OnClickListener {
    /**
     * Column count for the grid; it also divides the screen width to give each cell's height.
     */
    private static final int COLUMNS = 4;
    private ReplaceAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_replace_navigation, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rc_replace_photo);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), COLUMNS));
        mAdapter = new ReplaceAdapter(ContentResolverUtils.getAllMediaDatas());
        recyclerView.setAdapter(mAdapter);
        view.findViewById(R.id.bt_dissmiss).setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only between onResume and onPause, so the manager lists this panel only while
        // it is in the foreground.
        NavigationFragmentManager.getInstance().addFragment(this);
        // The gallery list is shared and reloaded in place when the media store changes.
        mAdapter.notifyDataSetChanged();
        // If the host does not implement UserMotionListener, the replace preparation is skipped
        // and the grid still shows.
        if (getActivity() instanceof UserMotionListener) {
            ((UserMotionListener) getActivity()).onReadyPhotoReplace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        NavigationFragmentManager.getInstance().removeFragment(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_dissmiss) {
            // popBackStack and commit are both asynchronous, so the panel leaves only after this
            // click handler returns.
            getActivity().getFragmentManager().popBackStack();
            getActivity().getFragmentManager().beginTransaction().remove(this).commit();
            // Opening hid the main area background (see MainNavigationFragment); put it back.
            getActivity().findViewById(R.id.fl_main_area).setBackgroundColor(getResources().getColor(R.color.collage_edit_background));
        }
    }

    class ReplaceAdapter extends RecyclerView.Adapter<ReplaceAdapter.PhotoHolder> {
        private List<MediaData> photoList;
        private int cellSize;

        ReplaceAdapter(List<MediaData> photoList) {
            this.photoList = photoList;
            // Cell height is the screen width split evenly among the columns in whole pixels. For
            // example, 1080 px / 4 gives 270 px, while a width of 1081 px still gives 270 and
            // leaves the extra pixel unused.
            cellSize = CommonUtil.getDisplayMetrics(getActivity()).widthPixels / COLUMNS;
        }

        @Override
        public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_replace_photo, parent, false);
            // Only the height is forced here; the grid sets the width from its column span, so the
            // cells come out about square.
            view.getLayoutParams().height = cellSize;
            return new PhotoHolder(view);
        }

        @Override
        public void onBindViewHolder(PhotoHolder holder, int position) {
            final MediaData photo = photoList.get(position);
            ImageLoader.getInstance().displayImage("file://" + photo.getPath(), holder.photo);
            // The listener captures the photo bound to this row, and each rebind replaces it, so a
            // recycled cell reports the photo it currently shows.
            holder.photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() instanceof UserMotionListener) {
                        ((UserMotionListener) getActivity()).onPhotoChange(photo);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return photoList.size();
        }

        class PhotoHolder extends RecyclerView.ViewHolder {
            ImageView photo;

            PhotoHolder(View itemView) {
                super(itemView);
                photo = (ImageView) itemView.findViewById(R.id.iv_replace_photo);
            }
        }
    }
}
