/*
 * Runs the ask-an-expert screen end to end against the server's in-memory tables. Each test signs
 * in, seeds question types and builds PostQuestionsActivity. It then fills the form through its
 * views and submits with the toolbar's right button. A test passes only when two things hold: the
 * next started activity is MyQuestionsActivityNew, and the server's "questions" table holds the
 * row the form should have produced. The server state is locked whenever the test reads or changes
 * it, so the test thread does not race the server's request handling.
 */
package com.sx985.am.homeexperts.activity;

import com.sx985.am.usercenter.SignedIn;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.sx985.am.R;
import com.sx985.am.ServerTest;
import com.sx985.am.homeexperts.ExpertsTestData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Ask an expert: pick a category, write the question, ask anonymously, submit, land on my questions. */
@RunWith(RobolectricTestRunner.class)
public class PostQuestionsActivityTest extends ServerTest {

    @Test
    public void anonymousQuestionToTheExpertIsStoredAndMyQuestionsOpens() throws Exception {
        // Clearing the question types first leaves exactly the two added below. Types left by
        // other tests would break the child count of 2 and change which type sits at index 1.
        synchronized (server.state()) {
            server.state().table("questionTypes").clear();
        }
        // The returned id is kept so the stored question can be matched to this user.
        final int userId = SignedIn.as(server, "13800000021");
        int expertId = ExpertsTestData.addExpert(server, "郑老师");
        ExpertsTestData.addQuestionType(server, "志愿填报");
        int typeId = ExpertsTestData.addQuestionType(server, "学习方法");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostQuestionsActivity.class);
        // These extras address the question to one expert, which is why the stored row is expected
        // to carry professorId equal to expertId.
        intent.putExtra("professorId", expertId);
        intent.putExtra("professorName", "郑老师");
        final PostQuestionsActivity activity = Robolectric.buildActivity(PostQuestionsActivity.class, intent).setup().get();
        final RecyclerView types = activity.findViewById(R.id.recycler_question);
        // The type list is filled from a server reply, so clicking has to wait until both seeded
        // types are laid out as rows.
        waitFor(() -> types.getChildCount() == 2);

        // Child 1 is the second type added, so the stored qtid must be typeId, not the first
        // type's id.
        types.getChildAt(1).performClick();
        ((EditText) activity.findViewById(R.id.ed_PostContent)).setText("孩子偏科怎么办？");
        // Tapping check_layout turns on asking anonymously, which the count below expects to be
        // stored as privacy 1.
        activity.findViewById(R.id.check_layout).performClick();
        activity.findViewById(R.id.new_toolbar_right).performClick();

        // The next screen is started only after the server answers the submission; peeking leaves
        // the intent queued for getNextStartedActivity.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyQuestionsActivityNew.class.getName(), next.getComponent().getClassName());
        assertEquals("success", next.getStringExtra("action"));
        // A count of exactly 1 also shows the question was not stored twice.
        assertEquals(1, ExpertsTestData.count(server, "questions", "userId", userId, "title", "孩子偏科怎么办？",
                "qtid", typeId, "professorId", expertId, "privacy", 1));
    }

    @Test
    public void pickedPictureIsUploadedAndItsUrlSentWithTheQuestion() throws Exception {
        final int userId = SignedIn.as(server, "13800000022");
        ExpertsTestData.addQuestionType(server, "志愿填报");
        // A real PNG file is written because the picker result below carries only a file path, and
        // the upload reads that file.
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        final PostQuestionsActivity activity = Robolectric.buildActivity(PostQuestionsActivity.class).setup().get();
        final RecyclerView types = activity.findViewById(R.id.recycler_question);
        // Any loaded type is enough here, so the first row is used as soon as one exists.
        waitFor(() -> types.getChildCount() > 0);
        types.getChildAt(0).performClick();
        ((EditText) activity.findViewById(R.id.ed_PostContent)).setText("这道题怎么解？");
        RecyclerView photos = activity.findViewById(R.id.recycler_photos);
        // Tapping the first cell of the photo list starts the picture picker for a result.
        photos.getChildAt(0).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // Taking the picker intent from the started-activity queue as well leaves that queue
        // empty, so the later peek sees only the start that follows submission.
        assertEquals(picker.intent, shadowOf(activity).getNextStartedActivity());
        Intent picked = new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Collections.singletonList(photo.getPath())));
        // The picker's answer is delivered as RESULT_OK with a one-element "SELECTED_PHOTOS" list
        // holding the PNG's path.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, picked);

        activity.findViewById(R.id.new_toolbar_right).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MyQuestionsActivityNew.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        synchronized (server.state()) {
            List<Map<String, Object>> questions = server.state().table("questions");
            // The newest row is taken because the table may already hold questions stored by other
            // tests.
            Map<String, Object> question = questions.get(questions.size() - 1);
            assertEquals(userId, question.get("userId"));
            // The picture went up (tools/oss/uploadFiles) and the question carries the URL the server gave it.
            List<?> pictures = (List<?>) question.get("pictures");
            assertEquals(1, pictures.size());
            // A URL on the server's base, rather than the local file path, shows the app sent the
            // address the upload returned.
            assertTrue(((String) pictures.get(0)).startsWith(server.getBaseUrl()));
        }
    }
}
