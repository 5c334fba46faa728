/*
 * Lets the user compose a forum post with a title, body text, a category and up to nine pictures,
 * then submits it. The pictures sit in a grid backed by a path list whose last entry is the
 * FOOT_IMG placeholder. Camera, album picker and preview results all come back through
 * onActivityResult and edit that list in place. The picture-source and category popups share
 * mPopupWindow and ll_pop. A submission response tagged 16388 carries the new post id, which is
 * used to upload each picture, and upload results tagged 16389 lead to the success toast.
 */
package com.ralnevio.duolake.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.PaintDrawable;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralnevio.duolake.R;
import com.ralnevio.duolake.adapter.ForumPublishGridAdapter;
import com.ralnevio.duolake.adapter.ForumSortChooseAdapter;
import com.ralnevio.duolake.base.BaseActivity;
import com.ralnevio.duolake.base.BaseApplication;
import com.ralnevio.duolake.cache.CacheDirs;
import com.ralnevio.duolake.cache.ImageCache;
import com.ralnevio.duolake.cache.PathUtils;
import com.ralnevio.duolake.config.AppConfig;
import com.ralnevio.duolake.config.PicSelectConfig;
import com.ralnevio.duolake.core.bitmap.BitmapSize;
import com.ralnevio.duolake.core.ui.BindView;
import com.ralnevio.duolake.core.ui.ViewInject;
import com.ralnevio.duolake.core.util.DensityUtils;
import com.ralnevio.duolake.core.util.StringUtils;
import com.ralnevio.duolake.data.LoginBean;
import com.ralnevio.duolake.data.forum.PublishImgItem;
import com.ralnevio.duolake.data.home.AppForumCategoryEntity;
import com.ralnevio.duolake.utils.FileUtils;
import com.ralnevio.duolake.utils.HtmlTextUtils;
import com.ralnevio.duolake.utils.ImageUtils;
import com.ralnevio.duolake.utils.SelectedPics;
import com.ralnevio.duolake.utils.TitleBars;
import com.ralnevio.duolake.view.AsyncImageView;
import com.ralnevio.duolake.view.IGridView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ForumPublishPostActivity extends BaseActivity implements TextWatcher {
    /**
     * Grid cells are square. initParams sets both sizes before any adapter is built, and they also
     * size the camera decode request.
     */
    private int gridItmeHeight;
    private int gridItmeWidth;
    private AppForumCategoryEntity forumSort;
    private PopupWindow mPopupWindow;
    private LinearLayout ll_pop;

    @BindView(id = R.id.forum_publish_post_choose_sort_tv, click = true)
    TextView tv_sort;

    @BindView(id = R.id.forum_publish_post_gridview)
    private IGridView imgGridView;
    ForumPublishGridAdapter imgGridAdapter;

    private List<String> dataList;
    private static final int REQUEST_CODE_CAMERA = 1001;
    private static final int REQ_CUSTOM_IMAGES_CODE = 1002;
    public static final int REQ_SHOWIMG_CODE = 1003;

    List<PublishImgItem> images = new ArrayList<PublishImgItem>();

    LoginBean loginBean;
    /**
     * Set back to true when a submission fails and when any upload result arrives.
     */
    boolean isToPublish = true;

    @BindView(id = R.id.forum_publish_post_title)
    EditText et_title;
    @BindView(id = R.id.forum_publish_post_content)
    EditText et_content;
    String title, content;
    /**
     * Path of the capture target from the last camera() call. The camera result reads it, and the
     * file is deleted once it has been copied.
     */
    private String cameraFile;

    /**
     * Caps the path list at nine entries, placeholder included. For example, 8 pictures plus the
     * placeholder is 9 entries; adding one picture makes 10, so the last entry (the placeholder)
     * is dropped, leaving 9 pictures and no add cell.
     */
    private static final int MAXIMGSIZE = 9;

    List<AppForumCategoryEntity> forumSorts;
    /**
     * Cleared by recyle(). Upload results that arrive after that no longer lead to the success
     * toast.
     */
    private boolean issend = true;

    /**
     * Reward amounts parsed from the submission response. Only values above zero go into the
     * success toast.
     */
    private int addJifen = 0;
    private int empiric = 0;

    @Override
    public void initData() {
        super.initData();
        // Null when the caller passes no category. initViews then leaves the category label and
        // selectedPos untouched.
        forumSort = (AppForumCategoryEntity) getIntent()
                .getSerializableExtra(KEY_OBJ);
        forumSorts = BaseApplication.getInstance().getHomeResultBean()
                .getmForumCategory();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.csl_activity_forum_publish);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // initParams must run before initViews, because initGridView builds its adapter from the
        // cell size.
        initParams();
        initTitleBar();
        initViews();
    }

    private void initParams() {
        // Screen width minus 55 dp, split into three columns. For example, a 1080 px screen at
        // density 3 gives 55 dp = 165 px, so (1080 - 165) / 3 = 305 px per cell.
        gridItmeWidth = (DensityUtils.getScreenWidth(mContext) - HtmlTextUtils
                .dpToPx(this, 55.0F)) / 3;
        gridItmeHeight = gridItmeWidth;
    }

    private void initTitleBar() {
        TitleBars.createPostContentTitleBar(mActivity)
                .setTitleBarListener(new ForumPublishTitleBarClick(this));
    }

    private void initViews() {
        et_title.addTextChangedListener(this);
        if (null != forumSort) {
            // Looks for the passed category among the loaded ones by id. If none matches,
            // selectedPos keeps its default of 0.
            for (int i = 0; i < forumSorts.size(); i++) {
                if (forumSorts.get(i).getId() == forumSort.getId()) {
                    selectedPos = i;
                }
            }
            tv_sort.setText(forumSort.getTitle());
        }

        initGridView();
    }

    private void initGridView() {
        List<String> list = new ArrayList<String>();
        // the trailing footer entry is the "add picture" cell
        list.add(FOOT_IMG);
        imgGridAdapter = new ForumPublishGridAdapter(ForumPublishPostActivity.this,list, new BitmapSize(gridItmeWidth, gridItmeHeight));
        imgGridView.setAdapter(imgGridAdapter);
        imgGridView.setOnItemClickListener(new ForumPublishImageClick(this));
    }

    /**
     * Index into forumSorts that the category popup highlights when it opens.
     */
    int selectedPos;

    /**
     * Each call builds a new popup and replaces mPopupWindow. ll_pop has to be assigned before
     * setPopupwindParams, because that method animates it.
     */
    final void showAddPicPop() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.csl_publish_choose_pic_pop, null);
        mPopupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);

        ll_pop = (LinearLayout) contentView.findViewById(R.id.publish_choose_pic_ll);
        setPopupwindParams();

        contentView.findViewById(R.id.publish_choose_pic_dismiss_ll).setOnClickListener(popOnclickListener);
        contentView.findViewById(R.id.publish_choose_pic_cancel_ll).setOnClickListener(popOnclickListener);
        contentView.findViewById(R.id.publish_choose_pic_album).setOnClickListener(popOnclickListener);
        contentView.findViewById(R.id.publish_choose_pic_camera).setOnClickListener(popOnclickListener);
    }

    private void showChooseSortPop() {
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.csl_publish_choose_sort_pop, null);
        mPopupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);

        ll_pop = (LinearLayout) contentView
                .findViewById(R.id.forum_publish_choose_sort_pop_ll);
        setPopupwindParams();

        contentView.findViewById(R.id.forum_publish_choose_sort_dismiss_ll)
                .setOnClickListener(popOnclickListener);
        contentView.findViewById(R.id.forum_publish_choose_sort_cancel)
                .setOnClickListener(popOnclickListener);

        GridView view;
        ForumSortChooseAdapter adapter;
        view = (GridView) contentView
                .findViewById(R.id.forum_publish_choose_sort_pop_gv);
        adapter = new ForumSortChooseAdapter(this, forumSorts);

        // The highlight is applied before the adapter is attached, so the grid draws the current
        // choice on its first layout.
        adapter.setSelectedIndex(selectedPos);
        view.setAdapter(adapter);

        view.setOnItemClickListener(new ForumPublishSortSelect(this));

    }

    /**
     * Shows the current full-screen popup at the bottom of et_title's window. It then slides
     * ll_pop up from one own-height below its place over 300 ms, and fillAfter keeps it at the end
     * position.
     */
    private void setPopupwindParams() {
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A non-null background lets a PopupWindow respond to outside touches and the back key on
        // older platform versions.
        mPopupWindow.setBackgroundDrawable(new PaintDrawable(Color.TRANSPARENT));

        mPopupWindow.setAnimationStyle(R.style.multPopShowTheme);
        mPopupWindow.showAtLocation(et_title, Gravity.BOTTOM, 0, 0);

        TranslateAnimation showAni = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        showAni.setDuration(300);
        showAni.setFillAfter(true);
        ll_pop.startAnimation(showAni);
    }

    public static final String KEY_OBJ = "forumSortEntity";

    private View.OnClickListener popOnclickListener = new ForumPublishPopClick(this);

    /**
     * The field is nulled only when the popup is showing, so a popup that is not showing keeps its
     * reference.
     */
    final void dismissPopupWindow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    public static final String FOOT_IMG = "footimg";

    /**
     * Inserts each picked path just before the last entry, trimming the last entry whenever the
     * list grows past MAXIMGSIZE. For example, 2 pictures plus the placeholder plus 6 picks gives
     * 8 pictures plus the placeholder. The grid then gets a fresh adapter over the same list.
     */
    private void resultForImages() {
        for (int i = 0; i < SelectedPics.SELECT_PIC_LIST.size(); i++) {
            imgGridAdapter.getPaths().add(imgGridAdapter.getPaths().size() - 1,SelectedPics.SELECT_PIC_LIST.get(i));
            if (imgGridAdapter.getPaths().size() > MAXIMGSIZE) {
                imgGridAdapter.getPaths().remove(imgGridAdapter.getPaths().size() - 1);
            }
        }
        dataList = imgGridAdapter.getPaths();
        imgGridView.setAdapter(null);
        imgGridAdapter = null;
        imgGridAdapter = new ForumPublishGridAdapter(this, dataList,new BitmapSize(gridItmeWidth, gridItmeHeight));
        imgGridView.setAdapter(imgGridAdapter);
        System.gc();
    }

    /**
     * The placeholder is always last, so dropping it leaves the other indices unchanged and
     * position still points at the tapped picture.
     */
    final void gotoShowImgs(int position) {
        ArrayList<String> list = new ArrayList<String>();
        for (String path : imgGridAdapter.getPaths()) {
            if (!FOOT_IMG.equals(path)) {
                list.add(path);
            }
        }
        Intent intent = new Intent(this, ShowImagesActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("edit", true);
        intent.putStringArrayListExtra("imgurllist", list);
        startActivityForResult(intent, REQ_SHOWIMG_CODE);
    }

    /**
     * The capture is written to a millisecond-named file in the cache dir. Its path is stored so
     * the REQUEST_CODE_CAMERA result can find it.
     */
    final void camera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File dir = CacheDirs.getCacheDir(this, false);
        String fileName = System.currentTimeMillis() + ".png";
        File file = new File(dir, fileName);
        cameraFile = file.getPath();

        Uri uri = Uri.fromFile(file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    /**
     * The shared selection lists are emptied first so the picker starts clean. Because the path
     * size counts the placeholder, 3 pictures give 9 - 4 + 1 = 6 more allowed, which brings the
     * total to nine.
     */
    final void selectPhoto() {
        SelectedPics.IMGS_LIST.clear();
        SelectedPics.SELECT_PIC_LIST.clear();
        PicSelectConfig.maxCount = (MAXIMGSIZE - imgGridAdapter.getPaths().size()) + 1;
        startActivityForResult(new Intent(this, SelPicDictionaryActivity.class),REQ_CUSTOM_IMAGES_CODE);
    }

    /**
     * When nothing has focus, getCurrentFocus returns null, and the resulting exception is caught
     * and logged.
     */
    final void closeKeyBoard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Caches loginBean. createimgsItem reads loginBean.id, so this must return true before that
     * method runs.
     */
    final boolean isLogined() {
        loginBean = mAppcation.getLoginBean();
        if (loginBean == null) {
            startActivity(new Intent(this, LoginActivity.class));
            return false;
        }
        return true;
    }

    /**
     * For index 2 and user id 57, the name is the current millis followed by "_2_57.png".
     */
    private String createFileName(int index, int id) {
        return System.currentTimeMillis() + "_" + index + "_" + id + ".png";
    }

    private String createThumbFileName(String fileName) {
        return "thb_" + fileName;
    }

    /**
     * Rebuilds images from the grid's paths, skipping empty entries and the placeholder. It leaves
     * images empty when the list holds only the placeholder. The index i is the path's list
     * position, which keeps names made in the same millisecond distinct.
     */
    final void createimgsItem() {
        images.clear();
        if (imgGridAdapter == null || imgGridAdapter.getPaths() == null
                || imgGridAdapter.getPaths().size() <= 1) {
            return;
        }
        for (int i = 0; i < imgGridAdapter.getPaths().size(); i++) {
            PublishImgItem pii = new PublishImgItem();
            String path = imgGridAdapter.getPaths().get(i);
            if (StringUtils.isEmpty(path) || FOOT_IMG.equals(path)) {
                continue;
            }
            pii.setLocalFile(imgGridAdapter.getPaths().get(i));

            String fileName = createFileName(i, Integer.valueOf(loginBean.id));
            pii.setUrl(fileName);
            pii.setThumb_url(createThumbFileName(fileName));
            images.add(pii);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the category label is routed here, through its click = true binding.
        switch (v.getId()) {
        case R.id.forum_publish_post_choose_sort_tv:
            closeKeyBoard();
            showChooseSortPop();
            break;
        }
    }

    /**
     * The progress dialog is shown first. Submission then runs from a Handler post, after the
     * current event returns.
     */
    final void publishForumPost() {
        showProgressDialog(getString(R.string.progress_forum_pulish_submit));
        new Handler().post(new ForumPublishSubmitRunnable(this));
    }

    final void setPublishData(int forumId, int userId) {
        new Handler().post(new ForumPublishRunnable(this, forumId, userId));
    }

    /**
     * Returns false for a null bitmap without opening a file. The format is PNG when the file name
     * contains "PNG" in any case, and JPEG otherwise. Quality 100 is ignored for PNG. The stream
     * is closed in finally even when compress throws.
     */
    private boolean writeBitmapToFile(Bitmap bitmap, String filePath)
            throws IOException {
        if (bitmap == null) {
            return false;
        }
        OutputStream os = null;
        try {
            os = new BufferedOutputStream(new FileOutputStream(filePath),
                    8 * 1024);
            Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
            // For example, ".../cache/1712.png" gives "1712.png", which is written as PNG.
            String name = filePath.substring(filePath.lastIndexOf("/") + 1);
            if (name.toUpperCase().contains("PNG"))
                format = Bitmap.CompressFormat.PNG;
            return bitmap.compress(format, 100, os);
        } finally {
            if (os != null)
                os.close();
        }
    }

    private void pulishImgs(List<PublishImgItem> images, int forumId) {
        if (images.isEmpty()) {
            return;
        }
        // uploadCount records how many uploads were started, for the callbacks to compare
        // completions against.
        uploadCount = images.size();
        for (PublishImgItem pii : images) {
            uploadimg(forumId, pii);
        }
    }

    /**
     * Each picture gets its own callback, which carries the post id returned by the server.
     */
    private void uploadimg(int forumId, PublishImgItem pii) {
        ForumPublishCallback callback = new ForumPublishCallback(this, forumId);
        callback.execute(pii.getLocalFile(), pii.getUrl(), pii.getThumb_url());
    }

    int uploadedCount = 0;
    int uploadCount = 0;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    /**
     * Only warns; the title is not cut. The toast repeats on every change while the length stays
     * at 30 or more.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Editable editable = et_title.getText();
        int len = editable.length();
        if (len >= 30) {
            ViewInject.toast(getString(R.string.toast_forum_publicpost_textarea_length_error));
        }
    }

    /**
     * Clears the shared selection lists so the next picker session starts empty. It then drops the
     * bitmaps from the visible grid cells and asks ImageCache to recycle every entry in the path
     * list. Any exception during this cleanup is swallowed.
     */
    private void recyle() {
        issend = false;
        SelectedPics.IMGS_LIST.clear();
        SelectedPics.SELECT_PIC_LIST.clear();
        try {
            for (int i = 0; i < imgGridView.getChildCount(); i++) {
                View v = imgGridView.getChildAt(i);
                AsyncImageView img = (AsyncImageView) v
                        .findViewById(R.id.forum_grid_item_img);
                img.setImageBitmap(null);
            }
            for (int i = 0; i < imgGridAdapter.getPaths().size(); i++) {
                String imgname = imgGridAdapter.getPaths().get(i);
                ImageCache.getInstance(this).recycle(imgname);
            }
            System.gc();
        } catch (Exception e) {
        }
    }

    /**
     * Builds the message only from rewards above zero and falls back to the plain success string
     * when both are zero. The follow-up runnable is posted 800 ms later.
     */
    private void JumpToSortActivity() {
        StringBuilder sb = new StringBuilder();
        sb.append("发帖成功,获得");
        if (addJifen > 0) {
            sb.append(addJifen).append("个").append(AppConfig.POINT_UNIT + " ");
        }
        if (empiric > 0) {
            sb.append("增加了").append(empiric).append("积分");
        }
        if (addJifen > 0 || empiric > 0) {
            ViewInject.toast(sb.toString());
        } else {
            ViewInject.toast(getString(R.string.toast_forum_publicpost_send_success));
        }

        new Handler().postDelayed(new ForumPublishFinishRunnable(this),
                800L);
    }

    @Override
    protected void onDestroy() {
        // Cleanup runs before super.onDestroy, while the grid and adapter are still reachable.
        recyle();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_CAMERA:
            if (cameraFile != null) {
                BitmapSize reqsize = new BitmapSize();
                // Decodes at twice the cell size; a 305 px cell requests 610 by 610.
                reqsize.setWidth(gridItmeWidth * 2);
                reqsize.setHeight(gridItmeHeight * 2);
                Bitmap bitmap = ImageUtils.decodeSampled(cameraFile, reqsize);
                int rotate = ImageUtils.readRotation(cameraFile);
                // When readRotation reports a positive angle, the bitmap is redrawn through a
                // rotation matrix.
                if (rotate > 0) {
                    Matrix matrix = new Matrix();
                    matrix.setRotate(rotate);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0,
                            bitmap.getWidth(), bitmap.getHeight(), matrix,
                            true);
                }

                // The photo is copied into the ImageCache directory under a new ".png" name, so
                // writeBitmapToFile picks PNG.
                String fileName = System.currentTimeMillis() + ".png";
                String filePath = PathUtils.buildPath(ImageCache.getInstance(this).getConfig()
                        .getCachePath(), fileName);
                try {
                    writeBitmapToFile(bitmap, filePath);
                    imgGridAdapter.getPaths().add(
                            imgGridAdapter.getPaths().size() - 1, filePath);
                    if (imgGridAdapter.getPaths().size() > MAXIMGSIZE) {
                        imgGridAdapter.getPaths().remove(
                                imgGridAdapter.getPaths().size() - 1);
                    }
                    imgGridView.setAdapter(imgGridAdapter);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The camera's own file is deleted after the copy attempt, whether or not the
                // write succeeded.
                FileUtils.deleteFile(new File(cameraFile));
            }
            break;
            case REQ_CUSTOM_IMAGES_CODE: {
                resultForImages();
            }
            break;
            case REQ_SHOWIMG_CODE: {
                // sum counts the placeholder when it is present. So 4 pictures plus the
                // placeholder (sum 5) returned unchanged still pass the check. With nine pictures
                // and no placeholder, only a removal passes. A rebuild always appends FOOT_IMG,
                // which brings back the add cell.
                int sum = imgGridAdapter.getPaths().size();
                List<String> imgsub = intent.getStringArrayListExtra("returnimgurllist");
                int sub = imgsub.size();
                if (sub < sum) {
                    imgGridAdapter.getPaths().clear();
                    imgGridAdapter.getPaths().addAll(imgsub);
                    imgGridAdapter.getPaths().add(FOOT_IMG);
                    imgGridAdapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }

    @Override
    protected void dispatchNetResponse(String code, int requestId, String body,
            Object ext) {
        // Every response is also passed to super.dispatchNetResponse after this switch.
        switch (requestId) {
        // Tag 16388 marks the post submission. A "500" code means the server accepted it. The "msg"
        // field holds a second JSON object as a string, which carries the new post id and the
        // reward amounts.
        case 16388:
            if ("500".equals(code)) {
                JSONObject json = null;
                try {
                    json = new JSONObject(new JSONObject(body)
                            .optString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                int forumId = json.optInt("id");
                int ajf = json.optInt("add_jifen");
                empiric = json.optInt("add_empiric");
                // optInt reads a numeric string too, and gives 0 for a missing or non-numeric
                // add_jifen.
                addJifen = ajf > 0 ? ajf : 0;
                // With no pictures to upload, the post is complete as soon as it is accepted.
                if (images.isEmpty()) {
                    cancelProgressDialog();
                    JumpToSortActivity();
                    break;
                }
                pulishImgs(images, forumId);
            } else {
                // Any other code re-enables publishing and shows the network error toast.
                isToPublish = true;
                ViewInject.toast(getString(R.string.exception_toast_base_not_network));
                cancelProgressDialog();
            }
            break;
        case 16389:
            isToPublish = true;
            // Tag 16389 marks an image upload result. A "500" code here means success, and the
            // success toast and finish follow only while issend is still true. recyle() clears
            // issend, so a result that arrives after cleanup no longer navigates.
            cancelProgressDialog();
            if ("500".equals(code) && issend) {
                JumpToSortActivity();
            }
            break;
        }
        super.dispatchNetResponse(code, requestId, body, ext);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
