// Stand-in for uCrop's com.yalantis.ucrop.model.ExifInfo (com.yalantis:ucrop is not served here).
// app.callback.BitmapCallback names it only as a parameter type, so it has no members.
package com.yalantis.ucrop.model;

public class ExifInfo {
}
