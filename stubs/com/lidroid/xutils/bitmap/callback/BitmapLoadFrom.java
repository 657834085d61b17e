// Stand-in for xUtils' BitmapLoadFrom, written for this project: this loader has no cache, every image comes from its URI.
package com.lidroid.xutils.bitmap.callback;

public enum BitmapLoadFrom {
    URI
}
