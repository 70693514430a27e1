/*
 * Static bitmap and Uri slots that any screen can read or replace.
 */
package com.velvoro.selfiewithShivangiJoshi;

import android.graphics.Bitmap;
import android.net.Uri;

public class Utils {

    public static Bitmap bit;
    public static Uri uri;

}
