/*
 * Fills a four-row list of reminder-time choices. Row 0 is a header with no icon, rows 1 to 3 are
 * the options, and the row whose position equals selected gets the selected icon background.
 * getView reuses row views by keeping the title view in the tag and looking up the icon on each
 * call.
 */
package com.zenravio.penglish.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenravio.penglish.R;

public final class ReminderAdapter extends BaseAdapter {

	private LayoutInflater inflater;
    private Context context;
    private int selected;
    private String[] titles = {"消息提醒时间", "48小时", "一周", "半个月"};
    
    private TextView titleView;
    private ImageView iconView;
    
    public ReminderAdapter(Context context, int selected){
    	this.context=context;
    	this.selected=selected;
		inflater=LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() { 
        return titles.length;
    } // Get size of adapter.

    /**
     * Returns the position itself, not the title text.
     */
    @Override
    public Object getItem(int id) {
        return id;
    }

    @Override
    public long getItemId(int id) {
    	return id;
    }

    @Override
    public View getView(int id, View view, ViewGroup parent) {
          if(view == null) {
        	  view=inflater.inflate(R.layout.reminder_view, null);
        	  titleView=(TextView)view.findViewById(R.id.reminder_title);
        	  iconView=(ImageView)view.findViewById(R.id.reminder_icon);
        	  view.setTag(titleView);
          } else {
        	  titleView=(TextView)view.getTag();
        	  iconView=(ImageView)view.findViewById(R.id.reminder_icon);
          }
          // selected is compared with positions 0 to 3, so a value outside that range marks no
          // row.
          if (selected==id) iconView.setBackgroundResource(R.drawable.selected);
          
          if (id==0) {
        	  // Only the header's bottom padding is scaled by density; at density 2.0 it is 8
        	  // pixels. The other paddings here are raw pixels.
        	  titleView.setPadding(8, 6, 0, (int)(4 * context.getResources().getDisplayMetrics().density));
        	  titleView.setTextSize(13);
        	  iconView.setVisibility(View.GONE);
        	  
          } else {
        	  titleView.setPadding(12, 22, 0, 22);
        	  titleView.setTextColor(Color.BLACK);
        	  iconView.setVisibility(View.VISIBLE);
        	  titleView.setTextSize(16);
        	  }
          	titleView.setText(titles[id]);
		
        
        return view;
    }

}
