package callbacks;

import java.util.List;

import stickers.Sticker;

/** What the theme editor's presenter asks of its screen. */
public interface ResultCallback {
	void setStickers(List<Sticker> stickers);

	void applyProgress(boolean fromRecord);

	void togglePanel();

	void saveTheme();
}
