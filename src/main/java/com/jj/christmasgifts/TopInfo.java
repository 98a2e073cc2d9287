/*
 * Builds the text for a summary header: the days left until the next 25 December, a sentence about
 * how many gifts exist, and count-and-total strings with the stored currency symbol. Each gift
 * method opens its own DbAdapterGift, reads single-value cursors from count and sum queries, then
 * closes it. The currency is reloaded through SettingUtility on every call, so a change made in
 * settings appears the next time a label is built. giorniTraDueDate does the day arithmetic for
 * the countdown.
 */
package com.jj.christmasgifts;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TopInfo {
	private static final String TAG = "LOG XMasGift - ";
 	private Context context;
 	private DbAdapterGift dbHelperGift;
	private SettingUtility settingUtility;
 	/**
 	 * Only caches the symbol loaded during the latest detail call.
 	 */
 	String currency;

    public TopInfo(Context context) {
       this.context=context;
    }

    
    
    public String retrieveTopCD(){
		Calendar cal = Calendar.getInstance();
		Date actual = new Date();
	    Date xmas = new Date();
		int year = cal.get(Calendar.YEAR);
		int dom = cal.get(Calendar.DAY_OF_MONTH);
		// Calendar.MONTH starts at 0, so adding 1 gives 1 to 12, which the date string and the
		// December check expect.
		int month = cal.get(Calendar.MONTH) + 1;
		Log.d(TAG, "dom "+dom);
		Log.d(TAG, "month "+month);
		
		try{
		// Rebuilding the date from its fields drops the time of day, so counting starts from
		// today's midnight. Single-digit parts such as month 3 and day 7 give "-3-7", which the
		// pattern still parses.
		String actualString = year+"-"+month+"-"+dom+" 00:00:00.0";
		Log.d(TAG, "actualString "+actualString);
		actual = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S").parse(actualString);
		Log.d(TAG, "actual "+actual);
		}catch (Exception e) {}
		
		// After the 25th the target moves to next year's 25 December. On the 25th itself the
		// difference is 0, which selects the zero label.
		if(month == 12 && dom > 25)
			year++;
		
		try{
		String xmasString = year+"-12-25 00:00:00.0";
		xmas = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S").parse(xmasString);
		Log.d(TAG, "xmasString "+xmasString);
		Log.d(TAG, "xmas "+xmas);
		}catch (Exception e) {}
		
		// Both values are midnights, so five days before the 25th gives 5 and the label "5 " plus
		// label_countdown.
		long diffGiorni = giorniTraDueDate(actual, xmas);

		String labelCD = "";
		// Exactly one day uses the singular label, and 0 falls through to the zero label.
		if(diffGiorni == 1){
			labelCD = diffGiorni + " " + context.getString(R.string.label_countdown_single);
		}else if(diffGiorni > 1){
			labelCD = diffGiorni + " " + context.getString(R.string.label_countdown);
		}else{
			labelCD = context.getString(R.string.label_countdown_zero);
		}
		
		return labelCD;
    }
    
    
    
    public String retrieveTopSummary(){
    	
    	dbHelperGift = new DbAdapterGift(context);
		dbHelperGift.open();
		Cursor cursorGift = dbHelperGift.countNBGift();
		// A count query returns one row, and moveToFirst puts the cursor on it before getInt(0).
		cursorGift.moveToFirst();
        int countTotal = cursorGift.getInt(0);
        String countTotalString = Integer.toString(countTotal);
        cursorGift.close();
        dbHelperGift.close();
        
        String labelCG = "";
    	// A count of 1 takes the singular gift label, higher counts the plural, and 0 the separate
    	// no-gifts sentence.
    	if(countTotal == 1){
    		labelCG = context.getString(R.string.label_preview_hi) + " " + countTotalString + " " + context.getString(R.string.label_preview_gift) + context.getString(R.string.label_preview_at_work);
    	}else if (countTotal > 1){
    		labelCG = context.getString(R.string.label_preview_hi) + " " + countTotalString + " " + context.getString(R.string.label_preview_gifts) + context.getString(R.string.label_preview_at_work);
    	}else{
    		labelCG = context.getString(R.string.label_preview_no_gifts);
    	}
    	return labelCG;
    }
    
    
	public long giorniTraDueDate (Date uno, Date due){
		long giorni = 0;
		Calendar c1= Calendar.getInstance();
		Calendar c2= Calendar.getInstance();
		c1.setTime(uno);
		c2.setTime(due);
		Log.d(TAG, "actual - uno: "+c1.getTime());
		Log.d(TAG, "xmas - due: "+c2.getTime());
		// Rounding to whole days absorbs a daylight-saving shift of one hour between the two
		// midnights, for example 23 hours counts as 1 day.
		giorni = Math.round((c2.getTime().getTime() - c1.getTime().getTime())/(1000.0*60*60*24));
		// abs makes the result independent of argument order; with xmas moved ahead, the
		// difference is not negative anyway.
		giorni = Math.abs(giorni);
		Log.d(TAG, "giorni: "+giorni);
		return giorni;
	}
    
    
    /**
     * Combines the count from countNBGift with the sum from sumAllGifts, using one adapter for
     * both cursors before closing it.
     */
    public String retrieveDetailTwo(){
    	
    	dbHelperGift = new DbAdapterGift(context);
		dbHelperGift.open();
		Cursor cursorGift = dbHelperGift.countNBGift();
		cursorGift.moveToFirst();
        int countTotal = cursorGift.getInt(0);
        String countTotalString = Integer.toString(countTotal);
        cursorGift.close();
        
        Cursor cursorGiftPrice = dbHelperGift.sumAllGifts();
        cursorGiftPrice.moveToFirst();
        Double countTotalPrice = cursorGiftPrice.getDouble(0);
        // BigDecimal.valueOf keeps the binary error of the sum, and HALF_UP to two places hides
        // it, for example 0.1+0.2 gives "0.30". A NULL sum over no rows reads as 0.0, which gives
        // "0.00".
        BigDecimal number = BigDecimal.valueOf(countTotalPrice);
        String countTotalPriceString = number.setScale(2, RoundingMode.HALF_UP).toPlainString();
        
        cursorGiftPrice.close();
        dbHelperGift.close();
        
        settingUtility = new SettingUtility(context);
		// On first use, loadSettingCurrency may also insert the default settings row.
		currency = settingUtility.loadSettingCurrency();
        
        String labelCG = "";

        // For example, count 3, sum 45.5 and symbol S give "3 (S45.50)".
        labelCG = countTotalString + " (" + currency + countTotalPriceString+")";
        
        Log.d(TAG, "labelCG: "+labelCG);
    	return labelCG;
    }
    
    
    /**
     * Same shape as retrieveDetailTwo, but it uses countBGift and sumAllGiftsBuy.
     */
    public String retrieveDetailOne(){
    	
    	dbHelperGift = new DbAdapterGift(context);
		dbHelperGift.open();
		Cursor cursorGift = dbHelperGift.countBGift();
		cursorGift.moveToFirst();
        int countTotal = cursorGift.getInt(0);
        String countTotalString = Integer.toString(countTotal);
        cursorGift.close();
        
        Cursor cursorGiftPrice = dbHelperGift.sumAllGiftsBuy();
        cursorGiftPrice.moveToFirst();
        Double countTotalPrice = cursorGiftPrice.getDouble(0);
	    // Rounds half up to two places, as in retrieveDetailTwo.
	    BigDecimal number = BigDecimal.valueOf(countTotalPrice);
	    String countTotalPriceString = number.setScale(2, RoundingMode.HALF_UP).toPlainString();
        cursorGiftPrice.close();
        dbHelperGift.close();
        
        settingUtility = new SettingUtility(context);
		currency = settingUtility.loadSettingCurrency();
        
        String labelCG = "";
        labelCG = countTotalString + " (" + currency + countTotalPriceString+")";
        
        Log.d(TAG, "labelCG: "+labelCG);
    	return labelCG;
    }
    
    
    
    /**
     * Builds the same count-and-total label, limited to one person by passing _id_person to both
     * the count and the sum query.
     */
    public String retrieveDetailOneByPerson(long _id_person){
    	
    	dbHelperGift = new DbAdapterGift(context);
		dbHelperGift.open();
		Cursor cursorGift = dbHelperGift.countTGiftByPerson(_id_person);
		cursorGift.moveToFirst();
        int countTotal = cursorGift.getInt(0);
        String countTotalString = Integer.toString(countTotal);
        cursorGift.close();
        
        Cursor cursorGiftPrice = dbHelperGift.sumAllGiftsTotById(_id_person);
        cursorGiftPrice.moveToFirst();
        Double countTotalPrice = cursorGiftPrice.getDouble(0);
	    BigDecimal number = BigDecimal.valueOf(countTotalPrice);
	    String countTotalPriceString = number.setScale(2, RoundingMode.HALF_UP).toPlainString();
        cursorGiftPrice.close();
        dbHelperGift.close();
        
        settingUtility = new SettingUtility(context);
		currency = settingUtility.loadSettingCurrency();
        
        String labelCG = "";
        labelCG = countTotalString + " (" + currency + countTotalPriceString+")";
        
        Log.d(TAG, "labelCG: "+labelCG);
    	return labelCG;
    }

}
