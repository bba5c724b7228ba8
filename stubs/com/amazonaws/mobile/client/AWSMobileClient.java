// Stand-in for AWSMobileClient (sign-in is not rebuilt here): plain credentials and configuration.
package com.amazonaws.mobile.client;

import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.mobile.config.AWSConfiguration;

public class AWSMobileClient {

	private static final AWSMobileClient INSTANCE = new AWSMobileClient();
	private final AWSCredentialsProvider credentials = new AWSCredentialsProvider() { };
	private final AWSConfiguration configuration = new AWSConfiguration();

	public static AWSMobileClient getInstance() {
		return INSTANCE;
	}

	public AWSCredentialsProvider getCredentialsProvider() {
		return credentials;
	}

	/**
	 * An empty configuration, given without the initialize call the real client needs.
	 */
	public AWSConfiguration getConfiguration() {
		return configuration;
	}
}
