/*
 * Provides a shared screen frame from base_view: a title, a subtitle, back and right buttons, a
 * bottom bar and a body container for subclasses to fill. A subclass calls super.onCreate first,
 * which sets the frame, and then calls addBodyView with its own layout. The other helpers look up
 * frame views by id on each call and tolerate a view that is absent.
 */
package com.zenravio.penglish.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenravio.penglish.R;

public class BaseActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.base_view);
    } // onCreate.

    /**
     * Must run after onCreate has set base_view; otherwise baseBodyLayout is not found and addView
     * throws. Inflating with a null parent drops the body root's layout_ attributes. Each call
     * appends one more body.
     */
    public final void addBodyView(int bodyLayoutId) {
    	LinearLayout layout = (LinearLayout)this.findViewById(R.id.baseBodyLayout);
    	
    	LayoutInflater mLayoutInflater = (LayoutInflater)this.getSystemService(LAYOUT_INFLATER_SERVICE);
    	layout.addView(mLayoutInflater.inflate(bodyLayoutId, null));
    } // addBodyView.
    
    public final boolean setTitleText(String text) {
    	TextView view = (TextView)this.findViewById(R.id.base_title);
    	if (view != null) {
    		view.setText(text);
    		return true;
    	}
    	return false;
    } // setTitleText.
    
    public final boolean setSubtitleText(String text) {
    	TextView view = (TextView)this.findViewById(R.id.base_subtitle);
    	if (view != null) {
    		view.setText(text);
    		return true;
    	}
    	return false;
    }
    
    public final ImageView getBackButton() {
    	return (ImageView)this.findViewById(R.id.base_back);
    } // getBackButton.

    public final ImageView getRightButton() {
    	return (ImageView)this.findViewById(R.id.base_right);
    } // getRightButton.

    public final void hideRightButton() {
    	ImageView button = getRightButton();
    	if (button != null) {
    		button.setVisibility(View.INVISIBLE);
    	}
    } // hideRightButton.

    public final void hideBottomBar() {
    	View view = this.findViewById(R.id.baseBottomBar);
    	if (view != null) {
    		view.setVisibility(View.INVISIBLE);
    	}
    }
}
