// Stand-in for the outside library's pie chart selection listener (com.zgy.piechartview): only the member this app calls.
package com.zgy.piechartview;

public interface a_2 {
	// position: the selected item; color: its colour string; size: its value; rate: size / sum of sizes;
	// wasSelected: the item was already the selected one; angle: degrees the pie turns to bring it to the bottom
	void a(PieChartView view, int position, String color, float size,
			float rate, boolean wasSelected, float angle);
}
