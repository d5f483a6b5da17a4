package com.zalridex.hzfc;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RatingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J18, J19 and the rules of a comment: 10 to 128 characters, at most two house types. */
@RunWith(RobolectricTestRunner.class)
public class CommentTest extends ProjectsHarness {

    @Test
    public void allCommentsShowTheScoresAndTheList() {
        AllCommentActivity all = allComments();
        String s = screen(all);
        assertTrue(s, s.contains("4.4分") && s.contains("李先生") && s.contains("A 户型 三室两厅两卫"));
        ListView list = all.findViewById(R.id.lv_all_comment);
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals("没有评论了", toast());
    }

    @Test
    public void aCommentWithRatingsAndTwoHouseTypesIsPostedAndListed() {
        AllCommentActivity all = allComments();
        all.findViewById(R.id.bt_all_comment).performClick();
        Intent writeRequest = started(all);
        MyCommentActivity write = next(all);
        type(write, R.id.et_enter, "样板间做得用心，小区绿化很好");
        int[] bars = {R.id.ratingBar1, R.id.ratingBar2, R.id.ratingBar3, R.id.ratingBar4, R.id.ratingBar5};
        float[] stars = {4, 5, 3, 4, 4};
        for (int i = 0; i < bars.length; i++) ((RatingBar) write.findViewById(bars[i])).setRating(stars[i]);
        assertEquals("4.0分", text(write, R.id.tv_total_points));

        SelectHouseActivity select = selectHouses(write);
        tick(select, 0);
        tick(select, 2);
        returnFrom(select, write);
        assertEquals("推荐户型：A户型 , C户型", text(write, R.id.tv_select_houses));

        write.findViewById(R.id.bt_my_comment).performClick();
        waitFor(write::isFinishing);
        assertTrue(write.getSharedPreferences("select", 0).getAll().isEmpty());
        shadowOf(all).receiveResult(writeRequest, shadowOf(write).getResultCode(), shadowOf(write).getResultIntent());
        waitFor(() -> screen(all).contains("样板间做得用心"));
        String s = screen(all);
        assertTrue(s, s.contains("4.2分") && s.contains("3.5分") && s.contains("C 户型 两室两厅一卫"));
    }

    @Test
    public void aCommentNeedsTenTo128CharactersAndTakesAtMostTwoHouseTypes() {
        AllCommentActivity all = allComments();
        all.findViewById(R.id.bt_all_comment).performClick();
        MyCommentActivity write = next(all);
        type(write, R.id.et_enter, "户型方正采光很好啊");
        write.findViewById(R.id.bt_my_comment).performClick();
        assertEquals("至少10个字哦，再多说两句吧", toast());
        type(write, R.id.et_enter, new String(new char[129]).replace('\0', '好'));
        assertEquals("还可输入 0字", text(write, R.id.tv_enter_word));
        write.findViewById(R.id.bt_my_comment).performClick();
        assertEquals("最多128个字哦", toast());
        assertFalse(write.isFinishing());

        SelectHouseActivity select = selectHouses(write);
        tick(select, 0);
        tick(select, 1);
        CheckBox third = tick(select, 2);
        assertFalse(third.isChecked());
        assertEquals("亲，不要太贪心哦", toast());
        assertEquals("A户型", write.getSharedPreferences("select", 0).getString("ModeName1", ""));
        assertEquals("B户型", write.getSharedPreferences("select", 0).getString("ModeName2", ""));
        tick(select, 0); // A unticked: B moves up
        assertEquals("B户型", write.getSharedPreferences("select", 0).getString("ModeName1", ""));
        assertEquals("", write.getSharedPreferences("select", 0).getString("ModeName2", ""));

        type(write, R.id.et_enter, "户型方正采光很好啊！");
        write.findViewById(R.id.bt_my_comment).performClick();
        waitFor(write::isFinishing);
    }

    /** From the start: the customer opens the project and taps 查看全部点评. */
    private AllCommentActivity allComments() {
        TvrActivity vr = openProject(login(CUSTOMER_PHONE, CUSTOMER_PASSWORD));
        vr.findViewById(R.id.bt_comment).performClick();
        AllCommentActivity all = next(vr);
        waitFor(() -> screen(all).contains("户型方正"));
        return all;
    }

    private static SelectHouseActivity selectHouses(MyCommentActivity write) {
        write.findViewById(R.id.rl_select_house_type).performClick();
        SelectHouseActivity select = start(started(write));
        ListView types = select.findViewById(R.id.lv_select_houses);
        waitFor(() -> types.getChildCount() == 3); // the window has laid out the three house types
        return select;
    }

    private static CheckBox tick(SelectHouseActivity select, int row) {
        ListView types = select.findViewById(R.id.lv_select_houses);
        CheckBox box = types.getChildAt(row).findViewById(R.id.checkBox1);
        box.performClick();
        idle();
        return box;
    }

    /** Taps 保存 on the house-type list and hands its result back to the comment screen. */
    private static void returnFrom(SelectHouseActivity select, MyCommentActivity write) {
        shadowOf(select).clickMenuItem(R.id.select_houses_title);
        Intent request = shadowOf(write).getNextStartedActivityForResult().intent;
        shadowOf(write).receiveResult(request, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
    }
}
