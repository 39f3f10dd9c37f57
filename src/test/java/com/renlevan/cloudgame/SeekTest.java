/*
 * Tests SeekActivity: hot words, keyword search paged ten results at a time, search history, a
 * search with no hits and an empty keyword. open() builds a new activity into the shared fields
 * seek and results and waits for the hot words to load. search() and pullUp() act on whichever
 * activity open() built last, so reopening switches every later step to the new screen. Fixed
 * settle delays let the typing debounce and load-more finish before the assertions run.
 */
package com.renlevan.cloudgame;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.renlevan.cloudgame.activity.SeekActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 4: search (hot words, paged keyword search, SQLite history, no hits, empty keyword). */
@RunWith(RobolectricTestRunner.class)
public class SeekTest {
    private SeekActivity seek;
    private RecyclerView results;

    @Before
    public void setUp() {
        // Each test opens its own activity through open() against the backend hosted here.
        Backend.host();
    }

    private SeekActivity open() {
        seek = Robolectric.buildActivity(SeekActivity.class).setup().get();
        results = seek.findViewById(R.id.list_view);
        RecyclerView hot = seek.findViewById(R.id.recyclerView_ad);
        // Waiting for hot words keeps later checks from racing the first request.
        assertTrue(Backend.await(() -> hot.getAdapter().getItemCount() > 0));
        return seek;
    }

    /** Types the word and presses the search button, letting the typing debounce run out. */
    private void search(String word) {
        ((EditText) seek.findViewById(R.id.seek_edit)).setText(word);
        seek.findViewById(R.id.seek_btn).performClick();
        Backend.settle(1500);
    }

    /** The user scrolls to the end of the results and pulls up. */
    private void pullUp(View view) {
        // The large offset reaches the end of the list whatever its length.
        results.scrollBy(0, 100000);
        Backend.settle(200);
        UiSteps.pullUp(view);
    }

    @Test
    public void hotWordsFromEmptySearchAndTapToSearch() {
        open();
        assertEquals(3, ((Banner<?, ?>) seek.findViewById(R.id.banner)).getRealCount());
        RecyclerView hot = seek.findViewById(R.id.recyclerView_ad);
        Backend.settle(200);
        // Hot words are listed in the order the stub returns them.
        assertEquals(List.of("战", "星海战记", "像素农场", "三国"), Backend.texts(hot));

        // Child 2 is "像素农场", whose search yields one result.
        hot.getChildAt(2).performClick();
        assertTrue(Backend.await(() -> results.getAdapter().getItemCount() == 1));
        Backend.settle(1500);
        assertEquals(View.VISIBLE, seek.findViewById(R.id.refreshview).getVisibility());
        assertTrue(Backend.texts(results).contains("像素农场"));
    }

    @Test
    public void keywordSearchPagesTenAtATime() {
        open();
        search("三国"); // a short answer first: the next search may still load more
        search("战");
        // "战" matches 11 games, so the first page shows 10 of them.
        assertTrue(Backend.await(() -> results.getAdapter().getItemCount() == 10));
        assertEquals(View.GONE, seek.findViewById(R.id.label_layout).getVisibility());

        SmartRefreshLayout refresh = seek.findViewById(R.id.refreshview);
        pullUp(refresh);
        // The second page holds the remaining 1, giving 11.
        assertTrue(Backend.await(() -> results.getAdapter().getItemCount() == 11));
        Backend.settle(1500);
        pullUp(refresh);
        Backend.settle(1500);
        // A pull past the last page loads nothing: the page stays 2, the count stays 11 and
        // loading stops.
        assertFalse(refresh.isLoading());
        assertEquals(2, seek.page);
        assertEquals(11, results.getAdapter().getItemCount());
    }

    /** A typed search after a submitted one: load-more pages the typed word, and the results stay shown. */
    @Test
    public void loadMorePagesTheTypedSearch() {
        open();
        search("三国");
        ((EditText) seek.findViewById(R.id.seek_edit)).setText("战");
        // No button is pressed; the debounce alone runs the typed search.
        Backend.settle(1500);
        assertTrue(Backend.await(() -> results.getAdapter().getItemCount() == 10));
        pullUp(seek.findViewById(R.id.refreshview));
        assertTrue(Backend.await(() -> results.getAdapter().getItemCount() == 11));
        assertEquals(View.GONE, seek.findViewById(R.id.label_layout).getVisibility());
        assertEquals(View.VISIBLE, seek.findViewById(R.id.refreshview).getVisibility());
    }

    @Test
    public void historyTagsSearchAgainAndClear() {
        open();
        search("三国");
        search("像素");
        open();
        TagFlowLayout tags = seek.findViewById(R.id.history_flowlayout);
        // Newest first: "像素" was searched after "三国".
        assertEquals(List.of("像素", "三国"), Backend.texts(tags));

        // Child 1 is "三国"; tapping it refills the box and searches again.
        tags.getChildAt(1).performClick();
        assertTrue(Backend.await(() -> results.getAdapter().getItemCount() == 1));
        Backend.settle(1500);
        assertEquals("三国", ((EditText) seek.findViewById(R.id.seek_edit)).getText().toString());
        assertTrue(Backend.texts(results).contains("三国战神"));

        seek.findViewById(R.id.history_tagiv).performClick();
        assertEquals(View.GONE, seek.findViewById(R.id.rl_his_layout).getVisibility());
        // The clear icon empties the tags and hides the history block.
        assertEquals(0, tags.getChildCount());
        open();
        // The reopened screen shows no history either, so clearing is persisted rather than only
        // hiding the view.
        assertEquals(0, ((TagFlowLayout) seek.findViewById(R.id.history_flowlayout)).getChildCount());
    }

    @Test
    public void noHitsShowsEmptyViewAndEmptyKeywordToasts() {
        open();
        search("不存在的游戏");
        // A search with no hits shows the empty layout and hides the result list.
        assertTrue(Backend.await(() -> seek.findViewById(R.id.layout_empty).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, results.getVisibility());

        search("");
        assertEquals("请输入关键字", Backend.toast());
    }
}
