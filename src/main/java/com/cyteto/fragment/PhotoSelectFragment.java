/*
 * Runs a photo picker with two four-column grids, one of all device media and one of recently used
 * photos, plus a one-column album list laid over the main grid. Tapping a photo toggles its path
 * in selectedPath, which both grids share and which is capped at nine. Each toggle is reported to
 * the host activity when it implements PhotoSelectListener, and an add from the main grid is also
 * stored as a recent photo. Picking an album row swaps the main grid's data through
 * albumSelectListener. Between onResume and onPause, MessageDeliverHelper messages can clear the
 * selection, close the album list on back, or reload the media after a gallery change.
 */
package com.cyteto.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyteto.Listeners.PhotoSelectListener;
import com.cyteto.been.MediaData;
import com.cyteto.bus.MessageDeliverHelper;
import com.cyteto.bus.SharePreDataManager;
import com.cyteto.collage2.R;
import com.cyteto.util.CommonUtil;
import com.cyteto.util.ContentResolverUtils;
import com.cyteto.util.DividerGridItemDecoration;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class PhotoSelectFragment extends Fragment implements View.OnClickListener {
    /**
     * Both PhotoSelectAdapter instances read and write this list, so a photo ticked in one grid
     * shows as ticked in the other once that grid rebinds. Entries are file paths matched with
     * equals, so each path appears at most once.
     */
    private List<String> selectedPath = new ArrayList<>();
    /**
     * Only adding is checked against this cap; removing a selection is always allowed.
     */
    final private int MAX_PHOTO_NUM = 9;

    private View rootView;
    private ImageView mIvSelectorPhoto;
    private PhotoSelectAdapter photoSelectAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_select_navigation, container, false);

        // The same list object feeds both the main grid and the album list's first row, which
        // shows its size and first thumbnail.
        List<MediaData> mediaDatas = ContentResolverUtils.getAllMediaDatas();
        Log.e("onCreateView", "onCreateView==" + mediaDatas.size());
        photoSelectAdapter = new PhotoSelectAdapter(mediaDatas);
        // Only the main grid gets this listener, so taps in the recent grid never add entries to
        // the recent list.
        photoSelectAdapter.setPhotoSelectListener(photoSelectListener);

        RecyclerView replaceView = (RecyclerView) rootView.findViewById(R.id.st_edit_replace);
        // Four columns match the quarter-screen-width cell size set in PhotoSelectAdapter.
        replaceView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        replaceView.setAdapter(photoSelectAdapter);
        ((SimpleItemAnimator) replaceView.getItemAnimator()).setSupportsChangeAnimations(false);

        // Runs after layout, because the decoration needs the measured header and bottom-bar
        // heights.
        setRecyclerViewPadding(replaceView);

        // The recent list is read once here and read again each time the recent tab is tapped.
        recentPhotoAdapter = new PhotoSelectAdapter(SharePreDataManager.getInstance().getRecentUsePhoto());
        RecyclerView recentView = (RecyclerView) rootView.findViewById(R.id.st_recent_replace);
        recentView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        recentView.setAdapter(recentPhotoAdapter);
        ((SimpleItemAnimator) recentView.getItemAnimator()).setSupportsChangeAnimations(false);

        setRecyclerViewPadding(recentView);


        final RecyclerView galleryPickerView = (RecyclerView) rootView.findViewById(R.id.st_photo_gallery);
        galleryPickerView.setAlpha(0.9f);
        galleryPickerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        galleryPickerAdapter = new GalleryPickerAdapter(mediaDatas, ContentResolverUtils.getMapFiles(), albumSelectListener);
        galleryPickerView.setAdapter(galleryPickerAdapter);
        galleryPickerView.post(new Runnable() {
            @Override
            public void run() {
                // Shrink the album list by the header height once the layout is measured
                final int screenContainerHeight = getActivity().findViewById(R.id.fl_header_container).getHeight();
                // Before layout both heights are 0, hence the post. For example, a list measured
                // at 1200px under a 150px header is set to 1050px.
                int dstHeight = galleryPickerView.getHeight() - screenContainerHeight;
                galleryPickerView.getLayoutParams().height = dstHeight;
                galleryPickerView.requestLayout();
            }
        });

        // These two views act as tabs, and onClick tells them apart by id.
        rootView.findViewById(R.id.rv_photo_gallery).setOnClickListener(this);
        rootView.findViewById(R.id.tv_photo_recent).setOnClickListener(this);
        mIvSelectorPhoto = rootView.findViewById(R.id.il_gallery_mark);
        // The top corner image marks a closed album list, and onClick swaps in the bottom corner
        // while the list is open.
        mIvSelectorPhoto.setImageResource(R.mipmap.new_collage_corner_top);
        return rootView;
    }

    /**
     * Receives only additions, because the adapter calls this listener solely on the add path. The
     * path is wrapped in a new MediaData whose other fields are zero or empty.
     */
    PhotoSelectListener photoSelectListener = new PhotoSelectListener() {
        @Override
        public void onPhotoSelected(String photopath, boolean isAdd) {
            MediaData mediaData = new MediaData(0, photopath, "", 0L, 0L);
            SharePreDataManager.getInstance().addRecentPhoto(mediaData);
        }
    };
    private PhotoSelectAdapter recentPhotoAdapter;
    GalleryPickerAdapter galleryPickerAdapter;
    /**
     * Always hides the album list first. A null or empty list, which the first album row sends,
     * reloads all media and restores the gallery title. Any other list fills the grid, and the tab
     * is named after its first item's folder, so /sdcard/DCIM/Camera/a.jpg gives "Camera".
     */
    AlbumSelectListener albumSelectListener = new AlbumSelectListener() {
        @Override
        public void onAlbumSelect(List<MediaData> mediaDatas) {
            rootView.findViewById(R.id.st_photo_gallery).setVisibility(View.INVISIBLE);
            if (mediaDatas == null || mediaDatas.size() == 0) {
                // The media are queried again here rather than reusing the list from onCreateView.
                photoSelectAdapter.updateData(ContentResolverUtils.getAllMediaDatas());
                ((TextView) rootView.findViewById(R.id.tv_photo_gallery)).setText(getResources().getString(R.string.str_gallery));
            } else {

                photoSelectAdapter.updateData(mediaDatas);
                MediaData md = mediaDatas.get(0);
                String mediapath = md.getPath();
                File file = new File(mediapath);
                File parentFile = new File(file.getParent());
                ((TextView) rootView.findViewById(R.id.tv_photo_gallery)).setText(parentFile.getName());
            }
        }
    };

    @Override
    public void onClick(View v) {
        // The gallery tab opens the album list only when the main grid is already showing and the
        // list is hidden. Tapped from the recent tab, the grid's visibility check fails, so the
        // list is closed and the grid is shown. A second tap then opens the list, and a third
        // closes it.
        int i = v.getId();
        if (i == R.id.rv_photo_gallery) {
            mIvSelectorPhoto.setVisibility(View.VISIBLE);
            showGallerySelect();
            if (isViewVisible(R.id.st_edit_replace) && !isViewVisible(R.id.st_photo_gallery)) {
                rootView.findViewById(R.id.st_photo_gallery).setVisibility(View.VISIBLE);
                mIvSelectorPhoto.setImageResource(R.mipmap.new_collage_corner_bottom);
            } else {
                rootView.findViewById(R.id.st_photo_gallery).setVisibility(View.INVISIBLE);
                mIvSelectorPhoto.setImageResource(R.mipmap.new_collage_corner_top);
            }
            setViewVisible(R.id.st_edit_replace);
            // Rebinding refreshes the tick marks, since the selection may have changed while the
            // recent grid was showing.
            photoSelectAdapter.notifyDataSetChanged();
        } else if (i == R.id.tv_photo_recent) {
            // GONE removes the corner image entirely while the recent tab is active.
            mIvSelectorPhoto.setVisibility(View.GONE);
            rootView.findViewById(R.id.st_photo_gallery).setVisibility(View.INVISIBLE);
            showRecentSelect();
            setViewVisible(R.id.st_recent_replace);
            // Reloading picks up photos added to the recent list since it was last shown.
            recentPhotoAdapter.updateData(SharePreDataManager.getInstance().getRecentUsePhoto());
        }

    }

    /**
     * Hides both grids and then shows viewID, so exactly one grid is visible when viewID names one
     * of them.
     */
    private void setViewVisible(int viewID) {
        rootView.findViewById(R.id.st_edit_replace).setVisibility(View.INVISIBLE);
        rootView.findViewById(R.id.st_recent_replace).setVisibility(View.INVISIBLE);
        rootView.findViewById(viewID).setVisibility(View.VISIBLE);
    }

    private boolean isViewVisible(int viewID) {
        return rootView.findViewById(viewID).getVisibility() == View.VISIBLE;
    }

    /**
     * Gives the gallery tab the col_share_text colour and the recent tab the other colour;
     * showRecentSelect swaps them back.
     */
    private void showGallerySelect() {
        ((TextView) rootView.findViewById(R.id.tv_photo_gallery)).setTextColor(getActivity().getResources().getColor(R.color.col_share_text));
        ((TextView) rootView.findViewById(R.id.tv_photo_recent)).setTextColor(getActivity().getResources().getColor(R.color.col_share_recents_text));

    }

    private void showRecentSelect() {
        ((TextView) rootView.findViewById(R.id.tv_photo_gallery)).setTextColor(getActivity().getResources().getColor(R.color.col_share_recents_text));
        ((TextView) rootView.findViewById(R.id.tv_photo_recent)).setTextColor(getActivity().getResources().getColor(R.color.col_share_text));
    }

    /**
     * Row 0 stands for all media, and each later row is one folder key from the map. The folders
     * are read only in the constructor, so fresh data needs a new adapter, as onResume and
     * GALLERY_CHANGE create.
     */
    class GalleryPickerAdapter extends RecyclerView.Adapter<GalleryPickerAdapter.GalleryPickerHodler> {
        private List<File> mDirNames = new ArrayList<>();
        private List<MediaData> mDatas;
        private AlbumSelectListener albumSelectListener;

        Map<File, List<MediaData>> mfiles;

        public GalleryPickerAdapter(List<MediaData> mDatas, Map<File, List<MediaData>> files, AlbumSelectListener albumSelectListener) {
            this.mDatas = mDatas;
            this.mfiles = files;
            this.mDirNames.clear();
            // Row order follows the map's key iteration order, reversed.
            this.mDirNames.addAll(files.keySet());
            // Reversing happens before the insert at index 0, so the all-media entry stays first.
            Collections.reverse(mDirNames);
            // Position 0 is the "all photos" entry
            mDirNames.add(0, new File(""));
            this.albumSelectListener = albumSelectListener;
        }

        @Override
        public GalleryPickerHodler onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fragment_photo_gallery, parent, false);
            GalleryPickerHodler holder = new GalleryPickerHodler(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(GalleryPickerHodler holder, int position) {
            // Row 0 shows the whole list's count. The isEmpty check keeps get(0) off an empty list
            // when the device has no media.
            if (position == 0) {
                holder.nameWall.setText(getResources().getString(R.string.str_gallery));
                holder.numberWall.setText(mDatas.size() + "");
                if (!mDatas.isEmpty()) {
                    String imageUri = "file://" + mDatas.get(0).getPath();
                    ImageLoader.getInstance().displayImage(imageUri, holder.picWall);
                }

                holder.itemRootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (albumSelectListener != null) {
                            // Null tells the listener to fall back to all media.
                            albumSelectListener.onAlbumSelect(null);
                        }
                    }
                });

            } else {
                final File file = mDirNames.get(position);
                // Folder rows read the first item without a check, so each list in the map must
                // hold at least one item.
                final List<MediaData> mediaDatas = mfiles.get(file);
                holder.nameWall.setText(file.getName());
                holder.numberWall.setText(mediaDatas.size() + "");
                String imageUri = "file://" + mediaDatas.get(0).getPath();
                ImageLoader.getInstance().displayImage(imageUri, holder.picWall);
                holder.itemRootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (albumSelectListener != null) {
                            albumSelectListener.onAlbumSelect(mediaDatas);
                        }

                    }
                });
            }
            // Matches the 0.9 alpha set on the album list itself.
            holder.itemRootView.setAlpha(0.9f);
        }

        /**
         * Position 0 returns the entry added for all media rather than a real folder.
         */
        public File getDir(int position) {
            return mDirNames.get(position);
        }

        @Override
        public int getItemCount() {
            return mDirNames.size();
        }

        class GalleryPickerHodler extends RecyclerView.ViewHolder {
            ImageView picWall;
            TextView nameWall;
            TextView numberWall;
            RelativeLayout itemRootView;

            public GalleryPickerHodler(View itemView) {
                super(itemView);
                picWall = itemView.findViewById(R.id.iv_pic);
                nameWall = itemView.findViewById(R.id.tv_name);
                numberWall = itemView.findViewById(R.id.tv_numter);
                itemRootView = itemView.findViewById(R.id.rl_item);
            }
        }
    }

    public interface AlbumSelectListener {
        void onAlbumSelect(List<MediaData> photolist);
    }

    /**
     * Every cell is a square one quarter of the screen width wide. A single LayoutParams object is
     * shared by all cells and by their overlays.
     */
    class PhotoSelectAdapter extends RecyclerView.Adapter<PhotoSelectAdapter.PhotoSelectHodler> {
        private List<MediaData> photoList;
        private RelativeLayout.LayoutParams layoutParams;
        private PhotoSelectListener photoSelectListener;


        public PhotoSelectAdapter(List<MediaData> list) {
            this.photoList = list;
            // For example, a 1080px-wide display gives 270px by 270px cells.
            int width = CommonUtil.getDisplayMetrics(getActivity()).widthPixels / 4;
            this.layoutParams = new RelativeLayout.LayoutParams(width, width);
        }


        public void setPhotoSelectListener(PhotoSelectListener dataListener) {
            this.photoSelectListener = dataListener;
        }

        /**
         * Replaces the list reference rather than copying it, then rebinds every cell.
         */
        public void updateData(List<MediaData> photoList) {
            this.photoList = photoList;
            notifyDataSetChanged();
        }

        @Override
        public PhotoSelectHodler onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fragment_photo_select_navigation, parent, false);
            PhotoSelectHodler hodler = new PhotoSelectHodler(view);
            return hodler;
        }


        @Override
        public void onBindViewHolder(PhotoSelectHodler holder, final int position) {
            // Giving the overlay the photo's size lets the selection mark cover the whole
            // thumbnail.
            holder.photoWall.setLayoutParams(layoutParams);
            holder.selectMark.setLayoutParams(layoutParams);
            final MediaData photo = photoList.get(position);
            String imageUri = "file://" + photo.getPath();
            ImageLoader.getInstance().displayImage(imageUri, holder.photoWall);

            // Reads the shared selection, so a rebind reflects taps made in either grid.
            if (selectedPath.contains(photo.getPath())) {
                holder.selectMark.setVisibility(View.VISIBLE);
            } else {
                holder.selectMark.setVisibility(View.INVISIBLE);
            }

            // A selected path is removed and the activity is told false. An unselected path is
            // added only below the cap; the activity is then told true, followed by this adapter's
            // own listener, which only the main grid has. At the cap nothing changes apart from a
            // log entry.
            holder.photoWall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (selectedPath.contains(photo.getPath())) {
                        selectedPath.remove(photo.getPath());
                        if (getActivity() instanceof PhotoSelectListener) {
                            PhotoSelectListener listener = (PhotoSelectListener) getActivity();
                            listener.onPhotoSelected(photoList.get(position).getPath(), false);
                        }
                    } else if (selectedPath.size() < MAX_PHOTO_NUM) {
                        selectedPath.add(photo.getPath());
                        if (getActivity() instanceof PhotoSelectListener) {
                            PhotoSelectListener listener = (PhotoSelectListener) getActivity();
                            listener.onPhotoSelected(photoList.get(position).getPath(), true);
                        }

                        if (photoSelectListener != null) {
                            photoSelectListener.onPhotoSelected(photoList.get(position).getPath(), true);
                        }

                    } else {
                        Log.e("hui", "图片选择最多9张");
                    }
                    // Rebinds only this cell. The other grid catches up when its tab is tapped,
                    // through notifyDataSetChanged or updateData.
                    notifyItemChanged(position);
                }
            });

        }

        @Override
        public int getItemCount() {
            return photoList.size();
        }

        class PhotoSelectHodler extends RecyclerView.ViewHolder {
            ImageView photoWall;
            RelativeLayout selectMark;
            RelativeLayout rootView;

            public PhotoSelectHodler(View itemView) {
                super(itemView);
                photoWall = itemView.findViewById(R.id.iv_edit_photo);
                selectMark = itemView.findViewById(R.id.fl_select_flag);
                rootView = itemView.findViewById(R.id.rl_root_view);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MessageDeliverHelper.getInstance().addListener(onMessageListener);
        // The recent list may have grown while another screen was in front, and a gallery reload
        // (GALLERY_CHANGE, e.g. a saved collage) may have refilled the shared lists unseen.
        recentPhotoAdapter.notifyDataSetChanged();
        photoSelectAdapter.notifyDataSetChanged();
        // Rebuilding the adapter is the only way the album list rereads its folders, since it
        // reads them only when constructed.
        galleryPickerAdapter = new GalleryPickerAdapter(ContentResolverUtils.getAllMediaDatas(), ContentResolverUtils.getMapFiles(), albumSelectListener);
        ((RecyclerView) rootView.findViewById(R.id.st_photo_gallery)).setAdapter(galleryPickerAdapter);
    }

    /**
     * Returns true only when a back press closed an open album list, which marks the press as
     * consumed. Every other case returns false.
     */
    private MessageDeliverHelper.OnMessageListener onMessageListener = new MessageDeliverHelper.OnMessageListener() {
        @Override
        public boolean ding_dong(MessageDeliverHelper.MessageTag tag) {
            if (tag == MessageDeliverHelper.MessageTag.SELECTED_PIC_CLEAR) {
                // Clearing the shared list and rebinding both grids removes every tick mark at
                // once.
                selectedPath.clear();
                photoSelectAdapter.notifyDataSetChanged();
                recentPhotoAdapter.notifyDataSetChanged();
            } else if (tag == MessageDeliverHelper.MessageTag.BACK_PRESSED) {
                View galleryView = rootView.findViewById(R.id.st_photo_gallery);
                if (galleryView.getVisibility() == View.VISIBLE) {
                    // INVISIBLE matches the state the tabs test for, so the next gallery-tab tap
                    // reopens the list.
                    galleryView.setVisibility(View.INVISIBLE);
                    return true;
                }
            } else if (tag == MessageDeliverHelper.MessageTag.GALLERY_CHANGE) {
                // The change may be reported off the UI thread, so the adapter update is posted to
                // it. The grid resets to all media even if an album was showing, and the title is
                // left as it was. The album list is built again, as its folders are read only when
                // its adapter is made.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ArrayList<MediaData> allMediaDatas = ContentResolverUtils.getAllMediaDatas();
                        photoSelectAdapter.updateData(allMediaDatas);
                        photoSelectAdapter.notifyDataSetChanged();
                        // The new album list reuses the same freshly loaded list as the grid, so
                        // the first row's count matches what the grid shows.
                        galleryPickerAdapter = new GalleryPickerAdapter(allMediaDatas, ContentResolverUtils.getMapFiles(), albumSelectListener);
                        ((RecyclerView) rootView.findViewById(R.id.st_photo_gallery)).setAdapter(galleryPickerAdapter);
                    }
                });
            }
            return false;
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // The listener is added in onResume and removed here, so messages reach the fragment only
        // while it is resumed.
        MessageDeliverHelper.getInstance().removeListener(onMessageListener);
    }

    /**
     * Posting defers the height reads until after layout, when the header and bottom bar have real
     * sizes. Both heights are passed to DividerGridItemDecoration for the given grid.
     */
    private void setRecyclerViewPadding(final RecyclerView recyclerView) {
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                final int screenContainerHeight = getActivity().findViewById(R.id.fl_header_container).getHeight();
                final int screenBottomHeight = rootView.findViewById(R.id.ll_bottom).getHeight();
                recyclerView.addItemDecoration(new DividerGridItemDecoration(getActivity(), screenContainerHeight, screenBottomHeight));
            }
        });
    }

}
