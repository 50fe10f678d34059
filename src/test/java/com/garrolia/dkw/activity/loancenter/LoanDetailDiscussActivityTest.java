package com.garrolia.dkw.activity.loancenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.duofan.hbg.R;
import com.garrolia.dkw.AppRun;
import com.garrolia.dkw.LoanSteps;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoanDetailDiscussActivityTest {

    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = AppRun.start();
        LoanSteps.launch(run);
    }

    @After
    public void tearDown() {
        LoanSteps.close();
        run.stop();
    }

    @Test
    public void reviewNeedsALabelAndThreeCharactersThenIsStoredForTheProduct() throws Exception {
        LoanSteps.login(run);
        Activity d = LoanSteps.route(run, "xulugj://www.app.example/native_new?a_name=loancenter.LoanDetailDiscussActivity&mProductId=3&productName=公积金贷");
        ViewGroup labels = d.findViewById(R.id.lableContainer1);
        assertEquals(4, labels.getChildCount());
        TextView text = d.findViewById(R.id.questionET);

        text.setText("放款快，利息也低");
        d.findViewById(R.id.right_tv).performClick();
        assertEquals("请选择点评标签", LoanSteps.toast());
        ((CheckBox) labels.getChildAt(2)).setChecked(true);
        text.setText("好");
        d.findViewById(R.id.right_tv).performClick();
        assertEquals("评论内容太短了！", LoanSteps.toast());
        assertFalse(d.isFinishing());

        text.setText("放款快，利息也低");
        d.findViewById(R.id.right_tv).performClick();
        run.settle();
        assertTrue(d.isFinishing());
        JsonArray all = run.server.api.db.getAsJsonArray("feedbacks");
        JsonObject review = all.get(all.size() - 1).getAsJsonObject();
        assertEquals("3", review.get("feedbackProductId").getAsString());
        assertEquals("利息低", review.get("feedbackLabel").getAsString());
        assertEquals("放款快，利息也低", review.get("feedbackReason").getAsString());
        assertEquals("5", review.get("grade").getAsString());
    }
}
