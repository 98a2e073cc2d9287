/*
 * Binds a list of Gift objects to child_row rows, showing name, price and currency, with a
 * checkbox ticked when the gift's buy flag is "Y". Clicking the checkbox writes "Y" or "N" to the
 * database through updateFlag, then replaces that list entry with a copy carrying the stored flag,
 * so the list and the database agree.
 */
package com.jj.christmasgifts;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.List;

public class GiftAdpter extends BaseAdapter {

	/**
	 * The caller's list itself, not a copy. The click handler changes it in place, and getCount
	 * and getItem read it directly.
	 */
	private List<Gift> gift = null;
	private DbAdapterGift dbHelperGift;
	private Context context = null;
	Gift currentGift;
	Gift clicked;
	
	OnCustomEventListener mListener;
	 public void setCustomEventListener(OnCustomEventListener eventListener) {
	    mListener = eventListener;
	 }

	public GiftAdpter(Context context, List<Gift> gift) {
		this.gift = gift;
		this.context = context;
	}

	@Override
	public int getCount() {
		return gift.size();
	}

	@Override
	public Object getItem(int position) {
		return gift.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the item's hashCode rather than its position.
		return getItem(position).hashCode();
	}
	@Override
	public View getView(final int position, View v, ViewGroup vg) {

		// A recycled row is reused when the list passes one; otherwise child_row is inflated with
		// no parent.
		if (v == null) {
			v = LayoutInflater.from(context).inflate(R.layout.child_row, null);			
		}
		// get your data item
		currentGift = (Gift) getItem(position);
	    
		TextView txt = (TextView) v.findViewById(R.id.giftName);
		txt.setText(currentGift.getGift_name());
		
		TextView txt1 = (TextView) v.findViewById(R.id.price);
		txt1.setText(currentGift.getGift_price());
		
		TextView txt2 = (TextView) v.findViewById(R.id.currency);
		txt2.setText(currentGift.getGift_currency());
		
		boolean checked;
		CheckBox chk = (CheckBox) v.findViewById(R.id.checkbox_buy);	
		// Any flag other than exactly "Y" shows the box unticked.
		if(currentGift.getFl_buy().equals("Y")){
			checked = true;
		} else {
			checked = false;
		}
		chk.setChecked(checked);
		Log.v("ConvertView", String.valueOf(position) + " checked: "+checked);		
		
		// save the ViewHolder object to tag
		ViewHolder holder = new ViewHolder();
		holder.buy = (CheckBox) v.findViewById(R.id.checkbox_buy);
		v.setTag(holder);
		
		  // set on click listener
		  holder.buy.setOnClickListener(new View.OnClickListener() {
		    
			    // position is captured from the getView call that bound this row, so a click
			    // updates that same list entry.
			    public void onClick(View v) {
			        CheckBox cb = (CheckBox) v;
			        clicked = (Gift) getItem(position);
			        // The row's gift takes the stored flag, so a later edit or redraw keeps it.
			        gift.set(position, new Gift(clicked.get_id_gift(), clicked.get_id_people(), clicked.getGift_name(),
			                updateFlag(clicked.get_id_gift(), cb.isChecked()), clicked.getGift_note(),
			                clicked.getGift_price(), clicked.getGift_currency()));
			    }
			});        
	
		return v;
	}
	
	private class ViewHolder {
	    CheckBox buy;
	    TextView code;
	}
	/**
	 * Opens a new gift database adapter for each click and stores "Y" when checked or "N"
	 * otherwise. It closes the adapter and returns the stored string, which the caller puts into
	 * the replacement Gift.
	 */
	private String updateFlag(long _id_gift, boolean check){
	    		
	    dbHelperGift = new DbAdapterGift(context);
    	dbHelperGift.open();
    	String update;
    	if(check){		
    		update = "Y";
    	} else {
    		update = "N";
    	}
    	dbHelperGift.updateFlagBuy(_id_gift, update);
    	dbHelperGift.close();
    	return update;

	}

}
