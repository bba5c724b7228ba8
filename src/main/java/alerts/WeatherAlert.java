/*
 * Holds alert text handed to WeatherAlertActivity as a Serializable extra. Every field starts as
 * "", so a getter returns "" unless a setter stored something else.
 */
package alerts;

import java.io.Serializable;

/** One weather alert: a Foreca warning (title, description, expiry) or a WeatherKit alert (message). */
public class WeatherAlert implements Serializable {

	/**
	 * The empty defaults let WeatherAlertActivity call isEmpty() on description and expires
	 * without checking for null first.
	 */
	private String title = "";
	private String description = "";
	private String message = "";
	private String expires = "";
	private String url = "";

	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getDescription() { return description; }
	public void setDescription(String description) { this.description = description; }
	public String getMessage() { return message; }
	public void setMessage(String message) { this.message = message; }
	public String getExpires() { return expires; }
	public void setExpires(String expires) { this.expires = expires; }
	public String getUrl() { return url; }
	public void setUrl(String url) { this.url = url; }
}
