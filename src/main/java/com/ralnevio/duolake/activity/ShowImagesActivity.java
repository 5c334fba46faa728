/*
 * Pages through the picture paths it is given and, in edit mode, lets the user delete the picture
 * on screen. paths and items are kept index-aligned: initData builds one item per path, and
 * deleteShown removes the same index from both. After each deletion the remaining paths are set as
 * the result, so the caller receives the list as it stands after the latest deletion even if the
 * user then backs out.
 */
package com.ralnevio.duolake.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.adapter.ImgPagerAdapter;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.core.ui.BindView;
import com.ralnevio.duolake.data.forum.SelpicImageItem;
import com.ralnevio.duolake.utils.TitleBars;
import com.ralnevio.duolake.view.titlebar.TitleBarActionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures "imgurllist" in a pager, opened at "position". With "edit" the title bar's delete
 * word removes the shown picture; the pictures left go back as "returnimgurllist".
 */
public class ShowImagesActivity extends BaseActivity {

    @BindView(id = R.id.show_images_pager)
    private ViewPager pager;

    private ArrayList<String> paths;
    private final List<SelpicImageItem> items = new ArrayList<SelpicImageItem>();
    private ImgPagerAdapter adapter;

    @Override
    public void setRootView() {
        setContentView(R.layout.csl_show_images_activity);
    }

    @Override
    public void initData() {
        // Read with no null check, so the caller must supply the list for the loop below to run.
        paths = getIntent().getStringArrayListExtra("imgurllist");
        for (String path : paths) {
            SelpicImageItem item = new SelpicImageItem();
            item.setImagePath(path);
            items.add(item);
        }
    }

    @Override
    public void initWidget() {
        if (getIntent().getBooleanExtra("edit", false)) {
            TitleBars.createDefaultLayoutTitleBar(this, getString(R.string.title_show_images),
                    getString(R.string.opeartor_delete), R.color.csc_public_title_operator_text_selector)
                    .setTitleBarListener(new TitleBarActionListener() {
                        @Override
                        public void onTitleBarClick(View v, Object... params) {
                            deleteShown();
                        }
                    });
        } else {
            TitleBars.createTextOnlyTitleBar(this, getString(R.string.title_show_images));
        }
        adapter = new ImgPagerAdapter(getSupportFragmentManager(), items);
        pager.setAdapter(adapter);
        // Opens at the given index, or at 0 when the extra is absent.
        pager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }

    private void deleteShown() {
        int current = pager.getCurrentItem();
        // Both lists lose the same index, which keeps them aligned.
        items.remove(current);
        paths.remove(current);
        // Set before the empty check, so the caller also gets the result when the last picture is
        // deleted and the screen closes.
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("returnimgurllist", paths));
        if (items.isEmpty()) {
            finish();
            return;
        }
        // A new adapter is built and set rather than notifying the old one, so the pager rebuilds
        // its pages from the shortened list.
        adapter = new ImgPagerAdapter(getSupportFragmentManager(), items);
        pager.setAdapter(adapter);
        // Keeps the same index, which now holds the next picture, or steps back one when the last
        // was removed: deleting index 2 of 3 leaves 2 items and shows index 1.
        pager.setCurrentItem(Math.min(current, items.size() - 1));
    }
}
