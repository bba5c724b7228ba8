package helpers;

/** Reports an error that a screen caught and carried on from. */
public abstract class ErrorLogger {

	public static void log(Throwable e) {
		AppHelper.logError(e);
	}
}
