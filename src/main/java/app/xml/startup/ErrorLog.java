package app.xml.startup;

/**
 * Both methods discard their argument, so calls leave no record.
 */
public class ErrorLog {
	public static void logException(Exception ex) {
		// Intentionally a no-op.
	}

	public static void logMessage(String message) {
		// Intentionally a no-op.
	}

}
