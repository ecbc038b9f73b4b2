package com.valvifen.forexnews;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ArticleListTest extends NewsAppCase {

    @Test
    public void homeListShowsMatchingBloombergAndCnnArticlesNewestFirst() throws Exception {
        ArticleList list = launch(null);
        assertEquals(Arrays.asList(
                "Dollar climbs as forex traders weigh the rate path | Ann Lee | 05-04-2018 15:56",
                "Senate vote sets up a budget fight | Mark Ruiz | 05-04-2018 12:10",
                "Leagues plan the return of fans to stadiums | Dana White | 04-04-2018 18:45",
                "Tech shares lead Asian markets higher | Kenji Sato | 04-04-2018 09:30",
                "Sponsorship deals lift club revenue | Ann Lee | 01-04-2018 07:00"), cards(list));
        assertEquals("", status(list));
    }
}
