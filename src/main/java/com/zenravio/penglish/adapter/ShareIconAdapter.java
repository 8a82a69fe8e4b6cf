/*
 * Backs a grid or list of eight share targets. iconIds and names are parallel arrays read by
 * position, so each row shows the icon and the label at the same index. Their order matches cases
 * 0 to 7 in ShareItemClickListener, so moving an entry in one means moving the matching case in
 * the other. Recycled rows keep the name view in the tag and look up the icon again.
 */
package com.zenravio.penglish.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenravio.penglish.R;

public final class ShareIconAdapter extends BaseAdapter {

	private LayoutInflater inflater;
    private Context context;
    private Integer[] iconIds={R.drawable.share_weibo,R.drawable.share_weixin_f,R.drawable.share_weixin_p,R.drawable.share_renren,R.drawable.share_tencent,R.drawable.share_qq_qzone,R.drawable.share_msg,R.drawable.share_save  };
    private String[] names={"新浪微博","微信好友","微信朋友圈","人人网","腾讯微博","QQ空间","短信","复制文字"};
    
    private TextView nameView;
    private ImageView iconView;
    public ShareIconAdapter(Context context){
    	this.context=context;
		inflater=LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return names.length;
    } // Get size of adapter.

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
        	  view=inflater.inflate(R.layout.share_item, null);
        	  nameView=(TextView)view.findViewById(R.id.share_item_T);
        	  iconView=(ImageView)view.findViewById(R.id.share_item_I);
        	  view.setTag(nameView);
          } else {
        	  nameView=(TextView)view.getTag();
        	  iconView=(ImageView)view.findViewById(R.id.share_item_I);
        	  
          }
          
          	iconView.setImageResource(iconIds[id]);     
			nameView.setText(names[id]);
		
        
        return view;
    }

}
