// Stand-in for the AnyThink ad SDK (not served): the error handed to a listener when no ad is had.
package com.anythink.core.api;

public class AdError {
}
