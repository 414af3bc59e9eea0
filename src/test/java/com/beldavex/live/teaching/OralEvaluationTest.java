/*
 * Drives a student's path from a class's lesson list to the read-aloud evaluation and back,
 * through the app's real screens and the test server, and checks the report screen on its own with
 * fixed scores. The first test keeps one CoursesDetailClassActivity controller across the
 * evaluation: it is paused while the evaluation runs and resumed after it, and the lesson's
 * resources must then carry the saved result's id. The second test puts a JSON array of sentence
 * scores straight into the report's intent and reads the figures off its text views. Each test
 * logs in first, because the lesson screens and the report use the signed-in student.
 */
package com.beldavex.live.teaching;

import static com.beldavex.live.teaching.Screens.findText;
import static com.beldavex.live.teaching.Screens.row;
import static com.beldavex.live.teaching.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.beldavex.live.App;
import com.beldavex.live.LiveTestRunner;
import com.beldavex.live.R;
import com.beldavex.live.UserView;
import com.beldavex.live.bean.MyBean.MessageBean;
import com.beldavex.live.now.ui.SmartOralEvaluationActivity;
import com.beldavex.live.now.ui.mine.SmartOralEvaluationTestReportActivity;
import com.beldavex.live.ui.main.CoursesDetailActivity;
import com.beldavex.live.ui.main.CoursesDetailClassActivity;
import com.beldavex.live.utils.Navigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** A lesson's resources lead to the oral evaluation, whose (silent, 0-point) result is kept on the server. */
@RunWith(LiveTestRunner.class)
public class OralEvaluationTest {

    @Test
    public void aStudentReadsALessonAloudAndTheScoreIsKeptForTheNextVisit() throws Exception {
        Screens.login("13800000013", "study789");
        // Navigator starts the class detail from the application context, so the started intent is
        // taken from the application's shadow, not from an activity's.
        Navigator.openStudyClassDetail(App.getInstance(), "101", MessageBean.STUDY_CLASS, "", "");
        Intent course = shadowOf(App.getInstance()).getNextStartedActivity();
        CoursesDetailActivity lessons = Robolectric.buildActivity(CoursesDetailActivity.class, course).setup().get();
        RecyclerView lessonList = lessons.findViewById(R.id.recycler_courses);
        waitFor("the lessons", () -> findText(lessonList, "第一课 你好") != null);
        // The go-live icon of the lesson's row, not the row itself, is what leads this student to
        // the lesson page.
        UserView.tap(row(lessonList, "第一课 你好").findViewById(R.id.iv_go_live));

        Intent lesson = shadowOf(lessons).getNextStartedActivity();
        assertEquals(CoursesDetailClassActivity.class.getName(), lesson.getComponent().getClassName());
        // The controller is kept rather than only the activity, so the lesson can later be paused
        // and resumed as it would be behind the evaluation screen.
        ActivityController<CoursesDetailClassActivity> lessonController = Robolectric.buildActivity(CoursesDetailClassActivity.class, lesson).setup();
        Intent evaluation = openReadAloud(lessonController.get());
        // No result has been saved for this lesson yet, so the first visit carries no result id.
        assertTrue(TextUtils.isEmpty(evaluation.getStringExtra(SmartOralEvaluationActivity.EXTRA_ALTER_ID)));
        lessonController.pause();

        ActivityController<SmartOralEvaluationActivity> oralController = Robolectric.buildActivity(SmartOralEvaluationActivity.class, evaluation).setup();
        SmartOralEvaluationActivity oral = oralController.get();
        RecyclerView sentences = oral.findViewById(R.id.rv_list);
        waitFor("the first sentence", () -> findText(sentences, "你好") != null);
        View firstRow = row(sentences, "你好");
        assertEquals(View.GONE, firstRow.findViewById(R.id.iv_audio_scores).getVisibility());
        UserView.tap(firstRow.findViewById(R.id.iv_audio_recoder));
        // The first tap starts a recording and the second ends it 300 ms later, so what gets
        // scored is silence.
        Thread.sleep(300);
        // The row is looked up again as the list's first child instead of reusing firstRow.
        UserView.tap(sentences.getChildAt(0).findViewById(R.id.iv_audio_recoder));
        // the result for silence: scored, 0 points, no breakdown
        waitFor("the score", () -> sentences.getChildAt(0).findViewById(R.id.iv_audio_scores).getVisibility() == View.VISIBLE);
        assertEquals("", ((TextView) sentences.getChildAt(0).findViewById(R.id.tv_audio_scores)).getText().toString());
        // The report button stays hidden while sentences are still unscored.
        assertEquals(View.GONE, oral.findViewById(R.id.tv_test_report).getVisibility());
        // Waits until no request is in flight, so the save of the score has finished before the
        // screen closes.
        Screens.settle();
        // not everything is scored: back asks first
        oral.onBackPressed();
        // Confirming the dialog is what lets the screen finish with unscored sentences left.
        UserView.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        assertTrue(oral.isFinishing());
        oralController.pause().stop().destroy();

        // back on the lesson, the score the server kept comes back with its id
        lessonController.resume();
        // The resumed lesson is waited on again until its refresh ends, and opening read-aloud now
        // carries the kept score's id.
        Intent again = openReadAloud(lessonController.get());
        assertFalse(TextUtils.isEmpty(again.getStringExtra(SmartOralEvaluationActivity.EXTRA_ALTER_ID)));
    }

    @Test
    public void theReportAveragesTheSentencesScoresInItsOwnFontAndShowsNoneAsZero() throws Exception {
        Screens.login("13800000013", "study789");
        Intent intent = new Intent(App.getInstance(), SmartOralEvaluationTestReportActivity.class);
        // Each expected figure is the mean of the two entries: suggestedScore (80+60)/2 = 70,
        // pronAccuracy (85+65)/2 = 75, pronFluency (0.5+0.75)/2 = 0.625 shown as 62, and
        // pronCompletion (1.0+0.5)/2 = 0.75 shown as 75.
        intent.putExtra(SmartOralEvaluationActivity.EXTRA_DATA_SCORES, "[{\"pronAccuracy\":85,\"pronCompletion\":1.0,\"pronFluency\":0.5,\"suggestedScore\":80},"
                + "{\"pronAccuracy\":65,\"pronCompletion\":0.5,\"pronFluency\":0.75,\"suggestedScore\":60}]");
        intent.putExtra(SmartOralEvaluationActivity.EXTRA_TITLE, "Lesson 1 Hello");
        intent.putExtra(SmartOralEvaluationActivity.EXTRA_CLASS_TITLE, "朗读");
        SmartOralEvaluationTestReportActivity report = Robolectric.buildActivity(SmartOralEvaluationTestReportActivity.class, intent).setup().get();
        assertEquals("70", text(report, R.id.tv_scores));
        assertEquals("75", text(report, R.id.tv_accuracy));
        assertEquals("62", text(report, R.id.tv_fluency));
        assertEquals("75", text(report, R.id.tv_integrity));
        // The name comes from the signed-in user, not from the intent.
        assertEquals("小明", text(report, R.id.tv_username));

        // with no scores it still opens, at 0
        intent.removeExtra(SmartOralEvaluationActivity.EXTRA_DATA_SCORES);
        SmartOralEvaluationTestReportActivity empty = Robolectric.buildActivity(SmartOralEvaluationTestReportActivity.class, intent).setup().get();
        assertEquals("0", text(empty, R.id.tv_scores));
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Requires a lesson page that is already set up. It waits for the "朗读" row and for the
     * pull-to-refresh to stop, since the scores arrive with that refresh, taps the row, and
     * returns the evaluation intent it started.
     */
    private static Intent openReadAloud(CoursesDetailClassActivity lesson) throws Exception {
        RecyclerView resources = lesson.findViewById(R.id.recycler_courses_class);
        SwipeRefreshLayout refresh = lesson.findViewById(R.id.sw_courses_class);
        waitFor("the resources and scores", () -> findText(resources, "朗读") != null && !refresh.isRefreshing());
        UserView.tap(row(resources, "朗读"));
        Intent next = shadowOf(lesson).getNextStartedActivity();
        assertEquals(SmartOralEvaluationActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }
}
