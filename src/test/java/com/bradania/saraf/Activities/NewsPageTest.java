/*
 * Opens NewsPage against the test server's news data and checks the list, the empty-state message
 * and opening an article. open waits for the loading dialog to close. The first test lays the list
 * out by hand to reach its second row and clicks it. It then starts the captured intent as
 * ExactNews and waits for the body before checking the title and lead. The second test empties the
 * server's news array before opening.
 */
package com.bradania.saraf.Activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bradania.saraf.Activities.Exacts.ExactNews;
import com.bradania.saraf.R;
import com.bradania.saraf.StandInTest;
import com.squareup.picasso.PicassoProvider;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class NewsPageTest extends StandInTest {

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    private NewsPage open() {
        NewsPage page = Robolectric.buildActivity(NewsPage.class).setup().get();
        waitFor(() -> !page.dialog.isShowing());
        return page;
    }

    @Test
    public void listsTheNewsAndOpensAnArticle() {
        NewsPage page = open();
        assertEquals(2, page.newsRecyclerView.getAdapter().getItemCount());
        assertEquals(View.GONE, page.noActiveNews.getVisibility());
        // Measures and lays the list out at 1000 by 2000 px so its rows exist as children;
        // getChildAt(1) is then the second news item.
        page.newsRecyclerView.measure(0, 0);
        page.newsRecyclerView.layout(0, 0, 1000, 2000);
        View second = page.newsRecyclerView.getChildAt(1);
        assertEquals("کاهش قیمت سکه", ((TextView) second.findViewById(R.id.newsTitle)).getText().toString());
        second.findViewById(R.id.newsClickable).performClick();

        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(ExactNews.class.getName(), opened.getComponent().getClassName());
        // Starts the intent captured from the click as a real activity, so the article screen's
        // own loading runs.
        ExactNews article = Robolectric.buildActivity(ExactNews.class, opened).setup().get();
        // The body loads separately, so the test polls until it has text before checking the title
        // and lead.
        waitFor(() -> text(article, R.id.exactNews_body).length() > 0);
        assertEquals("کاهش قیمت سکه", text(article, R.id.exactNews_title));
        assertEquals("سکه امامی در بازار امروز ارزان‌تر معامله شد.", text(article, R.id.exactNews_leed));
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void emptyListShowsTheNoNewsMessage() throws Exception {
        // Replaces the news array in the server's data before opening, so the page receives an
        // empty list.
        server.data.put("news", new JSONArray());
        NewsPage page = open();
        assertEquals(View.VISIBLE, page.noActiveNews.getVisibility());
    }
}
