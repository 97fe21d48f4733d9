/*
 * Removes the body of the first news item on the server and opens ExactNews for that item's id,
 * the way a list tap would. The page is expected to finish, and waitFor fails with a timeout after
 * ten seconds if it never does.
 */
package com.bradania.saraf.Server;

import android.content.Intent;

import com.bradania.saraf.Activities.Exacts.ExactNews;
import com.bradania.saraf.StandInTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class AppServerTest extends StandInTest {

    @Test
    public void aBrokenNewsArticleClosesThePageInsteadOfLeavingItWaiting() throws Exception {
        // The item is changed before the page is built because the page asks for the article as
        // soon as it starts.
        server.data.getJSONArray("news").getJSONObject(0).remove("body");
        Intent article = new Intent(RuntimeEnvironment.getApplication(), ExactNews.class)
                .putExtra("id", server.data.getJSONArray("news").getJSONObject(0).getInt("id")); // as NewsAdapter opens it
        ExactNews page = Robolectric.buildActivity(ExactNews.class, article).setup().get();
        waitFor(page::isFinishing);
    }
}
