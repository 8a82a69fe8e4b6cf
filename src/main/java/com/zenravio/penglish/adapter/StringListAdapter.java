/*
 * Shows each string of the given array as one gray text row. The text view is looked up on every
 * call, whether the row is new or recycled.
 */
package com.zenravio.penglish.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenravio.penglish.R;

public final class StringListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
    private Context context;
    private String[] names;
    
    private TextView nameView;
    
    public StringListAdapter(Context context, String[] names){
    	this.context=context;
    	inflater=LayoutInflater.from(this.context);
    	this.names = names;
    }

    @Override
    public int getCount() { 
        return names.length;
    } // Get size of adapter.

    @Override
    public Object getItem(int id) {
        // Unlike the other adapters here, getItem returns the string itself. The array is kept as
        // passed, so later changes to it show up when the list redraws.
        return names[id];
    }

    @Override
    public long getItemId(int id) {
    	return id;
    }

    @Override
    public View getView(int id, View view, ViewGroup parent) {
          if(view == null) {
        	  view=inflater.inflate(R.layout.text_item_gray, null);
          }
          
        nameView = (TextView)view.findViewById(R.id.text);
		nameView.setText(names[id]);
		
        
        return view;
    }

}
