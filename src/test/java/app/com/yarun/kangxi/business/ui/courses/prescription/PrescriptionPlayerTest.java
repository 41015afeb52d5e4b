package app.com.yarun.kangxi.business.ui.courses.prescription;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.com.yarun.kangxi.R;
import app.com.yarun.kangxi.business.logic.courses.ICoursesLogic;
import app.com.yarun.kangxi.business.logic.courses.IPracticeLogic;
import app.com.yarun.kangxi.business.model.courses.practice.DayLogData;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.UserActionBorg;
import app.com.yarun.kangxi.business.model.prescription.HomePagePrescriptionInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The prescription player against the stand-in: a whole session with video, and Borg ratings with
 * rests in audio mode.
 */
@RunWith(RobolectricTestRunner.class)
public class PrescriptionPlayerTest {

    @Test
    public void aVideoSessionEndsOnTheEvaluationAndTheScheduleIsDone() throws Exception {
        PlayerSession session = new PlayerSession("13700001001", 1);
        PrescriptionBindVideoAudioShowActivity player = session.start(PrescriptionBindVideoAudioShowActivity.class);

        // Borg questions after the practice groups answer themselves; the last one is answered.
        session.runUntil(900, () -> PlayerSession.dialogWith(R.id.finish_borg_l5_ll) != null);
        PlayerSession.dialogWith(R.id.finish_borg_l5_ll).findViewById(R.id.finish_borg_l5_ll).performClick();
        session.runUntil(10, () -> session.kx.logic(IPracticeLogic.class).queryToUploadData().isEmpty());

        assertEquals(View.VISIBLE, player.findViewById(R.id.evaluation_layout).getVisibility());
        // warm-up, the two practice actions, relax
        assertEquals(4, ((RecyclerView) player.findViewById(R.id.evaluation_recycler_view)).getAdapter().getItemCount());
        session.kx.logic(ICoursesLogic.class).homePageUserPrescriptionScheduleModule(1);
        assertEquals("第2次训练", ((HomePagePrescriptionInfo) session.kx.await(130001036)).getUprescriptionschedulestr());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aBorgRatingIsSentWithTheRecordAtTheRestThatFollows() throws Exception {
        PlayerSession session = new PlayerSession("13700001002", 2);
        session.start(PrescriptionVideoAudioShowActivity.class);

        session.runUntil(300, () -> PlayerSession.dialogWith(R.id.dialog_practice_borg_hard_ll) != null);
        PlayerSession.dialogWith(R.id.dialog_practice_borg_hard_ll).findViewById(R.id.dialog_practice_borg_hard_ll).performClick();
        // The next group, its rating, then the rest: the record goes up while the rest runs.
        session.runUntil(300, () -> session.kx.codes().contains(50001069));

        IPracticeLogic practice = session.kx.logic(IPracticeLogic.class);
        practice.getSearchMovementLogOfPrescriptionScheduleids(String.valueOf(session.exercise.getExercisePrescription().getScheduleid()));
        List<DayLogData> logs = (List<DayLogData>) session.kx.await(50001082);
        assertEquals(1, logs.size());
        assertEquals(0, logs.get(0).getIsAllActionMain());
        UserActionBorg first = logs.get(0).getExercisePrescription().getUserActionBorgs().get(0);
        assertEquals(202, first.getActionid());
        assertEquals(Integer.valueOf(19), first.getBorgAnswer());
    }
}
