/*
 * Binds each article to a card row showing the title and description in bundled fonts, the author,
 * a formatted publish time and an image loaded by Glide. Tapping a card opens MainActivity with
 * the article URL in the "url" extra, but only when InternetDetector reports a connection. The
 * adapter keeps the list passed to its constructor and reports that list's size as the item count,
 * so new data means building a new adapter, as ArticleList does. The remaining static and instance
 * helpers turn timestamps and date parts into text.
 */
package com.valvifen.forexnews;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.valvifen.forexnews.Helpers.InternetDetector;
import com.valvifen.forexnews.Models.Articles;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.ocpsoft.prettytime.PrettyTime;

public class ArticlesAdapter extends RecyclerView.Adapter<ArticlesAdapter.MyViewHolder> {
    Context context;
    private List<Articles> articlesList = new ArrayList<Articles>();

    public ArticlesAdapter(Context context, List<Articles> articlesList) {
        this.articlesList = articlesList;
        this.context = context;

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final Articles article = articlesList.get(position);
        // Both typefaces are created from the app assets on every bind.
        Typeface face1 = Typeface.createFromAsset(context.getAssets(), "LibreBaskerville-Bold.ttf");
        Typeface face2 = Typeface.createFromAsset(context.getAssets(), "LibreBaskerville-Regular.ttf");

        holder.articleTitle.setText(article.getTitle());
        holder.articleDescription.setText(article.getDescription());
        holder.articleAuthor.setText(article.getAuthor());
        holder.articleTitle.setTypeface(face1);
        holder.articleDescription.setTypeface(face2);
        // Null when the article has no date or the date does not match the expected pattern; the
        // date cell is then left blank.
        Date publishedDate = convertStringToDate(article.getPublishedAt());
        // "HH" is the 24-hour field. On a device set to UTC, 2018-04-05T15:56:56Z shows as
        // 05-04-2018 15:56.
        String date = publishedDate == null ? "" : android.text.format.DateFormat.format("dd-MM-yyyy HH:mm", publishedDate).toString();

        holder.articleDate.setText(date);
        // Glide is bound to the adapter's context and loads the article's image URL into the row's
        // ImageView.
        Glide.with(context).load(article.getUrlToImage()).into(holder.articleImage);
        holder.cardView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("url",  article.getUrl());

                // The connection is checked when the card is tapped, not when it is bound, so a
                // card bound while online still refuses to open once the device is offline.
                if (InternetDetector.checkIntern(context)) {
                    context.startActivity(intent);
                } else {
                    Toast.makeText(context, "Internet Not Available.", Toast.LENGTH_SHORT).show();

                }

            }
        });

    }

    /**
     * Returns the relative date time from a timestamp.
     *
     * @param timeStamp the time in milliseconds
     * @return the relative date time
     */public static String ConvertTimeStampintoAgo(Long timeStamp) {


        // Stays empty if formatting or parsing throws, so callers get "" rather than an exception.
        String agoTime = "";
        try {
            Calendar cal = Calendar.getInstance(Locale.getDefault());
            cal.setTimeInMillis(timeStamp);
            // The time makes a round trip through text: it is written with seconds, then read back
            // with a pattern that ends at minutes, so parsing stops there. For example, 15:56:56
            // becomes 15:56 before PrettyTime compares it with now.
            String date = android.text.format.DateFormat.format("yyyy-MM-dd HH:mm:ss", cal).toString();

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            Date dateObj = sdf.parse(date);
            PrettyTime p = new PrettyTime();
            agoTime = p.format(dateObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return agoTime;
    }

    /**
     * Gets the date in millis.
     *
     * @param srcDate the date src
     * @return the date in millis
     */
    public static long getDateInMillis(String srcDate) {
        // Uses the default locale and time zone, so month names and AM/PM must match the device
        // language. For example, "5 April 2018, 03:56 PM" parses under an English locale.
        SimpleDateFormat desiredFormat = new SimpleDateFormat(
                "d MMMM yyyy, hh:mm aa");

        // Returned unchanged when parsing fails, so a result of 0 can mean either a parse error or
        // the epoch itself.
        long dateInMillis = 0;
        try {
            Date date = desiredFormat.parse(srcDate);
            dateInMillis = date.getTime();
        } catch (ParseException e) {
            Log.d("abc",
                    "Exception while parsing date. " + e.getMessage());
            e.printStackTrace();
        }
        return dateInMillis;
    }


    @Override
    public int getItemCount() {
        return articlesList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView articleTitle, articleDescription, articleAuthor, articleDate;
       ImageView articleImage;
        ImageView btnEdit, btnMoneyAdder;
        private final String MY_PREFS_NAME = "currency";

        CardView cardView;

        public MyViewHolder(View view) {
            super(view);
            articleTitle = (TextView) view.findViewById(R.id.articleTitle);
            articleDescription = (TextView) view.findViewById(R.id.articleDescription);
            articleImage = (ImageView) view.findViewById(R.id.articleImage);
            articleAuthor = (TextView) view.findViewById(R.id.articleAuthor);
            articleDate = (TextView) view.findViewById(R.id.articleDate);

            context.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).getString("currency", "$");


            cardView = (CardView) view.findViewById(R.id.cv);
        }
    }
    /**
     * Returns null for null input or for text that does not match, after printing the
     * ParseException. Fractional seconds, or an offset other than a literal Z, do not match the
     * pattern.
     */
    public Date convertStringToDate(String strdate){
        Date date = null;
        if (strdate == null) {
            return null;
        }
        //2018-04-05T15:56:56Z
        SimpleDateFormat  df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        // the trailing Z marks the time as UTC
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            date = df.parse(strdate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }


    /**
     * Takes a zero-based month, as Calendar supplies, and adds one. For example, day 5, month 3,
     * year 2018 gives "5/4/2018", with no zero padding.
     */
    public String getCurrentDate(int day, int month, int year) {
        return String.valueOf(day) + "/" + String.valueOf(month + 1) + "/" + String.valueOf(year);
    }
}
