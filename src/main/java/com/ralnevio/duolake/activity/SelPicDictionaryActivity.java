/*
 * Lets the user pick pictures from the device's image store. initData reads every image's id and
 * path into items, newest first, before initWidget builds the grid. Each tap flips one item's
 * selected flag, and a new pick is refused once selectedCount reaches PicSelectConfig.maxCount.
 * The done word rebuilds the shared SelectedPics.SELECT_PIC_LIST from the flagged items in grid
 * order and returns RESULT_OK. The adapter reads items directly, so the list and the grid share
 * one state, and a redraw after each flip is enough to show it.
 */
package com.ralnevio.duolake.activity;

import android.database.Cursor;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.config.PicSelectConfig;
import com.ralnevio.duolake.core.manager.ImageLoader;
import com.ralnevio.duolake.core.ui.BindView;
import com.ralnevio.duolake.core.ui.ViewInject;
import com.ralnevio.duolake.data.forum.SelpicImageItem;
import com.ralnevio.duolake.utils.SelectedPics;
import com.ralnevio.duolake.utils.TitleBars;
import com.ralnevio.duolake.utils.ViewFinder;
import com.ralnevio.duolake.view.titlebar.TitleBarActionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The album: the device's pictures in a grid, of which up to PicSelectConfig.maxCount are picked;
 * the done word hands their paths on in SelectedPics.SELECT_PIC_LIST.
 */
public class SelPicDictionaryActivity extends BaseActivity {

    @BindView(id = R.id.sel_pic_gridview)
    private GridView gridView;

    /**
     * One entry per row of the image query, in cursor order; a grid position equals the list
     * index, which the click listener and the adapter both rely on.
     */
    private final List<SelpicImageItem> items = new ArrayList<SelpicImageItem>();
    /**
     * One loader shared by every grid cell.
     */
    private final ImageLoader imageLoader = new ImageLoader();

    @Override
    public void setRootView() {
        setContentView(R.layout.csl_sel_pic_activity);
    }

    @Override
    public void initData() {
        // Only _ID and DATA are projected, so column 0 is the id and column 1 the file path read
        // below; DATE_ADDED DESC puts the newest pictures first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves items empty and the grid shows no cells.
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            SelpicImageItem item = new SelpicImageItem();
            item.setImageId(cursor.getString(0));
            item.setImagePath(cursor.getString(1));
            items.add(item);
        }
        cursor.close();
    }

    @Override
    public void initWidget() {
        TitleBars.createDefaultLayoutTitleBar(this, getString(R.string.title_sel_pic), getString(R.string.opeartor_done),
                R.color.csc_public_title_operator_text_selector).setTitleBarListener(new TitleBarActionListener() {
                    @Override
                    public void onTitleBarClick(View v, Object... params) {
                        // Cleared first so the shared list holds exactly the picks made on this
                        // screen and nothing from an earlier visit.
                        SelectedPics.SELECT_PIC_LIST.clear();
                        for (SelpicImageItem item : items) {
                            if (item.isSelected()) {
                                SelectedPics.SELECT_PIC_LIST.add(item.getImagePath());
                            }
                        }
                        setResult(RESULT_OK);
                        finish();
                    }
                });
        final PicAdapter adapter = new PicAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SelpicImageItem item = items.get(position);
                // Deselecting is always allowed; selecting is refused once the count reaches the
                // limit: with maxCount 9 and 9 picked, a tenth tap only shows the toast.
                if (!item.isSelected() && selectedCount() >= PicSelectConfig.maxCount) {
                    ViewInject.toast(getString(R.string.toast_sel_pic_max, PicSelectConfig.maxCount));
                    return;
                }
                item.setSelected(!item.isSelected());
                // Redraws the visible cells so each checkbox matches its item's new flag.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Scans every item on each call, so the cost grows with the album size.
     */
    private int selectedCount() {
        int count = 0;
        for (SelpicImageItem item : items) {
            count += item.isSelected() ? 1 : 0;
        }
        return count;
    }

    private class PicAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are the positions, since items carries no other stable key here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A recycled view is reused as it is, so the image and the checkbox are both set
                // on every call, or a reused cell would keep the previous row's state.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.csl_sel_pic_item, parent, false);
            }
            imageLoader.display((ImageView) ViewFinder.find(convertView, R.id.sel_pic_item_img), items.get(position).getImagePath());
            ((CheckBox) ViewFinder.find(convertView, R.id.sel_pic_item_cb)).setChecked(items.get(position).isSelected());
            return convertView;
        }
    }
}
