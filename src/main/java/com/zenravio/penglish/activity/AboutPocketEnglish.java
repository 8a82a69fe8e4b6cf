/*
 * Shows the about screen from about_view and passes its close image to an AboutExitListener built
 * with this activity, which handles the tap.
 */
package com.zenravio.penglish.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.zenravio.penglish.R;

public class AboutPocketEnglish extends Activity{

	ImageView closeButton;
	
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.about_view);
    
    closeButton = (ImageView)findViewById(R.id.about_close);
    closeButton.setOnClickListener(new AboutExitListener(this));
  } // onCreate.
}
