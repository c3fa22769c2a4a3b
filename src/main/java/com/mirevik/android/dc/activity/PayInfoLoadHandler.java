/*
 * Turns the loaded pricing data into prices on the pay screen. It stores the unit price, keeps the
 * discount list, and for the 12- and 6-month entries saves the discount string and shows the
 * original price struck through beside the discounted price. PriceTextWatcher later reuses the
 * stored discounts.
 */
package com.mirevik.android.dc.activity;

import android.graphics.Paint;
import android.widget.Toast;

import com.mirevik.android.dc.R;
import com.mirevik.android.dc.model.DiscountEntity;
import com.mirevik.android.dc.model.PayInfoEntity;
import com.mirevik.android.dc.task.PayInfoCallback;

import java.math.BigDecimal;

final class PayInfoLoadHandler
	implements PayInfoCallback
{

	final PayInfoActivity activity;

	@Override
	public final void onPayInfoResult(int result, PayInfoEntity payinfoentity) {
		if(result == 1){
			if (payinfoentity == null) {
				Toast.makeText(activity, R.string.message_get_payinof, 0).show();
			} else {
				// The unit price is parsed as a float and kept as discountRate, and every price on
				// this screen is months times this rate.
				activity.discountRate = Float.parseFloat(payinfoentity.getUnitPrice());
				activity.discounts = payinfoentity.getDiscountList();
				// Entries whose month number is neither "12" nor "6" are skipped, and if one of
				// them is missing its discount field stays null.
				for(int i = 0;i < activity.discounts.size(); i++){
					String mounthNo = ((DiscountEntity)activity.discounts.get(i)).getMounthNo();
					String discountStr = ((DiscountEntity)activity.discounts.get(i)).getDiscount();
					if(mounthNo.equals("12")){
						// The 12-month discount string is stored in payTotal, and PriceTextWatcher
						// reads it back when 12 months are entered.
						activity.payTotal = discountStr;
						activity.originalCostView.setText((new StringBuilder("原价：￥")).append(12F * activity.discountRate).append("元").toString());
						// With a rate of 10 and a discount of "0.2", the original price is 120.0
						// and the discounted price is 12 × 0.8 × 10, about 96.000001 in float
						// arithmetic.
						double d = (12F * (1.0F - Float.parseFloat(discountStr))) * activity.discountRate;
						BigDecimal bigDecimal = new BigDecimal(d);
						// setScale(2, 4) rounds half-up to two decimals, which shows the 120
						// example as 96.00 instead of the raw float digits.
						activity.preferentialPriceView.setText((new StringBuilder("优惠价：￥")).append(bigDecimal.setScale(2, 4)).append("元").toString());
						// Flag 16 is Paint.STRIKE_THRU_TEXT_FLAG, which crosses out the original
						// price, and anti-aliasing keeps the text smooth.
						activity.originalCostView.getPaint().setFlags(16|Paint.ANTI_ALIAS_FLAG);
					}
					if(mounthNo.equals("6")){
						// The 6-month discount is kept in preferentialPrice, the field
						// PriceTextWatcher checks for 6 months.
						activity.preferentialPrice = discountStr;
						activity.originalCostHalfView.setText((new StringBuilder("原价：￥")).append(6F * activity.discountRate).append("元").toString());
						double d = (6F * (1.0F - Float.parseFloat(discountStr))) * activity.discountRate;
						BigDecimal bigDecimal = new BigDecimal(d);
						activity.preferentialPriceHalfView.setText((new StringBuilder("优惠价：￥")).append(bigDecimal.setScale(2, 4)).append("元").toString());
						activity.originalCostHalfView.getPaint().setFlags(16|Paint.ANTI_ALIAS_FLAG);
					}
				}
			}
		}
	}

	PayInfoLoadHandler(PayInfoActivity payinfoactivity) {
		super();
		activity = payinfoactivity;
	}
}
