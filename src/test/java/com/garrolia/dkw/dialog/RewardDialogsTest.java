package com.garrolia.dkw.dialog;

import static com.garrolia.dkw.Screens.next;
import static com.garrolia.dkw.Screens.tap;
import static com.garrolia.dkw.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.app.commonlibrary.views.tab.FragmentHostTabGroup;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.duofan.hbg.R;
import com.garrolia.dkw.AppRun;
import com.garrolia.dkw.Screens;
import com.garrolia.dkw.activity.MainActivity;
import com.garrolia.dkw.entity.ProductMsgEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RewardDialogsTest {

    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = AppRun.start();
    }

    @After
    public void tearDown() {
        Screens.closeAll();
        run.stop();
    }

    private static View dialog(FragmentActivity screen, String tag) {
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag);
        return dialog == null ? null : dialog.getDialog().getWindow().getDecorView();
    }

    /** Opens the first product of the home list the way a tap on its row does. */
    private FragmentActivity openProduct(MainActivity main) throws Exception {
        RecyclerView list = (RecyclerView) ((FragmentHostTabGroup) main.findViewById(R.id.main_tabgroup1)).getCurrentFragment()
                .getView().findViewById(R.id.base_recycler_view);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        int position = 0;
        while (!(adapter.getItem(position) instanceof ProductMsgEntity)) position++;
        list.scrollToPosition(position + adapter.getHeaderLayoutCount());
        run.settle();
        tap(run, list.findViewHolderForAdapterPosition(position + adapter.getHeaderLayoutCount()).itemView);
        return next(run, main);
    }

    @Test
    public void productFromTheHomeListOffersARedPacketOnceAndPointsForTheVisit() throws Exception {
        Screens.logIn(run, "13800000001");
        MainActivity main = Screens.launch(run);
        FragmentActivity product = openProduct(main);
        View packet = dialog(product, "RedenvelopeDialog");
        assertEquals("8.88元现金红包", text(packet, R.id.resdevelope_money));
        assertEquals("申请成功后可提现", text(packet, R.id.resdevelope_content));
        tap(run, packet.findViewById(R.id.resdenvelope_unopen));
        assertEquals(View.VISIBLE, packet.findViewById(R.id.redenveloper_btn_close).getVisibility());
        tap(run, packet.findViewById(R.id.redenveloper_btn_close));
        assertNull(dialog(product, "RedenvelopeDialog"));
        assertNull(dialog(product, "GetIntegralDialog"));
        assertEquals("积分+1", Screens.toast());

        product = openProduct(main);
        assertNull(dialog(product, "RedenvelopeDialog"));
    }
}
