/*
 * Checks that a study card the server refuses leaves the user on the activation screen with the
 * server's message shown. The first tap comes before any card is entered. After the second tap the
 * error label is awaited, and neither a dialog nor a newly started screen may follow.
 */
package com.beldavex.live.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.beldavex.live.LiveTestRunner;
import com.beldavex.live.R;
import com.beldavex.live.ui.main.LearningActivationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

@RunWith(LiveTestRunner.class)
public class LearningActivationTest {

    @Test
    public void theServerRefusesAStudyCardAndTheScreenSaysSoWithoutGoingToStudy() {
        PayScreens.newUser();
        LearningActivationActivity screen = Robolectric.buildActivity(LearningActivationActivity.class).setup().get();
        TextView error = screen.findViewById(R.id.tv_error_msg);

        PayScreens.click(screen.findViewById(R.id.btn_learn_yes));
        ((EditText) screen.findViewById(R.id.et_study_card)).setText("CARD-2026-0001");
        PayScreens.click(screen.findViewById(R.id.btn_learn_yes));
        PayScreens.await(() -> error.getVisibility() == View.VISIBLE);

        // The label must show the server's refusal text exactly as sent.
        assertEquals("学习卡无效", error.getText().toString());
        // A null latest dialog means no dialog was shown during this test.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
