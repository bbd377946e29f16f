// Stand-in for the AnyThink ad SDK (not served): only a parameter type of ToSdkInterface.adDot.
package com.anythink.core.b;

public class a {
}
