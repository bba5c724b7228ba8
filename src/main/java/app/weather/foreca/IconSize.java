package app.weather.foreca;

/** The two sizes condition icons come in. */
public enum IconSize {
	SMALL,
	LARGE
}
