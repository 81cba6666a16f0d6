/*
 * Caches child views by id in a SparseArray stored as the view's tag, so repeat lookups skip
 * findViewById.
 */
package com.ralbemex.common;

import android.util.SparseArray;
import android.view.View;

public final class ViewFinder {
	public static <T extends View> T findViewCached(View view, int id) {
		// The tag must be unset or this cache; any other tag fails the cast.
		SparseArray<View> viewHolderMap = (SparseArray<View>) view.getTag();
		if (null == viewHolderMap) {
			viewHolderMap = new SparseArray<View>();
			view.setTag(viewHolderMap);
		}
		View returnView = viewHolderMap.get(id);
		if (null == returnView) {
			returnView = view.findViewById(id);
			viewHolderMap.put(id, returnView);
		}
		return (T) returnView;
	}
}
