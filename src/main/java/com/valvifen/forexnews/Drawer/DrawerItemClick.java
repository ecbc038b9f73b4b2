/*
 * Turns a navigation-drawer row index into an action on the host activity. Indices 0–9 reopen the
 * article list, with 1–9 also passing a category string. Index 10 opens the About screen, 11 sends
 * the user to a store rating page and 12 opens a share chooser. The activity given to the
 * constructor launches every intent and is finished after each screen switch. Rating builds its
 * intent with rateIntentForUrl and falls back from a market URI to a web URL.
 */
package com.valvifen.forexnews.Drawer;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.valvifen.forexnews.About;
import com.valvifen.forexnews.ArticleList;

public class DrawerItemClick {
    /**
     * Host activity that starts every intent and is finished after screen switches.
     */
    Activity activity;
    /**
     * Holds the last intent built by menuItemClick; it is overwritten on each call and not read
     * elsewhere in this class.
     */
    Intent intent;

    public DrawerItemClick(Activity act) {
        this.activity = act;
    }

    /**
     * position is the drawer row index; any value not matched by a case leaves the switch with no
     * effect.
     */
    public void menuItemClick(int position) {
        switch (position) {

            // Row 0 adds no "cat" extra, so ArticleList is started without a category for this
            // row.
            case 0:
                intent = new Intent(activity, ArticleList.class);
                activity.startActivity(intent);
                // Finishing the current activity keeps it off the back stack, so Back does not
                // return to the screen the drawer was opened from.
                activity.finish();

                break;

            case 1:
                intent = new Intent(activity, ArticleList.class);
                Bundle bundle = new Bundle();
                // Rows 1 to 9 differ only in this "cat" string, which ArticleList receives as an
                // extra; for example, row 3 sends "Tech".
                bundle.putString("cat", "Politics");
                intent.putExtras(bundle);
                activity.startActivity(intent);
                activity.finish();
                break;


            case 2:
                intent = new Intent(activity, ArticleList.class);
                Bundle bundle2 = new Bundle();
                bundle2.putString("cat", "Sports");
                intent.putExtras(bundle2);
                activity.startActivity(intent);
                activity.finish();
                break;


            case 3:
                intent = new Intent(activity, ArticleList.class);
                Bundle bundle3 = new Bundle();
                bundle3.putString("cat", "Tech");
                intent.putExtras(bundle3);
                activity.startActivity(intent);
                activity.finish();
                break;

            case 4:
                intent = new Intent(activity, ArticleList.class);
                Bundle bundle4 = new Bundle();
                bundle4.putString("cat", "Business");
                intent.putExtras(bundle4);
                activity.startActivity(intent);
                activity.finish();
                break;

            case 5:
                intent = new Intent(activity, ArticleList.class);
                Bundle bundle5 = new Bundle();
                bundle5.putString("cat", "Forex");
                intent.putExtras(bundle5);
                activity.startActivity(intent);
                activity.finish();
                break;

            case 6:
                intent = new Intent(activity, ArticleList.class);
                Bundle bundle6 = new Bundle();
                bundle6.putString("cat", "Cryptocurrency");
                intent.putExtras(bundle6);
                activity.startActivity(intent);
                activity.finish();
                break;

            case 7:
                intent = new Intent(activity, ArticleList.class);
                Bundle bundle7 = new Bundle();
                bundle7.putString("cat", "Fashion");
                intent.putExtras(bundle7);
                activity.startActivity(intent);
                activity.finish();
                break;

            case 8:
                intent = new Intent(activity, ArticleList.class);
                Bundle bundle8 = new Bundle();
                bundle8.putString("cat", "Movies");
                intent.putExtras(bundle8);
                activity.startActivity(intent);
                activity.finish();
                break;

            case 9:
                intent = new Intent(activity, ArticleList.class);
                Bundle bundle9 = new Bundle();
                bundle9.putString("cat", "Music");
                intent.putExtras(bundle9);
                activity.startActivity(intent);
                activity.finish();
                break;


            case 10:
                intent = new Intent(activity, About.class);
                activity.startActivity(intent);
                activity.finish();
                break;

            case 11:
                // Rate and share open other apps without finishing the activity, so the user comes
                // back to the same screen.
                rateApp();
                break;

            case 12:
                shareApp();
                break;
        }

    }

    /**
     * Tries the market: scheme first; if no installed app handles it, startActivity throws
     * ActivityNotFoundException and the same id is opened as an https store page instead.
     */
    public void rateApp() {
        Intent rateIntent;
        try {
            rateIntent = rateIntentForUrl("market://details");
            activity.startActivity(rateIntent);
        } catch (ActivityNotFoundException e) {
            rateIntent = rateIntentForUrl("https://play.google.com/store/apps/details");
            activity.startActivity(rateIntent);
        }
    }

    private Intent rateIntentForUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s?id=%s", url, "com.example.headlinesapp")));
        // NO_HISTORY keeps the store page out of the back stack once the user leaves it;
        // MULTIPLE_TASK, together with the document flag below, lets it open as a separate task.
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
        // FLAG_ACTIVITY_NEW_DOCUMENT exists only from API 21, so older versions get the deprecated
        // clear-when-task-reset flag instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            flags |= Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
        } else {
            //noinspection deprecation
            flags |= Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET;
        }
        intent.addFlags(flags);
        return intent;
    }

    /**
     * Sends the store URL as plain text through ACTION_SEND; createChooser always shows the app
     * picker titled "Share via" rather than using a default app.
     */
    public void shareApp() {

        String shareBody = "https://play.google.com/store/apps/details?id=com.example.headlinesapp";
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "APP NAME (Open it in Google Play Store to Download the Application)");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        activity.startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

}
