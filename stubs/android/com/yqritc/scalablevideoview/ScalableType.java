/* Stand-in for com.yqritc:android-scalablevideoview (not served by any registry): the scale type the splash uses. */
package com.yqritc.scalablevideoview;

public enum ScalableType {
    CENTER_CROP
}
