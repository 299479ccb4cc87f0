/*
 * Supplies an array of class names, which it may resolve through a Context.
 */
package com.mivorio.dev677622.app760949;

import android.content.Context;

public interface ClassNameProvider {
	String[] getClassNamesArray(Context context);
}
