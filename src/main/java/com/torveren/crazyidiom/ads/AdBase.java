/*
 * Adds nothing to RecomEvents; it only names that type.
 */
package com.torveren.crazyidiom.ads;

import app.recom.social.RecomEvents;

public class AdBase extends RecomEvents {
}
