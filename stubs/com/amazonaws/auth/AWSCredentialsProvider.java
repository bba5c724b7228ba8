// Stand-in for AWS credentials (sign-in is not rebuilt here).
package com.amazonaws.auth;

public interface AWSCredentialsProvider {
}
