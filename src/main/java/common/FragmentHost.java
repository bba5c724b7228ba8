package common;

/** A screen that follows the scroll position of its ObservableScrollView. */
public interface FragmentHost {
	void handleScroll(int dY);
}
