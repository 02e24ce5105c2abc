/*
 * Exercises PostActivity against the test server. Content is typed into the RichEditText, the
 * title bar's right button is clicked, the section dialog is confirmed, and the test waits until
 * circle_topics holds a row with that content and the activity is finishing. The picture tests
 * register Gallery as the media provider serving small JPEGs written to external files, drive
 * PhotoPickerActivity by view position, and pass its result back to PostActivity by hand. The
 * draft test rebuilds DaoManager's static handles, inserts a TopicDraft, opens the editor with a
 * DraftInfo extra, and checks the draft row is gone after posting.
 */
package com.cyvozo.parents.am.zmcircle;

import android.app.Dialog;

import com.cyvozo.parents.am.zmcircle.widget.RichEditText;
import com.standin.server.CircleRoutes;
import com.sx985.am.ServerTest;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvozo.parents.am.zmcircle.dao.DaoManager;
import com.cyvozo.parents.am.zmcircle.dao.TopicDraft;
import com.cyvozo.parents.am.zmcircle.dao.TopicDraftDao;
import com.cyvozo.parents.am.zmcircle.personal.model.DraftInfo;
import com.cyvozo.parents.am.zmcircle.photopicker.PhotoPickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Posting a topic: the content is checked, a section chosen, and the server keeps the topic. */
@RunWith(RobolectricTestRunner.class)
public class PostActivityTest extends ServerTest {

    /**
     * Returns the first circle_topics row whose content equals the text, or null when none does;
     * returning inside the synchronized block still releases the lock. The waits use the null
     * check to tell when a post reached the server.
     */
    private static Map<String, Object> topicWith(String content) {
        synchronized (server.state()) {
            for (Map<String, Object> row : server.state().table("circle_topics")) {
                if (content.equals(row.get("content"))) {
                    return row;
                }
            }
            return null;
        }
    }

    @Test
    public void tooShortIsRefusedThenTheTopicIsPostedToTheChosenSection() throws Exception {
        final int me = CircleLogin.logIn(server, "13900000021", "发帖妈妈");
        CircleRoutes.addSection(server, "学习方法");
        final PostActivity post = Robolectric.buildActivity(PostActivity.class).setup().get();
        // Ten 100 ms pauses, each followed by draining the main looper, give about a second for
        // work the activity queued during setup to run before typing.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }

        ((RichEditText) post.findViewById(R.id.editTextPostContent)).setText("太短了");
        post.findViewById(R.id.textViewRight).performClick();
        // A too-short text must not open the section dialog: either no dialog exists yet or the
        // latest one is not showing.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());

        String content = "每天固定半小时阅读，坚持一个学期效果很明显";
        ((RichEditText) post.findViewById(R.id.editTextPostContent)).setText(content);
        post.findViewById(R.id.textViewRight).performClick();
        // Valid content opens the section dialog instead; its positive button posts to the one
        // seeded section.
        Dialog sections = ShadowDialog.getLatestDialog();
        sections.findViewById(R.id.buttonPositive).performClick();
        waitFor(() -> topicWith(content) != null && post.isFinishing());

        // authorId is compared as a boxed int, so the stored id must be an Integer equal to the
        // logged-in user's.
        assertEquals(me, topicWith(content).get("authorId"));
        assertTrue(post.isFinishing());
    }

    @Test
    public void picturesPickedFromTheGalleryAreUploadedWithTheTopic() throws Exception {
        CircleLogin.logIn(server, "13900000022", "晒图妈妈");
        CircleRoutes.addSection(server, "亲子阅读");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES",
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // paths is static, so it is emptied before this test's two files are added, and the
        // provider is registered under the media authority only after it is filled.
        Gallery.paths.clear();
        Gallery.paths.add(picture("shelf.jpg"));
        Gallery.paths.add(picture("reading.jpg"));
        Robolectric.setupContentProvider(Gallery.class, "media");
        final PostActivity post = Robolectric.buildActivity(PostActivity.class).setup().get();
        // With nothing picked yet the count badge is GONE.
        assertEquals(View.GONE, post.findViewById(R.id.textViewSelectPictureCount).getVisibility());

        RecyclerView strip = post.findViewById(R.id.recyclerView);
        layOut(strip);
        // Strip child 0 starts the picker for a result; the recorded request is replayed into a
        // real PhotoPickerActivity.
        strip.getChildAt(0).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(post).getNextStartedActivityForResult();
        final PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, pick.intent).setup().get();
        // The picker is read by position: the root's child 0 is the top bar and child 1 the grid.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        final RecyclerView grid = (RecyclerView) root.getChildAt(1);
        // 3 cells = 2 gallery pictures plus one extra cell at position 0, so the pictures sit at
        // positions 1 and 2, and child 1 of each cell is its mark.
        waitFor(() -> grid.getAdapter().getItemCount() == 3);
        layOut(grid);
        ((ViewGroup) grid.getChildAt(1)).getChildAt(1).performClick();
        ((ViewGroup) grid.getChildAt(2)).getChildAt(1).performClick();
        ((ViewGroup) root.getChildAt(0)).getChildAt(2).performClick();
        // The picker's result code and Intent are fed back by hand, since the two activities were
        // built separately.
        shadowOf(post).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // 2 picked against a limit of 9 leaves 7, and the badge shows 2 and turns visible.
        assertEquals("已选2张，还剩7张可选", ((TextView) post.findViewById(R.id.textViewPictureDesc)).getText().toString());
        assertEquals("2", ((TextView) post.findViewById(R.id.textViewSelectPictureCount)).getText().toString());
        assertEquals(View.VISIBLE, post.findViewById(R.id.textViewSelectPictureCount).getVisibility());

        String content = "周末带孩子去图书馆，这两本绘本特别受欢迎";
        ((RichEditText) post.findViewById(R.id.editTextPostContent)).setText(content);
        post.findViewById(R.id.textViewRight).performClick();
        final Dialog sections = ShadowDialog.getLatestDialog();
        // The positive button is clicked only after the dialog's list has loaded at least one
        // section.
        waitFor(() -> ((RecyclerView) sections.findViewById(R.id.content)).getAdapter().getItemCount() > 0);
        sections.findViewById(R.id.buttonPositive).performClick();
        waitFor(() -> topicWith(content) != null && post.isFinishing());

        // Both pictures are stored as URLs under the server's circle/pictures/ path, not as the
        // local file paths.
        List<?> pictures = (List<?>) topicWith(content).get("pictureList");
        assertEquals(2, pictures.size());
        assertTrue(String.valueOf(pictures.get(0)).startsWith(server.getBaseUrl() + "circle/pictures/"));
    }

    @Test
    public void deselectingAPickedPhotoRenumbersTheOthersInTheOrderChosen() throws Exception {
        CircleLogin.logIn(server, "13900000024", "选图妈妈");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES",
                Manifest.permission.READ_EXTERNAL_STORAGE);
        Gallery.paths.clear();
        Gallery.paths.add(picture("first.jpg"));
        Gallery.paths.add(picture("second.jpg"));
        Gallery.paths.add(picture("third.jpg"));
        Robolectric.setupContentProvider(Gallery.class, "media");
        final PostActivity post = Robolectric.buildActivity(PostActivity.class).setup().get();
        RecyclerView strip = post.findViewById(R.id.recyclerView);
        layOut(strip);
        strip.getChildAt(0).performClick();
        Intent pick = shadowOf(post).getNextStartedActivityForResult().intent;
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, pick).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        final RecyclerView grid = (RecyclerView) root.getChildAt(1);
        // 4 cells = 3 gallery files plus the extra cell at position 0.
        waitFor(() -> grid.getAdapter().getItemCount() == 4);
        for (int cell : new int[]{2, 3, 1, 2}) { // choose 2, 3, 1, then let 2 go
            // Laid out before each click so the holder at that position is bound to the data left
            // by the previous click.
            layOut(grid);
            checkMark(grid, cell).performClick();
        }
        layOut(grid);

        // Trace: picks give 2 the mark 1, 3 the mark 2, and 1 the mark 3; freeing 2 closes the
        // gap, so 3 becomes 1, 1 becomes 2, and 2 shows an empty mark.
        assertEquals("1", checkMark(grid, 3).getText().toString());
        assertEquals("2", checkMark(grid, 1).getText().toString());
        assertEquals("", checkMark(grid, 2).getText().toString());
    }

    /**
     * A draft kept in greenDAO (nothing in this version saves one: the editor's back button says
     * the topic is not kept) is opened the way the drafts list opens it, restored, posted, and
     * then deleted.
     */
    @Test
    public void aDraftIsRestoredAndDeletedOnceItIsPosted() throws Exception {
        int me = CircleLogin.logIn(server, "13900000023", "草稿妈妈");
        CircleRoutes.addSection(server, "开学季");
        // All three static handles are reset together, so master and session are rebuilt from a
        // new helper instead of one being left on the old database.
        for (String name : new String[]{"mHelper", "mDaoMaster", "mDaoSession"}) {
            Field field = DaoManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null); // the database of this test's Application, not an earlier one's
        }
        TopicDraftDao drafts = DaoManager.getInstance().getDaoSession().getTopicDraftDao();
        String content = "开学前一周就把作息调回来，孩子适应得快多了";
        // A null id lets greenDAO assign the key; the returned id is reused both in DraftInfo and
        // in the final deletion check.
        long id = drafts.insert(new TopicDraft(null, me, "2024-08-25 20:00", "开学准备", content, null));
        DraftInfo draft = new DraftInfo();
        draft.setId(id);
        draft.setTopicTitle("开学准备");
        draft.setTopicContent(content);
        // The editor is opened with a DraftInfo extra holding the draft's id, title and content.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostActivity.class).putExtra("draftInfo", draft);

        final PostActivity post = Robolectric.buildActivity(PostActivity.class, intent).setup().get();
        assertEquals(content, ((RichEditText) post.findViewById(R.id.editTextPostContent)).getText().toString());
        assertEquals("开学准备", ((TextView) post.findViewById(R.id.editTextPostTitle)).getText().toString());
        // The restored text is posted as it stands, through the same section dialog as a new
        // topic.
        post.findViewById(R.id.textViewRight).performClick();
        final Dialog sections = ShadowDialog.getLatestDialog();
        waitFor(() -> ((RecyclerView) sections.findViewById(R.id.content)).getAdapter().getItemCount() > 0);
        sections.findViewById(R.id.buttonPositive).performClick();
        waitFor(() -> topicWith(content) != null && post.isFinishing());

        assertEquals("开学准备", topicWith(content).get("title"));
        // Counting rows with the draft's id shows it was deleted once the topic posted: 0 left.
        assertEquals(0, drafts.queryBuilder().where(TopicDraftDao.Properties.Id.eq(id)).count());
    }

    /**
     * Writes a 40x30 ARGB bitmap as a quality-90 JPEG into the app's external files directory and
     * returns its path, which Gallery serves as the path column. mkdirs makes sure the directory
     * exists before the stream opens.
     */
    private static String picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    /** The corner mark of the picker's cell at this position (a changed cell's old view may linger as a child). */
    private static TextView checkMark(RecyclerView grid, int position) {
        // Looks the cell up by adapter position rather than by child index.
        // findViewHolderForAdapterPosition returns null when no holder is bound there, which is
        // why callers lay the grid out first.
        return (TextView) ((ViewGroup) grid.findViewHolderForAdapterPosition(position).itemView).getChildAt(1);
    }

    /**
     * Only measures and lays out; any pending looper work runs through the test's waits instead.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** The device's picture gallery (MediaStore's "media" provider) holding the given files. */
    public static class Gallery extends ContentProvider {
        /**
         * Shared by every test and the provider instance, so each test clears and refills it
         * before registering the provider.
         */
        static final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // addRow requires one value per projected column, so the query must ask for exactly
            // two columns, the id first and the path second. Ids run from 1 in list order, e.g.
            // shelf.jpg as 1 and reading.jpg as 2.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < paths.size(); i++) {
                cursor.addRow(new Object[]{i + 1, paths.get(i)});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The remaining operations do nothing: no type, no inserted row, zero rows deleted or
            // updated.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
