/*
 * Builds one padded TextView in code, with no layout file, and shows the app name, a blank line
 * and the about text as the whole screen.
 */
package com.valvifen.forexnews;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * Shows the app's name and a short text about it.
 */
public class About extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setPadding(32, 32, 32, 32);
        text.setText(getString(R.string.app_name) + "\n\n" + getString(R.string.about_text));
        setContentView(text);
    }
}
