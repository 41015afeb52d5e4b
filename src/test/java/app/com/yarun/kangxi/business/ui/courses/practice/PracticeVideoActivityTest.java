/*
 * Uses PlayerSession to prepare a logged-in user's aerobic prescription, then starts
 * PracticeVideoActivity with the exercise also put in the intent. It lets the player run on
 * simulated time until message 50001057 arrives. It then checks that the evaluation layout shows
 * and that the health bank lists one practice record for today.
 */
package app.com.yarun.kangxi.business.ui.courses.practice;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.com.yarun.kangxi.R;
import app.com.yarun.kangxi.business.criteria.HealthCriteria;
import app.com.yarun.kangxi.business.logic.healthBank.IHealthBankLogic;
import app.com.yarun.kangxi.business.model.RequestResult;
import app.com.yarun.kangxi.business.model.courses.ResultMessageAction;
import app.com.yarun.kangxi.business.model.healthBank.PracticeRecordInfo;
import app.com.yarun.kangxi.business.ui.courses.prescription.PlayerSession;

import static org.junit.Assert.assertEquals;

/**
 * The old player: a course handed over in the intent, played through, its record sent to
 * course/evaluation.
 */
@RunWith(RobolectricTestRunner.class)
public class PracticeVideoActivityTest {

    @Test
    @SuppressWarnings("unchecked")
    public void aCoursePlayedThroughIsRecordedForTheDay() throws Exception {
        PlayerSession session = new PlayerSession("13700003001", 1);
        Intent intent = session.handOver(PracticeVideoActivity.class);
        // The exercise prescription goes into the intent under the same key that handOver also
        // saves in memory storage.
        intent.putExtra("intent_practice_result", (Parcelable) session.exercise.getExercisePrescription());
        PracticeVideoActivity player = session.start(PracticeVideoActivity.class, intent);

        // Waits up to 600 simulated seconds, one at a time, since each sound and video in the
        // session lasts one second.
        session.runUntil(600, () -> session.kx.codes().contains(50001057));

        assertEquals(View.VISIBLE, player.findViewById(R.id.evaluation_layout).getVisibility());
        session.kx.logic(IHealthBankLogic.class).userPracticeRecords(new HealthCriteria());
        ResultMessageAction answer = (ResultMessageAction) session.kx.await(60001005);
        List<PracticeRecordInfo> days = ((RequestResult<List<PracticeRecordInfo>>) answer.getResultData()).getResult();
        // The first listed day must be today's date in yyyy-MM-dd form, with exactly one record on
        // it.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()), days.get(0).getPracticeDate());
        assertEquals(1, days.get(0).getPracticeRecords().size());
    }
}
