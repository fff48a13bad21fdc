/* Stand-in for the host app's core error; the server stand-in sends none. */
package com.yymobile.core;

public class CoreError {
}
