/*
 * Checks the ECG history and review screens using measurements written straight to the history
 * database, each with a matching .ecg file. One test lists two measurements, binds the first row,
 * reads its pie charts and opens its review. The other writes a remark through the remark screen
 * and hands it back to the review. It then checks the remark in both the database and the review's
 * text view.
 */
package com.telvevio.usercareapp.view.workspace.health.ecg;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.telvevio.usercareapp.CoreTestSupport;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.easedb.EcgDBManager;
import com.telvevio.usercareapp.easedb.EcgHistory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import lecho.lib.hellocharts.view.PieChartView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EcgHistoryActivityTest {

    @Before
    public void setUp() throws Exception {
        // Starts the app before each test, so the database manager and the files directory are
        // ready for measurement.
        CoreTestSupport.start();
    }

    /** A stored measurement of ten seconds at 200 Hz, with its .ecg file. */
    private static EcgHistory measurement(String id, long time, String rate, String ratePercent, String rhythmPercent)
            throws Exception {
        // Sampling runs at 200 a second, so 2000 zero samples make the ten seconds that the
        // duration field states and the review's seek bar reports as its max.
        EcgDataSource data = new EcgDataSource(time, 200);
        data.addPackage(new int[2000]);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), id + ".ecg");
        // The file is written first so the history row points at a path that exists.
        assertTrue(EcgFile.write(file, data));
        EcgHistory history = new EcgHistory();
        history.setId(id);
        history.setTime(String.valueOf(time));
        history.setDuration("10");
        history.setFilePath(file.getPath());
        history.setMeanRate(rate);
        history.setNormalRatePercent(ratePercent);
        history.setNormalRhythmPercent(rhythmPercent);
        EcgDBManager.getInstance().saveHistory(history);
        return history;
    }

    @Test
    public void theHistoryListsMeasurementsNewestFirstAndARowOpensItsReviewWithThePies() throws Exception {
        // Two measurements ten minutes (600000 ms) apart; the later one, id 8, must be row 0.
        measurement("7", 1500000000000L, "64", "100", "100");
        measurement("8", 1500000600000L, "75", "92", "85");
        EcgHistoryActivity screen = Robolectric.buildActivity(EcgHistoryActivity.class).setup().get();

        RecyclerView list = screen.findViewById(android.R.id.list);
        RecyclerView.Adapter adapter = list.getAdapter();
        assertEquals(2, adapter.getItemCount());
        // Creating and binding a holder directly needs no laid-out RecyclerView; view type 0 is
        // used for the row.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(row, 0);
        // The first pie centres the mean rate and the second the normal-rate percent with a %
        // sign, both from measurement 8.
        assertEquals("75", ((PieChartView) row.itemView.findViewById(R.id.ecg_history_item_data_one))
                .getPieChartData().getCenterText1());
        assertEquals("92%", ((PieChartView) row.itemView.findViewById(R.id.ecg_history_item_data_two))
                .getPieChartData().getCenterText1());

        row.itemView.performClick();
        EcgDataSourceReviewActivity review = CoreTestSupport.next(screen, EcgDataSourceReviewActivity.class);
        assertEquals("75BPM", ((TextView) review.findViewById(R.id.ecg_rate_av_tv)).getText().toString());
        // The review's rhythm text uses the normal-rhythm percent, 85, not the normal-rate 92.
        // That value also drives the risk label checked next.
        assertEquals("本次测量的节律85%正常范围", ((TextView) review.findViewById(R.id.ecg_rr_range_tv)).getText().toString());
        assertEquals("中", ((TextView) review.findViewById(R.id.ecg_rr_range_risk)).getText().toString());
        assertEquals("85%", ((PieChartView) review.findViewById(R.id.ecg_rr_range_pie)).getPieChartData().getCenterText1());
        // The seek bar's max equals the ten seconds of stored data.
        assertEquals(10, ((SeekBar) review.findViewById(R.id.seekBar_index_seconds)).getMax());
    }

    @Test
    public void aRemarkWrittenFromTheReviewIsStored() throws Exception {
        EcgHistory history = measurement("9", 1500000000000L, "75", "100", "100");
        EcgDataSourceReviewActivity review = Robolectric.buildActivity(EcgDataSourceReviewActivity.class,
                new Intent().putExtra("ecgHistory", history)).setup().get();

        CoreTestSupport.click(review.findViewById(R.id.ecg_edit_btn));
        // peek leaves the intent queued, so next below can still take it, while edit keeps it for
        // delivering the result.
        Intent edit = shadowOf(review).peekNextStartedActivity();
        EcgRemarkActivity remark = CoreTestSupport.next(review, EcgRemarkActivity.class);
        ((EditText) remark.findViewById(R.id.ecg_remark_content_tv)).setText("饭后测量，略感心慌");
        CoreTestSupport.click(remark.findViewById(R.id.ecg_remark_save_btn));
        // Saving finishes the remark screen with RESULT_OK, and its result intent is passed on
        // unchanged below.
        assertEquals(Activity.RESULT_OK, shadowOf(remark).getResultCode());

        // The stored remark and the review's text are checked only after this result is delivered
        // to the review.
        shadowOf(review).receiveResult(edit, Activity.RESULT_OK, shadowOf(remark).getResultIntent());
        assertEquals("饭后测量，略感心慌", EcgDBManager.getInstance().getHistoryById("9").getRemarks());
        assertEquals("饭后测量，略感心慌", ((TextView) review.findViewById(R.id.ecg_remark_content_tv)).getText().toString());
    }
}
