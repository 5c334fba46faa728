/*
 * Exercises the forum screens under Robolectric against the test server inherited from
 * ServerTestCase: each test starts activities from intents, acts on their views, popups and
 * dialogs, waits for the asynchronous replies, then checks both the screen and the records the
 * server holds. The private helpers reach popup content, the latest confirm dialog, adapter rows
 * and the visible tab's list, so each test reads as a sequence of user actions. The tests share
 * state through the application singleton, the server's collections and the static
 * SelectedPics.SELECT_PIC_LIST, which the publish tests fill before handing back the album result.
 * Home data is loaded before every test, and the publishing test takes its board straight from
 * that home result.
 */
package com.ralnevio.duolake.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ralnevio.duolake.R;
import com.ralnevio.duolake.ServerTestCase;
import com.ralnevio.duolake.base.BaseApplication;
import com.ralnevio.duolake.data.home.AppForumCategoryEntity;
import com.ralnevio.duolake.data.forum.ForumBean;
import com.ralnevio.duolake.utils.FileUploadTask;
import com.ralnevio.duolake.utils.SelectedPics;
import com.ralnevio.duolake.view.listview.PullToRefreshList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

public class ForumTest extends ServerTestCase {

    private final BaseApplication app = BaseApplication.getInstance();

    @Before
    public void homeData() throws Exception {
        loadHomeData();
    }

    /** A request straight to the server, as another client would send it. */
    private JsonObject post(String path, String form) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(server.address() + path).openConnection();
        conn.setDoOutput(true);
        conn.getOutputStream().write(form.getBytes("UTF-8"));
        JsonObject reply = new Gson().fromJson(new InputStreamReader(conn.getInputStream(), "UTF-8"), JsonObject.class);
        conn.disconnect();
        return reply;
    }

    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup() drives the activity through create, start, resume and visible, so its views
        // exist and its first requests are already sent when this returns.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static View root(Activity a) {
        // The decor view is the root that the inherited type helper searches for the field to
        // fill.
        return a.getWindow().getDecorView();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static View popup(int id) {
        // Only the most recently shown popup is searched, so call this after the click that opens
        // the popup; with no popup shown, getContentView would be called on null.
        PopupWindow window = shadowOf(BaseApplication.getInstance()).getLatestPopupWindow();
        return window.getContentView().findViewById(id);
    }

    private static void confirmDialog() {
        // Assumes the latest dialog uses the common layout with a sure button; a test must open
        // the dialog first, or it confirms an older one.
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_sure).performClick();
    }

    private static void clickItem(AdapterView<?> list, int position) {
        // A real row view from the adapter is passed, with the position also as id, so listeners
        // that read the clicked view or the id see what a tap would give; the row is never
        // attached to the list.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** The list of the board's tab that forum_sort_content shows, or null. */
    private static ListAdapter shown(Activity board) {
        ViewGroup content = board.findViewById(R.id.forum_sort_content);
        // Only the first visible child of forum_sort_content counts; the adapter returned can
        // itself be null until that tab has loaded, which is why the waits check shown(board) !=
        // null.
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i).getVisibility() == View.VISIBLE) {
                return ((PullToRefreshList) content.getChildAt(i).findViewById(R.id.forum_sort_list)).getRefreshView().getAdapter();
            }
        }
        return null;
    }

    private String string(int id) {
        // Resolves resource strings through the application, so expected toast texts follow the
        // app's own resources.
        return app.getString(id);
    }

    private ForumDetailActivity openPost(String id) throws Exception {
        Intent intent = new Intent(app, ForumDetailActivity.class).putExtra(ForumDetailActivity.KEY_ID, id)
                .putExtra("intent.jumptoback", true);
        final ForumDetailActivity detail = start(ForumDetailActivity.class, intent);
        // forumDetail is set once the post's detail reply has arrived, so callers can read the
        // shown fields and counts right away.
        waitUntil(() -> detail.forumDetail != null);
        return detail;
    }

    @Test
    public void aPostShowsWithItsCommentsLoadsMoreAndHandsItsCountsBack() throws Exception {
        // opened by a touch, the post shows at its title: its loaded pictures and comments take no focus
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        // Adds an image name to the server's post 1 that has no matching file, giving the picture
        // grid one cell that cannot load.
        server.find("forumPosts", "id", "1").getAsJsonArray("images").add("missing.png");
        final ForumDetailActivity detail = openPost("1");
        // Ten comments make up the first page; the eleventh only arrives after the pull below.
        waitUntil(() -> detail.mCommentList.size() == 10);
        // Scroll 0 proves the pictures and comments loaded later did not pull the view down.
        assertEquals(0, detail.mScrollView.getScrollY());
        GridView pictures = detail.findViewById(R.id.forum_detail_gridview);
        // a cell, also one recycled from a shown picture, shows the placeholder for a missing picture
        ImageView picture = (ImageView) pictures.getAdapter().getView(0, null, pictures);
        // A real bitmap is put in the cell first, and the cell is then passed back as convertView,
        // so the placeholder check also covers a recycled cell still holding an old picture.
        picture.setImageBitmap(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        pictures.getAdapter().getView(0, picture, pictures);
        assertEquals(R.drawable.cs_pub_default_pic, shadowOf(picture.getDrawable()).getCreatedFromResId());
        assertEquals("湖边晨跑有伴吗", text(detail, R.id.forum_detail_title));
        assertEquals("湖边闲聊", text(detail, R.id.forum_detail_from));
        assertEquals("121", text(detail, R.id.forum_detail_scan_count));
        assertEquals("10", text(detail, R.id.forum_detail_comment_count));

        // a full first page lets the pull from the end load the eleventh comment
        new ForumDetailPullListener(detail).onPullUpToRefresh(null);
        waitUntil(() -> detail.mCommentList.size() == 11);
        assertEquals("第11楼：一起跑！", detail.mCommentList.get(10).getContent());

        // The back button finishes with RESULT_OK and hands back both counts as strings: comments
        // have grown from 10 to 11 after the page loaded above, while the watched count stays 121.
        detail.findViewById(R.id.title_bar_left).performClick();
        assertTrue(detail.isFinishing());
        Intent result = shadowOf(detail).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertEquals("11", result.getStringExtra("commentsCount"));
        assertEquals("121", result.getStringExtra("watchedCount"));
    }

    @Test
    public void commentsArePostedAndDeletedByTheirAuthorOrTheBoardsModeratorOnly() throws Exception {
        logIn("1");
        final ForumDetailActivity detail = openPost("2");
        detail.findViewById(R.id.forum_detail_comment_ll).performClick();
        ((TextView) popup(R.id.forum_detail_comment_et)).setText(" ");
        popup(R.id.forum_detail_comment_submit).performClick();
        assertEquals(string(R.string.toast_comment_content_null), ShadowToast.getTextOfLatestToast());
        ((TextView) popup(R.id.forum_detail_comment_et)).setText("我也去");
        popup(R.id.forum_detail_comment_submit).performClick();
        waitForToast(string(R.string.toast_comment_success));
        // Two comments: the one already on post 2 plus the one just posted.
        waitUntil(() -> detail.mCommentList.size() == 2);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.forum_detail_bottom_ll).getVisibility());
        assertNotNull(server.find("forumComments", "content", "我也去"));

        // user 1 is no moderator: the other user's comment offers no delete
        ListView comments = detail.findViewById(R.id.forum_detail_comment_listview);
        // Keeping the latest dialog before the long press lets assertSame prove that no confirm
        // dialog opened for row 0.
        Dialog before = ShadowDialog.getLatestDialog();
        comments.getOnItemLongClickListener().onItemLongClick(comments, null, 0, 0);
        assertSame(before, ShadowDialog.getLatestDialog());

        // Row 1 is user 1's own new comment, so its long press does offer the confirm dialog.
        comments.getOnItemLongClickListener().onItemLongClick(comments, null, 1, 1);
        confirmDialog();
        waitForToast(string(R.string.toast_delete_success));
        assertEquals(1, detail.mCommentList.size());
        assertNull(server.find("forumComments", "content", "我也去"));

        // user 2 moderates board 1 and may delete user 1's comment on post 1
        logIn("2");
        final ForumDetailActivity moderated = openPost("1");
        comments = moderated.findViewById(R.id.forum_detail_comment_listview);
        // Row 0 of post 1 is comment 101; deleting it leaves nine of the ten comments on the first
        // page.
        comments.getOnItemLongClickListener().onItemLongClick(comments, null, 0, 0);
        confirmDialog();
        waitUntil(() -> server.find("forumComments", "id", "101") == null);
        waitUntil(() -> moderated.mCommentList.size() == 9);
    }

    @Test
    public void aPostIsCollectedUncollectedSharedAndReported() throws Exception {
        logIn("1");
        ForumDetailActivity detail = openPost("3");
        detail.findViewById(R.id.forum_detail_collection_ll).performClick();
        waitForToast(string(R.string.toast_collect_success));
        assertEquals(string(R.string.collected_str), text(detail, R.id.forum_detail_collection_tv));
        assertNotNull(server.find("collections", "id", "3"));
        // The same control toggles: a second click on a collected post removes the collection.
        detail.findViewById(R.id.forum_detail_collection_ll).performClick();
        waitForToast("取消收藏成功");
        assertNull(server.find("collections", "id", "3"));

        // A user record without a score counts as 0, so the check of score + 5 also holds for a
        // user who has never earned points.
        int score = server.find("users", "id", "1").has("score") ? server.find("users", "id", "1").get("score").getAsInt() : 0;
        detail.findViewById(R.id.forum_detail_share_ll).performClick();
        waitForToast("分享成功,获得5积分,获得2经验");
        assertEquals(score + 5, server.find("users", "id", "1").get("score").getAsInt());

        // The report click can leave other started intents queued; the loop drops those without a
        // component until it reaches the explicit one for ReportActivity.
        detail.findViewById(R.id.forum_detail_report).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        while (intent.getComponent() == null) {
            intent = shadowOf(detail).getNextStartedActivity();
        }
        final ReportActivity report = start(ReportActivity.class, intent);
        // The contact field starts with the logged-in user's phone number.
        assertEquals("13800000001", text(report, R.id.report_conact));
        report.findViewById(R.id.title_bar_right).performClick();
        assertEquals(string(R.string.report_toast_typenull), ShadowToast.getTextOfLatestToast());
        GridView types = report.findViewById(R.id.report_type_gridview);
        // The checkbox at grid position 1 is stored as report_type "2", as checked below.
        types.getAdapter().getView(1, null, types).findViewById(R.id.report_type_item_cb).performClick();
        // A seven-digit number fails the phone check, so the report is not sent until the full
        // number is typed back in.
        type(root(report), R.id.report_conact, "1380000");
        report.findViewById(R.id.title_bar_right).performClick();
        assertEquals(string(R.string.toast_phone_invalid), ShadowToast.getTextOfLatestToast());
        type(root(report), R.id.report_conact, "13800000001");
        report.findViewById(R.id.title_bar_right).performClick();
        waitUntil(report::isFinishing);
        JsonObject stored = server.find("reports", "report_id", "3");
        assertEquals("2", stored.get("report_type").getAsString());
    }

    @Test
    public void aBoardListsNewestHottestAndEliteAndOffersPublishing() throws Exception {
        Intent intent = new Intent(app, ForumSortActivity.class).putExtra("forumSortId", "1");
        final ForumSortActivity board = start(ForumSortActivity.class, intent);
        // the post set on top comes first, then the newest; 10 a page
        waitUntil(() -> shown(board) != null && shown(board).getCount() == 10);
        // Post 1 is the one set on top, and post 11 is the newest after it.
        assertEquals("1", ((ForumBean) shown(board).getItem(0)).getId());
        assertEquals("11", ((ForumBean) shown(board).getItem(1)).getId());

        board.findViewById(R.id.forum_sort_rb_middle).performClick();
        // The middle tab reloads its own list, headed by post 10 instead of the pinned post.
        waitUntil(() -> shown(board).getCount() == 10 && "10".equals(((ForumBean) shown(board).getItem(0)).getId()));

        board.findViewById(R.id.forum_sort_rb_right).performClick();
        // The right tab holds a single post on board 1.
        waitUntil(() -> shown(board).getCount() == 1);

        // back on the newest tab, a post published elsewhere: the publish screen's broadcast reloads it
        board.findViewById(R.id.forum_sort_rb_left).performClick();
        waitUntil(() -> shown(board) != null && shown(board).getCount() == 10);
        // A post made by user 2 straight on the server does not show by itself; only the broadcast
        // that follows makes the list reload, and the new post lands right after the pinned one at
        // index 1.
        post("/forum/create", "uid=2&type_id=1&title=%E6%96%B0%E5%B8%96&content=x&images=");
        app.sendBroadcast(new Intent("com.forumsortfragment.refresh"));
        waitUntil(() -> shown(board) != null && "新帖".equals(((ForumBean) shown(board).getItem(1)).getTitle()));

        // The right title button opens publishing with the board's category entity, id 1 here.
        board.findViewById(R.id.title_bar_right).performClick();
        Intent publish = shadowOf(board).getNextStartedActivity();
        assertEquals(ForumPublishPostActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals(1, ((AppForumCategoryEntity) publish.getSerializableExtra("forumSortEntity")).getId());
    }

    @Test
    public void aPostWithAPictureIsCheckedUploadedAndPublishedToTheChosenBoard() throws Exception {
        logIn("1");
        Intent intent = new Intent(app, ForumPublishPostActivity.class).putExtra("forumSortEntity",
                app.getHomeResultBean().getmForumCategory().get(0));
        final ForumPublishPostActivity publish = start(ForumPublishPostActivity.class, intent);
        publish.findViewById(R.id.title_bar_right).performClick();
        // The title is checked first, then that content or a picture is present; each failure
        // shows its toast and sends nothing.
        assertEquals(string(R.string.toast_forum_publicpost_title_null), ShadowToast.getTextOfLatestToast());
        type(root(publish), R.id.forum_publish_post_title, "湖边捡到的照片");
        publish.findViewById(R.id.title_bar_right).performClick();
        assertEquals(string(R.string.toast_forum_publicpost_content_or_pic_null), ShadowToast.getTextOfLatestToast());

        // the board picker moves the post to the third board
        publish.findViewById(R.id.forum_publish_post_choose_sort_tv).performClick();
        // Position 2 in the picker is the third board, which the server later stores as type_id 3.
        clickItem((GridView) popup(R.id.forum_publish_choose_sort_pop_gv), 2);
        assertEquals("美食推荐", text(publish, R.id.forum_publish_post_choose_sort_tv));

        // In an empty picture grid, position 0 is the add cell, whose click opens the source
        // popup.
        clickItem((GridView) publish.findViewById(R.id.forum_publish_post_gridview), 0);
        popup(R.id.publish_choose_pic_album).performClick();
        Intent album = shadowOf(publish).getNextStartedActivityForResult().intent;
        assertEquals(SelPicDictionaryActivity.class.getName(), album.getComponent().getClassName());
        // Two 3 x 2 PNG files go into the static selection list before the album result is
        // delivered, which is where the publish screen reads the chosen paths from.
        for (int i = 0; i < 2; i++) {
            File picture = File.createTempFile("forum", ".png");
            ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", picture);
            SelectedPics.SELECT_PIC_LIST.add(picture.getPath());
        }
        shadowOf(publish).receiveResult(album, Activity.RESULT_OK, null);
        assertEquals(3, publish.imgGridAdapter.getPaths().size());

        publish.findViewById(R.id.title_bar_right).performClick();
        // The toast carries the points reply, so the pictures have been uploaded and the post
        // created by now.
        waitForToast("发帖成功,获得2个积分 增加了1积分");
        JsonObject post = server.find("forumPosts", "title", "湖边捡到的照片");
        assertEquals(3, post.get("type_id").getAsInt());
        assertTrue(post.get("published").getAsBoolean());
        // The first image name stored on the post must match an uploaded file record.
        assertNotNull(server.find("forumUploads", "img_name", post.getAsJsonArray("images").get(0).getAsString()));
        // the screen closes 800 ms after the toast
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(publish.isFinishing());

        // the post shows its two pictures as they were uploaded, 3 px wide
        GridView cells = openPost(post.get("id").getAsString()).findViewById(R.id.forum_detail_gridview);
        for (int i = 0; i < 2; i++) {
            final ImageView cell = (ImageView) cells.getAdapter().getView(i, null, cells);
            // A width of 3 shows the cell holds the uploaded 3 x 2 picture rather than a
            // placeholder.
            waitUntil(() -> cell.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) cell.getDrawable()).getBitmap().getWidth() == 3);
        }
    }

    @Test
    public void aPostPastTheDaysRewardedOnesIsPublishedWithThePlainThanks() throws Exception {
        logIn("1");
        // the day's three posts that earn points and experience
        for (int i = 0; i < 3; i++) {
            // Made straight on the server as user 1, so the publish below is that user's fourth
            // post of the day.
            post("/forum/create", "uid=1&type_id=1&title=t" + i + "&content=x&images=");
        }
        // Started without a board extra, yet the post is still stored, as the server lookup below
        // shows.
        ForumPublishPostActivity publish = start(ForumPublishPostActivity.class, new Intent(app, ForumPublishPostActivity.class));
        type(root(publish), R.id.forum_publish_post_title, "今天第四帖");
        type(root(publish), R.id.forum_publish_post_content, "没有积分了");
        publish.findViewById(R.id.title_bar_right).performClick();
        // the reply carries no add_jifen
        waitForToast(string(R.string.toast_forum_publicpost_send_success));
        assertNotNull(server.find("forumPosts", "title", "今天第四帖"));
    }

    @Test
    public void anUploadReportsItsProgressOnTheMainThread() throws Exception {
        File picture = File.createTempFile("forum", ".png");
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", picture);
        final List<Boolean> onMain = new ArrayList<Boolean>();
        final String[] result = {null};
        // onProgress records whether each call runs on the main looper, and onResult keeps the
        // reply so the wait below can end.
        new FileUploadTask() {
            @Override
            public void onProgress(Integer progress) {
                onMain.add(Looper.myLooper() == Looper.getMainLooper());
            }

            @Override
            public void onResult(String r) {
                result[0] = r;
            }
        }.execute(picture.getPath(), "p.png", "thb_p.png");
        waitUntil(() -> result[0] != null);
        // The server's reply for a finished upload is "1".
        assertEquals("1", result[0]);
        // The first check proves at least one progress call was made; the second proves none came
        // off the main thread.
        assertTrue(onMain.contains(true));
        assertFalse(onMain.contains(false));
    }

    @Test
    public void anAdWithoutItsLinkOnTheForumTabOpensNothing() throws Exception {
        // With ad_type "2" and no link, post 1 is treated as an ad that has nothing to open.
        server.find("forumPosts", "id", "1").addProperty("ad_type", "2");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_forum).performClick();
        final ListView list = main.findViewById(R.id.forum_listview);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        int ad = 0;
        // The loop finds the row of post 1, because its place among the loaded items is not fixed.
        while (!"1".equals(((ForumBean) list.getAdapter().getItem(ad)).getId())) {
            ad++;
        }
        // Drains every intent started so far, so a null after the click proves the click itself
        // started nothing.
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        clickItem(list, ad);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aPickedPictureIsPreviewedAndRemovedBeforePublishing() throws Exception {
        ForumPublishPostActivity publish = start(ForumPublishPostActivity.class, new Intent(app, ForumPublishPostActivity.class));
        clickItem((GridView) publish.findViewById(R.id.forum_publish_post_gridview), 0);
        popup(R.id.publish_choose_pic_album).performClick();
        // The paths need not exist: the grid and the preview only pass them on here.
        SelectedPics.SELECT_PIC_LIST.add("/tmp/a.png");
        SelectedPics.SELECT_PIC_LIST.add("/tmp/b.png");
        shadowOf(publish).receiveResult(shadowOf(publish).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertEquals(3, publish.imgGridAdapter.getPaths().size());
        GridView grid = publish.findViewById(R.id.forum_publish_post_gridview);
        // Position 0 shows a picked picture, and the add label appears only on the last cell,
        // position 2.
        assertFalse(showsWord(grid.getAdapter().getView(0, null, grid), "添加图片"));
        assertTrue(showsWord(grid.getAdapter().getView(2, null, grid), "添加图片"));

        // Position 1 is the second picture; the preview opens for a result and starts on it.
        clickItem((GridView) publish.findViewById(R.id.forum_publish_post_gridview), 1);
        Intent preview = shadowOf(publish).getNextStartedActivityForResult().intent;
        ShowImagesActivity images = start(ShowImagesActivity.class, preview);
        // The right title button drops the shown picture, b.png, leaving only a.png in the list
        // handed back.
        images.findViewById(R.id.title_bar_right).performClick();
        Intent result = shadowOf(images).getResultIntent();
        assertEquals("[/tmp/a.png]", result.getStringArrayListExtra("returnimgurllist").toString());
        shadowOf(publish).receiveResult(preview, shadowOf(images).getResultCode(), result);
        // After the preview result the grid rebuilds from the returned list and again ends with
        // the add cell.
        assertEquals("[/tmp/a.png, footimg]", publish.imgGridAdapter.getPaths().toString());
    }

    @Test
    public void theModeratorRecommendsAndDeletesPostsOfTheBoard() throws Exception {
        logIn("2");
        // isAdmin 1 makes each row show the moderator's recommend and delete controls.
        Intent intent = new Intent(app, ForumSortActivity.class).putExtra("forumSortId", "1").putExtra("isAdmin", 1);
        ForumSortActivity board = start(ForumSortActivity.class, intent);
        final ListView list = ((PullToRefreshList) board.findViewById(R.id.forum_sort_list)).getRefreshView();
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
        // Row 1 is post 11, since row 0 is post 1, pinned on top.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.forum_list_item_host_ll).getVisibility());
        row.findViewById(R.id.forum_list_item_recommend).performClick();
        confirmDialog();
        waitForToast(string(R.string.toast_forum_recommend_done));
        assertEquals(1, server.find("forumPosts", "id", "11").get("recommend").getAsInt());

        list.getAdapter().getView(1, null, list).findViewById(R.id.forum_list_item_delete).performClick();
        confirmDialog();
        waitUntil(() -> server.find("forumPosts", "id", "11") == null);
        // After the reload, row 1 holds the next post instead of post 11.
        waitUntil(() -> !"11".equals(((ForumBean) list.getAdapter().getItem(1)).getId()));
    }

    @Test
    public void myPostsRepliesAndCollectionEachShowTheirOwnListAndDelete() throws Exception {
        logIn("2");
        Intent posts = new Intent(app, MyForumActivity.class).putExtra(MyForumActivity.KEY_TYPE, "1");
        final MyForumActivity mine = start(MyForumActivity.class, posts);
        waitUntil(() -> mine.forumBeans.size() == 6);
        assertEquals(string(R.string.title_my_forum_index), text(mine, R.id.title_bar_title));

        Intent replies = new Intent(app, MyForumActivity.class).putExtra(MyForumActivity.KEY_TYPE, "2");
        final MyForumActivity replied = start(MyForumActivity.class, replies);
        waitUntil(() -> replied.forumBeans.size() == 2);
        assertEquals(string(R.string.title_my_forum_reply_forum), text(replied, R.id.title_bar_title));
        ListView list = ((PullToRefreshList) replied.findViewById(R.id.my_forum_list_lv)).getRefreshView();
        // Row 1 of the replies list is comment 120; deleting it drops that entry and removes the
        // comment on the server.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        confirmDialog();
        waitUntil(() -> replied.forumBeans.size() == 1);
        assertNull(server.find("forumComments", "id", "120"));

        // Collecting post 3 first gives the collection list exactly one entry.
        openPost("3").findViewById(R.id.forum_detail_collection_ll).performClick();
        waitForToast(string(R.string.toast_collect_success));
        final MyForumActivity collected = start(MyForumActivity.class, new Intent(app, MyForumActivity.class));
        waitUntil(() -> collected.forumBeans.size() == 1);
        assertEquals(string(R.string.title_my_forum_collect), text(collected, R.id.title_bar_title));
        list = ((PullToRefreshList) collected.findViewById(R.id.my_forum_list_lv)).getRefreshView();
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        confirmDialog();
        waitUntil(() -> collected.forumBeans.isEmpty());
        assertNull(server.find("collections", "id", "3"));
    }

    @Test
    public void aModeratorApplicationIsCheckedAndStored() throws Exception {
        logIn("1");
        Intent intent = new Intent(app, ForumApplyHostActivity.class).putExtra(ForumApplyHostActivity.IS_APPLY_FLAG, true);
        final ForumApplyHostActivity apply = start(ForumApplyHostActivity.class, intent);
        // The phone number is filled in from the logged-in user and is not typed by the test.
        assertEquals("13800000001", text(apply, R.id.forum_apply_host_tel));
        apply.findViewById(R.id.title_bar_right).performClick();
        // The name is checked before the board, so the board toast appears only once name and
        // message are typed.
        assertEquals(string(R.string.toast_forum_apply_name_null), ShadowToast.getTextOfLatestToast());
        type(root(apply), R.id.forum_apply_host_name, "王大湖");
        type(root(apply), R.id.forum_apply_host_msg, "愿意为大家服务");
        apply.findViewById(R.id.title_bar_right).performClick();
        assertEquals(string(R.string.toast_forum_apply_category_null), ShadowToast.getTextOfLatestToast());

        apply.findViewById(R.id.forum_apply_host_choose_type).performClick();
        // Position 1 in the picker is the second board, stored as type_id "2".
        clickItem((GridView) popup(R.id.forum_publish_choose_sort_pop_gv), 1);
        assertEquals("二手交流", text(apply, R.id.forum_apply_host_type));
        apply.findViewById(R.id.title_bar_right).performClick();
        waitUntil(apply::isFinishing);
        // Applying does not make the user a moderator: the status stays 0 both in the login result
        // and on the server.
        assertEquals(0, app.getLoginBean().moderator_status);
        assertEquals(0, server.find("users", "id", "1").get("moderator_status").getAsInt());
        assertEquals("2", server.find("forumApplies", "uid", "1").get("type_id").getAsString());
    }
}
