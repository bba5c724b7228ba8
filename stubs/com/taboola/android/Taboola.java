// Stand-in for the Taboola SDK (ad services are not rebuilt here): hands out a feed page.
package com.taboola.android;

public class Taboola {

	public static TBLClassicPage getClassicPage(String pageUrl, String pageType) {
		return new TBLClassicPage();
	}
}
