// Stand-in for the Facebook Audience Network video start reason.
package com.facebook.ads;

public enum VideoStartReason {
    USER_STARTED
}
