/*
 * When the chart reports a slice selection change, shows that slice's details and fades the info
 * text in.
 */
package com.tellenix.exam;

import android.view.View;
import android.view.animation.AlphaAnimation;

import com.zgy.piechartview.PieChartView;

import java.math.BigDecimal;

class RankingPieChartListener implements com.zgy.piechartview.a_2 {
	
	final RankingByCredit activity;

	RankingPieChartListener(RankingByCredit activity) {
		this.activity = activity;
	}
	
	@Override
	public void a(PieChartView view, int position, String description,
			float value, float percentage, boolean isSelected,
			float selectedAngle) {
		// The percentage arrives as a fraction: 0.3456 becomes 34.56, which rounds half-up to
		// 34.6.
		BigDecimal bigDecimal = new BigDecimal(percentage * 100f)
				.setScale(1, BigDecimal.ROUND_HALF_UP);
		String[] valueScope = new String[] { "91-100", "81-90", "71-80",
				"61-70", "51-60", "0-50" };
		if (isSelected) {
			this.activity.itemInfoText.setText("人数: " + (int) value);
		} else {
			// Positions 0 to 5 map to score ranges from 91-100 down to 0-50; any other position
			// leaves the text unchanged.
			for (int i = 0; i < 6; i++) {
				if (i == position) {
					this.activity.itemInfoText.setText("分数段: " + valueScope[i]
							+ "\r\n人数: " + (int) value + "\r\n百分比: "
							+ bigDecimal + "%");
				}
			}
		}
		this.activity.itemInfoText.setVisibility(View.VISIBLE);
		AlphaAnimation animation = new AlphaAnimation(0.1f, 1);
		// The fade length in milliseconds is three times the slice angle; for example, an angle of
		// 60 gives 180 ms.
		animation.setDuration((int) (3 * selectedAngle));
		this.activity.itemInfoText.startAnimation(animation);
	}

}
