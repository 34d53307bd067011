/*
 * Shows a file's title, size, path and date, read as string extras from the intent that started
 * this screen, in four text views. The close button finishes the screen and returns to whichever
 * screen launched it.
 */
package com.jalnoria.writeonpdf;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the Title, Size, Path and Date extras that a tab's "Details" passes. Close finishes it.
 */
public class activity_pdf_details extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_details);
        // The four values must arrive as string extras under exactly these keys: Title, Size, Path
        // and Date. FileListTest checks them by reading tvTitle, tvSize, tvPath and tvDate back.
        Bundle extras = getIntent().getExtras();
        ((TextView) findViewById(R.id.tvTitle)).setText(extras.getString("Title"));
        ((TextView) findViewById(R.id.tvSize)).setText(extras.getString("Size"));
        ((TextView) findViewById(R.id.tvPath)).setText(extras.getString("Path"));
        ((TextView) findViewById(R.id.tvDate)).setText(extras.getString("Date"));
        Button btnClose = findViewById(R.id.btnClose);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
