// Stand-in for the outside library's pie chart selection listener (com.zgy.piechartview): only the member this app calls.
package com.zgy.piechartview;

public interface a_2 {
	// position: the selected item; color: its colour string; size: its value; rate: size / sum of sizes;
	// isFreePart: the item is the part left over from a set total (this stand-in has none, so false); angle: degrees the pie turns to bring it to the bottom
	void a(PieChartView view, int position, String color, float size,
			float rate, boolean isFreePart, float angle);
}
