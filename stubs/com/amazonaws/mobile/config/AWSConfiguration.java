// Stand-in for the AWS client configuration (sign-in is not rebuilt here).
package com.amazonaws.mobile.config;

public class AWSConfiguration {
}
