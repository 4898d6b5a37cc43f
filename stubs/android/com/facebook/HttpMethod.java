/* Stand-in for the Facebook SDK (its servers can't be reached here). */
package com.facebook;

public enum HttpMethod {
    GET
}
